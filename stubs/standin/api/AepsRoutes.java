/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app. AEPS (Aadhaar enabled
 * payments) for the retailer: onboarding state (IsUserOnboard), the bank list, the retailer's daily finger check
 * (Twofa), the customer's balance enquiry, cash withdrawal, mini statement and Aadhaar Pay on the AEPS host
 * (/aeps/...), the retailer's AEPS e-KYC by OTP and finger (sendOtp, verifyOtp, Ekyc) and the instant BC
 * registration on the main host (/mobile/aeps/...). It is not a bank switch: customer accounts are kept here per
 * bank IIN and Aadhaar number, opened on first use with a balance taken from the number, debited by withdrawals
 * and Aadhaar Pay, whose amounts go to the retailer's AEPS wallet.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no state of its own beyond the static ACCOUNTS map; every handler reads and writes the
 * retailer's state in the map u.data under keys that start with "aeps.", so the OTP, session and
 * finger-check steps of one user depend on earlier calls of that same user.
 */
final class AepsRoutes {
    private AepsRoutes() {
    }

    /** Banks on the AEPS switch: name, IIN, and whether Aadhaar Pay is open for it. */
    static final String[][] BANKS = {
            {"State Bank of India", "607094", "Yes"},
            {"Punjab National Bank", "607027", "Yes"},
            {"Bank of Baroda", "606985", "Yes"},
            {"Canara Bank", "607396", "Yes"},
            {"Union Bank of India", "607161", "No"},
            {"Bank of India", "508505", "Yes"},
            {"Indian Bank", "607105", "No"},
            {"Central Bank of India", "607264", "No"},
            {"HDFC Bank", "607152", "Yes"},
            {"ICICI Bank", "508534", "Yes"},
            {"Axis Bank", "607153", "No"},
            {"India Post Payments Bank", "608314", "Yes"},
    };

    /** A customer's account at one bank. */
    static final class Account {
        /**
         * Starts between 1000 and 48999 (see account) and only goes down, by withdrawals and
         * Aadhaar Pay; a debit larger than it is refused, so it never goes below zero.
         */
        double balance;
        /**
         * Appended in time order, opening line first; customer reads it backwards for the mini
         * statement, newest first.
         */
        final List<String[]> lines = new ArrayList<>(); // date, Cr/Dr, amount, narration
    }

    /**
     * Keyed by "IIN:Aadhaar", static and shared by every user, so one customer at one bank sees
     * the same balance whichever retailer serves them, for as long as the process lives.
     */
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    /**
     * Handlers that need new ids get api through the lambda; the four customer paths share one
     * handler and differ only by the kind code BE, CW, MS or AP.
     */
    static void register(ApiStandIn api) {
        api.route("/aeps/IsUserOnboard", call -> isUserOnboard(call));
        api.route("/aeps/BankList", call -> bankList(call));
        api.route("/aeps/Twofa", call -> twofa(call));
        api.route("/aeps/BalanceInquiry", call -> customer(api, call, "BE"));
        api.route("/aeps/CashWithdrawal", call -> customer(api, call, "CW"));
        api.route("/aeps/MiniStatement", call -> customer(api, call, "MS"));
        api.route("/aeps/AadhaarPay", call -> customer(api, call, "AP"));
        api.route("/aeps/sendOtp", call -> ekycOtp(api, call));
        api.route("/aeps/verifyOtp", call -> ekycVerifyOtp(call));
        api.route("/aeps/Ekyc", call -> ekyc(call));
        api.route("/mobile/aeps/InstantRegisterOtp", call -> bcOtp(call));
        api.route("/mobile/aeps/InstantBcRegistration", call -> bcRegister(api, call));
    }

    // ---- the retailer's AEPS state ----

    static String state(ApiStandIn.User u, String key, String initial) {
        // Stores the initial value under "aeps."+key on the first read, so later reads return the
        // stored value, not a fresh one; the initial argument is still evaluated on every call,
        // e.g. aadhaarFrom hashes the user id each time.
        return (String) u.data.computeIfAbsent("aeps." + key, k -> initial);
    }

