/*
 * Part of the collection-server stand-in (see CmsStandIn): the lender paths of two microfinance corporates —
 * Midland (771: customer lookup by loan account number, agent lookup by SAP code, payment initiation that sends
 * the payer an OTP, the OTP step) and Samasta (326: deposit token and centre lookups, a branch's demands,
 * centre and group collections that send the payer an OTP, the OTP step). The lenders' rosters are a few demo rows kept here;
 * replies are built from them and from the request. Paths another part of the stand-in also answers are
 * shared: the requests of other corporates go on to that part's route.
 */
package standin.cms;

import static standin.cms.CmsStandIn.amount;
import static standin.cms.CmsStandIn.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LenderRoutes3 {
    private LenderRoutes3() {
    }

    private static final String BASE = "/corporateservice/";
    private static final String CMS = BASE + "api/rideco/cms/";

    /** Midland loans by loan account number: customer, customer code, group name, group code, branch, demand. */
    static final Map<String, String[]> MIDLAND_LOANS = new ConcurrentHashMap<>();
    /** Midland agents by SAP code: name, mobile, branch. */
    static final Map<String, String[]> MIDLAND_AGENTS = new ConcurrentHashMap<>();
    /** Samasta deposit tokens not yet paid: branch id, amount. */
    static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();
    /** Samasta centres by "branch/centre": rows of client name, client id, group id, account id, loan series, due. */
    static final Map<String, String[][]> CENTRES = new ConcurrentHashMap<>();
    /** Samasta demands by branch: rows of group name, group code, customer code, customer name, loan account, due. */
    static final Map<String, String[][]> DEMANDS = new ConcurrentHashMap<>();

    static {
        MIDLAND_LOANS.put("MLN5001", new String[]{"Lakshmi Bai", "MC501", "Sakhi Group", "MG11", "MB01", "1800.00"});
        MIDLAND_AGENTS.put("MSAP7001", new String[]{"Farhan Ali", "9123407001", "MB01"});
        TOKENS.put("TKN3001", new String[]{"SB04", "2400.00"});
        CENTRES.put("SB04/C12", new String[][]{
                {"Geeta Kumari", "CL901", "G7", "AC9001", "LS-1", "1500"},
                {"Rani Devi", "CL902", "G7", "AC9002", "LS-1", "900"}});
        DEMANDS.put("SB04", new String[][]{{"Lotus", "G21", "CU1", "Asha", "LN-71", "700"},
                {"Lotus", "G21", "CU1", "Asha", "LN-72", "300"}, {"Rose", "G22", "CU2", "Bina", "LN-73", "500"},
                {"Rose", "G22", "CU3", "Bina", "LN-74", "400"}});
        LenderRoutes2.QR_DROPS.put("DROPQR-SMT4001", 1800.00);
    }

    static void register(CmsStandIn cms) {
        cms.share(CMS + "agent/request/v3", call -> {
            if (!"771".equals(call.s("corporateSuperMerchantId"))) return null;
            String id = call.s("sapCode").trim();
            JsonObject data = new JsonObject();
            if ("1".equals(call.s("customerFlag"))) {
                String[] l = MIDLAND_LOANS.get(id.toUpperCase());
                if (l == null) return CmsStandIn.fail("No loan with account number " + id, 10050);
                data.addProperty("loanAccountNo", id.toUpperCase());
                data.addProperty("customerName", l[0]);
                data.addProperty("customerCode", l[1]);
                data.addProperty("groupName", l[2]);
                data.addProperty("groupCode", l[3]);
                data.addProperty("branchCode", l[4]);
                data.addProperty("totalDemandAmount", Double.parseDouble(l[5]));
                return CmsStandIn.ok("Customer found", data);
            }
            String[] a = MIDLAND_AGENTS.get(id.toUpperCase());
            if (a == null) return CmsStandIn.fail("No agent with employee id " + id, 10051);
            data.addProperty("sapCode", id.toUpperCase());
            data.addProperty("employeeName", a[0]);
            data.addProperty("mobileNumber", a[1]);
            data.addProperty("branchCode", a[2]);
            return CmsStandIn.ok("Agent found", data);
        });

        cms.share(CMS + "financeco/customer/postPayment/initiate", call -> {
            if (!"771".equals(call.s("corporateSuperMerchantId"))) return null;
            JsonObject loan = object(call.body, "customerLoanData");
            if (loan == null || !MIDLAND_LOANS.containsKey(s(loan, "loanAccountNo"))) {
                return CmsStandIn.fail("Look up the customer first", 10052);
            }
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });

        cms.share(CMS + "postPayment/initiate/v2", call -> {
            if (!"771".equals(call.s("corporateSuperMerchantId"))) return null;
            if (!MIDLAND_AGENTS.containsKey(call.s("agencyCode").toUpperCase())) {
                return CmsStandIn.fail("Look up the agent first", 10053);
            }
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });

        cms.share(CMS + "postPayment/v3", call -> "771".equals(call.s("corporateSuperMerchantId")) ? pay(cms, call) : null);

        cms.route(CMS + "customer/cashdrop/postPayment", call -> pay(cms, call));

        cms.route(BASE + "api/services/agent/request/v3", call -> {
            if (!"326".equals(call.s("corporateSuperMerchantId"))) return CmsStandIn.fail("Unknown corporate", 10054);
            if ("3".equals(call.s("loanFetchType"))) {
                String token = call.s("tokenId").trim();
                String[] t = TOKENS.get(token);
                if (t == null) return CmsStandIn.fail("No unpaid deposit token " + token, 10055);
                JsonObject data = new JsonObject();
                data.addProperty("tokenId", token);
                data.addProperty("ourBranchId", t[0]);
                data.addProperty("depositAmount", Double.parseDouble(t[1]));
                data.addProperty("depositTokenStatus", "UNPAID");
                data.addProperty("response", true);
                return CmsStandIn.ok("Token found", data);
            }
            String branch = call.s("branchId").trim();
            if ("1".equals(call.s("loanFetchType"))) return branchDemands(branch);
            String centre = call.s("centerId").trim();
            String[][] rows = CENTRES.get(branch + "/" + centre);
            if (rows == null) return CmsStandIn.fail("No centre " + centre + " in branch " + branch, 10056);
            JsonArray list = new JsonArray();
            for (String[] r : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("ourBranchId", branch);
                o.addProperty("centerId", centre);
                o.addProperty("name", r[0]);
                o.addProperty("clientId", r[1]);
                o.addProperty("groupID", r[2]);
                o.addProperty("accountId", r[3]);
                o.addProperty("loanSeries", r[4]);
                o.addProperty("totalAmount", r[5]);
                list.add(o);
            }
            JsonObject reply = CmsStandIn.ok(rows.length + " loans in centre " + centre, null);
            reply.add("data", list);
            return reply;
        });

        cms.route(BASE + "api/cms/customer/initiate/payment", call -> {
            JsonObject token = object(call.body, "samastaTokenDemand");
            if (token != null) {
                String[] t = TOKENS.get(s(token, "tokenId"));
                if (t == null) return CmsStandIn.fail("No unpaid deposit token " + s(token, "tokenId"), 10055);
                if (amount(call.s("amount")) != Double.parseDouble(t[1])) {
                    return CmsStandIn.fail("Amount differs from the token's deposit", 10057);
                }
                return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
            }
            JsonElement rows = call.body.get("samastaCenterDemand");
            if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) {
                return CmsStandIn.fail("Select at least one loan", 10058);
            }
            double total = 0;
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                String[] due = centreRow(s(r, "ourBranchId") + "/" + call.s("agencyCode"), s(r, "accountId"));
                double paid = amount(s(r, "paidAmount"));
                if (due == null) return CmsStandIn.fail("Unknown loan " + s(r, "accountId"), 10059);
                if (paid <= 0 || paid > amount(due[5])) return CmsStandIn.fail("Amount for " + due[0] + " is more than due", 10060);
                total += paid;
            }
            if (Math.abs(total - amount(call.s("amount"))) > 0.001) return CmsStandIn.fail("Amount differs from the loans' sum", 10061);
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });

        cms.route(CMS + "customer/cashdrop/initiate/payment", call -> {
            JsonElement loans = call.body.get("customerData");
            if (loans == null || !loans.isJsonArray() || loans.getAsJsonArray().size() == 0) {
                return CmsStandIn.fail("Select at least one loan", 10058);
            }
            double total = 0;
            for (JsonElement e : loans.getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                double paid = amount(s(l, "paidAmount"));
                String[] due = demand(s(l, "branchCode"), s(l, "loanAccountNo"));
                if (due == null) return CmsStandIn.fail("Unknown loan " + s(l, "loanAccountNo"), 10059);
                if (paid > amount(due[5])) return CmsStandIn.fail("Amount for " + s(l, "loanAccountNo") + " is more than due", 10060);
                total += paid;
            }
            if (Math.abs(total - amount(call.s("amount"))) > 0.001) return CmsStandIn.fail("Amount differs from the loans' sum", 10061);
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });
    }

    /** Completes a payment whose OTP the payer was sent (by token); a paid deposit token is used up. */
    private static JsonObject pay(CmsStandIn cms, CmsStandIn.Call call) {
        String txn = call.s("fingpayTransactionId");
        JsonObject pending = LenderRoutes2.PENDING.get(txn);
        if (pending == null) return CmsStandIn.fail("No payment waiting for transaction " + txn, 10041);
        if (!s(pending, "otp").equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
        LenderRoutes2.PENDING.remove(txn);
        JsonObject token = object(pending, "samastaTokenDemand");
        if (token != null) TOKENS.remove(s(token, "tokenId"));
        JsonObject loan = object(pending, "customerLoanData");
        String[] agent = MIDLAND_AGENTS.get(s(pending, "agencyCode").toUpperCase());
        double amount = amount(s(pending, "amount"));
        JsonObject data = new JsonObject();
        data.addProperty("dropAmount", amount);
        data.addProperty("fingpayTransactionId", txn);
        data.addProperty("merchantTxnId", "MTX" + txn.substring(3));
        data.addProperty("transactionTimestamp", CmsStandIn.now());
        data.addProperty("bcLoginId", cms.merchant(call).merchantId);
        data.addProperty("agentLoginId", s(pending, "agencyCode"));
        data.addProperty("superMerchantName", "326".equals(s(pending, "corporateSuperMerchantId")) ? "Samasta" : "Midland");
        data.addProperty("customerName", loan != null ? s(loan, "customerName") : agent != null ? agent[0] : s(pending, "agencyCode"));
        return CmsStandIn.ok("Amount of Rs " + CmsStandIn.money(amount) + " collected", data);
    }

    /** A branch's demand rows, in the shape of the SDK's demand table. */
    private static JsonObject branchDemands(String branch) {
        String[][] rows = DEMANDS.get(branch.toUpperCase());
        if (rows == null) return CmsStandIn.fail("No demands for branch " + branch, 10062);
        JsonArray list = new JsonArray();
        for (String[] r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("branchCode", branch.toUpperCase());
            o.addProperty("groupName", r[0]);
            o.addProperty("groupCode", r[1]);
            o.addProperty("customerCode", r[2]);
            o.addProperty("customerName", r[3]);
            o.addProperty("loanAccountNo", r[4]);
            o.addProperty("totalDemandAmount", amount(r[5]));
            o.addProperty("amountToBePaid", amount(r[5]));
            list.add(o);
        }
        return CmsStandIn.ok(rows.length + " demands in branch " + branch, list);
    }

    private static String[] demand(String branch, String loanAccountNo) {
        String[][] rows = DEMANDS.get(branch.toUpperCase());
        if (rows != null) {
            for (String[] r : rows) if (r[4].equals(loanAccountNo)) return r;
        }
        return null;
    }

    private static String[] centreRow(String centre, String accountId) {
        String[][] rows = CENTRES.get(centre);
        if (rows != null) {
            for (String[] r : rows) if (r[3].equals(accountId)) return r;
        }
        return null;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
