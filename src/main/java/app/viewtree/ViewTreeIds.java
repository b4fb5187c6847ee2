/*
 * Holds the fixed view tag key under which a view tree's saved-state owner is stored.
 */
package app.viewtree;

public final class ViewTreeIds {
    public static final int view_tree_saved_state_registry_owner = 2131298131;

    private ViewTreeIds() {
    }
}
