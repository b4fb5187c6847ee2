/*
 * Part of the collection-server stand-in (see CmsStandIn): the paths of the SDK's entry, corporate list,
 * collection by reference id (with the OTP sent again on request) and the BC's pending requests and history.
 */
package standin.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CmsRoutes {
    private CmsRoutes() {
    }

    private static final String CMS = "/corporateservice/api/rideco/cms/";

    static void register(CmsStandIn cms) {
        cms.openRoute("/corporateservice/auth/authenticate/login/cms/rideco", call -> {
            CmsStandIn.Merchant m = cms.merchants.get(call.s("merchantId"));
            if (m == null || !m.superMerchantId.equals(call.s("superMerchantId"))
                    || !m.superMerchantId.equals(call.header("superMerchantId"))) {
                return CmsStandIn.fail("Invalid merchant", 10001);
            }
            if (!m.secretKey.equals(call.s("superMerchantSkey"))) {
                return CmsStandIn.fail("Invalid secret key", 10002);
            }
            if (call.s("latitude").isEmpty() || call.header("deviceIMEI").isEmpty()) {
                return CmsStandIn.fail("Device details missing", 10003);
            }
            cms.newSession(call, m);
            JsonObject data = new JsonObject();
            data.addProperty("serviceEnabled", "Y");
            data.addProperty("merchantId", m.id);
            return CmsStandIn.ok("Login successful", data);
        });

        cms.route(CMS + "device/registration", call -> {
            CmsStandIn.Merchant m = cms.merchant(call);
            if (call.s("fcmToken").isEmpty()) return CmsStandIn.fail("Push token missing", 10004);
            if (!m.merchantId.equals(call.s("merchantLoginId")) || !m.superMerchantId.equals(call.s("superMerchantId"))) {
                return CmsStandIn.fail("Merchant does not match the session", 10005);
            }
            m.fcmToken = call.s("fcmToken");
            m.deviceMac = call.s("macAddress");
            return CmsStandIn.ok("Device registered", null);
        });

        cms.route(CMS + "corporates", call -> CmsStandIn.ok("Corporates", cms.corporateList()));

        cms.route(CMS + "validate/request", call -> {
            String referenceId = call.s("referenceId").trim();
            if (referenceId.isEmpty()) return CmsStandIn.fail("Please enter a valid Reference Id", 10007);
            CmsStandIn.Reference ref = cms.references.get(referenceId);
            if (ref == null || !ref.superMerchantId.equals(cms.merchant(call).superMerchantId)) {
                return CmsStandIn.fail("Invalid Reference Id " + referenceId, 10008);
            }
            if (ref.collected) return CmsStandIn.fail("Amount for " + referenceId + " is already collected", 10009);
            if (ref.activeFlag == 3) return CmsStandIn.fail("Request " + referenceId + " was rejected", 10010);
            if (ref.transactionId == null) ref.transactionId = cms.newTransactionId();
            JsonObject data = new JsonObject();
            data.addProperty("fingPayTransactionId", ref.transactionId);
            data.addProperty("name", ref.name);
            data.addProperty("dropAmount", ref.amount);
            data.addProperty("referenceId", ref.referenceId);
            data.addProperty("showDenominationsFlag", ref.showDenominationsFlag);
            data.addProperty("mobileNumber", ref.mobileNumber);
            return CmsStandIn.ok("Reference validated", data);
        });

        cms.route(CMS + "add/denominations", call -> {
            CmsStandIn.Reference ref = openReference(cms, call);
            if (ref == null) return CmsStandIn.fail("Invalid transaction for reference " + call.s("referenceId"), 10011);
            String mobile = call.s("mobileNumber");
            if (!mobile.matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            JsonElement d = call.body.get("denominations");
            double total = d != null && d.isJsonObject() ? notesTotal(d.getAsJsonObject()) : 0;
            if (Math.abs(total - ref.amount) > 0.001) {
                return CmsStandIn.fail("Denominations total " + CmsStandIn.money(total) + " does not match the amount "
                        + CmsStandIn.money(ref.amount), 10013);
            }
            ref.denominations = d.getAsJsonObject();
            ref.payerMobile = mobile;
            ref.otp = cms.otp();
            cms.outbox.add(new CmsStandIn.Sms(mobile, "OTP " + ref.otp + " confirms the cash of Rs " + CmsStandIn.money(ref.amount)
                    + " given for reference " + ref.referenceId + "."));
            JsonObject reply = CmsStandIn.ok("OTP sent to the depositor's mobile", null);
            reply.addProperty("data", "OTP sent to " + mobile);
            reply.addProperty("mobileNumber", mobile);
            return reply;
        });

        cms.route(CMS + "postPayment", call -> {
            CmsStandIn.Reference ref = openReference(cms, call);
            if (ref == null) return CmsStandIn.fail("Invalid transaction for reference " + call.s("referenceId"), 10011);
            if (ref.showDenominationsFlag == 1 || ref.otp != null) {
                if (ref.otp == null) return CmsStandIn.fail("Enter the denominations first", 10014);
                if (!ref.otp.equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
            }
            ref.collected = true;
            ref.activeFlag = 2;
            ref.collectedTimestamp = CmsStandIn.now();
            ref.merchantTxnId = "MTX" + ref.transactionId.substring(3);
            ref.collectedBy = cms.merchant(call).merchantId;
            JsonObject data = new JsonObject();
            data.addProperty("dropAmount", ref.amount);
            data.addProperty("fingpayTransactionId", ref.transactionId);
            data.addProperty("merchantTxnId", ref.merchantTxnId);
            data.addProperty("transactionTimestamp", ref.collectedTimestamp);
            data.addProperty("bcLoginId", ref.collectedBy);
            data.addProperty("customerName", ref.name);
            data.addProperty("superMerchantId", Integer.valueOf(ref.superMerchantId));
            return CmsStandIn.ok("Amount of Rs " + CmsStandIn.money(ref.amount) + " collected for " + ref.referenceId, data);
        });

        cms.route(CMS + "cmsResendOtp", call -> {
            CmsStandIn.Reference ref = openReference(cms, call);
            if (ref == null || ref.otp == null) {
                return CmsStandIn.fail("No OTP was sent for reference " + call.s("referenceId"), 10011);
            }
            ref.otp = cms.otp();
            cms.outbox.add(new CmsStandIn.Sms(ref.payerMobile, "OTP " + ref.otp + " confirms the cash of Rs "
                    + CmsStandIn.money(ref.amount) + " given for reference " + ref.referenceId + "."));
            return CmsStandIn.ok("OTP sent again to " + ref.payerMobile, null);
        });

        cms.route(CMS + "bc/pending/requests", call -> {
            CmsStandIn.Merchant m = cms.merchant(call);
            JsonArray list = new JsonArray();
            for (CmsStandIn.Reference ref : cms.references.values()) {
                if (!ref.superMerchantId.equals(m.superMerchantId) || ref.collected) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", ref.name);
                o.addProperty("appointmentTime", ref.appointmentTime);
                o.addProperty("amount", ref.amount);
                o.addProperty("message", ref.message);
                o.addProperty("mobileNumber", ref.mobileNumber);
                o.addProperty("requestedTimestamp", ref.requestedTimestamp);
                o.addProperty("activeFlag", ref.activeFlag);
                o.addProperty("referenceId", ref.referenceId);
                list.add(o);
            }
            return CmsStandIn.ok(list.size() == 0 ? "No pending requests" : "Pending requests", list);
        });

        cms.route(CMS + "bc/confirmation", call -> {
            CmsStandIn.Reference ref = cms.references.get(call.s("referenceId"));
            if (ref == null || ref.collected) return CmsStandIn.fail("Invalid Reference Id " + call.s("referenceId"), 10008);
            String flag = call.s("confirmationFlag");
            if ("0".equals(flag)) {
                ref.activeFlag = 2;
                return CmsStandIn.ok("Request " + ref.referenceId + " accepted", null);
            }
            if ("1".equals(flag)) {
                if (call.s("confirmationRemarks").trim().isEmpty()) return CmsStandIn.fail("Enter the reason for rejecting", 10016);
                ref.activeFlag = 3;
                ref.remarks = call.s("confirmationRemarks");
                return CmsStandIn.ok("Request " + ref.referenceId + " rejected", null);
            }
            return CmsStandIn.fail("Unknown action", 10017);
        });

        cms.route(CMS + "bc/history", call -> {
            SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            day.setLenient(false);
            Date from;
            Date to;
            try {
                from = day.parse(call.s("fromDate"));
                to = day.parse(call.s("toDate"));
            } catch (ParseException e) {
                return CmsStandIn.fail("Enter valid dates", 10018);
            }
            if (from.after(to)) return CmsStandIn.fail("From date is after to date", 10018);
            String login = call.s("bcLoginId");
            List<CmsStandIn.Reference> rows = new ArrayList<>();
            for (CmsStandIn.Reference ref : cms.references.values()) {
                if (!ref.collected || !login.equals(ref.collectedBy)) continue;
                Date when = day.parse(ref.collectedTimestamp.substring(0, 10));
                if (!when.before(from) && !when.after(to)) rows.add(ref);
            }
            JsonArray list = new JsonArray();
            for (CmsStandIn.Reference ref : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("transactionTimestamp", ref.collectedTimestamp);
                o.addProperty("bcLoginId", ref.collectedBy);
                o.addProperty("txnAmount", ref.amount);
                o.addProperty("fpTxnId", ref.transactionId);
                o.addProperty("txnStatus", "SUCCESS");
                o.addProperty("remarks", "Collected from " + ref.name);
                o.addProperty("type", 1);
                o.addProperty("status", true);
                o.addProperty("referenceId", ref.referenceId);
                o.addProperty("bcMobileNumber", ref.payerMobile != null ? ref.payerMobile : ref.mobileNumber);
                list.add(o);
            }
            return CmsStandIn.ok(list.size() == 0 ? "No history" : "History", list);
        });
    }

    /** The uncollected reference the request names, when its transaction id is the one validation gave. */
    private static CmsStandIn.Reference openReference(CmsStandIn cms, CmsStandIn.Call call) {
        CmsStandIn.Reference ref = cms.references.get(call.s("referenceId"));
        if (ref == null || ref.collected || ref.transactionId == null) return null;
        if (!ref.superMerchantId.equals(cms.merchant(call).superMerchantId)) return null;
        return ref.transactionId.equals(call.s("fingpayTransactionId")) ? ref : null;
    }

    /** The value of the notes and coins counted in a DenominationsDetails object. */
    private static double notesTotal(JsonObject d) {
        int[] values = {2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2, 1};
        double total = 0;
        for (int v : values) {
            JsonElement count = d.get("denominations" + v);
            if (count != null && !count.isJsonNull()) total += (double) v * count.getAsInt();
        }
        JsonElement coins = d.get("denominationsCoins");
        if (coins != null && !coins.isJsonNull()) total += coins.getAsInt();
        return total;
    }
}
