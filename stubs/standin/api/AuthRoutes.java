/*
 * Part of the API server stand-in (see ApiStandIn): login, sign-up with its mobile and e-mail OTPs, password reset, the home screen's
 * balance/news/banners (GetBalance), the ID activation charge (PayAccountCharge) and the shop categories with
 * ads shown on the home screen (shopping/CategoryList). Bodies are {"MOBILE_APPLICATION": {...}} with the
 * keys of the app's DTOs; replies carry "response" ("Success"/"Fail") and "Message".
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Builds the replies for the account paths, each added through register() so that the login,
 * child-type, sign-up and password-reset paths are served without a session and the rest need one.
 * Sign-up runs in order: the send step stores a six-digit OTP in signupOtps and clears any earlier
 * verification, the verify step copies a matching OTP into verifiedOtps, and signup accepts only
 * OTPs equal to the verified ones, then clears both maps for that mobile and e-mail. Login looks a
 * user up by id or mobile and gives it a fresh hex auth key and token, which later calls match
 * through the Authentication header. The ID charge is 18% of 499.00, rounded to 89.82, so the
 * total is 588.82, which GetBalance shows and PayAccountCharge debits once.
 */
final class AuthRoutes {
    private AuthRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** ID charge of an unpaid account: activation amount, GST on it, and the rental period. */
    static final double ACTIVATION_AMOUNT = 499.00;
    static final double CHARGE_RATE = 0.18;
    static final String RENTAL_TYPE = "Yearly";

    static final String SUPPORT_MOBILE_1 = "9000000001";
    static final String SUPPORT_MOBILE_2 = "9000000002";
    static final String SUPPORT_EMAIL_1 = "support@example.com";
    static final String SUPPORT_EMAIL_2 = "help@example.com";

    static void register(ApiStandIn api) {
        api.openRoute("/mobile/Login", call -> login(api, call));
        api.openRoute("/mobile/GetChildTypes", call -> childTypes(api, call));
        api.openRoute("/mobile/GetMobileOtp", call -> sendSignupOtp(api, call.s("mobileNumber").trim(), true));
        api.openRoute("/mobile/GetEmailOtp", call -> sendSignupOtp(api, call.s("email").trim(), false));
        api.openRoute("/mobile/VerifyMobileOtp", call -> verifySignupOtp(api, call.s("mobileNumber").trim(), call.s("otp"), "Mobile number verified"));
        api.openRoute("/mobile/VerifyEmailOtp", call -> verifySignupOtp(api, call.s("email").trim(), call.s("otp"), "E-mail verified"));
        api.openRoute("/mobile/SignupUser", call -> signup(api, call));
        api.openRoute("/mobile/ForgotPasswordOtp", call -> forgotPasswordOtp(api, call));
        api.openRoute("/mobile/ForgotPassword", call -> forgotPassword(api, call));
        api.route("/mobile/GetBalance", call -> balance(api, call));
        api.route("/mobile/PayAccountCharge", call -> payAccountCharge(call));
        api.route("/mobile/shopping/CategoryList", call -> categoryList(api, call));
    }

    // ---- request and reply shape ----

    /** The inner reply object; wrap() puts it under MOBILE_APPLICATION. */
    static JsonObject answer(String response, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("response", response);
        inner.addProperty("Message", message);
        return inner;
    }

    static JsonObject wrap(JsonObject inner) {
        JsonObject outer = new JsonObject();
        outer.add("MOBILE_APPLICATION", inner);
        return outer;
    }

    static JsonObject success(String message) {
        return wrap(answer("Success", message));
    }

    static JsonObject failure(String message) {
        return wrap(answer("Fail", message));
    }

    /** The user with this user id, or else with this registered mobile number. */
    static ApiStandIn.User find(ApiStandIn api, String idOrMobile) {
        ApiStandIn.User u = api.users.get(idOrMobile);
        if (u != null) return u;
        for (ApiStandIn.User each : api.users.values()) {
            if (idOrMobile.equals(each.mobile)) return each;
        }
        return null;
    }

