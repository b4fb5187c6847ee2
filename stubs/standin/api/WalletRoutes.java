/*
 * Part of the API server stand-in (see ApiStandIn): the wallet. It stands in for the server's add-money gateways
 * (the list of active gateways and their charges, UPI / UPI-gateway / Paytm order tokens) and the payout side
 * (the user's payout bank accounts and payouts from the AEPS wallet to them).
 * Per user (User.data "payoutAccounts"): the saved payout accounts. A payout needs the transfer PIN and debits the
 * user's AEPS balance with the amount. No gateway here takes money: an order token only records the order.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static final String IFSC_PATTERN = "^[A-Z]{4}0[A-Z0-9]{6}$";
    /** The collecting UPI id of the wallet's orders. */
    static final String COLLECT_UPI_ID = "wallet.collect@upi";
    /** Gateways: name, record id, on/off. */
    static final String[][] GATEWAYS = {
            {"UPI", "1", "on"}, {"Paytm", "2", "on"}, {"UpiGateway", "3", "on"}, {"UpiGateway 2", "4", "on"},
            {"UpiGateway 3", "5", "off"}, {"Razorpay", "6", "off"}, {"Cashfree", "7", "off"},
    };
    /** Charges: mode, isFixed (on = rupees, off = percent), charge. */
    static final String[][] CHARGES = {{"UPI", "off", "0"}, {"Paytm", "off", "1.5"}, {"UpiGateway", "on", "5"}};

    static void register(ApiStandIn api) {
        api.route("/mobile/CompanyAccountDetails", call -> {
            JsonObject reply = call.ok("Gateway list");
            JsonArray pg = new JsonArray();
            for (String[] g : GATEWAYS) {
                JsonObject o = new JsonObject();
                o.addProperty("pgName", g[0]);
                o.addProperty("recordId", g[1]);
                o.addProperty("isActive", g[2]);
                pg.add(o);
            }
            JsonArray charges = new JsonArray();
            for (int i = 0; i < CHARGES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("mode", CHARGES[i][0]);
                o.addProperty("isFixed", CHARGES[i][1]);
                o.addProperty("charge", CHARGES[i][2]);
                o.addProperty("recordId", String.valueOf(i + 1));
                charges.add(o);
            }
            call.inner(reply).add("pgDetails", pg);
            call.inner(reply).add("chargeDetails", charges);
            call.inner(reply).add("accountDetais", new JsonArray());
            return reply;
        });
        api.route("/mobile/UpiTokenRequest", call -> {
            double amount = amount(call.s("amount"));
            if (amount <= 0) return call.fail("Enter a valid amount");
            double charge = charge("UPI", amount);
            JsonObject reply = call.ok("Order created for " + call.s("appName"));
            JsonObject in = call.inner(reply);
            in.addProperty("orderId", api.newId("UPI"));
            in.addProperty("upiId", COLLECT_UPI_ID);
            in.addProperty("transactionAmount", ApiStandIn.money(amount));
            in.addProperty("transactionCharge", ApiStandIn.money(charge));
            in.addProperty("totalAmount", ApiStandIn.money(amount + charge));
            return reply;
        });
        api.route("/mobile/pg/UpiGatewayTokenRequest", call -> {
            if (!call.s("status").isEmpty()) {
                // the app's report back after the UPI app (gateway 2): the order is only looked up
                return call.ok("Status noted for " + call.s("client_txn_id"));
            }
            double amount = amount(call.s("amount"));
            if (amount <= 0) return call.fail("Enter a valid amount");
            String tokenId = api.newId("UPG");
            double total = amount + charge("UpiGateway", amount);
            JsonObject reply = call.ok("Token created");
            call.inner(reply).addProperty("tokenId", tokenId);
            call.inner(reply).addProperty("payment_url", "upi://pay?pa=" + COLLECT_UPI_ID + "&tr=" + tokenId
                    + "&am=" + ApiStandIn.money(total) + "&cu=INR");
            return reply;
        });
        api.route("/mobile/pg/PaytmPaymentGatewayTokenRequest", call -> {
            double amount = amount(call.s("amount"));
            if (amount <= 0) return call.fail("Enter a valid amount");
            ApiStandIn.User u = call.user();
            double charge = charge("Paytm", amount);
            JsonObject reply = call.ok("Token created");
            JsonObject in = call.inner(reply);
            String orderId = api.newId("PTM");
            in.addProperty("OrderId", orderId);
            in.addProperty("key", Integer.toHexString((orderId + u.userId).hashCode()));
            in.addProperty("outletName", u.outletName);
            in.addProperty("email", u.email);
            in.addProperty("mobileNumber", u.mobile);
            in.addProperty("TransactionAmount", ApiStandIn.money(amount));
            in.addProperty("TransactionCharge", ApiStandIn.money(charge));
            in.addProperty("TotalAmount", ApiStandIn.money(amount + charge));
            return reply;
        });
        api.route("/mobile/AccountDetails", call -> {
            JsonObject reply = call.ok("Account list");
            JsonArray rows = new JsonArray();
            for (Map<String, String> a : accounts(call.user())) {
                JsonObject o = new JsonObject();
                a.forEach(o::addProperty);
                rows.add(o);
            }
            call.inner(reply).addProperty("isTransferPin", "on");
            call.inner(reply).add("userAccount", rows);
            return reply;
        });
        api.route("/mobile/AddBankAccount", call -> {
            String[] keys = {"accountName", "bankName", "accountNumber", "accountType", "branchName", "ifscCode"};
            for (String k : keys) {
                if (call.s(k).trim().isEmpty()) return call.fail("Enter " + k);
            }
            if (!call.s("ifscCode").matches(IFSC_PATTERN)) return call.fail("Invalid IFSC code");
            List<Map<String, String>> list = accounts(call.user());
            for (Map<String, String> a : list) {
                if (a.get("accountNumber").equals(call.s("accountNumber"))) return call.fail("Account already added");
            }
            Map<String, String> a = new java.util.LinkedHashMap<>();
            for (String k : keys) a.put(k, call.s(k).trim());
            list.add(a);
            return call.ok("Bank account added successfully");
        });
        api.route("/mobile/AddBankAccount/deleteAccount", call -> {
            List<Map<String, String>> list = accounts(call.user());
            for (Map<String, String> a : list) {
                if (a.get("accountNumber").equals(call.s("accountNumber"))) {
                    list.remove(a);
                    return call.ok("Bank account deleted");
                }
            }
            return call.fail("Account not found");
        });
        api.route("/mobile/aeps/Payout", call -> {
            ApiStandIn.User u = call.user();
            if (!u.pin.equals(call.s("transferPin"))) return call.fail("Invalid transfer PIN");
            double amount = amount(call.s("amount"));
            if (amount <= 0) return call.fail("Enter a valid amount");
            String type = call.s("transferType");
            if (!type.equals("IMPS") && !type.equals("NEFT")) return call.fail("Invalid transfer type");
            Map<String, String> account = null;
            for (Map<String, String> a : accounts(u)) {
                if (a.get("accountNumber").equals(call.s("accountNumber"))) account = a;
            }
            if (account == null) return call.fail("Account not found");
            if (amount > u.aepsBalance) return call.fail("Insufficient balance");
            u.aepsBalance -= amount;
            JsonObject reply = call.ok(type + " payout of Rs " + ApiStandIn.money(amount) + " to "
                    + account.get("bankName") + " accepted");
            JsonObject in = call.inner(reply);
            in.addProperty("aepsBalance", ApiStandIn.money(u.aepsBalance));
            in.addProperty("rechargeStatus", "Success");
            in.addProperty("transactionNumber", api.newId("PO"));
            in.addProperty("liveId", api.newId(type));
            in.addProperty("time", ApiStandIn.today());
            return reply;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> accounts(ApiStandIn.User u) {
        return (List<Map<String, String>>) u.data.computeIfAbsent("payoutAccounts", k -> new CopyOnWriteArrayList<Map<String, String>>());
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double charge(String mode, double amount) {
        for (String[] c : CHARGES) {
            if (c[0].equals(mode)) {
                double v = Double.parseDouble(c[2]);
                return c[1].equals("on") ? v : Math.round(amount * v) / 100.0;
            }
        }
        return 0;
    }
}