    /** The retailer's Aadhaar number on record: made once per user from the user id, with its check digit. */
    static String retailerAadhaar(ApiStandIn.User u) {
        return state(u, "aadhaar", aadhaarFrom(u.userId));
    }

    /**
     * The first digit is 2 plus a hash byte mod 8, so it lies in 2..9, e.g. byte 0xFF gives 255 %
     * 8 = 7 and digit 9, as verhoeff's pattern demands; ten more hash digits make 11, then each
     * final digit 0..9 is tried.
     */
    static String aadhaarFrom(String seed) {
        byte[] h = sha256(seed);
        StringBuilder sb = new StringBuilder().append(2 + (h[0] & 0xFF) % 8);
        for (int i = 1; sb.length() < 11; i++) sb.append((h[i] & 0xFF) % 10);
        // For any 11 leading digits exactly one final digit passes the Verhoeff check, so this
        // loop returns and the throw below is not reached.
        for (int d = 0; d <= 9; d++) {
            if (verhoeff(sb.toString() + d)) return sb.toString() + d;
        }
        throw new IllegalStateException();
    }

    /**
     * The Verhoeff multiplication table; the check needs no inverse table, since aadhaarFrom finds
     * the check digit by trial.
     */
    private static final int[][] D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    /**
     * The Verhoeff permutation table, reused every 8 positions through i % 8.
     */
    private static final int[][] P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /** An Aadhaar number as UIDAI issues them: 12 digits, not starting with 0 or 1, Verhoeff check digit last. */
    static boolean verhoeff(String number) {
        // Rejects null, wrong length, non-digits and a leading 0 or 1 before any table lookup, so
        // charAt minus '0' always indexes 0..9.
        if (number == null || !number.matches("[2-9][0-9]{11}")) return false;
        int c = 0;
        for (int i = 0; i < number.length(); i++) {
            // Walks the digits from the right, the check digit first at i = 0; the number is valid
            // when the running value ends at 0.
            c = D[c][P[i % 8][number.charAt(number.length() - 1 - i) - '0']];
        }
        return c == 0;
    }

    /**
     * PAN and Aadhaar are stored on first read through state, while the address fields are only
     * read, giving "" when absent without storing anything.
     */
    static JsonObject userDetail(ApiStandIn.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("name", u.name);
        d.addProperty("mobileNumber", u.mobile);
        d.addProperty("alternateMobile", state(u, "alternateMobile", ""));
        d.addProperty("email", u.email);
        d.addProperty("panNumber", state(u, "pan", panFrom(u.userId)));
        d.addProperty("aadharNumber", retailerAadhaar(u));
        d.addProperty("outletName", u.outletName);
        d.addProperty("address", (String) u.data.getOrDefault("address", ""));
        d.addProperty("cityName", (String) u.data.getOrDefault("cityName", ""));
        d.addProperty("stateName", (String) u.data.getOrDefault("stateName", ""));
        d.addProperty("pincode", (String) u.data.getOrDefault("pincode", ""));
        return d;
    }

    /**
     * Makes a 10-character value: five letters from hash bytes 0..4 (each mod 26), four digits
     * from bytes 5..8 (mod 10), one letter from byte 9; the "pan" prefix keeps it apart from the
     * Aadhaar hash of the same id.
     */
    static String panFrom(String seed) {
        byte[] h = sha256("pan" + seed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) sb.append((char) ('A' + (h[i] & 0xFF) % 26));
        for (int i = 5; i < 9; i++) sb.append((h[i] & 0xFF) % 10);
        return sb.append((char) ('A' + (h[9] & 0xFF) % 26)).toString();
    }