    /** What stands for the SMS gateway: the message is printed where the stand-in runs. */
    static void sms(String mobile, String text) {
        System.out.println("[SMS to " + mobile + "] " + text);
    }

    /** What stands for the mail gateway: the mail is printed where the stand-in runs. */
    static void mail(String address, String text) {
        System.out.println("[Mail to " + address + "] " + text);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String masked(String mobile) {
        return mobile == null || mobile.length() < 4 ? "" : "XXXXXX" + mobile.substring(mobile.length() - 4);
    }

    // ---- routes ----

    static JsonObject login(ApiStandIn api, ApiStandIn.Call call) {
        String userId = call.s("userId").trim();
        String password = call.s("password");
        ApiStandIn.User u = find(api, userId);
        if (u == null || !u.password.equals(password)) {
            return failure("Invalid user id or password");
        }
        if (!"Active".equalsIgnoreCase(u.status)) {
            return failure("Your account is not active, please contact support");
        }
        u.authKey = newKey();
        u.token = api.newId("TK");
        JsonObject r = answer("Success", "Login successful");
        r.addProperty("currentBalance", ApiStandIn.money(u.balance));
        r.addProperty("userId", u.userId);
        r.addProperty("authoKey", u.authKey);
        r.addProperty("tokenNumber", u.token);
        r.addProperty("name", u.name);
        r.addProperty("outletName", u.outletName);
        r.addProperty("mobileNumber", u.mobile);
        r.addProperty("email", u.email);
        r.addProperty("userType", u.userType);
        r.addProperty("parentId", u.parentId);
        r.addProperty("address", (String) u.data.getOrDefault("address", ""));
        r.addProperty("supportMobile1", SUPPORT_MOBILE_1);
        r.addProperty("supportMobile2", SUPPORT_MOBILE_2);
        r.addProperty("supportEmail1", SUPPORT_EMAIL_1);
        r.addProperty("supportEmail2", SUPPORT_EMAIL_2);
        r.addProperty("news", news(u));
        r.add("banner", banners(api));
        return wrap(r);
    }

    static String newKey() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.US, "%02x", x));
        return sb.toString();
    }

    /** Which user types the referring user may bring in: each type only below its own. */
    static JsonObject childTypes(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User referrer = find(api, call.s("referralId"));
        if (referrer == null) {
            return failure("Invalid referral id");
        }
        int rank = rank(referrer.userType);
        JsonObject r = answer("Success", "User types for " + referrer.userId);
        r.addProperty("masterDistributor", rank > rank("Master Distributor") ? "TRUE" : "FALSE");
        r.addProperty("distributor", rank > rank("Distributor") ? "TRUE" : "FALSE");
        r.addProperty("retailer", rank > rank("Retailer") ? "TRUE" : "FALSE");
        return wrap(r);
    }

    static int rank(String userType) {
        switch (userType == null ? "" : userType) {
            case "Retailer": return 1;
            case "Distributor": return 2;
            case "Master Distributor": return 3;
            case "Admin": return 4;
            default: return 0;
        }
    }

    /** An OTP for a new account's mobile number (by SMS) or e-mail address (by mail). */
    static JsonObject sendSignupOtp(ApiStandIn api, String mobileOrEmail, boolean mobile) {
        if (mobile && !mobileOrEmail.matches("[6-9][0-9]{9}")) return failure("Please enter a valid mobile number");
        if (!mobile && !mobileOrEmail.matches(ProfileRoutes.EMAIL_PATTERN)) return failure("Invalid email address");
        if (mobile && find(api, mobileOrEmail) != null) return failure("Mobile number already registered");
        String otp = digits(6);
        api.signupOtps.put(mobileOrEmail, otp);
        api.verifiedOtps.remove(mobileOrEmail);
        if (mobile) {
            sms(mobileOrEmail, otp + " is the OTP to verify your mobile number.");
            return success("OTP sent to " + masked(mobileOrEmail));
        }
        mail(mobileOrEmail, otp + " is the OTP to verify your e-mail address.");
        return success("OTP sent to " + mobileOrEmail);
    }

    static JsonObject verifySignupOtp(ApiStandIn api, String mobileOrEmail, String otp, String verified) {
        String sent = api.signupOtps.get(mobileOrEmail);
        if (sent == null || !sent.equals(otp.trim())) return failure("Invalid OTP");
        api.verifiedOtps.put(mobileOrEmail, sent);
        return success(verified);
    }

    /**
     * A new account, taken only with the OTPs verified for its mobile number and e-mail address: its user id is the
     * mobile number; the login password goes to that mobile. It is not onboarded for AEPS yet.
     */
    static JsonObject signup(ApiStandIn api, ApiStandIn.Call call) {
        String userType = call.s("userType");
        String name = call.s("name").trim();
        String outlet = call.s("outletName").trim();
        String mobile = call.s("mobileNumber").trim();
        String pin = call.s("pin");
        if (rank(userType) == 0 || rank(userType) > 3) return failure("Please select a valid user type");
        if (name.isEmpty() || outlet.isEmpty()) return failure("Please enter name and outlet name");
        if (!mobile.matches("[6-9][0-9]{9}")) return failure("Please enter a valid mobile number");
        if (!pin.matches("[0-9]{4}")) return failure("PIN must be 4 digits");
        if (find(api, mobile) != null) return failure("Mobile number already registered");
        String email = call.s("email").trim();
        if (!call.s("mobileOtp").equals(api.verifiedOtps.get(mobile))) return failure("Please verify your mobile number");
        if (!call.s("emailOtp").equals(api.verifiedOtps.get(email))) return failure("Please verify your e-mail address");
        ApiStandIn.User referrer = find(api, call.s("referralId"));
        if (referrer != null && rank(referrer.userType) <= rank(userType)) {
            return failure("Your referrer cannot add a " + userType);
        }
        ApiStandIn.User u = new ApiStandIn.User();
        u.userId = mobile;
        u.mobile = mobile;
        u.name = name;
        u.outletName = outlet;
        u.email = email;
        u.userType = userType;
        u.parentId = referrer == null ? "1" : referrer.userId;
        u.pin = pin;
        u.password = "Sm@" + digits(6);
        u.balance = 0;
        u.aepsBalance = 0;
        u.isPaid = "No";
        u.data.put("aeps.onboard", "No");
        api.users.put(u.userId, u);
        for (String address : new String[]{mobile, email}) {
            api.signupOtps.remove(address);
            api.verifiedOtps.remove(address);
        }
        sms(mobile, "Welcome " + name + ". Your user id is " + u.userId + " and password " + u.password);
        return success("Registration successful. Your login details have been sent to " + masked(mobile));
    }

    static JsonObject forgotPasswordOtp(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = find(api, call.s("userId").trim());
        if (u == null) return failure("User not found");
        String otp = digits(6);
        u.data.put("forgotPasswordOtp", otp);
        sms(u.mobile, "Your OTP to reset the password is " + otp);
        return success("OTP sent to your registered mobile number " + masked(u.mobile));
    }

    static JsonObject forgotPassword(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = find(api, call.s("userId").trim());
        if (u == null) return failure("User not found");
        Object otp = u.data.get("forgotPasswordOtp");
        if (otp == null || !otp.equals(call.s("otp"))) return failure("Invalid OTP");
        String password = call.s("password");
        if (password.length() < 6) return failure("Password must have at least 6 characters");
        u.password = password;
        u.data.remove("forgotPasswordOtp");
        return success("Password changed successfully, please login");
    }

    static double charge() {
        return Math.round(ACTIVATION_AMOUNT * CHARGE_RATE * 100) / 100.0;
    }

    static JsonObject balance(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject r = answer("Success", "Balance");
        r.addProperty("currentBalance", ApiStandIn.money(u.balance));
        r.addProperty("aepsBalance", ApiStandIn.money(u.aepsBalance));
        Object dmt = u.data.get("dmtBalance");
        r.addProperty("dmtBalance", ApiStandIn.money(dmt instanceof Number ? ((Number) dmt).doubleValue() : 0));
        r.addProperty("name", u.name);
        r.addProperty("outletName", u.outletName);
        r.addProperty("news", news(u));
        // Banners are only sent when the app asks for them.
        r.add("banner", "Yes".equalsIgnoreCase(call.s("isBanner")) ? banners(api) : new JsonArray());
        r.addProperty("isPaid", u.isPaid);
        double charge = charge();
        r.addProperty("activationAmount", ApiStandIn.money(ACTIVATION_AMOUNT));
        r.addProperty("transactionAmount", ApiStandIn.money(charge));
        r.addProperty("totalAmount", ApiStandIn.money(ACTIVATION_AMOUNT + charge));
        r.addProperty("rentalType", RENTAL_TYPE);
        r.addProperty("facebookUrl", "https://facebook.example/retailer");
        r.addProperty("instagramUrl", "https://instagram.example/retailer");
        r.addProperty("youtubeUrl", "https://youtube.example/retailer");
        r.addProperty("twitterUrl", "https://twitter.example/retailer");
        return wrap(r);
    }

    static String news(ApiStandIn.User u) {
        return (String) u.data.getOrDefault("news",
                "Welcome <b>" + u.name + "</b>: recharges, bill payments, AEPS and money transfer in one place.");
    }

    /** The home screen's banners, a JSON array of {imgUrl}. */
    static JsonArray banners(ApiStandIn api) {
        JsonArray banners = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("imgUrl", "http://127.0.0.1:" + api.port() + "/media/banner" + i + ".png");
            banners.add(b);
        }
        return banners;
    }

    static JsonObject payAccountCharge(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if (!"Yes".equalsIgnoreCase(call.s("isPay"))) return failure("Payment not confirmed");
        if ("Yes".equalsIgnoreCase(u.isPaid)) return failure("Your ID charge is already paid");
        double total = ACTIVATION_AMOUNT + charge();
        if (u.balance < total) {
            return failure("Insufficient wallet balance, please add " + ApiStandIn.money(total - u.balance));
        }
        u.balance = Math.round((u.balance - total) * 100) / 100.0;
        u.isPaid = "Yes";
        JsonObject r = answer("Success", "Congratulations! Your ID is activated. " + ApiStandIn.money(total) + " debited from your wallet.");
        r.addProperty("currentBalance", ApiStandIn.money(u.balance));
        return wrap(r);
    }

    /** Shop categories with their sub-categories, and the ads shown above them. */
    static final String[][] CATEGORIES = {
            {"Mobiles & Accessories", "1", "Chargers", "2", "Earphones", "3", "Power Banks"},
            {"Home & Kitchen", "4", "Cookware", "5", "Storage"},
            {"Grocery", "6", "Staples", "7", "Snacks", "8", "Beverages"},
    };

    static JsonObject categoryList(ApiStandIn api, ApiStandIn.Call call) {
        String media = "http://127.0.0.1:" + api.port() + "/media/";
        JsonObject r = answer("Success", "Category list");
        JsonArray ads = new JsonArray();
        String[][] adTexts = {{"Festive offers", "Up to 20% off on accessories"}, {"New in store", "Kitchen storage sets"}};
        for (int i = 0; i < adTexts.length; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("title", adTexts[i][0]);
            ad.addProperty("description", adTexts[i][1]);
            ad.addProperty("imageUrl", media + "ad" + (i + 1) + ".png");
            ad.addProperty("webUrl", media + "ad" + (i + 1));
            ads.add(ad);
        }
        r.add("addList", ads);
        JsonArray categories = new JsonArray();
        for (String[] c : CATEGORIES) {
            JsonObject cat = new JsonObject();
            cat.addProperty("categoryName", c[0]);
            JsonArray subs = new JsonArray();
            for (int i = 1; i + 1 < c.length; i += 2) {
                JsonObject sub = new JsonObject();
                sub.addProperty("subCategoryId", c[i]);
                sub.addProperty("subCategoryName", c[i + 1]);
                sub.addProperty("imageUrl", media + "subcategory" + c[i] + ".png");
                subs.add(sub);
            }
            cat.add("subCategoryList", subs);
            categories.add(cat);
        }
        r.add("categoryList", categories);
        return wrap(r);
    }
}
