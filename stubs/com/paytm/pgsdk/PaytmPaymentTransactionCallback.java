/*
 * Stand-in for the Paytm payment SDK's result callback (com.paytm.pgsdk), not served here: the members the app
 * implements.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle response);

    void networkNotAvailable();

    void clientAuthenticationFailed(String message);

    void someUIErrorOccurred(String message);

    void onErrorLoadingWebPage(int code, String message, String url);

    void onTransactionCancel(String message, Bundle response);
}
