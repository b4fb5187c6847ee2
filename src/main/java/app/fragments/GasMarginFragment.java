/*
 * Shows the gas margins held in DataHolder.gasMargins in a list. onCreateView stores the list's
 * RecyclerView in a static field and fills it at once when margins are already loaded.
 * populateGasList is public and static, so it can be called again once margins arrive.
 * onDestroyView clears the field, so later calls do nothing while no view exists.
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

import app.adapter.MarginGasAdapter;

import app.utils.FontUtils;

import com.app.supermulti.R;

public class GasMarginFragment extends Fragment {
    View rootView;
    LinearLayoutManager layoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margingas, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // only fill the list once margins have been loaded
        if(DataHolder.gasMargins.size() > 0){
            populateGasList(getContext());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared only if it still points at this instance's list, so a newer
        // instance whose view was created first keeps its reference.
        if (rootView != null && recyclerView != null && rootView.findViewById(R.id.rv) == recyclerView) {
            recyclerView = null;
        }
    }

    /**
     * Static so populateGasList can reach the list without a fragment instance. It holds the list
     * of the most recently created view.
     */
    public static RecyclerView recyclerView;

    /**
     * Does nothing unless the view exists, because recyclerView is null before onCreateView and
     * after onDestroyView. Each call replaces the adapter with one over the current
     * DataHolder.gasMargins.
     */
    public static void populateGasList(Context context) {
        if (recyclerView == null) {
            return;
        }
        MarginGasAdapter adapter = new MarginGasAdapter(context, DataHolder.gasMargins);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
        
    }
}
