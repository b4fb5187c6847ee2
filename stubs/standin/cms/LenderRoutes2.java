/*
 * Part of the collection-server stand-in (see CmsStandIn): the lender paths of the SDK's second set of
 * corporates (employee/customer/agent lookups, payment initiation that sends the payer an OTP, centre and
 * group demands, QR cash drops). Lenders' rosters are a few demo rows kept here; replies are built from them
 * and from the request.
 */
package standin.cms;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LenderRoutes2 {
    private LenderRoutes2() {
    }

    private static final String CMS = "/corporateservice/api/rideco/cms/";

    /** Employees / agents by code: name, mobile number. */
    static final Map<String, String[]> EMPLOYEES = new ConcurrentHashMap<>();
    /** Payments initiated and waiting for their OTP, by token. */
    static final Map<String, JsonObject> PENDING = new ConcurrentHashMap<>();

    /** Cash an agent brought, by the QR the lender gave the agent: amount still to drop. */
    static final Map<String, Double> QR_DROPS = new ConcurrentHashMap<>();

    static {
        QR_DROPS.put("DROPQR-AGT3001", 2500.00);
        EMPLOYEES.put("SAP1001", new String[]{"Arun Mehta", "9123400001"});
        EMPLOYEES.put("EMP2001", new String[]{"Kavya Rao", "9123400002"});
        EMPLOYEES.put("AGT3001", new String[]{"Manoj Pillai", "9123400003"});
    }

    static void register(CmsStandIn cms) {
        cms.route(CMS + "autoco/request", call -> {
            String[] e = EMPLOYEES.get(call.s("sapCode").trim());
            if (e == null) return CmsStandIn.fail("No employee with SAP code " + call.s("sapCode"), 10020);
            JsonObject data = new JsonObject();
            data.addProperty("agencyCode", call.s("sapCode").trim());
            data.addProperty("employeeName", e[0]);
            data.addProperty("mobileNumber", e[1]);
            return CmsStandIn.ok("Employee found", data);
        });

        cms.route(CMS + "agent/request/v3", call -> {
            String code = call.s("sapCode").trim();
            String[] e = EMPLOYEES.get(code);
            if (e == null) return CmsStandIn.fail("No employee with id " + code, 10020);
            JsonObject data = new JsonObject();
            data.addProperty("name", e[0]);
            data.addProperty("mobileNumber", e[1]);
            return CmsStandIn.ok("Employee found", data);
        });

        cms.route(CMS + "collectCash/amountDropped", call -> {
            Double amount = QR_DROPS.get(call.s("scannedQr"));
            if (amount == null) return CmsStandIn.fail("QR not recognised", 10023);
            JsonObject data = new JsonObject();
            data.addProperty("amount", amount);
            return CmsStandIn.ok("Amount to drop", data);
        });

        cms.route(CMS + "collectCash/bcRequest/v2", call -> {
            Double amount = QR_DROPS.remove(call.s("scannedQr"));
            if (amount == null) return CmsStandIn.fail("No cash drop pending for this QR", 10024);
            String txn = cms.newTransactionId();
            JsonObject data = new JsonObject();
            data.addProperty("dropAmount", amount);
            data.addProperty("fingpayTransactionId", txn);
            data.addProperty("merchantTxnId", "MTX" + txn.substring(3));
            data.addProperty("transactionTimestamp", CmsStandIn.now());
            data.addProperty("bcLoginId", cms.merchant(call).merchantId);
            return CmsStandIn.ok("Cash drop of Rs " + CmsStandIn.money(amount) + " recorded", data);
        });

        cms.route(CMS + "postPayment/initiate/v2", call -> initiate(cms, call, call.s("amount"), call.s("mobileNumber")));
    }

    /** Opens a payment: checks the amount, sends the payer an OTP and answers with the token the OTP step quotes. */
    static JsonObject initiate(CmsStandIn cms, CmsStandIn.Call call, String amountText, String mobile) {
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return CmsStandIn.fail("Please enter a valid amount", 10021);
        if (mobile.isEmpty()) return CmsStandIn.fail("Mobile number missing", 10022);
        String token = cms.newTransactionId();
        String otp = cms.otp();
        JsonObject pending = call.body.deepCopy();
        pending.addProperty("otp", otp);
        PENDING.put(token, pending);
        cms.outbox.add(new CmsStandIn.Sms(mobile, "OTP " + otp + " confirms the cash of Rs "
                + CmsStandIn.money(amount) + " handed over, transaction " + token + "."));
        return CmsStandIn.ok(token, null);
    }
}
