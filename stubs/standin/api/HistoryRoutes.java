/*
 * Part of the API server stand-in (see ApiStandIn): the history paths (TransactionHistory, RechargeReport,
 * AddDispute, other/DthRefresh). It stands in for the retailer back end's transaction store. The rows are the
 * user's own book that ReportRoutes keeps (User.data "report.book"): recharges enter theirs through booked(...)
 * when RechargeRoutes debits them, shop orders through ShopRoutes (their serviceId is the order that
 * shopping/MyOrderDetail answers). A dispute is kept in User.data "disputes", which DisputeRoutes lists.
 */
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HistoryRoutes {
    static final String[] KEYS = {"transactionId", "transactionNumber", "serviceId", "operatorType", "operatorName",
            "operatorIcon", "accountNumber", "transactionAmount", "status", "liveId", "transactionTime"};
    static final List<String> RECHARGES = Arrays.asList("Prepaid", "Postpaid", "DTH");

    private HistoryRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/TransactionHistory", call -> history(call, false));
        api.route("/mobile/RechargeReport", call -> history(call, true));
        api.route("/mobile/AddDispute", HistoryRoutes::addDispute);
        api.route("/mobile/other/DthRefresh", HistoryRoutes::refresh);
    }

    /** Enters a recharge RechargeRoutes has just taken from the balance, under the number its reply gave. */
    static void booked(ApiStandIn.User u, String type, String operatorName, String number, double amount, JsonObject paid) {
        u.data.put("report.balance", u.balance);
        JsonObject row = ReportRoutes.record(u, type, operatorName, number, amount, 0, "Success", false);
        row.addProperty("transactionNumber", paid.get("transactionNumber").getAsString());
        row.addProperty("operatorType", type);
    }

    static String type(JsonObject row) {
        return (row.has("operatorType") ? row.get("operatorType") : row.get("service")).getAsString();
    }

    /** The user's transactions (or recharges alone) between the dates, newest first, paged like the ledger. */
    private static JsonObject history(ApiStandIn.Call call, boolean rechargesOnly) {
        JsonObject bad = ReportRoutes.dates(call);
        if (bad != null) return bad;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : ReportRoutes.between(call.user(), call.s("fromDate"), call.s("toDate"))) {
            String type = type(r);
            if (type.equals("Opening balance") || (rechargesOnly && !RECHARGES.contains(type))) continue;
            JsonObject shown = r.deepCopy();
            shown.addProperty("operatorType", type);
            if (!shown.has("serviceId")) shown.addProperty("serviceId", "0");
            shown.addProperty("operatorIcon", ShopRoutes.image(ApiStandIn.get(), "operator_" + r.get("operatorName").getAsString()));
            rows.add(shown);
        }
        if (rows.isEmpty()) return call.fail(rechargesOnly ? "No recharge found" : "No transaction found");
        return ReportRoutes.page(call, rows, KEYS);
    }

    static JsonObject find(ApiStandIn.User u, String transactionId) {
        List<JsonObject> book = ReportRoutes.book(u);
        synchronized (book) {
            for (JsonObject r : book) {
                if (r.get("transactionId").getAsString().equals(transactionId)) return r;
            }
        }
        return null;
    }

    /** Opens a dispute on one of the user's transactions with the message typed; one pending dispute a transaction. */
    @SuppressWarnings("unchecked")
    private static JsonObject addDispute(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject row = find(u, call.s("transactionId"));
        if (row == null) return call.fail("Transaction not found");
        String message = call.s("message").trim();
        if (message.isEmpty()) return call.fail("Enter a message");
        String number = row.get("transactionNumber").getAsString();
        List<Map<String, String>> disputes = (List<Map<String, String>>) u.data.computeIfAbsent("disputes",
                k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        synchronized (disputes) {
            for (Map<String, String> d : disputes) {
                if (number.equals(d.get("transactionNumber")) && "Pending".equals(d.get("requestStatus"))) {
                    return call.fail("A dispute on " + number + " is already pending");
                }
            }
            Map<String, String> d = new LinkedHashMap<>();
            d.put("transactionNumber", number);
            d.put("outletName", row.get("outletName").getAsString());
            d.put("mobileNumber", row.get("accountNumber").getAsString());
            d.put("operatorName", row.get("operatorName").getAsString());
            d.put("transactionAmount", row.get("transactionAmount").getAsString());
            d.put("liveId", row.get("liveId").getAsString());
            d.put("message", message);
            d.put("adminRemark", "");
            d.put("requestStatus", "Pending");
            d.put("addDate", String.valueOf(System.currentTimeMillis() / 1000));
            disputes.add(d);
        }
        return call.ok("Dispute on " + number + " raised. We will look into it.");
    }

    /** Asks the operator again for a DTH recharge's status: the number, amount and status the book holds. */
    private static JsonObject refresh(ApiStandIn.Call call) {
        JsonObject row = find(call.user(), call.s("transactionId"));
        if (row == null) return call.fail("Transaction not found");
        if (!"DTH".equals(type(row))) return call.fail("Status refresh is only for DTH recharges");
        return call.ok(row.get("operatorName").getAsString() + " recharge of Rs " + row.get("transactionAmount").getAsString()
                + " to " + row.get("accountNumber").getAsString() + " is " + row.get("status").getAsString());
    }
}
