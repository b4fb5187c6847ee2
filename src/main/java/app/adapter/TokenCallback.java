/*
 * Receives the result of the token request posted for one row of UpiAmountAdapter. On a success
 * response it writes the requested amount, charge and total into the adapter's pay dialog, closes
 * the Addmoney app list dialog and shows the pay dialog. It then wires the dialog's back area and
 * pay button to the dismiss and pay listeners, which reuse this callback to reach the adapter and
 * the row position. The adapter's progress dialog is cancelled on every outcome, including an
 * empty body and a failed call.
 */
package app.adapter;

import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Dto.Response.upitokenres_dto;

import app.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class Callback_upi_token implements Callback<upitokenres_dto> {


    final UpiAmountAdapter adapter;

    final int position;


    Callback_upi_token(UpiAmountAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;

    }


    @Override
    public void onResponse(Call<upitokenres_dto> call, Response<upitokenres_dto> response) {
        upitokenres_dto tokenResponse = response.body();
        // Retrofit gives a null body for non-2xx responses. In that case only the loading dialog
        // is hidden, and no message appears.
        if (tokenResponse == null) {
            adapter.progressDialog.cancel();
            return;
        }
        // "Success" opens the pay dialog. Any other value hides the progress dialog and shows the
        // server's message.
        if (tokenResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {

            adapter.progressDialog.cancel();
            adapter.payDialog.requestAmount.setText("₹ "+tokenResponse.getMOBILEAPPLICATION().getTransactionAmount());
            adapter.payDialog.chargeView.setText("₹ "+tokenResponse.getMOBILEAPPLICATION().getTransactionCharge());
            adapter.payDialog.totalView.setText("₹ "+tokenResponse.getMOBILEAPPLICATION().getTotalAmount());
            adapter.payDialog.payButton.setText("Pay ₹ "+tokenResponse.getMOBILEAPPLICATION().getTotalAmount());

            Addmoney.upiAppsDialog.dismiss();
            adapter.payDialog.show();

            adapter.payDialog.backLayout.setOnClickListener(new DismissClickListener(this));
            adapter.payDialog.payButton.setOnClickListener( new PayClickListener(this, tokenResponse));
        } else {
            adapter.progressDialog.cancel();
            String message= tokenResponse.getMOBILEAPPLICATION().getMessage();
            try {
                DialogUtils.showMessage(Addmoney.rootLayout, message , adapter.context);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onFailure(Call<upitokenres_dto> call, Throwable t) {
        adapter.progressDialog.cancel();
    }

}
