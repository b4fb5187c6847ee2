package com.app.supermulti.Activity;

import app.adapter.LedgerAdapter2;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The money-transfer ledger (debits and credits with the balance after each), newest first, one page at a time
 * as the list is scrolled to its end, paged as DMT_transactionHistory pages. Rows are the general ledger's
 * (LedgerAdapter2), since the reply has the same shape.
 */
public class dmt_ledger extends DMT_transactionHistory {

    List<getledgerrepres_dto.Record> entries = new ArrayList<>();

    @Override
    int layout() {
        return R.layout.activity_dmt_ledger;
    }

    @Override
    void fetchPage() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // No date range: every entry, newest first.
        getledgerrep_dto body = new getledgerrep_dto(new getledgerrep_dto.MOBILEAPPLICATION(userId, "", "",
                Integer.toString(pageIndex), tokenNumber));
        service.getDmtLedgerReport(headers, body).enqueue(new Callback<getledgerrepres_dto>() {
            @Override
            public void onResponse(Call<getledgerrepres_dto> call, Response<getledgerrepres_dto> response) {
                pageDone();
                getledgerrepres_dto res = response.body();
                if (res != null && res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    entries.addAll(res.getMOBILEAPPLICATION().getRecord());
                    showPage(res.getMOBILEAPPLICATION().getCurrentBalance(), new LedgerAdapter2(dmt_ledger.this, entries));
                } else if (res != null) {
                    DialogUtils.showMessage(rootLayout, res.getMOBILEAPPLICATION().getMessage(), dmt_ledger.this);
                }
            }

            @Override
            public void onFailure(Call<getledgerrepres_dto> call, Throwable t) {
                pageDone();
                DialogUtils.showMessage(rootLayout, "Unable to load the ledger. Please check your connection and try again.", dmt_ledger.this);
            }
        });
    }
}
