package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The child-user list screen that the Dashboard's add-user tile loads (plainest form so far).
 */
public class SlabCache extends Fragment {
}
