/*
 * Fixed integer resource identifiers for the card view dimensions; the private constructor
 * prevents instances.
 */
package app.res.cardview;

public final class CardViewDimens {
    public static final int cardview_compat_inset_shadow = 2131165932;
    public static final int cardview_default_elevation = 2131165933;
    public static final int cardview_default_radius = 2131165934;

    private CardViewDimens() {
    }
}
