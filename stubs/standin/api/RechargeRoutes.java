/*
 * Part of the API server stand-in (see ApiStandIn): mobile and DTH recharges and postpaid bills. The operator and
 * circle of a number (other/OperatorCheck), the operators of a type (GetMobileRechargeOperator), plans
 * (other/GetPlan, other/DthPlan), R-offers (other/GetRoffer), DTH customer info (other/DthCustomerInfo), the recharge
 * (MobileRecharge), the postpaid bill (billpayment/PostpaidBillFetch, billpayment/PostpaidBillPay) and new DTH
 * connection / DTH service requests (connection/DTHConnection, for the packs of BillRoutes' catalogue). Payments
 * come out of the user's balance after the transfer-PIN check, which applies while the user's flag data
 * "isTransferPin" is "on" (the default). DTH accounts and postpaid bills are kept per customer number while the
 * stand-in runs.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RechargeRoutes {
    private RechargeRoutes() {
    }

    /** One operator of the catalogue: networks share a selectOperator code across prepaid and postpaid. */
    static final class Operator {
        final String id, name, type, code, status;

        Operator(String id, String name, String type, String code, String status) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.code = code;
            this.status = status;
        }
    }

    static final List<Operator> OPERATORS = new ArrayList<>();
    static final String[] CIRCLES = {"Delhi NCR", "Mumbai", "Karnataka", "Tamil Nadu", "Kerala", "West Bengal",
            "Maharashtra and Goa", "Gujarat", "Punjab", "Uttar Pradesh East"};

    /** Mobile bundles: price, validity, what they give. */
    static final Object[][] BUNDLES = {
            {199, "28 Days", "Unlimited calls, 1.5 GB/day, 100 SMS/day"},
            {299, "28 Days", "Unlimited calls, 2 GB/day, 100 SMS/day"},
            {479, "56 Days", "Unlimited calls, 1.5 GB/day, 100 SMS/day"},
            {719, "84 Days", "Unlimited calls, 1.5 GB/day, 100 SMS/day"},
            {2999, "365 Days", "Unlimited calls, 2.5 GB/day, 100 SMS/day"}};
    /** Talk-time top-ups: price; the talk time is the price less the 18% tax. */
    static final int[] TOPUPS = {10, 50, 100, 500};
    /** DTH packs: monthly price, name, channels. */
    static final Object[][] PACKS = {
            {153, "Basic Pack", "100 SD channels"},
            {269, "Family Pack", "180 SD channels with regional and kids"},
            {359, "Sports Pack", "200 channels with all sports channels"},
            {499, "HD Premium", "250 channels, 60 HD"}};

    static {
        String[] networks = {"Skyline", "Orbit", "Vista", "National"};
        for (int i = 0; i < networks.length; i++) {
            String code = String.valueOf(i + 1);
            OPERATORS.add(new Operator("1" + code, networks[i] + " Prepaid", "Prepaid", code, i == 3 ? "DOWN" : "UP"));
            OPERATORS.add(new Operator("2" + code, networks[i] + " Postpaid", "Postpaid", code, "UP"));
        }
        String[] dth = {"Starview DTH", "Skydish TV", "Sunbeam Direct", "Bharat Free Dish"};
        for (int i = 0; i < dth.length; i++) {
            OPERATORS.add(new Operator("3" + (i + 1), dth[i], "DTH", String.valueOf(i + 1), "UP"));
        }
    }

    /** A DTH subscriber: the pack and the prepaid balance on the box. */
    static final class DthAccount {
        String name;
        int pack;
        double balance;
    }

    /** A postpaid number's open bill. */
    static final class Bill {
        String number, billNumber, billDate, referenceId;
        double due;
    }

    static void register(ApiStandIn api) {
        Map<String, DthAccount> dthAccounts = new ConcurrentHashMap<>();
        Map<String, Bill> bills = new ConcurrentHashMap<>();
        api.route("/mobile/other/OperatorCheck", call -> operatorCheck(api, call));
        api.route("/mobile/GetMobileRechargeOperator", call -> operatorsOfType(api, call));
        api.route("/mobile/other/GetPlan", call -> mobilePlans(call));
        api.route("/mobile/other/DthPlan", call -> dthPlans(call));
        api.route("/mobile/other/GetRoffer", call -> offers(call));
        api.route("/mobile/other/DthCustomerInfo", call -> dthInfo(call, dthAccounts));
        api.route("/mobile/MobileRecharge", call -> recharge(api, call, dthAccounts));
        api.route("/mobile/billpayment/PostpaidBillFetch", call -> fetchBill(api, call, bills));
        api.route("/mobile/billpayment/PostpaidBillPay", call -> payBill(api, call, bills));
        api.route("/mobile/connection/DTHConnection", call -> dthConnection(api, call));
    }

    // ---- catalogue ----

    static Operator operator(String id, String type) {
        for (Operator o : OPERATORS) {
            if (o.id.equals(id) && o.type.equals(type)) return o;
        }
        return null;
    }

    static JsonObject record(ApiStandIn api, Operator o) {
        JsonObject r = new JsonObject();
        r.addProperty("operatorId", o.id);
        r.addProperty("operatorName", o.name);
        r.addProperty("operatorIcon", "http://127.0.0.1:" + api.port() + "/mobile/operator-icon/" + o.id + ".png");
        r.addProperty("operatorType", o.type);
        r.addProperty("status", o.status);
        r.addProperty("selectOperator", o.code);
        return r;
    }

    static JsonArray circles() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CIRCLES.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("stateId", String.valueOf(i + 1));
            s.addProperty("stateName", CIRCLES[i]);
            s.addProperty("selectState", String.valueOf(i + 1));
            list.add(s);
        }
        return list;
    }

    static boolean validCircle(String stateId) {
        try {
            int i = Integer.parseInt(stateId);
            return i >= 1 && i <= CIRCLES.length;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean validMobile(String mobile) {
        return mobile.matches("[6-9][0-9]{9}");
    }

    static boolean validCustomerId(String id) {
        return id.matches("[0-9]{5,18}");
    }

    /** The network of a number's series (its first four digits): one of the three networks that sell numbers. */
    static String networkOf(String mobile) {
        return String.valueOf(1 + Integer.parseInt(mobile.substring(0, 4)) % 3);
    }

    /** The circle of a number's series (digits five to seven). */
    static String circleOf(String mobile) {
        return String.valueOf(1 + Integer.parseInt(mobile.substring(4, 7)) % CIRCLES.length);
    }

    static String pinFlag(ApiStandIn.User u) {
        Object flag = u.data.get("isTransferPin");
        return flag == null ? "on" : flag.toString();
    }

    /** The amount as a positive number, or -1. */
    static double amount(String text) {
        try {
            double a = Double.parseDouble(text.trim());
            return a > 0 ? a : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String masked(String number) {
        return number.length() <= 4 ? number : "XXXXXX" + number.substring(number.length() - 4);
    }

    // ---- operators and circles ----

    static JsonObject operatorCheck(ApiStandIn api, ApiStandIn.Call call) {
        String mobile = call.s("mobileNumber").trim();
        if (!validMobile(mobile)) return call.fail("Enter a valid mobile number");
        ApiStandIn.User u = call.user();
        JsonObject reply = call.ok("Operator found for " + mobile);
        JsonObject in = call.inner(reply);
        in.addProperty("isTransferPin", pinFlag(u));
        in.addProperty("selectOperator", networkOf(mobile));
        in.addProperty("selectState", circleOf(mobile));
        JsonArray records = new JsonArray();
        for (Operator o : OPERATORS) {
            if (!o.type.equals("DTH")) records.add(record(api, o));
        }
        in.add("record", records);
        in.add("stateList", circles());
        return reply;
    }

    static JsonObject operatorsOfType(ApiStandIn api, ApiStandIn.Call call) {
        String type = call.s("operatorType");
        JsonArray records = new JsonArray();
        for (Operator o : OPERATORS) {
            if (o.type.equals(type)) records.add(record(api, o));
        }
        if (records.size() == 0) return call.fail("No operators for " + type);
        JsonObject reply = call.ok(records.size() + " operators");
        JsonObject in = call.inner(reply);
        in.addProperty("isTransferPin", pinFlag(call.user()));
        in.addProperty("selectOperator", "0");
        in.addProperty("selectState", "0");
        in.add("record", records);
        in.add("stateList", circles());
        return reply;
    }

    // ---- plans and offers ----

    static int networkIndex(Operator o) {
        return Integer.parseInt(o.code) - 1;
    }

    static JsonObject mobilePlans(ApiStandIn.Call call) {
        Operator o = operator(call.s("operatorId"), "Prepaid");
        if (o == null) return call.fail("Select Operator");
        if (!validCircle(call.s("stateId"))) return call.fail("Select Circle Code");
        String circle = CIRCLES[Integer.parseInt(call.s("stateId")) - 1];
        JsonArray result = new JsonArray();
        for (Object[] b : BUNDLES) {
            int price = (Integer) b[0] + 10 * networkIndex(o);
            result.add(plan("rechargeAmount", price, "Unlimited", (String) b[1], b[2] + " in " + circle));
        }
        for (int price : TOPUPS) {
            result.add(plan("rechargeAmount", price, ApiStandIn.money(price / 1.18), "NA", "Talktime top-up"));
        }
        JsonObject reply = call.ok(o.name + " plans for " + circle);
        call.inner(reply).add("result", result);
        return reply;
    }

    static JsonObject plan(String amountKey, int price, String talktime, String validity, String description) {
        JsonObject p = new JsonObject();
        p.addProperty(amountKey, String.valueOf(price));
        p.addProperty("rechargeTalktime", talktime);
        p.addProperty("rechargeValidity", validity);
        p.addProperty("rechargeDescription", description);
        return p;
    }

    static JsonObject dthPlans(ApiStandIn.Call call) {
        Operator o = operator(call.s("operatorId"), "DTH");
        if (o == null) return call.fail("Select Operator");
        if (!validCustomerId(call.s("mobileNumber"))) return call.fail("Enter valid customer number");
        JsonArray result = new JsonArray();
        for (Object[] p : PACKS) {
            int monthly = (Integer) p[0] + 5 * networkIndex(o);
            result.add(plan("recharge_value", monthly, "0", "1 Month", p[1] + ": " + p[2]));
            result.add(plan("recharge_value", monthly * 3, "0", "3 Months", p[1] + ": " + p[2]));
        }
        JsonObject reply = call.ok(o.name + " packs");
        call.inner(reply).add("result", result);
        return reply;
    }

    static JsonObject offers(ApiStandIn.Call call) {
        String mobile = call.s("mobileNumber").trim();
        if (!validMobile(mobile)) return call.fail("Enter a valid mobile number");
        Operator o = operator(call.s("operatorId"), "Prepaid");
        if (o == null) return call.fail("Select Operator");
        if (!validCircle(call.s("stateId"))) return call.fail("Select circle Code");
        int extra = 1 + (mobile.charAt(9) - '0') % 3;
        JsonArray records = new JsonArray();
        for (int i = 0; i < 3; i++) {
            Object[] b = BUNDLES[i];
            JsonObject r = new JsonObject();
            r.addProperty("rs", String.valueOf((Integer) b[0] + 10 * networkIndex(o)));
            r.addProperty("desc", b[2] + ", " + b[1] + " + " + extra + " GB extra for " + masked(mobile));
            records.add(r);
        }
        JsonObject reply = call.ok("Offers for " + masked(mobile));
        call.inner(reply).add("record", records);
        return reply;
    }

    // ---- DTH customer ----

    static DthAccount account(Map<String, DthAccount> accounts, Operator o, String customerId) {
        return accounts.computeIfAbsent(o.id + ":" + customerId, k -> {
            DthAccount a = new DthAccount();
            a.name = "Subscriber " + masked(customerId);
            a.pack = Integer.parseInt(customerId.substring(customerId.length() - 2)) % PACKS.length;
            return a;
        });
    }

    static JsonObject dthInfo(ApiStandIn.Call call, Map<String, DthAccount> accounts) {
        Operator o = operator(call.s("operatorId"), "DTH");
        if (o == null) return call.fail("Select any operator");
        String customerId = call.s("mobileNumber").trim();
        if (!validCustomerId(customerId)) return call.fail("Enter valid customer number");
        DthAccount a = account(accounts, o, customerId);
        int monthly = (Integer) PACKS[a.pack][0] + 5 * networkIndex(o);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, (int) (a.balance / monthly * 30));
        JsonObject r = new JsonObject();
        r.addProperty("customerName", a.name);
        r.addProperty("balance", ApiStandIn.money(a.balance));
        r.addProperty("monthlyRecharge", String.valueOf(monthly));
        r.addProperty("status", a.balance >= monthly ? "Active" : "Recharge due");
        r.addProperty("nextRechargeDate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(next.getTime()));
        r.addProperty("planname", (String) PACKS[a.pack][1]);
        JsonArray records = new JsonArray();
        records.add(r);
        JsonObject reply = call.ok(o.name + " customer " + customerId);
        call.inner(reply).add("record", records);
        return reply;
    }

    // ---- payments ----

    /** The PIN and balance checks of a payment: a Fail reply, or null when it may go on. */
    static JsonObject payable(ApiStandIn.Call call, ApiStandIn.User u, double amount) {
        if (amount <= 0) return call.fail("Enter a valid amount");
        if ("on".equals(pinFlag(u)) && !u.pin.equals(call.s("transferPin"))) return call.fail("Invalid transfer PIN");
        if (u.balance < amount) return call.fail("Insufficient balance");
        return null;
    }

    /** Debits the user and answers with the recharge reply shape (getmobilerechargeres_dto). */
    static JsonObject paid(ApiStandIn api, ApiStandIn.Call call, ApiStandIn.User u, double amount, String account, String message) {
        u.balance -= amount;
        JsonObject reply = call.ok(message);
        JsonObject in = call.inner(reply);
        in.addProperty("transactionAmount", ApiStandIn.money(amount));
        in.addProperty("rechargeStatus", "Success");
        in.addProperty("transactionNumber", api.newId("TXN"));
        in.addProperty("accountNumber", account);
        in.addProperty("crDrAmountt", "Dr " + ApiStandIn.money(amount));
        return reply;
    }

    static JsonObject recharge(ApiStandIn api, ApiStandIn.Call call, Map<String, DthAccount> accounts) {
        ApiStandIn.User u = call.user();
        String number = call.s("mobileNumber").trim();
        Operator o = operator(call.s("operatorId"), "Prepaid");
        Operator dth = operator(call.s("operatorId"), "DTH");
        if (o == null && dth == null) return call.fail("Select Operator");
        if (o != null) {
            if (!validMobile(number)) return call.fail("Enter a valid mobile number");
            if (!validCircle(call.s("stateId"))) return call.fail("Select Circle Code");
            if ("DOWN".equals(o.status)) return call.fail("Currently this operator is down.");
        } else if (!validCustomerId(number)) {
            return call.fail("Enter valid customer Id");
        }
        double amount = amount(call.s("amount"));
        JsonObject refused = payable(call, u, amount);
        if (refused != null) return refused;
        Operator op = o != null ? o : dth;
        if (dth != null) account(accounts, dth, number).balance += amount;
        ReportRoutes.book(u);
        JsonObject reply = paid(api, call, u, amount, number,
                op.name + " recharge of Rs " + ApiStandIn.money(amount) + " to " + number + " is successful");
        HistoryRoutes.booked(u, op.type, op.name, number, amount, call.inner(reply));
        return reply;
    }

    static JsonObject fetchBill(ApiStandIn api, ApiStandIn.Call call, Map<String, Bill> bills) {
        Operator o = operator(call.s("operatorId"), "Postpaid");
        if (o == null) return call.fail("Select Operator");
        String number = call.s("customerNumber").trim();
        if (!validMobile(number)) return call.fail("Enter a valid mobile number");
        Bill bill = bills.computeIfAbsent(o.id + ":" + number, k -> {
            Bill b = new Bill();
            b.number = number;
            int digits = 0;
            for (char c : number.toCharArray()) digits += c - '0';
            b.due = 299 + digits * 17 % 700 + (number.charAt(9) - '0') / 10.0;
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            b.billDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(first.getTime());
            b.billNumber = "BL" + new SimpleDateFormat("yyMM", Locale.US).format(first.getTime()) + number.substring(6);
            return b;
        });
        if (bill.due <= 0) return call.fail("No bill is due for " + number);
        bill.referenceId = api.newId("REF");
        JsonObject reply = call.ok("Bill fetched");
        JsonObject in = call.inner(reply);
        in.addProperty("customername", o.name + " customer " + masked(number));
        in.addProperty("billNumber", bill.billNumber);
        in.addProperty("billDate", bill.billDate);
        in.addProperty("dueamount", ApiStandIn.money(bill.due));
        in.addProperty("referenceId", bill.referenceId);
        return reply;
    }

    static JsonObject payBill(ApiStandIn api, ApiStandIn.Call call, Map<String, Bill> bills) {
        ApiStandIn.User u = call.user();
        Operator o = operator(call.s("operatorId"), "Postpaid");
        if (o == null) return call.fail("Select Operator");
        String number = call.s("mobileNumber").trim();
        if (!validMobile(number)) return call.fail("Enter a valid mobile number");
        if (!validCircle(call.s("stateId"))) return call.fail("Select state");
        double amount = amount(call.s("amount"));
        JsonObject refused = payable(call, u, amount);
        if (refused != null) return refused;
        Bill bill = bills.get(o.id + ":" + number);
        if (bill != null && call.s("referenceId").equals(bill.referenceId)) {
            bill.due = Math.max(0, bill.due - amount);
        }
        return paid(api, call, u, amount, number,
                o.name + " bill payment of Rs " + ApiStandIn.money(amount) + " for " + number + " is successful");
    }

    static JsonObject dthConnection(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        BillRoutes.Biller pack = BillRoutes.BILLERS.get(call.s("operatorId"));
        if (pack == null || !(pack.category.equals("DTHConnection") || pack.category.equals("DTHService"))) {
            return call.fail("Select operator");
        }
        String name = call.s("name").trim();
        String mobile = call.s("accountNumber").trim();
        if (name.isEmpty()) return call.fail("Enter the name");
        if (!validMobile(mobile)) return call.fail("Enter valid mobile number");
        if (call.s("address").trim().isEmpty()) return call.fail("Enter address");
        double amount = amount(call.s("amount"));
        if (amount != Double.parseDouble(pack.amount)) return call.fail("The amount of " + pack.name + " is Rs " + pack.amount);
        JsonObject refused = payable(call, u, amount);
        if (refused != null) return refused;
        return paid(api, call, u, amount, mobile,
                pack.name + " request for " + name + " booked; our team will call " + mobile + " within 48 hours");
    }
}
