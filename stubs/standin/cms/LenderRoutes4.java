/*
 * Part of the collection-server stand-in (see CmsStandIn): the lender paths of the microfinance corporate (a
 * group's demand by group id and SFO code, an agent's token, the agent's cash drop and the group customers'
 * payment, each finished with the payer's OTP) and of the bulk QR pickups (a scanned pickup QR checked and priced,
 * the drop initiated with an OTP to the depositor, then completed with it; OTP sent again on request). The
 * lenders' rosters are a few demo rows kept here; replies are built from them and from the request.
 */
package standin.cms;

import static standin.cms.CmsStandIn.amount;
import static standin.cms.CmsStandIn.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class LenderRoutes4 {
    private LenderRoutes4() {
    }

    private static final String ROOT = "/corporateservice/api/";
    private static final String CMS = ROOT + "rideco/cms/";

    /** Groups by "group id/SFO code": branch code, branch name, group code, group name, SFO name. */
    static final Map<String, String[]> GROUPS = new ConcurrentHashMap<>();
    /** Each group's members by group code: name, loan account, demand amount. */
    static final Map<String, String[][]> MEMBERS = new ConcurrentHashMap<>();
    /** Agents' tokens: agent login id, name, cash the agent holds. */
    static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();

    /** Microfinance payments waiting for their OTP, by transaction id. */
    private static final Map<String, JsonObject> PENDING = new ConcurrentHashMap<>();
    /** Bulk pickups scanned, by the transaction id given at the scan. */
    private static final Map<String, JsonObject> PICKUPS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(8000);

    static {
        GROUPS.put("GRP501/SFO21", new String[]{"21", "Kondapur", "501", "Lakshmi JLG", "Ramesh N"});
        MEMBERS.put("501", new String[][]{{"Padma K", "LA9001", "600.00"}, {"Rani S", "LA9002", "400.00"}});
        TOKENS.put("TKN7001", new String[]{"AGT7001", "Suresh Babu", "3200.00"});
    }

    static void register(CmsStandIn cms) {
        cms.route(CMS + "microfinance/demand/fetch", call -> {
            String key = call.s("groupId").trim() + "/" + call.s("sfoCode").trim();
            String[] g = GROUPS.get(key);
            if (g == null) return CmsStandIn.fail("No group " + call.s("groupId") + " for SFO " + call.s("sfoCode"), 10050);
            JsonArray list = new JsonArray();
            for (String[] m : MEMBERS.get(g[2])) {
                JsonObject o = new JsonObject();
                o.addProperty("branchCode", Integer.parseInt(g[0]));
                o.addProperty("branchName", g[1]);
                o.addProperty("groupCode", Integer.parseInt(g[2]));
                o.addProperty("groupName", g[3]);
                o.addProperty("sfoName", g[4]);
                o.addProperty("custName", m[0]);
                o.addProperty("loanAccountNumber", m[1]);
                o.addProperty("demandAmount", amount(m[2]));
                o.addProperty("repayDate", CmsStandIn.now().substring(0, 10));
                o.addProperty("status", "Due");
                list.add(o);
            }
            return CmsStandIn.ok("Group demand", list);
        });

        cms.route(ROOT + "services/microfinance/demand/fetch/v1", call -> {
            String[] t = TOKENS.get(call.s("tokenNumber").trim());
            if (t == null) return CmsStandIn.fail("No agent with token " + call.s("tokenNumber"), 10051);
            JsonObject data = new JsonObject();
            data.addProperty("userId", t[0]);
            data.addProperty("userName", t[1]);
            data.addProperty("amount", amount(t[2]));
            return CmsStandIn.ok("Agent found", data);
        });

        cms.route(ROOT + "cms/agent/payment/initiate", call -> {
            String[] t = TOKENS.get(call.s("tokenNumber").trim());
            if (t == null || !t[0].equals(call.s("agentLoginId"))) return CmsStandIn.fail("Look up the token first", 10051);
            double amount = amount(call.s("amount"));
            if (amount <= 0 || amount > amount(t[2])) return CmsStandIn.fail("Please enter a valid amount", 10021);
            if (!call.s("mobileNumber").matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            JsonObject data = call.body.deepCopy();
            JsonArray loans = new JsonArray();
            for (JsonElement e : call.body.getAsJsonArray("customerLoanDataList")) {
                JsonObject loan = e.getAsJsonObject().deepCopy();
                loan.addProperty("primaryId", IDS.incrementAndGet());
                loans.add(loan);
            }
            data.add("customerLoanDataList", loans);
            String txn = open(cms, call, amount, t[0], t[1]);
            data.addProperty("fingpayTransactionId", txn);
            return CmsStandIn.ok("OTP sent to " + call.s("mobileNumber"), data);
        });

        cms.route(CMS + "microfinance/initiate/payment/v2", call -> {
            JsonElement rows = call.body.get("requestedCustomersData");
            if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) {
                return CmsStandIn.fail("Select at least one customer", 10052);
            }
            if (!MEMBERS.containsKey(call.s("groupCode"))) return CmsStandIn.fail("Unknown group " + call.s("groupCode"), 10050);
            double total = 0;
            JsonArray customers = new JsonArray();
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                double paid = row.has("collectedAmount") ? row.get("collectedAmount").getAsDouble() : 0;
                if (paid <= 0) return CmsStandIn.fail("No amount for " + s(row, "custName"), 10021);
                total += paid;
                row.addProperty("primaryId", IDS.incrementAndGet());
                customers.add(row);
            }
            double amount = amount(call.s("dropAmount"));
            if (amount <= 0 || Math.abs(amount - total) > 0.001) {
                return CmsStandIn.fail("Amount " + CmsStandIn.money(amount) + " is not the customers' total "
                        + CmsStandIn.money(total), 10021);
            }
            if (!call.s("mobileNumber").matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            JsonObject data = call.body.deepCopy();
            data.add("requestedCustomersData", customers);
            data.addProperty("fingpayTransactionId", open(cms, call, amount, call.s("groupCode"), call.s("groupName")));
            return CmsStandIn.ok("OTP sent to " + call.s("mobileNumber"), data);
        });

        cms.route(CMS + "microfinance/postPayment/v3", call -> {
            String txn = call.s("fingpayTransactionId");
            JsonObject pending = PENDING.get(txn);
            if (pending == null) return CmsStandIn.fail("No payment waiting for transaction " + txn, 10041);
            if (!s(pending, "otp").equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
            PENDING.remove(txn);
            double amount = pending.get("amount").getAsDouble();
            JsonObject data = new JsonObject();
            data.addProperty("dropAmount", amount);
            data.addProperty("fingpayTransactionId", txn);
            data.addProperty("merchantTxnId", "MTX" + txn.substring(3));
            data.addProperty("transactionTimestamp", CmsStandIn.now());
            data.addProperty("bcLoginId", cms.merchant(call).merchantId);
            data.addProperty("agentLoginId", s(pending, "agent"));
            data.addProperty("customerName", s(pending, "payer"));
            data.addProperty("superMerchantName", cms.corporateName((int) amount(call.s("corporateSuperMerchantId"))));
            return CmsStandIn.ok("Amount of Rs " + CmsStandIn.money(amount) + " collected", data);
        });

        cms.route(ROOT + "cms/collectCash/qrscan", call -> {
            // The screen sends the QR's text as scanned.
            JsonObject qr;
            try {
                qr = JsonParser.parseString(call.s("scannedQr")).getAsJsonObject();
            } catch (RuntimeException e) {
                return CmsStandIn.fail("QR not recognised", 10023);
            }
            String stopId = s(qr, "StopID");
            for (JsonObject p : PICKUPS.values()) {
                if (stopId.equals(s(p, "stopId")) && p.has("done")) return CmsStandIn.fail("Pickup " + stopId + " is already collected", 10053);
            }
            int[] values = {2000, 500, 200, 100, 50, 20, 10, 5, 2, 1};
            JsonObject notes = new JsonObject();
            double counted = 0;
            for (int v : values) {
                JsonElement n = qr.get("Denominations_" + v);
                if (n == null || n.isJsonNull()) continue;
                notes.addProperty("denominations" + v, n.getAsInt());
                counted += (double) v * n.getAsInt();
            }
            double total = qr.has("TotalAmount") ? qr.get("TotalAmount").getAsDouble() : 0;
            if (stopId.isEmpty() || total <= 0 || Math.abs(counted - total) > 0.001) {
                return CmsStandIn.fail("Denominations total " + CmsStandIn.money(counted) + " does not match "
                        + CmsStandIn.money(total), 10013);
            }
            notes.addProperty("totalAmount", total);
            String txn = cms.newTransactionId();
            JsonObject data = new JsonObject();
            data.addProperty("denominations", notes.toString());
            data.addProperty("stopId", stopId);
            data.addProperty("clientName", s(qr, "ClientName"));
            data.addProperty("totalAmount", total);
            data.addProperty("fingpayTxnId", txn);
            data.addProperty("statusId", IDS.incrementAndGet());
            data.addProperty("code", s(qr, "Code"));
            PICKUPS.put(txn, data.deepCopy());
            return CmsStandIn.ok("Pickup found", data);
        });

        cms.route(ROOT + "cms/collectCash/qrscan/initiate", call -> {
            JsonObject pickup = PICKUPS.get(call.s("fingpayTxnId"));
            if (pickup == null || pickup.has("done")) return CmsStandIn.fail("Scan the pickup QR first", 10054);
            if (Math.abs(amount(call.s("dropAmount")) - pickup.get("totalAmount").getAsDouble()) > 0.001) {
                return CmsStandIn.fail("Amount is not the pickup's total", 10021);
            }
            String mobile = call.s("mobileNumber");
            if (!mobile.matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            pickup.addProperty("mobileNumber", mobile);
            sendOtp(cms, pickup, call.s("fingpayTxnId"));
            return CmsStandIn.ok("OTP sent to " + mobile, null);
        });

        cms.route(ROOT + "cms/collectCash/qrscan/postpayment", call -> {
            JsonObject pickup = PICKUPS.get(call.s("fingpayTxnId"));
            if (pickup == null || !pickup.has("otp") || pickup.has("done")) return CmsStandIn.fail("No pickup waiting for an OTP", 10054);
            if (!s(pickup, "otp").equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
            pickup.addProperty("done", true);
            JsonObject data = new JsonObject();
            data.addProperty("transactionTimestamp", CmsStandIn.now());
            data.addProperty("stopId", s(pickup, "stopId"));
            data.addProperty("dropAmount", pickup.get("totalAmount").getAsDouble());
            data.addProperty("depositSlipNumber", "DS" + pickup.get("statusId").getAsInt());
            data.addProperty("merchantTxnId", "MTX" + call.s("fingpayTxnId").substring(3));
            return CmsStandIn.ok("Pickup of Rs " + CmsStandIn.money(pickup.get("totalAmount").getAsDouble()) + " deposited", data);
        });

        cms.share(CMS + "cmsResendOtp", call -> {
            JsonObject pickup = PICKUPS.get(call.s("fingpayTxnId"));
            if (pickup != null && pickup.has("otp") && !pickup.has("done")) {
                sendOtp(cms, pickup, call.s("fingpayTxnId"));
                return CmsStandIn.ok("OTP sent again to " + s(pickup, "mobileNumber"), null);
            }
            JsonObject pending = PENDING.get(call.s("fingpayTransactionId"));
            if (pending == null) return null;
            pending.addProperty("otp", cms.otp());
            cms.outbox.add(new CmsStandIn.Sms(s(pending, "mobileNumber"), "OTP " + s(pending, "otp") + " confirms the cash of Rs "
                    + CmsStandIn.money(pending.get("amount").getAsDouble()) + " handed over, transaction "
                    + call.s("fingpayTransactionId") + "."));
            return CmsStandIn.ok("OTP sent again to " + s(pending, "mobileNumber"), null);
        });
    }

    /** Opens a microfinance payment: sends the payer an OTP and answers with the transaction id it quotes. */
    private static String open(CmsStandIn cms, CmsStandIn.Call call, double amount, String agent, String payer) {
        String txn = cms.newTransactionId();
        JsonObject pending = new JsonObject();
        pending.addProperty("amount", amount);
        pending.addProperty("mobileNumber", call.s("mobileNumber"));
        pending.addProperty("agent", agent);
        pending.addProperty("payer", payer);
        pending.addProperty("otp", cms.otp());
        PENDING.put(txn, pending);
        cms.outbox.add(new CmsStandIn.Sms(call.s("mobileNumber"), "OTP " + s(pending, "otp") + " confirms the cash of Rs "
                + CmsStandIn.money(amount) + " handed over, transaction " + txn + "."));
        return txn;
    }

    private static void sendOtp(CmsStandIn cms, JsonObject pickup, String txn) {
        pickup.addProperty("otp", cms.otp());
        cms.outbox.add(new CmsStandIn.Sms(s(pickup, "mobileNumber"), "OTP " + s(pickup, "otp") + " confirms the pickup of Rs "
                + CmsStandIn.money(pickup.get("totalAmount").getAsDouble()) + " for stop " + s(pickup, "stopId")
                + ", transaction " + txn + "."));
    }
}
