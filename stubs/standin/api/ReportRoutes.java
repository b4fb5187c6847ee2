/*
 * Part of the API server stand-in (see ApiStandIn): the report paths (ledger, day book, profit, today's summary,
 * recharge/transaction history, disputes, notifications, invoices, top performers). It stands in for the retailer back end's
 * reports. The rows come from the user's own book, kept in User.data under "report.book": every change of the
 * user's balance that the other paths make is entered as a Credit or Debit row the next time a report is asked
 * for (the balance history), and other areas may enter a fuller row themselves through ReportRoutes.record(...).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ReportRoutes {
    static final int PAGE = 10;

    private ReportRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/LadgerReport", call -> ledger(call));
        api.route("/mobile/DayBook", call -> dayBook(call));
        api.route("/mobile/NotificationList", call -> notifications(call));
        api.route("/mobile/ProfitReport", call -> profit(call));
        api.route("/mobile/TodayPrepaidSummary", call -> {
            double[] t = totals(call, "Prepaid");
            JsonObject reply = call.ok("Prepaid summary");
            put(call.inner(reply), t, "commissionAmount");
            return reply;
        });
        api.route("/mobile/TodaySummary", call -> {
            JsonObject reply = call.ok("Banking summary");
            String[][] parts = {{"aeps", "AEPS", "commissionAmount"}, {"matm", "mATM", "commissionAmount"}, {"payout", "Payout", "surchargeAmount"}};
            for (String[] part : parts) {
                JsonObject o = new JsonObject();
                put(o, totals(call, part[1]), part[2]);
                call.inner(reply).add(part[0], o);
            }
            return reply;
        });
        api.route("/mobile/TopPerformers", call -> topPerformers(api, call));
    }

    /** The user's book, oldest row first, brought up to date with the balance the other paths left. */
    @SuppressWarnings("unchecked")
    public static synchronized List<JsonObject> book(ApiStandIn.User u) {
        List<JsonObject> book = (List<JsonObject>) u.data.computeIfAbsent("report.book",
                k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
        Object seen = u.data.get("report.balance");
        double last = seen == null ? 0 : (Double) seen;
        double delta = Math.round((u.balance - last) * 100) / 100.0;
        if (delta != 0) {
            JsonObject row = row(u, seen == null ? "Opening balance" : delta > 0 ? "Wallet credit" : "Wallet debit",
                    "", "", Math.abs(delta), 0, "Success");
            row.addProperty("transactionType", delta > 0 ? "Credit" : "Debit");
            book.add(row);
        }
        u.data.put("report.balance", u.balance);
        return book;
    }

    /** Enters one transaction (already taken from or added to the balance) with its service, operator and number. */
    public static synchronized JsonObject record(ApiStandIn.User u, String service, String operatorName, String accountNumber,
                                          double amount, double commission, String status, boolean credit) {
        List<JsonObject> book = book(u);
        JsonObject row = row(u, service, operatorName, accountNumber, amount, commission, status);
        row.addProperty("transactionType", credit ? "Credit" : "Debit");
        book.add(row);
        return row;
    }

    private static JsonObject row(ApiStandIn.User u, String service, String operatorName, String accountNumber,
                                  double amount, double commission, String status) {
        ApiStandIn api = ApiStandIn.get();
        JsonObject r = new JsonObject();
        String id = api.newId("");
        r.addProperty("transactionId", id);
        r.addProperty("transactionNumber", "TXN" + id);
        r.addProperty("service", service);
        r.addProperty("operatorName", operatorName.isEmpty() ? service : operatorName);
        r.addProperty("accountNumber", accountNumber);
        r.addProperty("transactionAmount", ApiStandIn.money(amount));
        r.addProperty("commissionAmount", ApiStandIn.money(commission));
        r.addProperty("userBalance", ApiStandIn.money(u.balance));
        r.addProperty("status", status);
        r.addProperty("remark", service);
        r.addProperty("liveId", "LIVE" + id);
        r.addProperty("outletName", (u.outletName == null ? u.name : u.outletName) + ":" + u.mobile);
        r.addProperty("time", System.currentTimeMillis());
        r.addProperty("transactionTime", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    static long day(String ddMMyyyy) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(ddMMyyyy.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Rows between fromDate and toDate (dd-MM-yyyy, both days included; "" = no limit), newest first. */
    static List<JsonObject> between(ApiStandIn.User u, String from, String to) {
        long f = from.isEmpty() ? Long.MIN_VALUE : day(from);
        long t = to.isEmpty() ? Long.MAX_VALUE : day(to) + 86400000L;
        List<JsonObject> out = new ArrayList<>();
        synchronized (book(u)) {
            for (JsonObject r : book(u)) {
                long at = r.get("time").getAsLong();
                if (at >= f && at < t) out.add(0, r);
            }
        }
        return out;
    }

    /** One page (pageIndex from 0) of rows; an empty page is still a Success with no records. */
    static JsonObject page(ApiStandIn.Call call, List<JsonObject> rows, String[] keys) {
        int page;
        try {
            page = Integer.parseInt(call.s("pageIndex").trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
            out.add(pick(rows.get(i), keys));
        }
        JsonObject reply = call.ok(out.size() + " records");
        call.inner(reply).add("record", out);
        return reply;
    }

    static JsonObject pick(JsonObject r, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (r.has(k)) o.add(k, r.get(k));
        return o;
    }

    static JsonObject dates(ApiStandIn.Call call) {
        String from = call.s("fromDate"), to = call.s("toDate");
        if ((!from.isEmpty() && day(from) < 0) || (!to.isEmpty() && day(to) < 0)) return call.fail("Invalid date");
        if (!from.isEmpty() && !to.isEmpty() && day(from) > day(to)) return call.fail("From date is after to date");
        return null;
    }

    private static JsonObject ledger(ApiStandIn.Call call) {
        JsonObject bad = dates(call);
        if (bad != null) return bad;
        return page(call, between(call.user(), call.s("fromDate"), call.s("toDate")), new String[]{"transactionNumber",
                "outletName", "transactionType", "transactionAmount", "userBalance", "status", "remark", "transactionTime"});
    }

    /** Opening, purchase, debit, commission ... and closing of one day, from that day's rows. */
    private static JsonObject dayBook(ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        String date = call.s("date");
        if (day(date) < 0) return call.fail("Select a valid date");
        long start = day(date), end = start + 86400000L;
        double opening = 0, closing = 0, purchase = 0, debit = 0, commission = 0, revert = 0;
        boolean before = false, any = false;
        synchronized (book(u)) {
            for (JsonObject r : book(u)) {
                long at = r.get("time").getAsLong();
                double amount = Double.parseDouble(r.get("transactionAmount").getAsString());
                boolean credit = "Credit".equals(r.get("transactionType").getAsString());
                double after = Double.parseDouble(r.get("userBalance").getAsString());
                if (at < start) {
                    opening = after;
                    closing = after;
                    before = true;
                } else if (at < end) {
                    if (!any && !before) opening = after + (credit ? -amount : amount);
                    any = true;
                    closing = after;
                    if (credit && "Refund".equals(r.get("status").getAsString())) revert += amount;
                    else if (credit) purchase += amount;
                    else debit += amount;
                    commission += Double.parseDouble(r.get("commissionAmount").getAsString());
                }
            }
        }
        if (!any && !before) return call.fail("No record found for " + date);
        JsonObject row = new JsonObject();
        row.addProperty("opening", ApiStandIn.money(opening));
        row.addProperty("purchase", ApiStandIn.money(purchase));
        row.addProperty("revertd", ApiStandIn.money(0));
        row.addProperty("debit", ApiStandIn.money(debit));
        row.addProperty("commission", ApiStandIn.money(commission));
        row.addProperty("surcharge", ApiStandIn.money(0));
        row.addProperty("transfer", ApiStandIn.money(0));
        row.addProperty("revert", ApiStandIn.money(revert));
        row.addProperty("closing", ApiStandIn.money(closing));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject reply = call.ok("Day book of " + date);
        call.inner(reply).add("record", rows);
        return reply;
    }

    /** One notice per booked row, newest first, paged like the ledger. */
    private static JsonObject notifications(ApiStandIn.Call call) {
        List<JsonObject> notes = new ArrayList<>();
        SimpleDateFormat at = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        for (JsonObject r : between(call.user(), "", "")) {
            JsonObject n = new JsonObject();
            n.addProperty("notificationId", r.get("transactionId").getAsString());
            n.addProperty("title", r.get("service").getAsString() + " " + r.get("status").getAsString());
            n.addProperty("description", r.get("transactionType").getAsString() + " of Rs " + r.get("transactionAmount").getAsString()
                    + " (" + r.get("transactionNumber").getAsString() + "), balance Rs " + r.get("userBalance").getAsString());
            n.addProperty("imageUrl", "");
            n.addProperty("addDate", at.format(new java.util.Date(r.get("time").getAsLong())));
            notes.add(n);
        }
        return page(call, notes, new String[]{"notificationId", "title", "description", "imageUrl", "addDate"});
    }

    /** The commission earned on one service (Prepaid, mATM, DMT ...) between the dates, per operator. */
    private static JsonObject profit(ApiStandIn.Call call) {
        JsonObject bad = dates(call);
        if (bad != null) return bad;
        String service = call.s("serviceType");
        java.util.Map<String, Double> byOperator = new java.util.LinkedHashMap<>();
        double profit = 0;
        for (JsonObject r : between(call.user(), call.s("fromDate"), call.s("toDate"))) {
            if (!r.get("service").getAsString().equalsIgnoreCase(service)) continue;
            double c = Double.parseDouble(r.get("commissionAmount").getAsString());
            profit += c;
            byOperator.merge(r.get("operatorName").getAsString(), c, Double::sum);
        }
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<String, Double> e : byOperator.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("operatorName", e.getKey());
            o.addProperty("operatorCommission", ApiStandIn.money(e.getValue()));
            rows.add(o);
        }
        JsonObject reply = call.ok(rows.size() == 0 ? "No profit in these dates" : service + " profit");
        call.inner(reply).addProperty("profit", ApiStandIn.money(profit));
        call.inner(reply).addProperty("downlineProfit", ApiStandIn.money(0));
        call.inner(reply).add("record", rows);
        return reply;
    }

    /** Amount and commission of one service on the asked day, then from the first of that month to the day. */
    private static double[] totals(ApiStandIn.Call call, String service) {
        String date = call.s("date");
        long day = day(date);
        if (day < 0) day = day(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new java.util.Date()));
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(day);
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        double[] t = new double[4];
        for (JsonObject r : book(call.user()).toArray(new JsonObject[0])) {
            if (!r.get("service").getAsString().equalsIgnoreCase(service)) continue;
            long at = r.get("time").getAsLong();
            double amount = Double.parseDouble(r.get("transactionAmount").getAsString());
            double c = Double.parseDouble(r.get("commissionAmount").getAsString());
            if (at >= day && at < day + 86400000L) {
                t[0] += amount;
                t[1] += c;
            }
            if (at >= first.getTimeInMillis() && at < day + 86400000L) {
                t[2] += amount;
                t[3] += c;
            }
        }
        return t;
    }

    /** The user's child users, ranked by the amount of the transactions booked for each today (most first). */
    private static JsonObject topPerformers(ApiStandIn api, ApiStandIn.Call call) {
        String me = call.user().userId;
        long start = day(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new java.util.Date()));
        List<JsonObject> rows = new ArrayList<>();
        for (ApiStandIn.User u : api.users.values()) {
            if (!me.equals(u.parentId)) continue;
            double amount = 0;
            for (JsonObject r : book(u).toArray(new JsonObject[0])) {
                long at = r.get("time").getAsLong();
                // The balance-history rows book() enters carry no account number: they are no transaction.
                if (at < start || at >= start + 86400000L || r.get("accountNumber").getAsString().isEmpty()) continue;
                amount += Double.parseDouble(r.get("transactionAmount").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("outletName", u.outletName == null ? u.name : u.outletName);
            o.addProperty("mobileNumber", u.mobile);
            o.addProperty("userType", u.userType);
            o.addProperty("transactionAmount", ApiStandIn.money(amount));
            rows.add(o);
        }
        if (rows.isEmpty()) return call.fail("No users under you to rank");
        rows.sort((a, b) -> Double.compare(b.get("transactionAmount").getAsDouble(), a.get("transactionAmount").getAsDouble()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        JsonObject reply = call.ok(out.size() + " performers");
        call.inner(reply).add("record", out);
        return reply;
    }

    private static void put(JsonObject o, double[] t, String commissionKey) {
        o.addProperty("transactionAmount", ApiStandIn.money(t[0]));
        o.addProperty(commissionKey, ApiStandIn.money(t[1]));
        o.addProperty("cTransactionAmount", ApiStandIn.money(t[2]));
        o.addProperty("cCommissionAmount", ApiStandIn.money(t[3]));
    }
}
