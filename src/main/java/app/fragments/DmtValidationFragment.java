package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.R;

import app.adapter.SlabAdapter2;
import app.utils.FontUtils;

/**
 * The slab dialog's "DMT validation" screen for the slab picked in SlabAdapter2. ApiService has no call for it, so it
 * shows the slab and offers the way back only.
 */
public class DmtValidationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        ((TextView) rootView.findViewById(R.id.head)).setText(SlabAdapter2.selectedSlabName + " - DMT validation");
        rootView.findViewById(R.id.loadItemsLayout_recyclerView).setVisibility(View.GONE);
        rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }
}
