package app.adapter;

import android.content.Context;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.List;

/**
 * The prepaid margin list (operator, rate, commission or surcharge): MarginAdapter2's rows.
 */
public class MarginAdapter extends MarginAdapter2 {
    public MarginAdapter(Context context, List<getmarginrateres_dto.Record> margins) {
        super(context, margins);
    }
}
