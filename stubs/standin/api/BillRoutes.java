/*
 * Part of the API server stand-in (see ApiStandIn): bill payments. It stands in for the back end's biller
 * catalogue (billpayment/GetBillPaymentOperator, per category: Electricity, GAS, FASTag, LoanRepayment, Landline,
 * Insurance, GooglePlay, and the DTHConnection/DTHService packs with their price), the billers' bill look-up
 * (billpayment/BillFetch and the per-category *BillFetch paths: a bill worked out from the consumer number) and
 * the payments (ElectricityBillPay, GasBillPay, FastagPay, LoanRepayment, LandlineBillPay, Insurance and the
 * generic BillPayment), which check the transfer PIN and the fetched bill, and debit the user's balance.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class BillRoutes {
    private BillRoutes() {
    }

    /** One biller: its id, name, category (the app's "from_" value) and, for DTH packs, the price. */
    static final class Biller {
        final String id;
        final String name;
        final String category;
        final String amount;
        final String status;

        Biller(String id, String name, String category, String amount, String status) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.amount = amount;
            this.status = status;
        }
    }

    /** A bill handed out by a fetch; a payment quoting its reference must match it. */
    static final class Bill {
        final String category;
        final String operatorId;
        final String customerNumber;
        final double due;

        Bill(String category, String operatorId, String customerNumber, double due) {
            this.category = category;
            this.operatorId = operatorId;
            this.customerNumber = customerNumber;
            this.due = due;
        }
    }

    static final Map<String, Biller> BILLERS = new LinkedHashMap<>();

    static {
        add("E01", "State Electricity Board", "Electricity", null, "UP");
        add("E02", "City Power Distribution", "Electricity", null, "UP");
        add("E03", "Rural Power Supply Co", "Electricity", null, "DOWN");
        add("G01", "Metro Piped Gas", "GAS", null, "UP");
        add("G02", "Cylinder Gas Booking", "GAS", null, "UP");
        add("F01", "Highway Bank FASTag", "FASTag", null, "UP");
        add("F02", "Toll Wallet FASTag", "FASTag", null, "UP");
        add("L01", "Easy Finance Loans", "LoanRepayment", null, "UP");
        add("L02", "Home Credit Housing", "LoanRepayment", null, "UP");
        add("T01", "National Landline", "Landline", null, "UP");
        add("T02", "City Broadband Landline", "Landline", null, "UP");
        add("I01", "Life Cover Insurance", "Insurance", null, "UP");
        add("I02", "Vehicle Shield Insurance", "Insurance", null, "UP");
        add("P01", "Google Play Code", "GooglePlay", null, "UP");
        add("D01", "Sky DTH New Connection", "DTHConnection", "1499", "UP");
        add("D02", "Star DTH New Connection", "DTHConnection", "1799", "UP");
        add("S01", "Sky DTH Service Visit", "DTHService", "299", "UP");
        add("S02", "Star DTH Service Visit", "DTHService", "349", "UP");
    }

    private static void add(String id, String name, String category, String amount, String status) {
        BILLERS.put(id, new Biller(id, name, category, amount, status));
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/billpayment/GetBillPaymentOperator", BillRoutes::operators);
        api.route("/mobile/billpayment/BillFetch", call -> fetch(api, call, null));
        api.route("/mobile/billpayment/GasBillFetch", call -> fetch(api, call, "GAS"));
        api.route("/mobile/billpayment/FastagBillFetch", call -> fetch(api, call, "FASTag"));
        api.route("/mobile/billpayment/LoanRepaymentBillFetch", call -> fetch(api, call, "LoanRepayment"));
        api.route("/mobile/billpayment/LandlineBillFetch", call -> fetch(api, call, "Landline"));
        api.route("/mobile/billpayment/InsuranceBillFetch", call -> fetch(api, call, "Insurance"));
        api.route("/mobile/billpayment/ElectricityBillPay", call -> pay(api, call, "Electricity"));
        api.route("/mobile/billpayment/GasBillPay", call -> pay(api, call, "GAS"));
        api.route("/mobile/billpayment/FastagPay", call -> pay(api, call, "FASTag"));
        api.route("/mobile/billpayment/LoanRepayment", call -> pay(api, call, "LoanRepayment"));
        api.route("/mobile/billpayment/LandlineBillPay", call -> pay(api, call, "Landline"));
        api.route("/mobile/billpayment/Insurance", call -> pay(api, call, "Insurance"));
        api.route("/mobile/billpayment/BillPayment", call -> pay(api, call, null));
    }

    /** Whether the user pays with the transfer PIN: "on" unless a test or an earlier call switched it off. */
    static String pinFlag(ApiStandIn.User u) {
        return (String) u.data.getOrDefault("isTransferPin", "on");
    }

    static JsonObject operators(ApiStandIn.Call call) {
        String type = call.s("operatorType");
        JsonArray record = new JsonArray();
        for (Biller b : BILLERS.values()) {
            if (!b.category.equalsIgnoreCase(type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("operatorId", b.id);
            o.addProperty("operatorName", b.name);
            o.addProperty("operatorIcon", "");
            o.addProperty("operatorType", b.category);
            o.addProperty("status", b.status);
            if (b.amount != null) o.addProperty("amount", b.amount);
            record.add(o);
        }
        if (record.size() == 0) return call.fail("No operator found for " + type);
        JsonObject reply = call.ok("Operator list");
        call.inner(reply).addProperty("isTransferPin", pinFlag(call.user()));
        call.inner(reply).add("record", record);
        return reply;
    }

    /**
     * A bill worked out from the consumer number: the same number gives the same bill, and the due amount is
     * between 100 and 2099 rupees. The generic BillFetch serves any category but GooglePlay (electricity uses it).
     */
    static JsonObject fetch(ApiStandIn api, ApiStandIn.Call call, String category) {
        String number = call.s("customerNumber").trim();
        Biller biller = BILLERS.get(call.s("operatorId"));
        if (number.isEmpty()) return call.fail("Please enter the consumer number");
        if (biller == null || (category != null && !biller.category.equals(category))
                || biller.category.equals("GooglePlay") || biller.amount != null) {
            return call.fail("Please select a valid biller");
        }
        if (number.length() < 5) return call.fail("Invalid consumer number");
        int h = Math.abs((biller.id + number).hashCode());
        double due = 100 + h % 2000 + (h / 2000 % 100) / 100.0;
        String reference = api.newId("REF");
        Map<String, Bill> bills = bills(call.user());
        bills.put(reference, new Bill(biller.category, biller.id, number, due));
        JsonObject reply = call.ok("Bill fetched");
        JsonObject in = call.inner(reply);
        in.addProperty("customername", "Customer " + number.substring(number.length() - 4));
        in.addProperty("billNumber", "BN" + number);
        in.addProperty("billDate", new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(new java.util.Date()));
        in.addProperty("dueamount", ApiStandIn.money(due));
        in.addProperty("referenceId", reference);
        return reply;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Bill> bills(ApiStandIn.User u) {
        return (Map<String, Bill>) u.data.computeIfAbsent("bills", k -> new java.util.concurrent.ConcurrentHashMap<String, Bill>());
    }

    /**
     * A payment: the biller must be of the path's category (BillPayment takes any), the PIN must be the user's
     * when the PIN is on, a quoted reference must be a fetched bill of this number, and the balance must cover
     * the amount. GooglePlay payments answer a redeem code made for the payment.
     */
    static JsonObject pay(ApiStandIn api, ApiStandIn.Call call, String category) {
        ApiStandIn.User u = call.user();
        Biller biller = BILLERS.get(call.s("operatorId"));
        String number = call.s("customerNumber").trim();
        String reference = call.s("referenceId");
        if (biller == null || (category != null && !biller.category.equals(category))) {
            return call.fail("Please select a valid biller");
        }
        if ("DOWN".equals(biller.status)) return call.fail("Currently this operator is down.");
        if (number.isEmpty()) return call.fail("Please enter the consumer number");
        if ("on".equals(pinFlag(u)) && !u.pin.equals(call.s("transferPin"))) return call.fail("Invalid transfer PIN");
        double amount;
        try {
            amount = Double.parseDouble(call.s("amount"));
        } catch (NumberFormatException e) {
            return call.fail("Please enter a valid amount");
        }
        if (amount <= 0) return call.fail("Please enter a valid amount");
        if (!reference.isEmpty()) {
            Bill bill = bills(u).get(reference);
            if (bill == null || !bill.customerNumber.equals(number) || !bill.operatorId.equals(biller.id)) {
                return call.fail("Bill reference does not match, please fetch the bill again");
            }
        } else if (!biller.category.equals("GooglePlay")) {
            return call.fail("Please fetch the bill first");
        }
        if (u.balance < amount) return call.fail("Insufficient balance");
        u.balance -= amount;
        if (!reference.isEmpty()) bills(u).remove(reference);
        String txn = api.newId("BP");
        String message = biller.name + " payment of Rs " + ApiStandIn.money(amount) + " for " + number + " successful";
        if (biller.category.equals("GooglePlay")) {
            int h = Math.abs((txn + number).hashCode());
            message = "Google Play code " + String.format(java.util.Locale.US, "GP%08d", h % 100000000) + " sent to " + number;
        }
        JsonObject reply = call.ok(message);
        JsonObject in = call.inner(reply);
        in.addProperty("transactionAmount", ApiStandIn.money(amount));
        in.addProperty("rechargeStatus", "Success");
        in.addProperty("transactionNumber", txn);
        in.addProperty("accountNumber", number);
        in.addProperty("crDrAmountt", ApiStandIn.money(amount));
        return reply;
    }
}
