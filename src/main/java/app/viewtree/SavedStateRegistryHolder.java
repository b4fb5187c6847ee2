/*
 * A lifecycle owner that also supplies a saved-state registry to callers.
 */
package app.viewtree;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryHolder extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
