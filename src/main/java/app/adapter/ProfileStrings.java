package app.adapter;

/**
 * The child user picked for editing (set by the child list, read by EditChildProfileFragment).
 */
public class ProfileStrings {
    public static String name, outletName, email, address, pin, slabName, slabId, childId;
}
