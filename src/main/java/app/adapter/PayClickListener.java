/*
 * Handles the pay button of the UPI pay dialog. It closes the dialog first, then passes the tapped
 * row position and the token response to the Addmoney activity to launch the UPI app. The
 * adapter's context is cast to Addmoney, so the adapter must be built with that activity as its
 * context.
 */
package app.adapter;

import android.view.View;

import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Dto.Response.upitokenres_dto;

class PayClickListener implements View.OnClickListener {

    final Callback_upi_token callback_upi_token;
    final upitokenres_dto tokenResponse;

    PayClickListener(Callback_upi_token callback_upi_token, upitokenres_dto response) {

        this.callback_upi_token = callback_upi_token;
        this.tokenResponse = response;

    }



    public void onClick(View v) {
        callback_upi_token.adapter.payDialog.dismiss();
        ((Addmoney) callback_upi_token.adapter.context).launchUpiApp(callback_upi_token.position,tokenResponse);
    }
}
