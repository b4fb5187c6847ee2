/*
 * Stand-in for the Paytm payment SDK's TransactionManager (com.paytm.pgsdk), not served here. No payment is
 * made: startTransaction answers the order as unpaid (STATUS TXN_FAILURE) on the main thread, unless a test
 * has called answerPaid(true) for the next transaction.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private static boolean nextPaid;
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /** For tests: the next transaction is answered as paid (true) or unpaid (false, the default). */
    public static void answerPaid(boolean paid) {
        nextPaid = paid;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle response = new Bundle();
            response.putString("ORDERID", order.orderId);
            response.putString("TXNAMOUNT", order.amount);
            response.putString("TXNID", paid ? "PTM" + Math.abs((order.orderId + order.txnToken).hashCode()) : "");
            response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
            response.putString("RESPMSG", paid ? "Txn Success" : "Payment not made");
            callback.onTransactionResponse(response);
        });
    }
}
