/*
 * Stand-in for the app's API server (the retailer back end that ApiService talks to). It is not the real server:
 * a small HTTP server on this machine that answers each path the app's jobs call with the reply shape the DTOs
 * read, computed from the request and from the per-user state it keeps (balances, beneficiaries, ...).
 * Requests are JSON bodies {"MOBILE_APPLICATION": {...}}; replies are {"MOBILE_APPLICATION": {"response": "Success"
 * or "Fail", "Message": ..., "currentBalance": ..., ...}}. The app finds it through the settings supermulti.api.url / supermulti.aeps.url
 * (see RetrofitClientInstance). Each area's paths live in its own *Routes class in this folder.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiStandIn {

    /** One handled path. */
    public interface Route {
        JsonObject handle(Call call) throws Exception;
    }

    /** A user account the stand-in keeps. */
    public static final class User {
        public String userId;
        public String password;
        public String pin;
        public String name;
        public String mobile;
        public String email;
        public String userType = "Retailer";
        public String parentId = "1";
        public String outletName;
        public String authKey;
        public String token;
        public double balance;
        public double aepsBalance;
        public String isPaid = "Yes";
        public String status = "Active";
        /** Area-specific state (beneficiaries, cart, bank accounts, ...), keyed by the area's own names. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();
    }

    /** One request: its path, headers, the MOBILEAPPLICATION object and the user its session belongs to. */
    public final class Call {
        public final String path;
        public final Map<String, String> headers;
        public final String rawBody;
        public final JsonObject body;
        public final JsonObject app;

        Call(String path, Map<String, String> headers, String rawBody) {
            this.path = path;
            this.headers = headers;
            this.rawBody = rawBody;
            JsonObject parsed = null;
            try {
                JsonElement e = JsonParser.parseString(rawBody);
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // multipart or empty bodies carry no JSON
            }
            this.body = parsed == null ? new JsonObject() : parsed;
            JsonObject inner = null;
            for (Map.Entry<String, JsonElement> en : body.entrySet()) {
                if (en.getKey().replace("_", "").equalsIgnoreCase("MOBILEAPPLICATION") && en.getValue().isJsonObject()) {
                    inner = en.getValue().getAsJsonObject();
                }
            }
            this.app = inner == null ? body : inner;
        }

        /** A request field, looked up without regard to case; "" when absent. */
        public String s(String key) {
            for (Map.Entry<String, JsonElement> en : app.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key) && !en.getValue().isJsonNull()) {
                    return en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString();
                }
            }
            return "";
        }

        /** The user whose session this is: the Authentication header, else the UserID field. */
        public User user() {
            String auth = headers.getOrDefault("authentication", "");
            for (User u : users.values()) {
                if (u.authKey != null && u.authKey.equals(auth)) return u;
            }
            User u = users.get(s("UserID"));
            if (u == null) u = users.get(s("UserId"));
            return u != null && auth.isEmpty() ? u : null;
        }

        /** A Success reply wrapped as {"MOBILE_APPLICATION": {...}}; add fields to inner(reply). */
        public JsonObject ok(String message) {
            return reply("Success", message);
        }

        /** A Fail reply wrapped as {"MOBILE_APPLICATION": {...}}. */
        public JsonObject fail(String message) {
            return reply("Fail", message);
        }

        /** The MOBILE_APPLICATION object of a reply made by ok() or fail(), to add fields to. */
        public JsonObject inner(JsonObject reply) {
            return reply.getAsJsonObject("MOBILE_APPLICATION");
        }

        private JsonObject reply(String response, String message) {
            JsonObject inner = new JsonObject();
            inner.addProperty("response", response);
            inner.addProperty("Message", message);
            User u = user();
            if (u != null) inner.addProperty("currentBalance", money(u.balance));
            JsonObject outer = new JsonObject();
            outer.add("MOBILE_APPLICATION", inner);
            return outer;
        }
    }

    public static final String SESSION_EXPIRED = "Invalid access details please login again.";

    private static ApiStandIn running;

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Sign-up OTPs sent, and those verified, by mobile number or e-mail address. */
    public final Map<String, String> signupOtps = new ConcurrentHashMap<>();
    public final Map<String, String> verifiedOtps = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Paths that need no session (login, sign-up, password reset). */
    private final List<String> open = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(100000);
    /** Every request taken, path then body, so a run can show what reached the server. */
    public final List<String> log = java.util.Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private final Gson gson = new Gson();

    private ApiStandIn() {
        User demo = new User();
        demo.userId = "9876543210";
        demo.password = "demo@123";
        demo.pin = "1234";
        demo.name = "Demo Retailer";
        demo.mobile = "9876543210";
        demo.email = "demo.retailer@example.com";
        demo.outletName = "Demo Mobile Shop";
        demo.balance = 5000.00;
        demo.aepsBalance = 1200.00;
        users.put(demo.userId, demo);
        AuthRoutes.register(this);
        RechargeRoutes.register(this);
        BillRoutes.register(this);
        AepsRoutes.register(this);
        DmtRoutes.register(this);
        WalletRoutes.register(this);
        ReportRoutes.register(this);
        HistoryRoutes.register(this);
        NetworkRoutes.register(this);
        ProfileRoutes.register(this);
        ShopRoutes.register(this);
        MatmRoutes.register(this);
        FundRequestRoutes.register(this);
        SlabRoutes.register(this);
        DisputeRoutes.register(this);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) and points the app's settings at it. */
    public static synchronized ApiStandIn start(int port) throws IOException {
        if (running != null) return running;
        ApiStandIn api = new ApiStandIn();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", api::serve);
        api.server.start();
        int bound = api.server.getAddress().getPort();
        System.setProperty("supermulti.api.url", "http://127.0.0.1:" + bound + "/mobile/");
        System.setProperty("supermulti.aeps.url", "http://127.0.0.1:" + bound + "/aeps/");
        running = api;
        return api;
    }

    public static synchronized ApiStandIn get() {
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds a path such as "/mobile/GetBalance" or "/aeps/BalanceInquiry". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route that serves a path, or null. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** Adds a path that needs no session. */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    /** A fresh id for a transaction, order or record. */
    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    public static String today() {
        return new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            MediaImages.serve(ex, path);
            return;
        }
        if (path.startsWith(ProfileRoutes.CERTIFICATE_PATH)) {
            ProfileRoutes.certificateFile(this, ex, path);
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(java.util.Locale.US), v.isEmpty() ? "" : v.get(0)));
        String raw = read(ex.getRequestBody());
        log.add(path + " " + raw);
        Call call = new Call(path, headers, raw);
        Route route = routes.get(path);
        JsonObject reply;
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                reply = call.fail("Unknown path " + path);
            } else if (!open.contains(path) && call.user() == null) {
                reply = call.fail(SESSION_EXPIRED);
            } else {
                reply = route.handle(call);
            }
        } catch (Exception e) {
            status = 500;
            reply = call.fail("Server error: " + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toString(StandardCharsets.UTF_8.name());
    }

    public void stop() {
        synchronized (ApiStandIn.class) {
            server.stop(0);
            running = null;
        }
    }
}
