package app.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Holds the session values and the message anchor that FundTransferHistoryAdapter reads; the screen that shows
 * the transfer history (SlabCache) sets them.
 */
public class HomeFragment extends Fragment {
    public static String authToken, userId, userToken;
    public static View messageAnchor;
}
