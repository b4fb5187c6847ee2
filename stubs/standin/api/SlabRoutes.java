/*
 * Part of the API server stand-in (see ApiStandIn): a distributor's commission slabs and the margins of each slab
 * (recharge per operator, denomination, DMT and AEPS per amount range, settlement/payout per amount range), kept
 * per user and changed by the requests.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SlabRoutes {
    /** Amount ranges of the DMT, AEPS and payout margins: switch id, operator id, operator name, from, to. */
    static final String[][] DMT_RANGES = {{"D1", "DMT", "Money Transfer", "100", "1000"}, {"D2", "DMT", "Money Transfer", "1001", "5000"}};
    static final String[][] AEPS_RANGES = {{"A1", "AEPS", "AEPS Cash Withdrawal", "100", "3000"},
            {"A2", "AEPS", "AEPS Cash Withdrawal", "3001", "10000"}};
    static final String[][] PAYOUT_RANGES = {{"P1", "PAYOUT", "Payout", "100", "1000"}, {"P2", "PAYOUT", "Payout", "1001", "25000"}};
    /** What the distributor itself receives on a payout range: amount, commission type, amount type (a fixed surcharge). */
    static final String[][] PAYOUT_RECEIVED = {{"5", "2", "2"}, {"10", "2", "2"}};
    /** The denomination range each operator's denomination margin applies to. */
    static final String DENOM_FROM = "10", DENOM_TO = "99";

    /** One slab; each margin map goes from operator id or switch id to {amount, commission type, amount type}. */
    public static final class Slab {
        public String id, name, details, isActive = "on";
        public final Map<String, String[]> recharge = new LinkedHashMap<>(), denom = new LinkedHashMap<>(), dmt = new LinkedHashMap<>(),
                aeps = new LinkedHashMap<>(), payout = new LinkedHashMap<>();
    }

    private SlabRoutes() {
    }

    @SuppressWarnings("unchecked")
    public static List<Slab> slabs(ApiStandIn.User u) {
        return (List<Slab>) u.data.computeIfAbsent("slabs", k -> new ArrayList<Slab>());
    }

    static Slab slab(ApiStandIn.Call call) {
        for (Slab s : slabs(call.user())) {
            if (s.id.equals(call.s("slabId"))) return s;
        }
        return null;
    }

    static List<RechargeRoutes.Operator> rechargeOperators() {
        List<RechargeRoutes.Operator> list = new ArrayList<>();
        for (RechargeRoutes.Operator o : RechargeRoutes.OPERATORS) {
            if (o.type.equals("Prepaid") || o.type.equals("DTH")) list.add(o);
        }
        return list;
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/SlabList", call -> {
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (Slab s : slabs(call.user())) {
                JsonObject o = new JsonObject();
                o.addProperty("slabId", s.id);
                o.addProperty("slabName", s.name);
                o.addProperty("slabDetails", s.details);
                o.addProperty("isActive", s.isActive);
                list.add(o);
            }
            call.inner(r).add("userList", list);
            return r;
        });
        api.route("/mobile/AddSlab", call -> {
            String name = call.s("slabName").trim();
            if (name.isEmpty()) return call.fail("Enter slab name");
            for (Slab s : slabs(call.user())) {
                if (s.name.equalsIgnoreCase(name)) return call.fail("Slab " + name + " already exists");
            }
            Slab s = new Slab();
            s.id = api.newId("");
            s.name = name;
            s.details = call.s("description");
            slabs(call.user()).add(s);
            return call.ok("Slab added successfully");
        });
        api.route("/mobile/UpdateSlab", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            if (call.s("slabName").trim().isEmpty()) return call.fail("Enter slab name");
            s.name = call.s("slabName").trim();
            s.details = call.s("description");
            return call.ok("Slab updated successfully");
        });
        api.route("/mobile/UpdateSlabStatus", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            s.isActive = s.isActive.equals("on") ? "off" : "on";
            JsonObject r = call.ok(s.isActive.equals("on") ? "Slab activated" : "Slab deactivated");
            call.inner(r).addProperty("isActive", s.isActive);
            return r;
        });

        api.route("/mobile/SlabMarginList", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (RechargeRoutes.Operator o : rechargeOperators()) {
                JsonObject row = margin(s.recharge.get(o.id));
                row.addProperty("settSwitchId", o.id);
                row.addProperty("operatorId", o.id);
                row.addProperty("operatorName", o.name);
                row.addProperty("operatorIcon", "http://127.0.0.1:" + api.port() + "/mobile/operator-icon/" + o.id + ".png");
                row.addProperty("receivedCommissionAmount", o.type.equals("DTH") ? "3.5" : "3");
                row.addProperty("receivedCommissionType", "1");
                row.addProperty("receivedAmountType", "1");
                list.add(row);
            }
            call.inner(r).add("userList", list);
            return r;
        });
        api.route("/mobile/UpdateSlabMargin", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            boolean known = false;
            for (RechargeRoutes.Operator o : rechargeOperators()) known |= o.id.equals(call.s("operatorId"));
            if (!known) return call.fail("Operator not found");
            return update(call, s.recharge, call.s("operatorId"), true);
        });

        api.route("/mobile/DenomMarginList", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (RechargeRoutes.Operator o : rechargeOperators()) {
                if (!o.type.equals("Prepaid")) continue;
                String[] m = s.denom.get(o.id);
                JsonObject row = margin(m == null ? null : new String[]{m[0], "1", "2"});
                row.addProperty("settSwitchId", o.id);
                row.addProperty("operatorId", o.id);
                row.addProperty("operatorName", o.name);
                row.addProperty("denFromAmount", DENOM_FROM);
                row.addProperty("denToAmount", DENOM_TO);
                list.add(row);
            }
            call.inner(r).add("userList", list);
            return r;
        });
        api.route("/mobile/UpdateDenominationMargin", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            return update(call, s.denom, call.s("operatorId"), false);
        });

        api.route("/mobile/DmtSlabMarginList", call -> rangeList(call, DMT_RANGES, true));
        api.route("/mobile/AepsSlabMarginList", call -> rangeList(call, AEPS_RANGES, false));
        api.route("/mobile/UpdateDmtSlabMargin", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            if (!inRanges(DMT_RANGES, call.s("settSwitchId"))) return call.fail("Slab range not found");
            return update(call, s.dmt, call.s("settSwitchId"), true);
        });
        api.route("/mobile/UpdateAepsSlabMargin", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            if (!inRanges(AEPS_RANGES, call.s("settSwitchId"))) return call.fail("Slab range not found");
            return update(call, s.aeps, call.s("settSwitchId"), true);
        });

        api.route("/mobile/PayoutMarginList", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            JsonObject r = call.ok("Record found");
            JsonArray list = new JsonArray();
            for (int i = 0; i < PAYOUT_RANGES.length; i++) {
                String[] range = PAYOUT_RANGES[i];
                String[] m = s.payout.get(range[0]);
                JsonObject row = new JsonObject();
                row.addProperty("settSwitchId", range[0]);
                row.addProperty("operatorId", range[1]);
                row.addProperty("fromAmount", range[3]);
                row.addProperty("toAmount", range[4]);
                if (m != null) row.addProperty("commissionAmount", m[0]);
                row.addProperty("receivedCommissionAmount", PAYOUT_RECEIVED[i][0]);
                row.addProperty("receivedCommissionType", PAYOUT_RECEIVED[i][1]);
                row.addProperty("receivedAmountType", PAYOUT_RECEIVED[i][2]);
                list.add(row);
            }
            call.inner(r).add("slabList", list);
            return r;
        });
        api.route("/mobile/UpdatePayoutMargin", call -> {
            Slab s = slab(call);
            if (s == null) return call.fail("Slab not found");
            if (!inRanges(PAYOUT_RANGES, call.s("settSwitchId"))) return call.fail("Slab range not found");
            return update(call, s.payout, call.s("settSwitchId"), false);
        });
    }

    static boolean inRanges(String[][] ranges, String switchId) {
        for (String[] range : ranges) {
            if (range[0].equals(switchId)) return true;
        }
        return false;
    }

    /** A row's commissionAmount, commissionType and amountType, left out while the slab has no margin there. */
    static JsonObject margin(String[] m) {
        JsonObject row = new JsonObject();
        if (m != null) {
            row.addProperty("commissionAmount", m[0]);
            row.addProperty("commissionType", m[1]);
            row.addProperty("amountType", m[2]);
        }
        return row;
    }

    static JsonObject rangeList(ApiStandIn.Call call, String[][] ranges, boolean dmt) {
        Slab s = slab(call);
        if (s == null) return call.fail("Slab not found");
        JsonObject r = call.ok("Record found");
        JsonArray list = new JsonArray();
        for (String[] range : ranges) {
            JsonObject row = margin((dmt ? s.dmt : s.aeps).get(range[0]));
            row.addProperty("settSwitchId", range[0]);
            row.addProperty("operatorId", range[1]);
            row.addProperty("operatorName", range[2]);
            row.addProperty("fromAmount", range[3]);
            row.addProperty("toAmount", range[4]);
            list.add(row);
        }
        call.inner(r).add("userList", list);
        return r;
    }

    /** Stores the request's margin under the key; typed margins also need commission type and amount type "1" or "2". */
    static JsonObject update(ApiStandIn.Call call, Map<String, String[]> margins, String key, boolean typed) {
        double amount;
        try {
            amount = Double.parseDouble(call.s("amount"));
        } catch (NumberFormatException e) {
            return call.fail("Enter valid amount");
        }
        if (amount < 0) return call.fail("Enter valid amount");
        String commissionType = call.s("commissionType"), amountType = call.s("amountType");
        if (typed && (!commissionType.matches("[12]") || !amountType.matches("[12]"))) {
            return call.fail("Select commission and amount type");
        }
        margins.put(key, new String[]{call.s("amount"), commissionType, amountType});
        return call.ok("Margin updated successfully");
    }
}
