/*
 * Part of the collection-server stand-in (see CmsStandIn): the lender paths of the SDK's first set of
 * corporates — gas bill by customer id (payment OTP, then payment), distributor and annexure lookups, the
 * finance company's agency/loan lookups and payments, bank cash drops from a scanned QR (confirm, note photos),
 * the BC cash deposit, and the OTP step (submit, send again) of the payments these start and of Mahindra's (522)
 * and Muthoot's (611), which LenderRoutes2 starts. The lenders' rosters
 * are a few demo rows kept here; replies are built from them and from the request. Paths another part of the
 * stand-in also answers are shared: the requests of other corporates go on to that part's route.
 */
package standin.cms;

import static standin.cms.CmsStandIn.amount;
import static standin.cms.CmsStandIn.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class LenderRoutes1 {
    private LenderRoutes1() {
    }

    private static final String CMS = "/corporateservice/api/rideco/cms/";

    /** Gas customers: name, mobile, e-mail, bill amount. */
    static final Map<String, String[]> GAS_CUSTOMERS = new ConcurrentHashMap<>();
    /** Distributors by SAP code: agency name, mobile. */
    static final Map<String, String[]> DISTRIBUTORS = new ConcurrentHashMap<>();
    /** Annexures by number: agency name, mobile, e-mail, date, amount. */
    static final Map<String, String[]> ANNEXURES = new ConcurrentHashMap<>();
    /** Finance agencies by code: agency id, name. */
    static final Map<String, String[]> AGENCIES = new ConcurrentHashMap<>();
    /** Loans by application id: customer id, name, EMI overdue, other charges. */
    static final Map<String, String[]> LOANS = new ConcurrentHashMap<>();

    /** Bills fetched, payments waiting for their OTP and cash drops waiting for confirmation, by id. */
    private static final Map<Integer, JsonObject> BILLS = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> BILL_PAYMENTS = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> DROPS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(5000);

    static {
        GAS_CUSTOMERS.put("GAS1001", new String[]{"Meena Shah", "9123401001", "meena@mail.example", "850.00"});
        DISTRIBUTORS.put("AM1001", new String[]{"Shree Dairy Agency", "9123401002"});
        ANNEXURES.put("AN1001", new String[]{"Vikas Motors", "9123401003", "vikas@mail.example", "10-12-2026", "1500.50"});
        AGENCIES.put("BA1001", new String[]{"3101", "Sai Finance Agency"});
        LOANS.put("APPL1001", new String[]{"CUST77", "Rakesh Verma", "1200.00", "150.00"});
    }

    static void register(CmsStandIn cms) {
        cms.route(CMS + "gasCoPayment/getBillDetails", call -> {
            String customerId = call.s("customerId").trim();
            String[] c = GAS_CUSTOMERS.get(customerId);
            if (c == null) return CmsStandIn.fail("No gas connection with customer id " + customerId, 10030);
            int id = IDS.incrementAndGet();
            JsonObject bill = new JsonObject();
            bill.addProperty("customerId", customerId);
            bill.addProperty("name", c[0]);
            bill.addProperty("mobileNumber", c[1]);
            bill.addProperty("emailId", c[2]);
            bill.addProperty("billNumber", "B" + id);
            bill.addProperty("billDate", CmsStandIn.now().substring(0, 10));
            bill.addProperty("dueDate", CmsStandIn.now().substring(0, 10));
            bill.addProperty("amount", c[3]);
            bill.addProperty("currentOutstandingAmount", c[3]);
            bill.addProperty("partnerType", "Domestic");
            bill.addProperty("msgFlag", "N");
            bill.addProperty("message", "Bill due");
            bill.addProperty("timeDiff", "0");
            bill.addProperty("fpPkId", id);
            BILLS.put(id, bill);
            return CmsStandIn.ok("Bill details", bill);
        });

        cms.route(CMS + "gasCoPayment/billPaymentOtp", call -> {
            JsonObject bill = BILLS.get(num(call.s("fpPkId")));
            if (bill == null) return CmsStandIn.fail("Fetch the bill first", 10031);
            double amount = amount(call.s("amount"));
            if (amount <= 0) return CmsStandIn.fail("Please enter a valid amount", 10021);
            String mobile = call.s("depositorMobileNumber");
            if (!mobile.matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            int id = IDS.incrementAndGet();
            JsonObject payment = new JsonObject();
            payment.addProperty("fpPkId", id);
            payment.addProperty("merchantId", cms.merchant(call).id);
            payment.addProperty("amount", call.s("amount"));
            payment.addProperty("depositorMobileNumber", mobile);
            payment.addProperty("depositorName", call.s("depositorName"));
            payment.addProperty("billDetailsFpPkId", bill.get("fpPkId").getAsInt());
            String otp = cms.otp();
            JsonObject pending = payment.deepCopy();
            pending.addProperty("otp", otp);
            BILL_PAYMENTS.put(id, pending);
            cms.outbox.add(new CmsStandIn.Sms(mobile, "OTP " + otp + " confirms the gas bill payment of Rs "
                    + CmsStandIn.money(amount) + " for " + bill.get("customerId").getAsString() + "."));
            return CmsStandIn.ok("OTP sent to " + mobile, payment);
        });

        cms.route(CMS + "gasCoPayment/billPayment", call -> {
            JsonObject pending = BILL_PAYMENTS.get(num(call.s("fpPkId")));
            if (pending == null || pending.get("billDetailsFpPkId").getAsInt() != num(call.s("billDetailsFpPkId"))) {
                return CmsStandIn.fail("No payment waiting for this bill", 10032);
            }
            if (!pending.get("otp").getAsString().equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
            BILL_PAYMENTS.remove(num(call.s("fpPkId")));
            JsonObject bill = BILLS.get(pending.get("billDetailsFpPkId").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("utr", "UTR" + IDS.incrementAndGet());
            data.addProperty("transactionDate", CmsStandIn.now());
            data.addProperty("amount", amount(pending.get("amount").getAsString()));
            data.addProperty("customerId", bill.get("customerId").getAsString());
            data.addProperty("depositorMobileNumber", pending.get("depositorMobileNumber").getAsString());
            data.addProperty("merchantLoginId", cms.merchant(call).merchantId);
            data.addProperty("fingpayTransactionId", cms.newTransactionId());
            return CmsStandIn.ok("Bill paid", data);
        });

        cms.route(CMS + "agent/request/v2", call -> {
            String code = call.s("sapCode").trim();
            String[] d = DISTRIBUTORS.get(code);
            if (d == null) return CmsStandIn.fail("No distributor with code " + code, 10033);
            JsonObject data = new JsonObject();
            data.addProperty("agencyName", d[0]);
            data.addProperty("mobileNumber", d[1]);
            return CmsStandIn.ok("Distributor found", data);
        });

        cms.share(CMS + "agent/request/v3", call -> {
            if (!"665".equals(call.s("corporateSuperMerchantId"))) return null;
            String no = call.s("sapCode").trim();
            String[] a = ANNEXURES.get(no);
            if (a == null) return CmsStandIn.fail("No annexure " + no, 10034);
            JsonObject data = new JsonObject();
            data.addProperty("sapCode", no);
            data.addProperty("employeeName", a[0]);
            data.addProperty("mobileNumber", a[1]);
            data.addProperty("emailId", a[2]);
            data.addProperty("loanDate", a[3]);
            data.addProperty("amount", a[4]);
            return CmsStandIn.ok("Annexure found", data);
        });

        cms.route(CMS + "financeco/agentRequest", call -> {
            String code = call.s("agentId").trim();
            String[] a = AGENCIES.get(code);
            if (a == null) return CmsStandIn.fail("No agency with code " + code, 10035);
            JsonObject data = new JsonObject();
            data.addProperty("agencyId", a[0]);
            data.addProperty("agencyCode", code);
            data.addProperty("agencyName", a[1]);
            return CmsStandIn.ok("Agency found", data);
        });

        cms.route(CMS + "financeco/customerRequest", call -> {
            String appl = call.s("agentId").trim();
            String[] l = LOANS.get(appl);
            if (l == null) return CmsStandIn.fail("No loan with application id " + appl, 10036);
            double total = amount(l[2]) + amount(l[3]);
            JsonObject data = new JsonObject();
            data.addProperty("applId", appl);
            data.addProperty("custId", l[0]);
            data.addProperty("custName", l[1]);
            data.addProperty("instOver", l[2]);
            data.addProperty("penalOver", l[3]);
            data.addProperty("totOver", CmsStandIn.money(total));
            data.addProperty("bflId", 8800 + appl.length());
            return CmsStandIn.ok("Loan found", data);
        });

        cms.route(CMS + "financeco/postPayment/initiate", call -> {
            if (!AGENCIES.containsKey(call.s("agencyCode"))) return CmsStandIn.fail("Look up the agency first", 10035);
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });

        cms.route(CMS + "financeco/customer/postPayment/initiate", call -> {
            String[] l = LOANS.get(call.s("applId"));
            if (l == null) return CmsStandIn.fail("Look up the loan first", 10036);
            if (amount(call.s("amount")) > amount(l[2]) + amount(l[3])) {
                return CmsStandIn.fail("Amount is more than the total overdue", 10037);
            }
            return LenderRoutes2.initiate(cms, call, call.s("amount"), call.s("mobileNumber"));
        });

        CmsStandIn.Route pay = call -> pay(cms, call);
        cms.route(CMS + "financeco/postPayment/v2", pay);
        cms.route(CMS + "financeco/customer/postPayment/v2", pay);
        cms.share(CMS + "postPayment/v3", call -> {
            String corporate = call.s("corporateSuperMerchantId");
            return "612".equals(corporate) || "665".equals(corporate) || "522".equals(corporate) || "611".equals(corporate)
                    ? pay(cms, call) : null;
        });

        cms.share(CMS + "cmsResendOtp", call -> {
            JsonObject pending = LenderRoutes2.PENDING.get(call.s("fingpayTransactionId"));
            if (!call.s("referenceId").isEmpty() || pending == null) return null;
            String otp = cms.otp();
            pending.addProperty("otp", otp);
            String mobile = pending.get("mobileNumber").getAsString();
            cms.outbox.add(new CmsStandIn.Sms(mobile, "OTP " + otp + " confirms the cash of Rs "
                    + CmsStandIn.money(amount(pending.get("amount").getAsString())) + " handed over, transaction "
                    + call.s("fingpayTransactionId") + "."));
            return CmsStandIn.ok("OTP sent again to " + mobile, null);
        });

        cms.route(CMS + "dropCash/Bankco", call -> {
            JsonElement q = call.body.get("qrInfo");
            if (q == null || !q.isJsonObject()) return CmsStandIn.fail("QR details missing", 10038);
            JsonObject qr = q.getAsJsonObject();
            double counted = notes(qr);
            double total = qr.has("totalAmount") ? qr.get("totalAmount").getAsDouble() : 0;
            if (total <= 0 || Math.abs(counted - total) > 0.001) {
                return CmsStandIn.fail("Denominations total " + CmsStandIn.money(counted) + " does not match "
                        + CmsStandIn.money(total), 10013);
            }
            int statusId = IDS.incrementAndGet();
            JsonObject data = call.body.deepCopy();
            data.addProperty("statusId", statusId);
            data.addProperty("fingPayTransactionId", cms.newTransactionId());
            data.addProperty("clientName", "Customer " + s(qr, "custCode"));
            DROPS.put(statusId, data);
            return CmsStandIn.ok("Drop recorded", data);
        });

        cms.route(CMS + "dropCash/Bankco/ConfirmQR", call -> {
            JsonObject drop = DROPS.get(num(call.s("statusId")));
            if (drop == null || !drop.get("fingPayTransactionId").getAsString().equals(call.s("fingPayTransactionId"))) {
                return CmsStandIn.fail("No drop waiting for confirmation", 10039);
            }
            if (!call.s("mobileNumber").matches("[6-9]\\d{9}")) return CmsStandIn.fail("Enter a valid mobile number", 10012);
            DROPS.remove(num(call.s("statusId")));
            JsonObject data = new JsonObject();
            data.addProperty("dropAmount", drop.getAsJsonObject("qrInfo").get("totalAmount").getAsDouble());
            data.addProperty("fingpayTransactionId", drop.get("fingPayTransactionId").getAsString());
            data.addProperty("merchantTxnId", "MTX" + drop.get("statusId").getAsInt());
            data.addProperty("transactionTimestamp", CmsStandIn.now());
            data.addProperty("bcLoginId", cms.merchant(call).merchantId);
            data.addProperty("agentLoginId", call.s("mobileNumber"));
            data.addProperty("superMerchantName", "Bank " + s(drop.getAsJsonObject("qrInfo"), "bank"));
            data.addProperty("customerName", drop.get("clientName").getAsString());
            return CmsStandIn.ok("Cash drop confirmed", data);
        });

        cms.route(CMS + "dropCash/Bankco/images", call -> {
            JsonElement images = call.body.get("images");
            if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) {
                return CmsStandIn.fail("No images", 10040);
            }
            return CmsStandIn.ok(images.getAsJsonArray().size() + " image(s) saved for drop " + call.s("statusId"), null);
        });

        cms.route(CMS + "bcCashDeposition/cashDeposit", call -> {
            // The app's request carries the deposit under other names: date in agencyCode, slip number in
            // agencyName, stop id in mobileNumber, customer code in bcLoginId, hierarchy code in otp and the
            // denominations (JSON) in date.
            double amount = amount(call.s("amount"));
            if (amount <= 0) return CmsStandIn.fail("Please enter a valid amount", 10021);
            JsonObject data = new JsonObject();
            data.addProperty("utr", "UTR" + IDS.incrementAndGet());
            data.addProperty("transactionDate", call.s("agencyCode"));
            data.addProperty("amount", amount);
            data.addProperty("depositSlipNumber", call.s("agencyName"));
            data.addProperty("stopId", call.s("mobileNumber"));
            data.addProperty("customerCode", call.s("bcLoginId"));
            data.addProperty("hierarchyCode", call.s("otp"));
            data.addProperty("denominationDetails", call.s("date"));
            data.addProperty("retailerCode", call.s("receiptNumber"));
            data.addProperty("merchantLoginId", cms.merchant(call).merchantId);
            data.addProperty("fingpayTransactionId", cms.newTransactionId());
            return CmsStandIn.ok("Cash deposited", data);
        });
    }

    /** Completes a payment whose OTP the payer was sent (by token). */
    private static JsonObject pay(CmsStandIn cms, CmsStandIn.Call call) {
        String token = call.s("fingpayTransactionId");
        JsonObject pending = LenderRoutes2.PENDING.get(token);
        if (pending == null) return CmsStandIn.fail("No payment waiting for transaction " + token, 10041);
        if (!pending.get("otp").getAsString().equals(call.s("otp"))) return CmsStandIn.fail("Invalid OTP", 10015);
        LenderRoutes2.PENDING.remove(token);
        JsonObject data = new JsonObject();
        data.addProperty("dropAmount", amount(pending.get("amount").getAsString()));
        data.addProperty("fingpayTransactionId", token);
        data.addProperty("merchantTxnId", "MTX" + token.substring(3));
        data.addProperty("transactionTimestamp", CmsStandIn.now());
        data.addProperty("bcLoginId", cms.merchant(call).merchantId);
        data.addProperty("agentLoginId", s(pending, "agencyName"));
        data.addProperty("superMerchantName", cms.corporateName(num(s(pending, "corporateSuperMerchantId"))));
        // The payer: the customer of a looked-up loan (Bajaj's customer flow), else the agency or distributor.
        String[] loan = LOANS.get(s(pending, "applId"));
        data.addProperty("customerName", loan != null ? loan[1] : s(pending, "agencyName"));
        return CmsStandIn.ok("Amount of Rs " + CmsStandIn.money(amount(pending.get("amount").getAsString())) + " collected", data);
    }

    private static double notes(JsonObject qr) {
        int[] values = {2000, 500, 200, 100, 50, 20, 10};
        double total = 0;
        for (int v : values) {
            JsonElement n = qr.get("denominations" + v);
            if (n != null && !n.isJsonNull()) total += (double) v * n.getAsInt();
        }
        JsonElement coins = qr.get("denominationsCoins");
        if (coins != null && !coins.isJsonNull()) total += coins.getAsInt();
        return total;
    }

    private static int num(String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
