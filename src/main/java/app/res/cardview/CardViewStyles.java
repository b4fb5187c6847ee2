/*
 * Fixed integer resource identifiers for the card view styles, grouped as constants in a class
 * that cannot be instantiated.
 */
package app.res.cardview;

public final class CardViewStyles {
    public static final int Base_CardView = 2131951632;
    public static final int CardView = 2131951901;
    public static final int CardView_Dark = 2131951902;
    public static final int CardView_Light = 2131951903;

    private CardViewStyles() {
    }
}
