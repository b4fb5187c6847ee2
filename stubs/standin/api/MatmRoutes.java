/*
 * Part of the API server stand-in (see ApiStandIn): the micro-ATM paths. The card's bank is not here, so the
 * stand-in keeps the card accounts itself (one account per card number, opened on its first use with
 * OPENING_BALANCE): a cash withdrawal debits the card's account and credits the retailer's wallet with the cash
 * handed out; a balance enquiry reads the account. Each transaction gets an id and a bank RRN, and the status
 * updates the app sends afterwards are checked against the transactions kept per user.
 */
package standin.api;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MatmRoutes {
    /** Balance of a card account the stand-in has not seen before. */
    static final double OPENING_BALANCE = 10000.00;

    /** One mATM transaction of a user. */
    static final class Txn {
        String type;
        String card;
        double amount;
        String status;
        String reportedStatus;
    }

    private MatmRoutes() {
    }

    static void register(ApiStandIn api) {
        Map<String, Double> accounts = new ConcurrentHashMap<>();

        api.route("/mobile/matm/CashWithdrawal", call -> {
            String refused = refusal(call);
            if (refused != null) return call.fail(refused);
            double amount;
            try {
                amount = Double.parseDouble(call.s("amount"));
            } catch (NumberFormatException e) {
                return call.fail("Invalid amount");
            }
            if (amount <= 0) return call.fail("Invalid amount");
            String card = call.s("cardNumber");
            ApiStandIn.User user = call.user();
            Txn txn = new Txn();
            txn.type = "CashWithdrawal";
            txn.card = card;
            txn.amount = amount;
            JsonObject reply;
            synchronized (accounts) {
                double balance = accounts.computeIfAbsent(card, k -> OPENING_BALANCE);
                if (amount > balance) {
                    txn.status = "Failed";
                    reply = call.fail("Insufficient balance in account");
                } else {
                    balance -= amount;
                    accounts.put(card, balance);
                    synchronized (user) {
                        user.balance += amount;
                    }
                    txn.status = "Success";
                    reply = call.ok("Cash withdrawal of Rs " + ApiStandIn.money(amount) + " successful");
                }
                call.inner(reply).addProperty("accountBalance", ApiStandIn.money(balance));
            }
            return record(api, call, txn, reply);
        });

        api.route("/mobile/matm/BalanceInquiry", call -> {
            String refused = refusal(call);
            if (refused != null) return call.fail(refused);
            Txn txn = new Txn();
            txn.type = "BalanceInquiry";
            txn.card = call.s("cardNumber");
            txn.status = "Success";
            JsonObject reply = call.ok("Balance enquiry successful");
            call.inner(reply).addProperty("accountBalance", ApiStandIn.money(accounts.computeIfAbsent(txn.card, k -> OPENING_BALANCE)));
            return record(api, call, txn, reply);
        });

        api.route("/mobile/matm/CashWithdrawalStatusUpdate", call -> updateStatus(call, "CashWithdrawal"));
        api.route("/mobile/matm/BalanceInquiry/updateStatus", call -> updateStatus(call, "BalanceInquiry"));
    }

    /** The checks both transactions share: the customer's mobile and the card read. */
    private static String refusal(ApiStandIn.Call call) {
        if (!call.s("mobileNumber").matches("\\d{10}")) return "Invalid mobile number";
        if (!call.s("cardNumber").matches("\\d{12,19}")) return "Invalid card number";
        return null;
    }

    /** Keeps the transaction under a fresh id and adds its id and RRN to the reply. */
    private static JsonObject record(ApiStandIn api, ApiStandIn.Call call, Txn txn, JsonObject reply) {
        String id = api.newId("MATM");
        String rrn = String.format(java.util.Locale.US, "%012d", Long.parseLong(api.newId("")));
        transactions(call.user()).put(id, txn);
        call.inner(reply).addProperty("transactionId", id);
        call.inner(reply).addProperty("rrn", rrn);
        return reply;
    }

    private static JsonObject updateStatus(ApiStandIn.Call call, String type) {
        Txn txn = transactions(call.user()).get(call.s("transactionNumber"));
        if (txn == null || !txn.type.equals(type)) return call.fail("Transaction not found");
        String status = call.s("status");
        if (!status.equals("Success") && !status.equals("Failed")) return call.fail("Invalid status");
        txn.reportedStatus = status;
        return call.ok("Status updated");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Txn> transactions(ApiStandIn.User user) {
        return (Map<String, Txn>) user.data.computeIfAbsent("matmTransactions", k -> new ConcurrentHashMap<String, Txn>());
    }
}
