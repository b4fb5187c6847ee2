/*
 * Stand-in for the collection SDK's server (https://corp.example/corporateservice/..., the addresses in
 * com.selbetix.ubercms_bc_sdk.data.ApiUrls). It is not the real server: an HTTPS server on this machine that
 * undoes the SDK's request encryption (CryptoHelper: AES-GCM body under a session key that the eskey header
 * carries wrapped with RSA-OAEP), checks the hash header (Base64 SHA-256 of the plain JSON), keeps the merchant's
 * session (the token header and the JSESSIONID cookie given at login) and answers each path from the request and
 * the state it keeps: merchants, corporates, collection requests by reference id, OTPs it "sends" (kept in
 * outbox) and collections made.
 *
 * The name corp.example points at this machine through the JVM setting jdk.net.hosts.file, which the JVM reads
 * once, before its first name lookup: give it on the command line (surefire argLine
 * -Djdk.net.hosts.file=<a file path> -Dsun.net.inetaddr.ttl=0); start() writes the file (corp.example and
 * localhost; other names then do not resolve in that JVM). start() also makes a self-signed certificate for
 * corp.example with the JDK's keytool and points javax.net.ssl.trustStore at a trust store holding it. It listens
 * on port 443 of 127.0.0.1, or of another loopback address when another run on the machine holds that port.
 */
