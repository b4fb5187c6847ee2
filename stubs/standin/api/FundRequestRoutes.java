/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app.
 * Fund requests: a user asks for funds (AddFundRequest); the request is kept with the user (FundOrderHistory) and,
 * where the user's parent is a user the stand-in keeps, with the parent as a request received
 * (FundOrderReceivedHistory). Requests stay Pending: no path approves them.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FundRequestRoutes {
    private FundRequestRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/AddFundRequest", call -> addRequest(api, call));
        api.route("/mobile/FundOrderHistory", call -> list(call, made(call.user())));
        api.route("/mobile/FundOrderReceivedHistory", call -> list(call, received(call.user())));
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> made(ApiStandIn.User u) {
        return (List<JsonObject>) u.data.computeIfAbsent("fundRequests", k -> new ArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> received(ApiStandIn.User u) {
        return (List<JsonObject>) u.data.computeIfAbsent("fundRequestsReceived", k -> new ArrayList<JsonObject>());
    }

    static JsonObject list(ApiStandIn.Call call, List<JsonObject> records) {
        JsonObject r = call.ok(records.isEmpty() ? "No record found" : "Record found");
        JsonArray list = new JsonArray();
        for (JsonObject o : records) list.add(o);
        call.inner(r).add("record", list);
        return r;
    }

    static JsonObject addRequest(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User me = call.user();
        if (call.s("amount").isEmpty()) return call.fail("Enter amount");
        double amount;
        try {
            amount = Double.parseDouble(call.s("amount"));
        } catch (NumberFormatException e) {
            return call.fail("Enter valid amount");
        }
        if (amount <= 0) return call.fail("Enter valid amount");
        ApiStandIn.User parent = api.users.get(me.parentId);
        JsonObject request = new JsonObject();
        request.addProperty("requestId", api.newId("FR"));
        request.addProperty("requestTo", parent == null ? "Admin" : parent.outletName + ":" + parent.mobile);
        request.addProperty("amount", ApiStandIn.money(amount));
        request.addProperty("referenceId", call.s("referenceNumber"));
        request.addProperty("status", "Pending");
        request.addProperty("addDate", String.valueOf(System.currentTimeMillis() / 1000L));
        request.addProperty("approveDate", "");
        made(me).add(0, request);
        if (parent != null) {
            JsonObject in = request.deepCopy();
            in.remove("requestTo");
            in.addProperty("requestFrom", me.name);
            in.addProperty("outletName", me.outletName);
            in.addProperty("mobileNumber", me.mobile);
            received(parent).add(0, in);
        }
        return call.ok("Fund request added successfully");
    }
}
