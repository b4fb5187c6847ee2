/*
 * Fixed integer resource identifiers for the card view colors, kept as constants in a class that
 * cannot be instantiated.
 */
package app.res.cardview;

public final class CardViewColors {
    public static final int cardview_dark_background = 2131099714;
    public static final int cardview_light_background = 2131099715;
    public static final int cardview_shadow_end_color = 2131099716;
    public static final int cardview_shadow_start_color = 2131099717;

    private CardViewColors() {
    }
}
