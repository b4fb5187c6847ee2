/*
 * Attaches a saved-state registry holder to a view as a tag under the key from ViewTreeIds,
 * replacing any earlier value; passing null clears it.
 */
package app.viewtree;

import android.view.View;

public final class ViewTreeSavedStateUtil {
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryHolder viewTreeSavedStateRegistryOwner) {
        view.setTag(ViewTreeIds.view_tree_saved_state_registry_owner, viewTreeSavedStateRegistryOwner);
    }
}
