/*
 * Stand-in for a fingerprint / iris RD service app (the registered-device service of a biometric scanner), which
 * answers the capture Intent "in.gov.uidai.rdservice.fp.CAPTURE" / "...iris.CAPTURE" sent with the extra PID_OPTIONS
 * (PidOptions XML) and returns RESULT_OK with the extra PID_DATA (PidData XML). No scanner is here: it reads the
 * options the app asks for, checks them, and answers with a PidData whose Resp carries the counts asked for, the
 * device info of the package the Intent was pinned to, and a capture block made for this request (time-stamped,
 * random session key). Bad options give the error codes an RD service gives (Resp errCode/errInfo).
 * Setting (system property): standin.rd.finger=absent makes the next captures time out (no finger placed).
 */
package standin.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RdCaptureActivity extends Activity {

    public static final String ACTION_FINGER = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String ACTION_IRIS = "in.gov.uidai.rdservice.iris.CAPTURE";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent reply = new Intent();
        reply.putExtra("PID_DATA", capture(request.getAction(), request.getPackage(), request.getStringExtra("PID_OPTIONS")));
        setResult(RESULT_OK, reply);
        finish();
    }

    /** The PidData XML answering one capture request. */
    static String capture(String action, String devicePackage, String pidOptions) {
        Map<String, String> opts = readOpts(pidOptions);
        if (opts == null) {
            return error(100, "Invalid PidOptions XML");
        }
        int fCount = number(opts.get("fCount"));
        int iCount = number(opts.get("iCount"));
        boolean iris = ACTION_IRIS.equals(action);
        if (fCount < 0 || iCount < 0) {
            return error(730, "Invalid fCount/iCount value");
        }
        if (iris ? iCount < 1 : fCount < 1) {
            return error(730, iris ? "iCount must be 1 or 2 for an iris capture" : "fCount must be 1 to 10 for a finger capture");
        }
        if (!"2.0".equals(opts.get("pidVer"))) {
            return error(720, "Unsupported pidVer " + opts.get("pidVer"));
        }
        if (!"0".equals(opts.getOrDefault("format", "0")) && !"1".equals(opts.get("format"))) {
            return error(710, "Invalid format " + opts.get("format"));
        }
        if ("absent".equalsIgnoreCase(System.getProperty("standin.rd.finger", ""))) {
            return error(700, "Capture timed out");
        }
        String env = opts.getOrDefault("env", "P");
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        byte[] sessionKey = new byte[32];
        RANDOM.nextBytes(sessionKey);
        String pid = "<Pid ts=\"" + ts + "\" ver=\"2.0\" wadh=\"" + opts.getOrDefault("wadh", "") + "\">"
                + "<Bios>" + (iris ? "<Bio type=\"IIR\" posh=\"UNKNOWN\"/>" : "<Bio type=\"FMR\" posh=\"" + opts.getOrDefault("posh", "UNKNOWN") + "\"/>") + "</Bios></Pid>";
        byte[] data = xor(pid.getBytes(StandardCharsets.UTF_8), sessionKey);
        String device = devicePackage == null ? "unknown" : devicePackage;
        return "<PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + (iris ? 0 : fCount) + "\" fType=\"" + opts.getOrDefault("fType", "2")
                + "\" iCount=\"" + (iris ? iCount : 0) + "\" iType=\"" + opts.getOrDefault("iType", "0") + "\" pCount=\"0\" pType=\"0\" nmPoints=\""
                + (30 + RANDOM.nextInt(30)) + "\" qScore=\"" + (60 + RANDOM.nextInt(40)) + "\"/>"
                + "<DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"" + device + "\" rdsVer=\"1.0\" mi=\"" + (iris ? "IRIS" : "FINGER") + "\" mc=\""
                + Base64.encodeToString(sha256(device + ts), Base64.NO_WRAP) + "\" dc=\"" + java.util.UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)) + "\"/>"
                + "<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "\">" + Base64.encodeToString(sessionKey, Base64.NO_WRAP) + "</Skey>"
                + "<Hmac>" + Base64.encodeToString(sha256(pid), Base64.NO_WRAP) + "</Hmac>"
                + "<Data type=\"" + ("1".equals(opts.get("format")) ? "P" : "X") + "\" env=\"" + env + "\">" + Base64.encodeToString(data, Base64.NO_WRAP) + "</Data>"
                + "</PidData>";
    }

    private static String error(int code, String info) {
        return "<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + info + "\" fCount=\"0\" fType=\"0\" iCount=\"0\" pCount=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
    }

    /** The attributes of the Opts element, or null when the options are not PidOptions XML. */
    private static Map<String, String> readOpts(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inOptions = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("PidOptions".equals(parser.getName())) {
                        inOptions = true;
                    } else if (inOptions && "Opts".equals(parser.getName())) {
                        Map<String, String> opts = new HashMap<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            opts.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        return opts;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static int number(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
