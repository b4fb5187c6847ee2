/*
 * Shows the FASTag margins held in DataHolder.fastagMargins in a list. onCreateView stores the
 * list's RecyclerView in a static field and fills it at once if margins are already loaded.
 * populateList is public and static, so it can be called again once margins arrive. onDestroyView
 * clears the static field, so populateList does nothing while no view exists.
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

import app.adapter.MarginFastagAdapter;

import app.utils.FontUtils;

import com.app.supermulti.R;

public class FastagMarginFragment extends Fragment {
    View rootView;
    LinearLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginfastag, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");



        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // only fill the list once margins have been loaded
        if(DataHolder.fastagMargins.size() > 0){
            populateList(getContext());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared only if it still holds this instance's list, so a newer instance
        // whose view was created first keeps its reference.
        if (rootView != null && recyclerView != null && rootView.findViewById(R.id.rv) == recyclerView) {
            recyclerView = null;
        }
    }

    /**
     * Static so populateList can reach the list without a fragment instance. It holds the list of
     * the most recently created view.
     */
    public static RecyclerView recyclerView;
    /**
     * Does nothing unless the view exists, because recyclerView is null before onCreateView and
     * after onDestroyView. Each call replaces the adapter with one over the current
     * DataHolder.fastagMargins.
     */
    public static void populateList(Context context) {
        if (recyclerView == null) {
            return;
        }
        MarginFastagAdapter adapter = new MarginFastagAdapter(context, DataHolder.fastagMargins);
        recyclerView.setAdapter(adapter);
    }
}
