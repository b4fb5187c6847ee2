/*
 * Part of the API server stand-in (see ApiStandIn): money transfer (DMT). It stands in for the server's remitter
 * and beneficiary records, the partner bank (bank list, IFSC, account check, transfer) and the DMT reports.
 * Per user (User.data): the remitters the user serves by mobile number, each with its beneficiaries and used
 * monthly limit; the user's DMT transactions and ledger; the funds received. A transfer debits the user's balance
 * with the amount and the charge. Dates in report requests are dd-MM-yyyy; times in rows are epoch seconds.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DmtRoutes {
    private DmtRoutes() {
    }

    /** A remitter may send this much in a month. */
    static final double MONTHLY_LIMIT = 25000.00;
    /** Charge per transfer, debited with the amount (sent to the app as commissionAmount). */
    static final double TRANSFER_CHARGE = 10.00;
    /** Charge for checking an account with the bank. */
    static final double VERIFY_CHARGE = 3.00;
    static final int PAGE_SIZE = 10;
    static final String IFSC_PATTERN = "^[A-Z]{4}0[A-Z0-9]{6}$";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The banks the partner bank can send to: id, name, IFSC bank code. */
    static final String[][] BANKS = {
            {"1", "State Bank of India", "SBIN"},
            {"2", "HDFC Bank", "HDFC"},
            {"3", "ICICI Bank", "ICIC"},
            {"4", "Punjab National Bank", "PUNB"},
            {"5", "Axis Bank", "UTIB"},
            {"6", "Bank of Baroda", "BARB"},
            {"7", "Canara Bank", "CNRB"},
            {"8", "Kotak Mahindra Bank", "KKBK"},
            {"9", "Union Bank of India", "UBIN"},
            {"10", "Indian Bank", "IDIB"},
    };

    /** Account holders the partner bank knows (account|IFSC -> name): every beneficiary registered so far. */
    static final Map<String, String> HOLDERS = new ConcurrentHashMap<>();

    static final class Beneficiary {
        String id;
        String name;
        String account;
        String ifsc;
        String bankName;
        String mobile;
    }

    static final class Remitter {
        String senderId;
        String mobile;
        String firstName;
        String lastName;
        String pincode;
        String address;
        double used;
        final List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/dmt/GetSenderInfo", call -> senderInfo(call));
        api.route("/mobile/dmt/GetSenderRegisterOtp", call -> senderRegisterOtp(call));
        api.route("/mobile/dmt/SenderRegister", call -> senderRegister(api, call));
        api.route("/mobile/dmt/DeleteBeneficiary", call -> deleteBeneficiary(call));
        api.route("/mobile/dmt/GetDmtBank", call -> banks(call));
        api.route("/mobile/dmt/GetIfscCode", call -> ifsc(call));
        api.route("/mobile/dmt/VerifyBeneficiary", call -> verifyBeneficiary(api, call));
        api.route("/mobile/dmt/BeneficiaryRegistration", call -> registerBeneficiary(api, call));
        api.route("/mobile/dmt/PaymentTransfer", call -> transfer(api, call));
        api.route("/mobile/dmt/DmtTransactionHistory", call -> page(call, list(call.user(), "dmt.transactions"), "No transaction found"));
        api.route("/mobile/dmt/DmtLadgerReport", call -> page(call, list(call.user(), "dmt.ledger"), "No ledger entry found"));
        api.route("/mobile/dmt/DmtFundReceiveHistory", call -> page(call, list(call.user(), "dmt.fundsReceived"), "No fund received"));
    }

    /**
     * Funds credited to a user by another (its parent's fund transfer): raises the balance and adds the row that
     * dmt/DmtFundReceiveHistory lists. autoCredit is "Credited" or "Pending Credit".
     */
    public static void fundReceived(ApiStandIn api, ApiStandIn.User to, String fromOutlet, String fromMobile, double amount,
                                    String remark, String autoCredit) {
        synchronized (to) {
            to.balance += amount;
            JsonObject row = new JsonObject();
            row.addProperty("transactionNumber", api.newId("FT"));
            row.addProperty("outletName", fromOutlet);
            row.addProperty("mobileNumber", fromMobile);
            row.addProperty("transactionAmount", ApiStandIn.money(amount));
            row.addProperty("userBalance", ApiStandIn.money(to.balance));
            row.addProperty("remark", remark == null ? "" : remark);
            row.addProperty("autoCredit", autoCredit);
            row.addProperty("transactionTime", String.valueOf(System.currentTimeMillis() / 1000L));
            row.addProperty("date", today());
            list(to, "dmt.fundsReceived").add(0, row);
        }
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static Map<String, Remitter> remitters(ApiStandIn.User u) {
        return (Map<String, Remitter>) u.data.computeIfAbsent("dmt.remitters", k -> new ConcurrentHashMap<String, Remitter>());
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> list(ApiStandIn.User u, String key) {
        return (List<JsonObject>) u.data.computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    static String[] bankById(String id) {
        for (String[] b : BANKS) {
            if (b[0].equals(id)) return b;
        }
        return null;
    }

    static String[] bankByIfsc(String ifsc) {
        for (String[] b : BANKS) {
            if (ifsc.startsWith(b[2])) return b;
        }
        return null;
    }

    static boolean validMobile(String mobile) {
        return mobile.matches("[6-9][0-9]{9}");
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new java.util.Date());
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- remitter ----

    static JsonObject senderInfo(ApiStandIn.Call call) {
        String mobile = call.s("mobileNumber").trim();
        if (!validMobile(mobile)) return call.fail("Please enter a valid mobile number");
        Remitter r = remitters(call.user()).get(mobile);
        if (r == null) {
            JsonObject reply = call.ok("Remitter " + mobile + " is not registered, please register");
            call.inner(reply).addProperty("isRegister", "No");
            return reply;
        }
        JsonObject reply = call.ok("Remitter found");
        JsonObject in = call.inner(reply);
        in.addProperty("isRegister", "Yes");
        in.addProperty("isTransferPin", "on");
        in.addProperty("commissionAmount", ApiStandIn.money(TRANSFER_CHARGE));
        JsonObject sender = new JsonObject();
        sender.addProperty("senderId", r.senderId);
        sender.addProperty("senderName", r.firstName + " " + r.lastName);
        sender.addProperty("senderMobile", r.mobile);
        sender.addProperty("senderTotalLimit", ApiStandIn.money(MONTHLY_LIMIT));
        sender.addProperty("senderRemainingLimit", ApiStandIn.money(MONTHLY_LIMIT - r.used));
        in.add("senderDetails", sender);
        JsonArray list = new JsonArray();
        synchronized (r) {
            for (Beneficiary b : r.beneficiaries) {
                JsonObject o = new JsonObject();
                o.addProperty("beneficiaryId", b.id);
                o.addProperty("name", b.name);
                o.addProperty("account", b.account);
                o.addProperty("ifscCode", b.ifsc);
                o.addProperty("bankName", b.bankName);
                list.add(o);
            }
        }
        in.add("beneficiaryList", list);
        return reply;
    }

    /** The registration checks both steps share; null when the details are good. */
    static String checkRemitter(ApiStandIn.Call call, String mobile) {
        if (call.s("firstName").trim().isEmpty() || call.s("lastName").trim().isEmpty()) return "Please enter first and last name";
        if (!validMobile(mobile)) return "Please enter a valid mobile number";
        if (!call.s("pincode").trim().matches("[1-9][0-9]{5}")) return "Please enter a valid pincode";
        if (remitters(call.user()).containsKey(mobile)) return "Remitter " + mobile + " is already registered";
        return null;
    }

    static JsonObject senderRegisterOtp(ApiStandIn.Call call) {
        String mobile = call.s("mobileNumber").trim();
        String error = checkRemitter(call, mobile);
        if (error != null) return call.fail(error);
        String otp = digits(6);
        call.user().data.put("dmt.otp." + mobile, otp);
        AuthRoutes.sms(mobile, "Your OTP for money transfer registration is " + otp);
        return call.ok("OTP sent to " + AuthRoutes.masked(mobile));
    }

    static JsonObject senderRegister(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String mobile = call.s("mobileNumber").trim();
        String error = checkRemitter(call, mobile);
        if (error != null) return call.fail(error);
        Object otp = u.data.get("dmt.otp." + mobile);
        if (otp == null || !otp.equals(call.s("otp").trim())) return call.fail("Invalid OTP");
        u.data.remove("dmt.otp." + mobile);
        Remitter r = new Remitter();
        r.senderId = api.newId("SND");
        r.mobile = mobile;
        r.firstName = call.s("firstName").trim();
        r.lastName = call.s("lastName").trim();
        r.pincode = call.s("pincode").trim();
        r.address = call.s("address").trim();
        remitters(u).put(mobile, r);
        return call.ok("Remitter " + r.firstName + " " + r.lastName + " registered successfully");
    }

    // ---- beneficiaries ----

    static JsonObject deleteBeneficiary(ApiStandIn.Call call) {
        Remitter r = remitters(call.user()).get(call.s("senderMobile").trim());
        if (r == null) return call.fail("Remitter not registered");
        String id = call.s("beneficiaryId");
        synchronized (r) {
            for (Beneficiary b : r.beneficiaries) {
                if (b.id.equals(id)) {
                    r.beneficiaries.remove(b);
                    return call.ok("Beneficiary " + b.name + " deleted");
                }
            }
        }
        return call.fail("Beneficiary not found");
    }

    static JsonObject banks(ApiStandIn.Call call) {
        JsonObject reply = call.ok("Bank list");
        JsonArray list = new JsonArray();
        for (String[] b : BANKS) {
            JsonObject o = new JsonObject();
            o.addProperty("bankId", b[0]);
            o.addProperty("bankName", b[1]);
            list.add(o);
        }
        call.inner(reply).add("bankList", list);
        return reply;
    }

    /** The bank's universal IFSC (its code, "0", branch 000001); the app sends the bank id as bankName. */
    static JsonObject ifsc(ApiStandIn.Call call) {
        String[] bank = bankById(call.s("bankName"));
        if (bank == null) return call.fail("Please select the bank");
        JsonObject reply = call.ok("IFSC of " + bank[1]);
        call.inner(reply).addProperty("ifsc", bank[2] + "0000001");
        return reply;
    }

    /** The account check with the bank (charged): answers the holder's name the bank has for the account. */
    static JsonObject verifyBeneficiary(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if (!remitters(u).containsKey(call.s("senderMobile").trim())) return call.fail("Remitter not registered");
        String account = call.s("accountNumber").trim();
        String ifsc = call.s("ifscCode").trim().toUpperCase(Locale.US);
        if (!account.matches("[0-9]{6,20}")) return call.fail("Please enter a valid account number");
        if (!ifsc.matches(IFSC_PATTERN) || bankByIfsc(ifsc) == null) return call.fail("Please enter a valid IFSC");
        synchronized (u) {
            if (u.balance < VERIFY_CHARGE) return call.fail("Insufficient balance");
            u.balance -= VERIFY_CHARGE;
            ledger(api, u, "Debit", VERIFY_CHARGE, "Account verification " + account, "null");
        }
        String name = HOLDERS.get(account + "|" + ifsc);
        if (name == null) {
            // The stand-in bank has no holder records of its own: it names the holder by the account's last digits.
            name = "ACCOUNT HOLDER " + account.substring(account.length() - 4);
        }
        JsonObject reply = call.ok("Account verified: " + name);
        call.inner(reply).addProperty("beneficiaryName", name);
        return reply;
    }

    static JsonObject registerBeneficiary(ApiStandIn api, ApiStandIn.Call call) {
        Remitter r = remitters(call.user()).get(call.s("senderMobile").trim());
        if (r == null) return call.fail("Remitter not registered");
        String[] bank = bankById(call.s("bankName"));
        if (bank == null) return call.fail("Please select the bank");
        String name = call.s("name").trim();
        String account = call.s("accountNumber").trim();
        String ifsc = call.s("ifscCode").trim().toUpperCase(Locale.US);
        String mobile = call.s("mobileNumber").trim();
        if (name.isEmpty()) return call.fail("Please enter the beneficiary name");
        if (!account.matches("[0-9]{6,20}")) return call.fail("Please enter a valid account number");
        if (!ifsc.matches(IFSC_PATTERN)) return call.fail("Please enter a valid IFSC");
        if (!ifsc.startsWith(bank[2])) return call.fail("IFSC " + ifsc + " is not of " + bank[1]);
        if (!validMobile(mobile)) return call.fail("Please enter a valid mobile number");
        synchronized (r) {
            for (Beneficiary b : r.beneficiaries) {
                if (b.account.equals(account) && b.ifsc.equals(ifsc)) return call.fail("Beneficiary already added");
            }
            Beneficiary b = new Beneficiary();
            b.id = api.newId("BEN");
            b.name = name;
            b.account = account;
            b.ifsc = ifsc;
            b.bankName = bank[1];
            b.mobile = mobile;
            r.beneficiaries.add(b);
        }
        HOLDERS.putIfAbsent(account + "|" + ifsc, name);
        return call.ok("Beneficiary " + name + " added successfully");
    }

    // ---- transfer ----

    static JsonObject transfer(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if (!u.pin.equals(call.s("transferPin").trim())) return call.fail("Invalid transfer PIN");
        Remitter r = remitters(u).get(call.s("senderMobile").trim());
        if (r == null) return call.fail("Remitter not registered");
        String account = call.s("accountNumber").trim();
        String ifsc = call.s("ifscCode").trim().toUpperCase(Locale.US);
        Beneficiary ben = null;
        synchronized (r) {
            for (Beneficiary b : r.beneficiaries) {
                if (b.account.equals(account) && b.ifsc.equals(ifsc)) ben = b;
            }
        }
        if (ben == null) return call.fail("Beneficiary not registered for this remitter");
        String type = call.s("transferType").trim().toUpperCase(Locale.US);
        if (!type.equals("IMPS") && !type.equals("NEFT")) return call.fail("Please select IMPS or NEFT");
        double amount = amount(call.s("amount"));
        if (amount < 1) return call.fail("Please enter a valid amount");
        JsonObject reply;
        synchronized (u) {
            if (amount > MONTHLY_LIMIT - r.used) {
                return call.fail("Amount exceeds the remitter's remaining limit of ₹ " + ApiStandIn.money(MONTHLY_LIMIT - r.used));
            }
            if (amount + TRANSFER_CHARGE > u.balance) return call.fail("Insufficient balance");
            u.balance -= amount + TRANSFER_CHARGE;
            r.used += amount;
            String number = api.newId("DMT");
            String rrn = digits(12);
            String seconds = String.valueOf(System.currentTimeMillis() / 1000L);
            JsonObject row = new JsonObject();
            row.addProperty("transactionId", number.substring(3));
            row.addProperty("transactionNumber", number);
            row.addProperty("serviceId", "0");
            row.addProperty("operatorType", "DMT");
            row.addProperty("operatorName", ben.bankName);
            row.addProperty("operatorIcon", "http://127.0.0.1:" + api.port() + "/media/dmt.png");
            row.addProperty("accountNumber", ben.account);
            row.addProperty("transactionAmount", ApiStandIn.money(amount));
            row.addProperty("status", "Success");
            row.addProperty("liveId", rrn);
            row.addProperty("transactionTime", seconds);
            row.addProperty("date", today());
            list(u, "dmt.transactions").add(0, row);
            ledger(api, u, "Debit", amount + TRANSFER_CHARGE, type + " to " + ben.name + " (" + number + ")", ben.name + ":" + ben.account);
            reply = call.ok("₹ " + ApiStandIn.money(amount) + " sent to " + ben.name + " by " + type);
            JsonObject in = call.inner(reply);
            in.addProperty("transactionNumber", number);
            in.addProperty("transactionAmount", ApiStandIn.money(amount));
            in.addProperty("accountNumber", ben.account);
            in.addProperty("rechargeStatus", "Success");
            in.addProperty("liveId", rrn);
            in.addProperty("time", ApiStandIn.today());
        }
        return reply;
    }

    static void ledger(ApiStandIn api, ApiStandIn.User u, String type, double amount, String remark, String outlet) {
        JsonObject row = new JsonObject();
        row.addProperty("transactionNumber", api.newId("LD"));
        row.addProperty("outletName", outlet);
        row.addProperty("transactionType", type);
        row.addProperty("transactionAmount", ApiStandIn.money(amount));
        row.addProperty("userBalance", ApiStandIn.money(u.balance));
        row.addProperty("status", "Success");
        row.addProperty("remark", remark);
        row.addProperty("transactionTime", String.valueOf(System.currentTimeMillis() / 1000L));
        row.addProperty("date", today());
        list(u, "dmt.ledger").add(0, row);
    }

    // ---- reports ----

    /** One page (pageIndex, PAGE_SIZE rows) of the rows dated within fromDate..toDate when both are given. */
    static JsonObject page(ApiStandIn.Call call, List<JsonObject> rows, String none) throws ParseException {
        String from = call.s("fromDate").trim();
        String to = call.s("toDate").trim();
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        List<JsonObject> chosen = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (!from.isEmpty() && !to.isEmpty()) {
                    java.util.Date d = f.parse(row.get("date").getAsString());
                    if (d.before(f.parse(from)) || d.after(f.parse(to))) continue;
                }
                chosen.add(row);
            }
        }
        int index = (int) Math.max(0, amount(call.s("pageIndex")));
        if (chosen.isEmpty() && index == 0) return call.fail(none);
        JsonObject reply = call.ok("Records");
        JsonArray out = new JsonArray();
        for (int i = index * PAGE_SIZE; i < Math.min(chosen.size(), (index + 1) * PAGE_SIZE); i++) {
            JsonObject row = chosen.get(i).deepCopy();
            row.remove("date");
            out.add(row);
        }
        call.inner(reply).add("record", out);
        return reply;
    }
}