    static JsonObject isUserOnboard(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        // Reading through state stores "Yes" when no onboarding value exists yet, and bcOtp and
        // bcRegister read the same key.
        boolean onboard = "Yes".equals(state(u, "onboard", "Yes"));
        JsonObject reply = call.ok(onboard ? "User is onboarded for AEPS"
                : "You are not registered as a BC yet. Complete the BC registration to use AEPS.");
        JsonObject in = call.inner(reply);
        in.addProperty("isOnboard", onboard ? "Yes" : "No");
        // Reads the same "aeps.authStatus" key that ekyc sets to "Yes".
        in.addProperty("authStatus", state(u, "authStatus", "Yes"));
        in.addProperty("aepsBalance", ApiStandIn.money(u.aepsBalance));
        in.add("userDetail", userDetail(u));
        // The bank account on record (from an earlier onboarding form), which the form's bank page prefills; empty if none.
        JsonObject a = new JsonObject();
        // Each of the five keys is read as it stands and sent as "" when absent.
        for (String key : new String[]{"accountName", "accountNumber", "bankName", "bankBranchName", "ifscCode"}) {
            a.addProperty(key, (String) u.data.getOrDefault(key, ""));
        }
        in.add("accountDetail", a);
        return reply;
    }

    static JsonObject bankList(ApiStandIn.Call call) {
        // Matched without regard to case; with "APAY" only the 8 banks marked "Yes" are listed, so
        // the message reads "8 banks", and any other bankType, empty included, lists all 12.
        boolean aadhaarPay = "APAY".equalsIgnoreCase(call.s("bankType"));
        JsonArray record = new JsonArray();
        for (String[] bank : BANKS) {
            if (aadhaarPay && !"Yes".equals(bank[2])) continue;
            JsonObject r = new JsonObject();
            r.addProperty("bankName", bank[0]);
            r.addProperty("iinno", bank[1]);
            record.add(r);
        }
        JsonObject reply = call.ok(record.size() + " banks");
        call.inner(reply).add("record", record);
        return reply;
    }

    /**
     * A linear scan on the IIN; an unknown or empty IIN gives null, which customer turns into
     * "Select a valid bank".
     */
    static String[] bank(String iin) {
        for (String[] bank : BANKS) {
            if (bank[1].equals(iin)) return bank;
        }
        return null;
    }

    /** Why the PID block from the RD service can't be used, or null when it is a good capture. */
    static String pidProblem(String pidData) {
        // The whole check sits in one try, so any missing member, wrong JSON type or unparsable
        // text (an empty string parses to JSON null, on which getAsJsonObject throws) ends in the
        // generic answer below instead of an exception.
        try {
            JsonObject pid = JsonParser.parseString(pidData).getAsJsonObject().getAsJsonObject("PidData");
            JsonObject resp = pid.getAsJsonObject("Resp");
            if (!"0".equals(resp.get("errCode").getAsString())) {
                return "Biometric capture failed: " + (resp.has("errInfo") ? resp.get("errInfo").getAsString() : resp.get("errCode").getAsString());
            }
            JsonElement data = pid.get("Data");
            // The Data member may be an object carrying "content" or a bare string; any other
            // shape, or no Data, gives an empty block and so counts as incomplete.
            String block = data == null ? "" : data.isJsonObject() && data.getAsJsonObject().has("content")
                    ? data.getAsJsonObject().get("content").getAsString() : data.isJsonPrimitive() ? data.getAsString() : "";
            if (block.isEmpty() || !pid.has("Skey") || !pid.has("Hmac")) {
                return "Biometric data is incomplete";
            }
            return null;
        } catch (RuntimeException e) {
            return "Biometric data is not valid";
        }
    }

