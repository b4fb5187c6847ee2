package app.viewtree;

import androidx.lifecycle.n_2;

/**
 * Owner whose registry gets published on a view through the view-tree tag.
 */
public interface SavedStateRegistryHolder extends n_2 {
    StateRegistry getSavedStateRegistry();
}
