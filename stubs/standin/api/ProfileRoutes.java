/*
 * Part of the API server stand-in (see ApiStandIn): the retailer's own account. Profile (ProfileDetails,
 * UpdateProfile and the state/city list GeneralApi), login password and transaction PIN (UpdatePassword, UpdatePin,
 * PIN reset by OTP), the registered mobile changed with one OTP to the old and one to the new number, the BC
 * certificate link and its PDF, PAN agent activation and PAN coupons (billpayment/..., with the state and district lists
 * aeps/GetStates, aeps/GetDistrictByState), the five KYC steps (v1/...) with the Aadhaar OTP check
 * (other/ValidateAadhaar...), and the AEPS onboarding form (/aeps/UserOnboarding). Values are kept per user in
 * ApiStandIn.User.data; OTPs go out through the SMS stand-in (AuthRoutes.sms) and are kept there too.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    /** States: id, name. */
    static final String[][] STATES = {
            {"1", "Delhi"}, {"2", "Karnataka"}, {"3", "Maharashtra"}, {"4", "Tamil Nadu"}, {"5", "Uttar Pradesh"},
    };
    /** Cities (also the districts of the PAN form): id, name, state id. */
    static final String[][] CITIES = {
            {"101", "New Delhi", "1"}, {"102", "North Delhi", "1"},
            {"201", "Bengaluru", "2"}, {"202", "Mysuru", "2"},
            {"301", "Mumbai", "3"}, {"302", "Pune", "3"},
            {"401", "Chennai", "4"}, {"402", "Madurai", "4"},
            {"501", "Lucknow", "5"}, {"502", "Kanpur", "5"},
    };

    /** The PAN service: agent activation charge and coupon price. */
    static final String PAN_AGENT_OPERATOR = "PANAGT";
    static final String PAN_COUPON_OPERATOR = "PANCPN";
    static final double PAN_ACTIVATION_CHARGE = 99;
    static final int PAN_COUPON_PRICE = 107;

    static final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]";
    static final String IFSC_PATTERN = "^[A-Z]{4}0[A-Z0-9]{6}$";
    static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    static final String[] KYC_STEPS = {"pan", "aadhaar", "shop", "bank", "video"};

    static void register(ApiStandIn api) {
        api.openRoute("/mobile/GeneralApi", call -> generalApi(call));
        api.route("/mobile/ProfileDetails", call -> profile(call));
        api.route("/mobile/UpdateProfile", call -> updateProfile(call));
        api.route("/mobile/UpdatePassword", call -> updatePassword(call));
        api.route("/mobile/UpdatePin", call -> updatePin(call));
        api.route("/mobile/UpdatePinOtp", call -> pinOtp(call));
        api.route("/mobile/UpdatePinByOtp", call -> pinByOtp(call));
        api.route("/mobile/UpdateMobileOtp", call -> mobileOtp(api, call));
        api.route("/mobile/UpdateMobileNumber", call -> mobileNumber(call));
        api.route("/mobile/DownloadCertificate", call -> certificate(api, call));
        api.route("/mobile/billpayment/PanIdDetail", call -> panIdDetail(call));
        api.route("/mobile/aeps/GetStates", call -> states(call));
        api.route("/mobile/aeps/GetDistrictByState", call -> districts(call));
        api.route("/mobile/billpayment/PanActivation", call -> panActivation(call));
        api.route("/mobile/billpayment/PancardCoupon", call -> panCoupons(api, call));
        api.route("/mobile/v1/UserKycStatus", call -> kycStatus(call));
        api.route("/mobile/v1/UserPanKyc", call -> panKyc(call));
        api.route("/mobile/v1/UserAadhaarKyc", call -> aadhaarKyc(call));
        api.route("/mobile/v1/UserShopKyc", call -> shopKyc(call));
        api.route("/mobile/v1/UserBankKyc", call -> bankKyc(call));
        api.route("/mobile/v1/UserVideoKyc", call -> videoKyc(call));
        api.route("/mobile/other/ValidateAadhaar", call -> validateAadhaar(api, call));
        api.route("/mobile/other/ValidateAadhaarOtp", call -> validateAadhaarOtp(call));
        api.route("/aeps/UserOnboarding", call -> onboarding(api, call));
    }

    static String get(ApiStandIn.User u, String key) {
        Object v = u.data.get(key);
        return v == null ? "" : v.toString();
    }

    static String[] city(String cityId) {
        for (String[] c : CITIES) {
            if (c[0].equals(cityId)) return c;
        }
        return null;
    }

    static String stateName(String stateId) {
        for (String[] s : STATES) {
            if (s[0].equals(stateId)) return s[1];
        }
        return null;
    }

    // ---- profile ----

    static JsonObject generalApi(ApiStandIn.Call call) {
        JsonArray states = new JsonArray();
        for (String[] s : STATES) {
            JsonObject o = new JsonObject();
            o.addProperty("stateId", s[0]);
            o.addProperty("stateName", s[1]);
            states.add(o);
        }
        JsonArray cities = new JsonArray();
        for (String[] c : CITIES) {
            JsonObject o = new JsonObject();
            o.addProperty("cityId", c[0]);
            o.addProperty("cityName", c[1]);
            o.addProperty("stateId", c[2]);
            cities.add(o);
        }
        JsonObject reply = call.ok(states.size() + " states, " + cities.size() + " cities");
        call.inner(reply).add("state", states);
        call.inner(reply).add("city", cities);
        return reply;
    }

    static JsonObject profile(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject p = new JsonObject();
        p.addProperty("name", u.name);
        p.addProperty("lname", get(u, "lname"));
        p.addProperty("outletName", u.outletName);
        p.addProperty("email", u.email);
        p.addProperty("mobileNumber", u.mobile);
        p.addProperty("gstin", get(u, "gstin"));
        p.addProperty("pincode", get(u, "pincode"));
        p.addProperty("address", get(u, "address"));
        p.addProperty("cityId", get(u, "cityId"));
        p.addProperty("stateId", get(u, "stateId"));
        p.addProperty("gender", get(u, "gender"));
        JsonObject reply = call.ok("Profile details");
        call.inner(reply).add("profile", p);
        return reply;
    }

    static JsonObject updateProfile(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String name = call.s("name").trim();
        String outlet = call.s("outletName").trim();
        String email = call.s("email").trim();
        String pincode = call.s("pincode").trim();
        String stateId = call.s("stateId");
        String[] city = city(call.s("cityId"));
        if (name.isEmpty()) return call.fail("Enter the name");
        if (outlet.isEmpty()) return call.fail("Enter the outlet name");
        if (!email.matches(EMAIL_PATTERN)) return call.fail("Enter valid email");
        if (!pincode.isEmpty() && !pincode.matches("[1-9][0-9]{5}")) return call.fail("Enter valid pincode");
        if (!stateId.isEmpty() && stateName(stateId) == null) return call.fail("Select a valid state");
        if (city != null && !city[2].equals(stateId)) return call.fail("The city is not in the selected state");
        u.name = name;
        u.outletName = outlet;
        u.email = email;
        u.data.put("lname", call.s("lastName").trim());
        u.data.put("gstin", call.s("gstNumber").trim().toUpperCase());
        u.data.put("address", call.s("address").trim());
        u.data.put("pincode", pincode);
        u.data.put("gender", call.s("gender"));
        u.data.put("stateId", stateId);
        u.data.put("stateName", stateId.isEmpty() ? "" : stateName(stateId));
        u.data.put("cityId", city == null ? "" : city[0]);
        u.data.put("cityName", city == null ? "" : city[1]);
        u.data.put("latitude", call.s("latitude"));
        u.data.put("longitude", call.s("longitude"));
        JsonObject record = new JsonObject();
        record.addProperty("name", u.name);
        record.addProperty("outletName", u.outletName);
        record.addProperty("email", u.email);
        record.addProperty("address", get(u, "address"));
        JsonObject reply = call.ok("Profile updated successfully");
        call.inner(reply).add("record", record);
        return reply;
    }

    // ---- password and PIN ----

    static JsonObject updatePassword(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String next = call.s("newPassword");
        if (!u.password.equals(call.s("oldPassword"))) return call.fail("Old password is incorrect");
        if (next.length() < 6) return call.fail("Password must have at least 6 characters");
        if (next.equals(u.password)) return call.fail("New password must differ from the old one");
        u.password = next;
        return call.ok("Password changed successfully");
    }

    static JsonObject updatePin(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String next = call.s("newPassword");
        if (!u.pin.equals(call.s("oldPassword"))) return call.fail("Old PIN is incorrect");
        if (!next.matches("[0-9]{4}")) return call.fail("PIN must be 4 digits");
        u.pin = next;
        return call.ok("PIN changed successfully");
    }

    static JsonObject pinOtp(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String otp = AuthRoutes.digits(6);
        u.data.put("pinOtp", otp);
        AuthRoutes.sms(u.mobile, otp + " is the OTP to reset your transaction PIN.");
        return call.ok("OTP sent to " + AuthRoutes.masked(u.mobile));
    }

    static JsonObject pinByOtp(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String otp = call.s("otp").trim();
        if (otp.isEmpty() || !otp.equals(u.data.get("pinOtp"))) return call.fail("Invalid OTP");
        if (!call.s("newPin").matches("[0-9]{4}")) return call.fail("PIN must be 4 digits");
        u.data.remove("pinOtp");
        u.pin = call.s("newPin");
        return call.ok("PIN changed successfully");
    }

    // ---- registered mobile ----

    static JsonObject mobileOtp(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String mobile = call.s("mobileNumber").trim();
        if (!mobile.matches("[6-9][0-9]{9}")) return call.fail("Enter a valid mobile number");
        if (mobile.equals(u.mobile)) return call.fail("This is already your registered mobile number");
        for (ApiStandIn.User other : api.users.values()) {
            if (other != u && mobile.equals(other.mobile)) return call.fail("Mobile number already registered");
        }
        String oldOtp = AuthRoutes.digits(6);
        String newOtp = AuthRoutes.digits(6);
        u.data.put("newMobile", mobile);
        u.data.put("oldMobileOtp", oldOtp);
        u.data.put("newMobileOtp", newOtp);
        AuthRoutes.sms(u.mobile, oldOtp + " is the OTP to move your account to a new mobile number.");
        AuthRoutes.sms(mobile, newOtp + " is the OTP to register this mobile number.");
        JsonObject reply = call.ok("OTP sent on both mobile numbers");
        call.inner(reply).addProperty("oldMobile", u.mobile);
        call.inner(reply).addProperty("newMobile", mobile);
        return reply;
    }

    static JsonObject mobileNumber(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String mobile = call.s("newMobile");
        if (!mobile.equals(u.data.get("newMobile"))) return call.fail("Request the OTP for this number first");
        if (!call.s("oldOtp").equals(u.data.get("oldMobileOtp")) || !call.s("newOtp").equals(u.data.get("newMobileOtp"))) {
            return call.fail("Invalid OTP");
        }
        u.data.remove("newMobile");
        u.data.remove("oldMobileOtp");
        u.data.remove("newMobileOtp");
        u.mobile = mobile;
        JsonObject reply = call.ok("Mobile number updated successfully");
        call.inner(reply).addProperty("mobileNumber", mobile);
        return reply;
    }

    /** The certificate's address on this server, which certificateFile answers. */
    static JsonObject certificate(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject reply = call.ok("Certificate ready");
        call.inner(reply).addProperty("certUrl", "http://127.0.0.1:" + api.port() + CERTIFICATE_PATH + u.userId + ".pdf");
        return reply;
    }

    static final String CERTIFICATE_PATH = "/mobile/certificate/BC_";

    /** GET of a certificate link: a one-page PDF naming the user and outlet, made for the request; 404 for no such user. */
    static void certificateFile(ApiStandIn api, HttpExchange ex, String path) throws IOException {
        ApiStandIn.User u = api.users.get(path.substring(CERTIFICATE_PATH.length()).replace(".pdf", ""));
        if (u == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String[] lines = {"Business Correspondent Certificate", "Name: " + u.name, "Outlet: " + u.outletName, "User id: " + u.userId};
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 72 760 Td");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj 0 -28 Td");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(java.util.Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        byte[] out = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- PAN agent and coupons ----

    static boolean panAgent(ApiStandIn.User u) {
        return "Yes".equals(u.data.get("panAgent"));
    }

    static JsonObject panIdDetail(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject reply = call.ok(panAgent(u) ? "PAN agent ID active" : "Activate your PAN agent ID");
        JsonObject in = call.inner(reply);
        in.addProperty("registrationForm", panAgent(u) ? "No" : "Yes");
        in.addProperty("isTransferPin", "on");
        in.addProperty("operatorId", PAN_AGENT_OPERATOR);
        in.addProperty("serviceAmount", String.valueOf((int) PAN_ACTIVATION_CHARGE));
        in.addProperty("couponOperatorId", PAN_COUPON_OPERATOR);
        in.addProperty("couponAmount", String.valueOf(PAN_COUPON_PRICE));
        return reply;
    }

    static JsonObject states(ApiStandIn.Call call) {
        JsonArray list = new JsonArray();
        for (String[] s : STATES) {
            JsonObject o = new JsonObject();
            o.addProperty("stateid", s[0]);
            o.addProperty("statename", s[1]);
            list.add(o);
        }
        JsonObject reply = call.ok(list.size() + " states");
        call.inner(reply).add("states", list);
        return reply;
    }

    static JsonObject districts(ApiStandIn.Call call) {
        String stateId = call.s("stateId");
        if (stateName(stateId) == null) return call.fail("Select a valid state");
        JsonArray list = new JsonArray();
        for (String[] c : CITIES) {
            if (!c[2].equals(stateId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("districtid", c[0]);
            o.addProperty("districtname", c[1]);
            list.add(o);
        }
        JsonObject reply = call.ok(list.size() + " districts");
        call.inner(reply).add("district", list);
        return reply;
    }

    static JsonObject panActivation(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String[] district = city(call.s("districtId"));
        if (panAgent(u)) return call.fail("PAN agent ID already active");
        if (!PAN_AGENT_OPERATOR.equals(call.s("operatorId"))) return call.fail("Invalid operator");
        if (call.s("name").trim().isEmpty()) return call.fail("Enter the name");
        if (!call.s("panNumber").trim().toUpperCase().matches(PAN_PATTERN)) return call.fail("Invalid PAN number");
        if (!AepsRoutes.verhoeff(call.s("aadhaarNumber").trim())) return call.fail("Invalid Aadhaar number");
        if (call.s("address").trim().isEmpty()) return call.fail("Enter address");
        if (district == null || !district[2].equals(call.s("stateId"))) return call.fail("Select state and district");
        if (!call.s("pincode").trim().matches("[1-9][0-9]{5}")) return call.fail("Enter valid pincode");
        if (u.balance < PAN_ACTIVATION_CHARGE) return call.fail("Insufficient balance");
        u.balance -= PAN_ACTIVATION_CHARGE;
        u.data.put("panAgent", "Yes");
        u.data.put("panAgentPan", call.s("panNumber").trim().toUpperCase());
        return call.ok("PAN agent ID activated, Rs " + ApiStandIn.money(PAN_ACTIVATION_CHARGE) + " debited");
    }

    static JsonObject panCoupons(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        int count;
        try {
            count = Integer.parseInt(call.s("couponQuantity").trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (!panAgent(u)) return call.fail("Activate your PAN agent ID first");
        if (!PAN_COUPON_OPERATOR.equals(call.s("operatorId"))) return call.fail("Invalid operator");
        if (count < 1 || count > 100) return call.fail("Select 1 to 100 coupons");
        if (!u.pin.equals(call.s("transferPin"))) return call.fail("Invalid PIN");
        double amount = count * PAN_COUPON_PRICE;
        if (u.balance < amount) return call.fail("Insufficient balance");
        u.balance -= amount;
        JsonObject reply = call.ok(count + " PAN coupon(s) purchased");
        JsonObject in = call.inner(reply);
        in.addProperty("transactionAmount", ApiStandIn.money(amount));
        in.addProperty("rechargeStatus", "Success");
        in.addProperty("transactionNumber", api.newId("PAN"));
        in.addProperty("accountNumber", u.userId);
        in.addProperty("crDrAmountt", ApiStandIn.money(amount));
        return reply;
    }

    // ---- KYC ----

    static JsonObject kycStatus(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        JsonObject details = new JsonObject();
        for (String step : KYC_STEPS) {
            Object status = u.data.get("kyc." + step);
            if (status == null) {
                details.add(step + "Status", JsonNull.INSTANCE);
                details.addProperty(step + "Message", "Not submitted");
            } else {
                details.addProperty(step + "Status", status.toString());
                details.addProperty(step + "Message", "Pending".equals(status) ? "Under verification" : status.toString());
            }
        }
        JsonObject reply = call.ok("KYC status");
        call.inner(reply).add("kycDetails", details);
        return reply;
    }

    /** A step that is Pending or Approved can't be sent again; any other failure is the step's first check. */
    static JsonObject submit(ApiStandIn.Call call, String step, String problem, String done) {
        ApiStandIn.User u = call.user();
        Object status = u.data.get("kyc." + step);
        if ("Pending".equals(status) || "Approved".equals(status)) return call.fail("Already submitted, status " + status);
        if (problem == null && (call.s("latitude").isEmpty() || call.s("longitude").isEmpty())) problem = "Location not found";
        if (problem != null) return call.fail(problem);
        u.data.put("kyc." + step, "Pending");
        return call.ok(done);
    }

    static JsonObject panKyc(ApiStandIn.Call call) {
        String problem = !call.s("panNumber").trim().toUpperCase().matches(PAN_PATTERN) ? "Invalid PAN number"
                : call.s("panImage").isEmpty() ? "Upload PAN card photo" : null;
        return submit(call, "pan", problem, "PAN card submitted for verification");
    }

    static JsonObject aadhaarKyc(ApiStandIn.Call call) {
        String number = call.s("aadhaarNumber").trim();
        String problem = !number.equals(call.user().data.get("aadhaarVerified")) ? "Verify the Aadhaar number by OTP first"
                : call.s("frontImage").isEmpty() || call.s("backImage").isEmpty() ? "Upload both sides of the Aadhaar card" : null;
        return submit(call, "aadhaar", problem, "Aadhaar card submitted for verification");
    }

    static JsonObject shopKyc(ApiStandIn.Call call) {
        String problem = call.s("shopName").trim().isEmpty() ? "Enter shop name"
                : call.s("shopAddress").trim().isEmpty() ? "Enter shop address"
                : call.s("shopImage").isEmpty() ? "Upload shop photo" : null;
        return submit(call, "shop", problem, "Shop details submitted for verification");
    }

    static JsonObject bankKyc(ApiStandIn.Call call) {
        String problem = !call.s("accountNumber").trim().matches("[0-9]{9,18}") ? "Invalid account number"
                : !call.s("ifscCode").trim().matches(IFSC_PATTERN) ? "Invalid IFSC code"
                : call.s("bankName").trim().isEmpty() ? "Select bank"
                : call.s("documentImage").isEmpty() ? "Upload cheque or passbook photo" : null;
        return submit(call, "bank", problem, "Bank details submitted for verification");
    }

    /** The multipart upload: text parts userId, latitude, longitude, tokenNumber and one file part. */
    static JsonObject videoKyc(ApiStandIn.Call call) {
        Map<String, String> parts = new LinkedHashMap<>();
        long fileSize = 0;
        String type = call.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            for (String part : call.rawBody.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (head.contains("filename=")) {
                    fileSize += content.length();
                } else {
                    parts.put(name.group(1), content);
                }
            }
        }
        ApiStandIn.User u = call.user();
        Object status = u.data.get("kyc.video");
        if ("Pending".equals(status) || "Approved".equals(status)) return call.fail("Already submitted, status " + status);
        if (!u.userId.equals(parts.get("userId"))) return call.fail(ApiStandIn.SESSION_EXPIRED);
        if (fileSize == 0) return call.fail("Record your video");
        if (parts.getOrDefault("latitude", "").isEmpty() || parts.getOrDefault("longitude", "").isEmpty()) {
            return call.fail("Location not found");
        }
        u.data.put("kyc.video", "Pending");
        return call.ok("Video submitted for verification");
    }

    static JsonObject validateAadhaar(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String number = call.s("aadhaarNumber").trim();
        if (!AepsRoutes.verhoeff(number)) return call.fail("Invalid Aadhaar number");
        String otp = AuthRoutes.digits(6);
        u.data.put("aadhaarOtp", number + ":" + otp);
        AuthRoutes.sms(u.mobile, otp + " is the OTP to verify Aadhaar XXXXXXXX" + number.substring(8) + ".");
        JsonObject reply = call.ok("OTP sent to the mobile number linked with Aadhaar");
        call.inner(reply).addProperty("refId", api.newId("REF"));
        return reply;
    }

    static JsonObject validateAadhaarOtp(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String number = call.s("aadhaarNumber").trim();
        String otp = call.s("otp").trim();
        if (otp.isEmpty() || !(number + ":" + otp).equals(u.data.get("aadhaarOtp"))) return call.fail("Invalid OTP");
        u.data.remove("aadhaarOtp");
        u.data.put("aadhaarVerified", number);
        JsonObject reply = call.ok("Aadhaar verified");
        // The name returned is the user's own profile name, not the Aadhaar holder's name that
        // UIDAI e-KYC gives back.
        call.inner(reply).addProperty("name", u.name);
        return reply;
    }

    // ---- AEPS onboarding form ----

    static JsonObject onboarding(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String problem = call.s("name").trim().isEmpty() ? "Please enter first name"
                : !call.s("mobileNumber").trim().matches("[6-9][0-9]{9}") ? "Please enter a valid mobile number"
                : !call.s("email").trim().matches(EMAIL_PATTERN) ? "Invalid email address"
                : !call.s("panNumber").trim().toUpperCase().matches(PAN_PATTERN) ? "Invalid PAN number"
                : !AepsRoutes.verhoeff(call.s("aadhaarNumber").trim()) ? "Invalid Aadhaar number"
                : call.s("address").trim().isEmpty() ? "Please enter address"
                : call.s("city").trim().isEmpty() ? "Please enter city"
                : call.s("state").trim().isEmpty() ? "Please enter state"
                : !call.s("pincode").trim().matches("[1-9][0-9]{5}") ? "Please enter valid pincode"
                : call.s("shopName").trim().isEmpty() ? "Please enter shop name"
                : call.s("accountName").trim().isEmpty() ? "Please enter name"
                : call.s("bankName").trim().isEmpty() ? "Please enter Bank name"
                : !call.s("accountNumber").trim().matches("[0-9]{9,18}") ? "Invalid account number"
                : !call.s("ifscCode").trim().toUpperCase().matches(IFSC_PATTERN) ? "Invalid IFSC code" : null;
        if (problem != null) return call.fail(problem);
        u.data.put("address", call.s("address").trim());
        u.data.put("cityName", call.s("city").trim());
        u.data.put("stateName", call.s("state").trim());
        u.data.put("pincode", call.s("pincode").trim());
        u.data.put("aeps.pan", call.s("panNumber").trim().toUpperCase());
        u.data.put("accountName", call.s("accountName").trim());
        u.data.put("bankName", call.s("bankName").trim());
        u.data.put("bankBranchName", call.s("branchName").trim());
        u.data.put("accountNumber", call.s("accountNumber").trim());
        u.data.put("ifscCode", call.s("ifscCode").trim().toUpperCase());
        if (!call.s("documentImage").isEmpty()) u.data.put("onboardingDocument", call.s("documentImage"));
        u.data.put("aeps.onboard", "Yes");
        return call.ok("Onboarding request " + api.newId("ONB") + " submitted");
    }
}