package standin.cms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class CmsStandIn {

    /** The BC merchant the server knows (the app's settings for the SDK carry these). */
    public static final String MERCHANT_ID = "9876543210";
    public static final String SUPER_MERCHANT_ID = "5171";
    public static final String SECRET_KEY = "demo-cms-secret";

    public static final String HOST = "corp.example";
    private static final String BASE = "/corporateservice/";
    static final int SESSION_EXPIRED = 10006;
    static final int OK = 10000;

    /**
     * The private half of the key whose public half the SDK carries (string resource cms_server_key). Only the
     * server can unwrap the session keys.
     */
    private static final String WRAP_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCpnXZoMJRTfIg+8D87onqIkGtS7zjgpe3ZX0yrOyNKLu7rH2M8"
            + "gpbiD5w6kZGzEetQGdec/8LgVWqayw4VTazyA7OC18yPyr0RVUHNXw4wyBAIg30qeAh0qPY+tH+aQfxOurs2dpIZYcil1uZLVQ1m"
            + "GQhaUnVnxNEo8OD7S7jsTvRRhda7f1FJGdYLSAjbRQiX3vPzu5wBUTq0ZsBBmz84xp5L3k9JM+kH8ijYShZFlPag8B8N5KdUzz8V"
            + "M637Wv09TgR+eIDNCBFTr9orSPgch1vTtucUPuk+pQC/0y9DGAZgYE9rLg8YawG1vPgSbFSsURxQ5obgXDa2XWQNXyonAgMBAAEC"
            + "ggEAMrX7UsdDcXqIGZkmrqOzUuUq0U7oiHHTnOvbNk6mDGXf1Lg7qTm59riIExK2pv0yh25SgoQNNZkUGFehTEk+7dShdPskE9Gf"
            + "mXEODWLgEUGfWYxGfc4JaSejB7hbdjlIQBmgI3Zr097iaILJs7goG2BcmPSSWYYEquLpwPgwv6WVxArCRf843oYXwXv0jgdIkRBw"
            + "ktXsQahrEssiXLfV5ez+szlfeNfI44KOhmiSx92yreIdmZQt9uX6DAzE3iq8d9S+oYmopEyuJwkseffwH7Xc/At61UFqqQVhwmSW"
            + "ZYGldWNDSpq3wxI8v/VpQ0qpMIl/sd0/Kqz2Glfa1AvSsQKBgQDtqPyftbmluABXA7kzf8v3jE0/Oh09vRNPkMJrYdnZ5zUXSm46"
            + "BP1sdVUe6H2PODVXEpcgra2hcjVJ1tGy8YtE33EpgfdMx813DSzDJptko7yA8wa9EfvCtfu11azAb3hkSe3BvX94AOnIm4d4KGK4"
            + "KGjAVAHNKzSbCDH2RtbkXQKBgQC2tDxPFC02vapiybyxHVY6F3IDs2ShvalHaof3A/GLz9hijP/lXdSUTvFcfw7OEa3FtkO67+i9"
            + "/Hinyu2BVit0tR9go9BtqixUWqQtbFu1SguSLxl8BdASuKLhZyCl1Hw9a3C91q44NwSiqrVQWP0JTopQFKjs7KDDzLd5A02gUwKB"
            + "gQDnG3deD6eSYVXjR/mm/NVpyoOrwmWBDgZjTw/gwGzKmy1jkruRrByMhaTaw5al2TD1lVxlKL85ygfL4BxXeM/Hj8lJZdsITRue"
            + "c69droNZ4GeEtc+NuJksBS/a6QhusXdPfxy3VAFKvwiYTbX0wMEO+Cy1Knv9+c/UGqoLJWP++QKBgCB8ecDB4Kw8G0DHiDKh+cQI"
            + "iTBZRIpx09ir+5MTc26dvWcAlTuubG8WflopCXPgttpR50clA2hMrROAxKxbqwxsbDDdz+DAAnPZThn5i3D3wojysQBZdD7v755O"
            + "nQJ/frvZD8nhk0bRmZRm8ChiOlPeUD+e/M5r4MYP74un57SbAoGBAOaNoZvlsd0xiQVG9PqzP9Pp2WIPlG1Z9ZI7/sEVNY+rbVy9"
            + "Lnylvus4BYGzkjk5xuijEZLVd8Md4SoCoNFU2bvRQ5vdXKKg925ci1y2nJiyTAXG0Plew+uUbMreQdRaiDUpg2MtLd3NfSviyOQQ"
            + "Ih1RUitZvcCooQi2E9c/Ndfx";

    /** A merchant account. */
    public static final class Merchant {
        public String merchantId;
        public String superMerchantId;
        public String secretKey;
        public int id;
        public String fcmToken;
        public String deviceMac;
    }

    /** A collection request the server holds for a reference id. */
    public static final class Reference {
        public String referenceId;
        public String superMerchantId;
        public String name;
        public String mobileNumber;
        public double amount;
        public int showDenominationsFlag;
        public String requestedTimestamp;
        public String appointmentTime;
        public String message;
        /** 1 pending, 2 accepted by the BC, 3 rejected by the BC. */
        public int activeFlag = 1;
        public String remarks;
        public String transactionId;
        public JsonObject denominations;
        public String payerMobile;
        public String otp;
        public boolean collected;
        public String collectedTimestamp;
        public String merchantTxnId;
        public String collectedBy;
    }

    /** A text message the server sent (an OTP to a payer's mobile). */
    public static final class Sms {
        public final String mobileNumber;
        public final String text;

        Sms(String mobileNumber, String text) {
            this.mobileNumber = mobileNumber;
            this.text = text;
        }
    }

    static final class Session {
        String id;
        String token;
        Merchant merchant;
    }

    /** One decrypted request. */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> headers;
        final JsonObject body;
        Session session;
        String setCookie;

        Call(String method, String path, Map<String, String> headers, JsonObject body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String header(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.US), "");
        }
    }

    interface Route {
        JsonObject handle(Call call) throws Exception;
    }

    private static CmsStandIn running;

    public final Map<String, Merchant> merchants = new ConcurrentHashMap<>();
    public final Map<String, Reference> references = new ConcurrentHashMap<>();
    /** Corporates by super merchant id: name, QR flag, customer flag. */
    private final Map<Integer, Object[]> corporates = new LinkedHashMap<>();
    public final List<Sms> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Each request taken: method, path and the decrypted JSON. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> open = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(700000);
    private final Gson gson = new Gson();
    private final PrivateKey wrapKey;
    private HttpsServer server;
    private InetAddress address;

    private CmsStandIn() throws Exception {
        wrapKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(WRAP_KEY)));
        Merchant demo = new Merchant();
        demo.merchantId = MERCHANT_ID;
        demo.superMerchantId = SUPER_MERCHANT_ID;
        demo.secretKey = SECRET_KEY;
        demo.id = 4101;
        merchants.put(demo.merchantId, demo);
        corporate(410, "Svatantra", false, false);
        corporate(522, "Mahindra", false, false);
        corporate(442, "Bajaj", false, true);
        corporate(665, "Hero", false, false);
        corporate(326, "Samasta", false, false);
        corporate(611, "Muthoot", false, false);
        corporate(612, "Amul", false, false);
        corporate(771, "Midland", false, false);
        corporate(945, "Gas bill collection", false, false);
        corporate(1099, "Capital finance QR", false, false);
        corporate(948, "Bank cash deposit", false, false);
        corporate(443, "ICICI", false, false);
        corporate(1066, "Confidence Petroleum", false, false);
        corporate(20, "Satya", true, false);
        addReference("REF1001", "Ravi Kumar", "9123456780", 2500.00, 1);
        addReference("REF1002", "Sunita Devi", "9123456781", 1200.00, 0);
        CmsRoutes.register(this);
        LenderRoutes2.register(this);
        LenderRoutes1.register(this);
        LenderRoutes3.register(this);
        LenderRoutes4.register(this);
    }

    private void corporate(int id, String name, boolean qrScan, boolean customer) {
        corporates.put(id, new Object[]{name, qrScan, customer});
    }

    /** The name of the corporate with this id on the corporate list ("" if none). */
    String corporateName(int id) {
        Object[] c = corporates.get(id);
        return c == null ? "" : (String) c[0];
    }

    /** A collection request for the demo merchant; flag 1 asks for the notes' denominations and an OTP. */
    public Reference addReference(String referenceId, String name, String mobileNumber, double amount, int showDenominationsFlag) {
        Reference ref = new Reference();
        ref.referenceId = referenceId;
        ref.superMerchantId = SUPER_MERCHANT_ID;
        ref.name = name;
        ref.mobileNumber = mobileNumber;
        ref.amount = amount;
        ref.showDenominationsFlag = showDenominationsFlag;
        ref.requestedTimestamp = now();
        ref.appointmentTime = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()) + " 17:00";
        ref.message = "Cash pickup of " + money(amount) + " from " + name;
        references.put(referenceId, ref);
        return ref;
    }

    /** The last OTP sent to a mobile number, or null. */
    public String lastOtpTo(String mobileNumber) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                Sms sms = outbox.get(i);
                if (sms.mobileNumber.equals(mobileNumber)) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(sms.text);
                    if (m.find()) return m.group(1);
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------------
    // Start-up: name, certificate, trust store, server

    /**
     * Starts the stand-in (once per JVM) on port 443 of this machine and points corp.example at it. The JVM must
     * have been started with -Djdk.net.hosts.file=<path> (the file need not exist; this writes it).
     */
    public static synchronized CmsStandIn start() throws Exception {
        if (running != null) return running;
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile == null || hostsFile.isEmpty()) {
            // Works only when nothing in this JVM has looked up a name yet.
            File f = File.createTempFile("cms-hosts", ".txt");
            f.deleteOnExit();
            hostsFile = f.getAbsolutePath();
            System.setProperty("jdk.net.hosts.file", hostsFile);
        }
        CmsStandIn cms = new CmsStandIn();
        SSLContext serverTls = cms.makeCertificate();
        cms.bind(hostsFile);
        cms.server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        cms.server.createContext("/", cms::serve);
        cms.server.start();
        InetAddress resolved;
        try {
            resolved = InetAddress.getByName(HOST);
        } catch (IOException e) {
            resolved = null;
        }
        if (resolved == null || !resolved.equals(cms.address)) {
            cms.server.stop(0);
            throw new IllegalStateException(HOST + " does not resolve through " + hostsFile
                    + ": start the JVM with -Djdk.net.hosts.file=" + hostsFile + " (before any name lookup)");
        }
        running = cms;
        return cms;
    }

    public static synchronized CmsStandIn get() {
        return running;
    }

    /** Port 443 on 127.0.0.1, or on another loopback address of 127.0.0.0/8 when another run holds it. */
    private void bind(String hostsFile) throws Exception {
        InetAddress candidate = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress(candidate, 443), 0);
                address = candidate;
                break;
            } catch (BindException e) {
                if (attempt >= 20) throw e;
                candidate = InetAddress.getByAddress(new byte[]{127, (byte) (1 + random.nextInt(250)),
                        (byte) random.nextInt(256), (byte) (1 + random.nextInt(250))});
            }
        }
        String hosts = address.getHostAddress() + " " + HOST + "\n127.0.0.1 localhost\n";
        Files.write(new File(hostsFile).toPath(), hosts.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * A key pair and self-signed certificate for corp.example made by keytool; the certificate goes into a trust
     * store that javax.net.ssl.trustStore names and that HTTPS connections of this JVM use.
     */
    private SSLContext makeCertificate() throws Exception {
        File dir = Files.createTempDirectory("cms-tls").toFile();
        dir.deleteOnExit();
        char[] pass = Long.toHexString(random.nextLong()).toCharArray();
        File serverStore = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-keystore", serverStore.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", new String(pass), "-keypass", new String(pass))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        serverStore.deleteOnExit();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(serverStore)) {
            keys.load(in, pass);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(HOST, keys.getCertificate("server"));
        File trustStore = new File(dir, "trust.p12");
        try (OutputStream os = new FileOutputStream(trustStore)) {
            trust.store(os, pass);
        }
        trustStore.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        // The default factory is fixed at first use; a run that used HTTPS before start() still reaches us.
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        return server;
    }

    public void stop() {
        synchronized (CmsStandIn.class) {
            server.stop(0);
            running = null;
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Requests

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Answers a path another part also answers: this part's handler first, the earlier route when it returns null. */
    void share(String path, Route mine) {
        Route earlier = routes.get(path);
        route(path, call -> {
            JsonObject reply = mine.handle(call);
            if (reply != null) return reply;
            return earlier != null ? earlier.handle(call) : fail("Unknown request", 10042);
        });
    }

    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        // A doubled slash in the address is read as one.
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.US), v.isEmpty() ? "" : v.get(0)));
        String raw = read(ex.getRequestBody());
        int status = 200;
        JsonObject reply;
        Call call = null;
        try {
            JsonObject body = raw.isEmpty() ? new JsonObject() : decrypt(raw, headers);
            call = new Call(ex.getRequestMethod(), path, headers, body);
            log.add(call.method + " " + path + " " + body);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                reply = fail("Unknown address " + path, 404);
            } else if (!open.contains(path) && (call.session = session(call)) == null) {
                reply = fail("Session expired, please login again", SESSION_EXPIRED);
            } else {
                reply = route.handle(call);
            }
        } catch (BadRequest e) {
            status = 400;
            reply = fail(e.getMessage(), 400);
            log.add(ex.getRequestMethod() + " " + path + " refused: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = fail("Server error: " + e, 500);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.session != null) {
            ex.getResponseHeaders().set("token", call.session.token);
        }
        if (call != null && call.setCookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", call.setCookie);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The session whose cookie (sent as the JSESSIONID header) and token the request carries. */
    private Session session(Call call) {
        Session s = sessions.get(call.header("JSESSIONID"));
        return s != null && s.token.equals(call.header("token")) ? s : null;
    }

    Session newSession(Call call, Merchant merchant) {
        Session s = new Session();
        s.id = hex(16);
        s.token = hex(24);
        s.merchant = merchant;
        sessions.put(s.id, s);
        call.session = s;
        call.setCookie = "JSESSIONID=" + s.id + "; Path=/corporateservice; HttpOnly; Secure";
        return s;
    }

    Merchant merchant(Call call) {
        return call.session.merchant;
    }

    static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    /** Undoes CryptoHelper: unwraps the eskey header, opens the AES-GCM body and checks the hash header. */
    private JsonObject decrypt(String raw, Map<String, String> headers) throws BadRequest {
        String eskey = headers.getOrDefault("eskey", "");
        String hash = headers.getOrDefault("hash", "");
        if (eskey.isEmpty() || hash.isEmpty()) throw new BadRequest("Missing eskey or hash header");
        byte[] plain;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, wrapKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT));
            byte[] sessionKey = rsa.doFinal(Base64.getDecoder().decode(eskey.trim()));
            byte[] sealed = Base64.getDecoder().decode(raw.trim());
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
            plain = aes.doFinal(sealed, 12, sealed.length - 12);
        } catch (Exception e) {
            throw new BadRequest("Unable to decrypt the request");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain);
            if (!MessageDigest.isEqual(digest, Base64.getDecoder().decode(hash.trim()))) {
                throw new BadRequest("Hash mismatch");
            }
        } catch (BadRequest e) {
            throw e;
        } catch (Exception e) {
            throw new BadRequest("Bad hash header");
        }
        try {
            JsonElement e = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new BadRequest("Request is not a JSON object");
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BadRequest("Request is not JSON");
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Replies and helpers for the routes

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        o.addProperty("statusCode", OK);
        return o;
    }

    static JsonObject fail(String message, int statusCode) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        o.addProperty("statusCode", statusCode);
        return o;
    }

    JsonArray corporateList() {
        JsonArray list = new JsonArray();
        corporates.forEach((id, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("superMerchantName", (String) c[0]);
            o.addProperty("superMerchantId", id);
            o.addProperty("qrScanFlag", (Boolean) c[1]);
            o.addProperty("customerFlag", (Boolean) c[2]);
            list.add(o);
        });
        return list;
    }

    String newTransactionId() {
        return "CMS" + ids.incrementAndGet();
    }

    String otp() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /** A member of a JSON object as text; "" when it is missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An amount typed as text; 0 when it is no number. */
    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toString(StandardCharsets.UTF_8.name());
    }
}
