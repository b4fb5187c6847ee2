/*
 * Shows the DMT margin entries in a RecyclerView and offers a static method that can fill the list
 * without a fragment instance. onCreateView publishes its RecyclerView through the static field
 * and fills it at once when the shared list already has entries. onDestroyView withdraws that
 * reference again.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommissionAdapter2;

import com.app.supermulti.R;

import app.utils.FontUtils;

/**
 * Lists the entries held in DataHolder.dmtMarginList.
 */
public class MarginDmtFragment extends Fragment {

    View rootView;
    /**
     * Static so showAdapter can run without an instance. It holds the view of the latest
     * onCreateView until that view is destroyed, so showAdapter must not run before that.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Attaches a new CommissionAdapter2 over the shared list on each call instead of updating the
     * old one. When there is no live view it returns without doing anything.
     */
    public static void showAdapter(Context context) {
        if (recyclerView == null) {
            return;
        }
        CommissionAdapter2 adapter = new CommissionAdapter2(context, DataHolder.dmtMarginList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margindmt, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set before any adapter, because a RecyclerView without one lays
        // out no items.
        recyclerView.setLayoutManager(layoutManager);
        // An empty list leaves the RecyclerView with no adapter until a later showAdapter call
        // attaches one.
        if (DataHolder.dmtMarginList.size() > 0) {
            showAdapter(getContext());
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());

    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only while it still holds this fragment's own RecyclerView,
        // so a newer instance that has already created its view keeps its reference.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rvv)) {
            recyclerView = null;
        }
        super.onDestroyView();
    }
}
