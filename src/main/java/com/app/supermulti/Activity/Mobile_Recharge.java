package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

import app.fragments.DthConnectionFragment;
import app.fragments.DthRechargeFragment;
import app.fragments.DthServiceFragment;
import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

/**
 * Host of the recharge forms. The "from_" extra picks the form: Prepaid, Postpaid, DTH,
 * DTHConnection or DTHService. The selection of the current recharge (operator, circle, PIN flag,
 * the operator and circle lists) is kept in the statics below, which the forms, the operator
 * picker and Browse_plan's adapters read and write.
 */
public class Mobile_Recharge extends AppCompatActivity {

    public static TextView titleText;
    /** The recharge type ("from_" of this screen or of the operator picker). */
    public static String rechargeType = "";
    /** The operator type the OperatorCheck records are filtered by. */
    public static String operatorType = "";
    public static String operatorId = "";
    public static String operatorName = "";
    public static String stateId = "";
    /** The server's transfer-PIN flag, "on" or "off". */
    public static String transferPin = "";
    public static List<getmoboperatorres_dto.Record> operatorList = new ArrayList<>();
    public static List<getmoboperatorres_dto.StateList> stateList = new ArrayList<>();

    RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        titleText = findViewById(R.id.title);
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(v -> finish());

        String from = getIntent().getStringExtra("from_");
        rechargeType = from == null ? "" : from;
        operatorType = rechargeType;

        Fragment form = null;
        switch (rechargeType) {
            case "Prepaid":
                // A new mobile form picks its operator and circle here, so none is carried over.
                if (savedInstanceState == null) {
                    operatorId = "";
                    stateId = "";
                }
                form = new PrepaidRechargeFragment();
                break;
            case "Postpaid":
                if (savedInstanceState == null) {
                    operatorId = "";
                    stateId = "";
                }
                form = new PostpaidFragment();
                break;
            case "DTH":
                // The operator was picked in the operator screen before this one.
                form = new DthRechargeFragment();
                break;
            case "DTHConnection":
                form = new DthConnectionFragment();
                break;
            case "DTHService":
                form = new DthServiceFragment();
                break;
        }
        if (form != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, form).commit();
        }
    }
}
