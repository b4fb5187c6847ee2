/*
 * Closes the adapter's pay dialog when its back area is tapped, without launching any UPI app.
 */
package app.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final Callback_upi_token callback_upi_token;
    DismissClickListener(Callback_upi_token callback_upi_token) {

        this.callback_upi_token = callback_upi_token;

    }



    public void onClick(View v) {
        callback_upi_token.adapter.payDialog.dismiss();
    }
}