    static String today() {
        // A local calendar date, so the daily finger check stored by twofa stops matching when the
        // device's default time zone passes midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The retailer's finger check of the day, per service ("AP" for Aadhaar Pay, else AEPS). */
    static JsonObject twofa(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        // Checks run in a fixed order, capture, then location, then Aadhaar match, so a bad
        // capture is reported even when the Aadhaar is also wrong.
        String problem = pidProblem(call.s("pidData"));
        if (problem != null) return call.fail(problem);
        if (call.s("latitude").isEmpty() || call.s("longitude").isEmpty()) return call.fail("Location is required for AEPS");
        if (!retailerAadhaar(u).equals(call.s("aadhaarNumber"))) {
            return call.fail("The Aadhaar number does not match the retailer's Aadhaar on record");
        }
        String service = "AP".equals(call.s("serviceType")) ? "AP" : "AEPS";
        // Any serviceType other than "AP" is stored under AEPS, so one check covers balance
        // enquiry, withdrawal and mini statement while Aadhaar Pay needs its own.
        u.data.put("aeps.twofa." + service, today());
        JsonObject reply = call.ok("Retailer authentication successful");
        call.inner(reply).addProperty("responseCode", "00");
        return reply;
    }

    static Account account(String iin, String aadhaar) {
        return ACCOUNTS.computeIfAbsent(iin + ":" + aadhaar, k -> {
            Account a = new Account();
            // The Aadhaar has passed verhoeff, so the last 8 digits always parse; e.g.
            // "234123456789" gives 23456789 % 49000 = 34789, plus 1000 is an opening balance of
            // 35789.
            a.balance = 1000 + Long.parseLong(aadhaar.substring(4)) % 49000;
            a.lines.add(new String[]{today(), "Cr", ApiStandIn.money(a.balance), "Opening balance"});
            return a;
        });
    }

    /** Balance enquiry (BE), cash withdrawal (CW), mini statement (MS) and Aadhaar Pay (AP) of a customer. */
    static JsonObject customer(ApiStandIn api, ApiStandIn.Call call, String kind) {
        ApiStandIn.User u = call.user();
        String aadhaar = call.s("aadhaarNumber");
        if (!verhoeff(aadhaar)) return call.fail("Invalid Aadhaar number");
        if (!call.s("mobileNumber").matches("[6-9][0-9]{9}")) return call.fail("Invalid mobile number");
        // The serviceType field carries the bank's IIN here, not a service name.
        String[] bank = bank(call.s("serviceType"));
        if (bank == null) return call.fail("Select a valid bank");
        if ("AP".equals(kind) && !"Yes".equals(bank[2])) return call.fail("Aadhaar Pay is not available for " + bank[0]);
        String problem = pidProblem(call.s("pidData"));
        if (problem != null) return call.fail(problem);
        if (call.s("latitude").isEmpty() || call.s("longitude").isEmpty()) return call.fail("Location is required for AEPS");
        // Customer Aadhaar numbers are checked against the retailer's own, so the retailer's
        // balance can't be moved through their own account.
        if (aadhaar.equals(retailerAadhaar(u))) return call.fail("The retailer can't transact on the retailer's own Aadhaar");
        String service = "AP".equals(kind) ? "AP" : "AEPS";
        if (!today().equals(u.data.get("aeps.twofa." + service))) {
            // Sent as a success envelope carrying responseCode FP069, not through call.fail, so a
            // client has to read responseCode to see that the finger check of today is missing.
            JsonObject reply = call.ok("Retailer authentication is required before customer transactions");
            call.inner(reply).addProperty("responseCode", "FP069");
            return reply;
        }
        // Balance enquiry and mini statement keep amount at 0, which takes the no-debit branch
        // below; only CW is limited to 100..10000, while Aadhaar Pay takes any positive amount.
        double amount = 0;
        if ("CW".equals(kind) || "AP".equals(kind)) {
            try {
                amount = Double.parseDouble(call.s("amount"));
            } catch (NumberFormatException e) {
                return call.fail("Enter a valid amount");
            }
            if (amount <= 0) return call.fail("Enter a valid amount");
            if ("CW".equals(kind) && (amount < 100 || amount > 10000)) return call.fail("Withdrawal amount must be between 100 and 10000");
        }
        Account account = account(bank[1], aadhaar);
        String type = "BE".equals(kind) ? "Balance Enquiry" : "CW".equals(kind) ? "Cash Withdrawal" : "MS".equals(kind) ? "Mini Statement" : "Aadhaar Pay";
        String status = "Success";
        String message;
        // The lock on the account keeps the balance test, the debit and the statement line
        // together when calls for the same customer and bank overlap.
        synchronized (account) {
            // A refused debit leaves the balance and lines untouched and is reported below with
            // responseCode 51 and status Failed, still inside a success envelope.
            if (amount > account.balance) {
                status = "Failed";
                message = "Insufficient funds in the customer's account";
            } else if (amount > 0) {
                account.balance -= amount;
                account.lines.add(new String[]{today(), "Dr", ApiStandIn.money(amount), "CW".equals(kind) ? "AEPS withdrawal at " + u.outletName : "Aadhaar Pay to " + u.outletName});
                // The debited amount moves to the retailer's AEPS wallet, so a withdrawal of 500
                // from a 35789 balance leaves 35289 and raises aepsBalance by 500.
                u.aepsBalance += amount;
                message = type + " of Rs " + ApiStandIn.money(amount) + " successful";
            } else {
                message = type + " successful";
            }
        }
        JsonObject reply = call.ok(message);
        JsonObject in = call.inner(reply);
        in.addProperty("responseCode", "Success".equals(status) ? "00" : "51");
        in.addProperty("status", status);
        in.addProperty("transactionId", api.newId("AEPS"));
        in.addProperty("aepsBalance", ApiStandIn.money(u.aepsBalance));
        JsonObject data = new JsonObject();
        data.addProperty("transactionType", type);
        if (amount > 0) data.addProperty("transactionAmount", ApiStandIn.money(amount));
        data.addProperty("balanceAmount", ApiStandIn.money(account.balance));
        data.addProperty("bankRRN", AuthRoutes.digits(12));
        data.addProperty("dateTime", ApiStandIn.today());
        if ("MS".equals(kind)) {
            JsonArray lines = new JsonArray();
            synchronized (account) {
                // Walks from the newest line back and stops at 10, so after the opening line and
                // two withdrawals it lists three lines, newest first.
                for (int i = account.lines.size() - 1; i >= 0 && lines.size() < 10; i--) {
                    String[] l = account.lines.get(i);
                    JsonObject line = new JsonObject();
                    line.addProperty("date", l[0]);
                    line.addProperty("txnType", l[1]);
                    line.addProperty("amount", l[2]);
                    line.addProperty("narration", l[3]);
                    lines.add(line);
                }
            }
            data.add("miniStatement", lines);
        }
        in.add("data", data);
        return reply;
    }

    // ---- the retailer's AEPS e-KYC: OTP, then finger ----

    static JsonObject ekycOtp(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        // The e-KYC is only for the retailer: both the Aadhaar number and the mobile must equal
        // those on record.
        if (!retailerAadhaar(u).equals(call.s("aadhaarNumber"))) return call.fail("The Aadhaar number does not match the retailer's Aadhaar on record");
        if (!call.s("mobileNumber").equals(u.mobile)) return call.fail("The mobile number does not match the registered mobile number");
        if (call.s("latitude").isEmpty() || call.s("longitude").isEmpty()) return call.fail("Location is required for AEPS e-KYC");
        String otp = AuthRoutes.digits(6);
        String primaryKeyId = api.newId("PK");
        String encodeFPTxnId = api.newId("FPTXN");
        u.data.put("aeps.ekycOtp", otp);
        // The two ids are kept joined as one session key, which verifyOtp and ekyc compare with
        // the pair sent back by the client.
        u.data.put("aeps.ekycKey", primaryKeyId + "/" + encodeFPTxnId);
        // A new OTP request clears any earlier verification, so the finger step always follows a
        // check of the latest OTP.
        u.data.remove("aeps.ekycOtpOk");
        AuthRoutes.sms(u.mobile, "Your AEPS e-KYC OTP is " + otp);
        JsonObject reply = call.ok("OTP sent to your registered mobile number " + AuthRoutes.masked(u.mobile));
        call.inner(reply).addProperty("primaryKeyId", primaryKeyId);
        call.inner(reply).addProperty("encodeFPTxnId", encodeFPTxnId);
        return reply;
    }

    static JsonObject ekycVerifyOtp(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if (!(call.s("primaryKeyId") + "/" + call.s("encodeFPTxnId")).equals(u.data.get("aeps.ekycKey"))) {
            return call.fail("e-KYC session not found, send the OTP again");
        }
        if (!call.s("otp").equals(u.data.get("aeps.ekycOtp"))) return call.fail("Invalid OTP");
        u.data.put("aeps.ekycOtpOk", "Yes");
        // The OTP is removed once used, so the same code can't be verified twice; a wrong OTP
        // leaves it in place for a retry.
        u.data.remove("aeps.ekycOtp");
        JsonObject reply = call.ok("OTP verified, place the retailer's finger on the device");
        call.inner(reply).addProperty("primaryKeyId", call.s("primaryKeyId"));
        call.inner(reply).addProperty("encodeFPTxnId", call.s("encodeFPTxnId"));
        return reply;
    }

    static JsonObject ekyc(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        // Both the session key and the verified flag must hold, so calling this before verifyOtp,
        // or after a fresh sendOtp, fails.
        if (!(call.s("primaryKeyId") + "/" + call.s("encodeFPTxnId")).equals(u.data.get("aeps.ekycKey"))
                || !"Yes".equals(u.data.get("aeps.ekycOtpOk"))) {
            return call.fail("Verify the OTP before the finger scan");
        }
        if (call.s("device").isEmpty()) return call.fail("Select a biometric device");
        String problem = pidProblem(call.s("deviceResponse"));
        if (problem != null) return call.fail(problem);
        u.data.put("aeps.authStatus", "Yes");
        // On success the session is cleared, so a second finger scan needs a new OTP.
        u.data.remove("aeps.ekycKey");
        u.data.remove("aeps.ekycOtpOk");
        return call.ok("AEPS e-KYC completed successfully");
    }

    // ---- instant BC registration (main host) ----

    static JsonObject bcOtp(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        // Proceeds only when "aeps.onboard" holds something other than "Yes"; reading it through
        // state stores "Yes" when it is absent.
        if ("Yes".equals(state(u, "onboard", "Yes"))) return call.fail("You are already registered as a BC");
        String mobile = call.s("mobileNumber");
        // The mobile is only checked for form, not matched with the registered one, and a second
        // request overwrites the stored OTP.
        if (!mobile.matches("[6-9][0-9]{9}")) return call.fail("Invalid mobile number");
        String otp = AuthRoutes.digits(6);
        u.data.put("aeps.bcOtp", otp);
        AuthRoutes.sms(mobile, "Your OTP for BC registration is " + otp);
        return call.ok("OTP sent to " + AuthRoutes.masked(mobile));
    }

    static JsonObject bcRegister(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if ("Yes".equals(state(u, "onboard", "Yes"))) return call.fail("You are already registered as a BC");
        Object otp = u.data.get("aeps.bcOtp");
        if (otp == null) return call.fail("Request the OTP first");
        // The stored value is a String, so equals compares text; a wrong OTP keeps it stored so
        // the user can try again.
        if (!otp.equals(call.s("otp"))) return call.fail("Invalid OTP");
        u.data.remove("aeps.bcOtp");
        // From here isUserOnboard reports "Yes" and both BC registration calls answer that the
        // user is already registered.
        u.data.put("aeps.onboard", "Yes");
        String bcId = api.newId("BC");
        u.data.put("aeps.bcId", bcId);
        return call.ok("BC registration successful. Your BC id is " + bcId);
    }

    static byte[] sha256(String text) {
        try {
            // SHA-256 is an algorithm every Java platform must provide, so the catch is not
            // expected to run; the text is hashed as UTF-8 bytes.
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
