/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app.
 * Network management of a distributor: its child users, fund transfers to them, and its own margin rates.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs up one demo distributor (DISTRIBUTOR_ID, balance 20000) and routes the network paths,
 * whose state lives on ApiStandIn.User objects in api.users. Paths that act on one child find it
 * through child(), which returns the user named by childId only when that user's parentId is the
 * caller's userId; otherwise the path fails with "User not found". AddUser keys the new user by
 * its mobile and sets the caller as parent, which is how ChildList and child() find it later.
 * FundTransfer moves the amount from the caller's balance to the child's. It puts the transfer at
 * the head of the caller's "fundTransfers" list and a matching credit at the head of the child's
 * "childLedger" list, which ChildLadgerReport returns. FundTransferHistory/updateStatus changes
 * only a transfer's autoCredit label, not either balance. MarginRate answers the same fixed rates
 * to every caller.
 */
final class NetworkRoutes {
    /** The distributor the network tests sign in as. */
    static final String DISTRIBUTOR_ID = "9000000001";

    private NetworkRoutes() {
    }

    static void register(ApiStandIn api) {
        ApiStandIn.User d = new ApiStandIn.User();
        d.userId = DISTRIBUTOR_ID;
        d.password = "dist@123";
        d.pin = "1234";
        d.name = "Demo Distributor";
        d.mobile = DISTRIBUTOR_ID;
        d.email = "demo.distributor@example.com";
        d.outletName = "Demo Distribution";
        d.userType = "Distributor";
        d.balance = 20000.00;
        api.users.put(d.userId, d);

        api.route("/mobile/MarginRate", call -> marginRate(call));
        api.route("/mobile/ChildList", call -> childList(api, call));
        api.route("/mobile/AddUser", call -> addUser(api, call));
        api.route("/mobile/UpdateUserStatus", call -> {
            ApiStandIn.User child = child(api, call);
            if (child == null) return call.fail("User not found");
            child.status = "1".equals(call.s("status")) ? "Active" : "Inactive";
            JsonObject r = call.ok("User status updated successfully");
            call.inner(r).addProperty("isActive", "Active".equals(child.status) ? "1" : "0");
            return r;
        });
        api.route("/mobile/GenerateUserPassword", call -> {
            ApiStandIn.User child = child(api, call);
            if (child == null) return call.fail("User not found");
            child.password = "P" + api.newId("").substring(1);
            return call.ok("New password sent to " + child.mobile);
        });
        api.route("/mobile/UpdateChildProfile", call -> {
            ApiStandIn.User child = child(api, call);
            if (child == null) return call.fail("User not found");
            if (call.s("name").isEmpty()) return call.fail("Enter name");
            child.name = call.s("name");
            child.outletName = call.s("outletName");
            child.email = call.s("email");
            child.data.put("address", call.s("address"));
            child.data.put("pincode", call.s("pincode"));
            if (!call.s("slabId").isEmpty()) child.data.put("slabId", call.s("slabId"));
            return call.ok("Profile updated successfully");
        });
        api.route("/mobile/ChildLadgerReport", call -> {
            ApiStandIn.User child = child(api, call);
            if (child == null) return call.fail("User not found");
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (JsonObject e : ledger(child)) list.add(e);
            call.inner(r).add("record", list);
            return r;
        });
        api.route("/mobile/FundTransfer", call -> fundTransfer(api, call));
        api.route("/mobile/FundTransferHistory", call -> {
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (JsonObject t : transfers(call.user())) list.add(t);
            call.inner(r).add("record", list);
            return r;
        });
        api.route("/mobile/FundTransferHistory/updateStatus", call -> {
            for (JsonObject t : transfers(call.user())) {
                if (t.get("transactionId").getAsString().equals(call.s("transactionId"))) {
                    t.addProperty("autoCredit", "1".equals(call.s("autoCredit")) ? "Credited" : "Pending Credit");
                    JsonObject r = call.ok("Status updated");
                    call.inner(r).addProperty("autoCredit", t.get("autoCredit").getAsString());
                    return r;
                }
            }
            return call.fail("Transaction not found");
        });
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> ledger(ApiStandIn.User u) {
        return (List<JsonObject>) u.data.computeIfAbsent("childLedger", k -> new ArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> transfers(ApiStandIn.User u) {
        return (List<JsonObject>) u.data.computeIfAbsent("fundTransfers", k -> new ArrayList<JsonObject>());
    }

    static ApiStandIn.User child(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User child = api.users.get(call.s("childId"));
        return child != null && child.parentId.equals(call.user().userId) ? child : null;
    }

    static JsonObject marginRate(ApiStandIn.Call call) {
        JsonObject r = call.ok("Record found");
        JsonArray record = new JsonArray();
        String[][] rows = {{"Airtel", "2.5", "1", "1"}, {"Jio", "3", "1", "1"}, {"Airtel FASTag", "0.5", "1", "1"},
                {"Indane Gas", "1", "1", "2"}};
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("operatorName", row[0]);
            o.addProperty("commissionAmount", row[1]);
            o.addProperty("commissionType", row[2]);
            o.addProperty("amountType", row[3]);
            record.add(o);
        }
        call.inner(r).add("record", record);
        JsonArray dmt = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("operatorName", "DMT");
        m.addProperty("amountRange", "100-5000");
        m.addProperty("commissionAmount", "1");
        m.addProperty("commissionType", "2");
        m.addProperty("amountType", "1");
        dmt.add(m);
        call.inner(r).add("dmtRecord", dmt);
        JsonArray aeps = new JsonArray();
        JsonObject a = m.deepCopy();
        a.addProperty("operatorName", "AEPS Cash Withdrawal");
        a.addProperty("commissionType", "1");
        aeps.add(a);
        call.inner(r).add("aepsRecord", aeps);
        return r;
    }

    static JsonObject childList(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User me = call.user();
        JsonObject r = call.ok("Record found");
        JsonObject inner = call.inner(r);
        inner.addProperty("slabType", "Channel");
        JsonArray slabs = new JsonArray();
        JsonObject slab = new JsonObject();
        slab.addProperty("slabId", "1");
        slab.addProperty("slabName", "Default");
        slabs.add(slab);
        inner.add("slabList", slabs);
        JsonArray list = new JsonArray();
        for (ApiStandIn.User u : api.users.values()) {
            if (!me.userId.equals(u.parentId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("childId", u.userId);
            o.addProperty("name", u.name);
            o.addProperty("outletName", u.outletName);
            o.addProperty("mobileNumber", u.mobile);
            o.addProperty("email", u.email);
            o.addProperty("address", (String) u.data.getOrDefault("address", ""));
            o.addProperty("pincode", (String) u.data.getOrDefault("pincode", ""));
            o.addProperty("userType", u.userType);
            o.addProperty("slabId", (String) u.data.getOrDefault("slabId", "1"));
            o.addProperty("slabName", "Default");
            o.addProperty("currentBalance", ApiStandIn.money(u.balance));
            o.addProperty("isActive", "Active".equals(u.status) ? "1" : "0");
            list.add(o);
        }
        inner.add("userList", list);
        return r;
    }

    static JsonObject addUser(ApiStandIn api, ApiStandIn.Call call) {
        String mobile = call.s("mobileNumber");
        if (call.s("name").isEmpty()) return call.fail("Enter name");
        if (mobile.length() != 10) return call.fail("Enter valid mobile number");
        if (api.users.containsKey(mobile)) return call.fail("Mobile number already registered");
        ApiStandIn.User u = new ApiStandIn.User();
        u.userId = mobile;
        u.mobile = mobile;
        u.name = call.s("name");
        u.outletName = call.s("outletName");
        u.email = call.s("email");
        u.userType = call.s("userType").isEmpty() ? "Retailer" : call.s("userType");
        u.parentId = call.user().userId;
        u.password = "P" + api.newId("").substring(1);
        u.pin = "1234";
        u.data.put("address", call.s("address"));
        u.data.put("pincode", call.s("pincode"));
        u.data.put("slabId", call.s("slabId"));
        api.users.put(u.userId, u);
        return call.ok("User added successfully");
    }

    static JsonObject fundTransfer(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User me = call.user();
        ApiStandIn.User child = child(api, call);
        if (child == null) return call.fail("User not found");
        double amount;
        try {
            amount = Double.parseDouble(call.s("amount"));
        } catch (NumberFormatException e) {
            return call.fail("Enter valid amount");
        }
        if (amount <= 0) return call.fail("Enter valid amount");
        if (!call.s("transferPin").isEmpty() && !call.s("transferPin").equals(me.pin)) return call.fail("Invalid PIN");
        if (amount > me.balance) return call.fail("Insufficient balance");
        me.balance -= amount;
        child.balance += amount;
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", api.newId("FT"));
        t.addProperty("transactionNumber", api.newId("TXN"));
        t.addProperty("outletName", child.outletName + ":" + child.mobile);
        t.addProperty("mobileNumber", child.mobile);
        t.addProperty("transactionAmount", ApiStandIn.money(amount));
        t.addProperty("userBalance", ApiStandIn.money(me.balance));
        t.addProperty("remark", call.s("remark"));
        t.addProperty("autoCredit", "Pending Credit");
        t.addProperty("transactionTime", String.valueOf(System.currentTimeMillis() / 1000L));
        transfers(me).add(0, t);
        JsonObject entry = new JsonObject();
        entry.addProperty("outletName", me.outletName + ":" + me.mobile);
        entry.addProperty("transactionType", "Credit");
        entry.addProperty("transactionAmount", ApiStandIn.money(amount));
        entry.addProperty("userBalance", ApiStandIn.money(child.balance));
        entry.addProperty("status", "Success");
        entry.addProperty("liveId", t.get("transactionNumber").getAsString());
        entry.addProperty("transactionTime", t.get("transactionTime").getAsString());
        ledger(child).add(0, entry);
        return call.ok("Fund transferred successfully");
    }
}
