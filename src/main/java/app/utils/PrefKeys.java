package app.utils;

/**
 * Keys of the values the app keeps in its "Mypreference" store, the patterns its forms check, and the
 * packages of the fingerprint RD services the AEPS screens call.
 */
public final class PrefKeys {

    // Session values Login and the dashboard store
    public static final String BALANCE = "currentBalance";
    public static final String AEPS_BALANCE = "aepsBalance";
    public static final String NOTIFICATION_COUNT = "notificationCount";
    public static final String INSTAGRAM_URL = "instagramUrl";
    public static final String FACEBOOK_URL = "facebookUrl";
    public static final String YOUTUBE_URL = "youtubeUrl";
    public static final String TWITTER_URL = "twitterUrl";
    public static final String STATE_CITY = "stateCity";
    public static final String KEY_CACHED_VALUE = "cachedValue";
    public static final String EXTRA_KEY = "extraKey";
    public static final String PREF_KEY = "prefKey";
    public static final String DEVICE_KEY = "deviceKey";

    // Receipt heads: the shop's name on top, the retailer's id below it
    public static final String RECEIPT_HEADER = "outletName";
    public static final String AGENT_ID = "userId";
    public static final String BC_ID = "userId";
    public static final String BC_KEY = "bcKey";

    // Form checks
    public static final String IFSC_PATTERN = "^[A-Z]{4}0[A-Z0-9]{6}$";
    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    // Fingerprint / iris RD service apps
    public static final String MORPHO_PACKAGE = "com.scl.rdservice";
    public static final String MANTRA_PACKAGE = "com.mantra.rdservice";
    public static final String STARTEK_PACKAGE = "com.acpl.registersdk";
    public static final String SECUGEN_PACKAGE = "com.secugen.rdservice";
    public static final String PRECISION_PACKAGE = "com.precision.pb510.rdservice";
    public static final String ARATEK_PACKAGE = "co.aratek.asix_gms.rdservice";
    public static final String TATVIK_PACKAGE = "com.tatvik.bio.tmf20";
    public static final String NEXT_PACKAGE = "com.nextbiometrics.rdservice";
    public static final String EVOLUTE_PACKAGE = "com.evolute.rdservice";
    public static final String MANTRA_IRIS_PACKAGE = "com.mantra.mis100v2.rdservice";
    public static final String MANTRA_110_PACKAGE = "com.mantra.mfs110.rdservice";

    private PrefKeys() {
    }
}
