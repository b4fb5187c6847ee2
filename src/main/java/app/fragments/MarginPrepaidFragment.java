/*
 * Lists DataHolder.marginList in a RecyclerView. The RecyclerView is held statically so
 * setupAdapter can be called from outside to attach the list once data is available. onCreateView
 * attaches an adapter only when the list already has items. onDestroyView clears the static
 * reference only if it still points at this fragment's view.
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

import app.adapter.MarginAdapter;
import app.utils.FontUtils;

import com.app.supermulti.R;

public class MarginPrepaidFragment extends Fragment {
    /**
     * Null whenever no view has been created or it was cleared on destroy.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View rootView;



    /**
     * Does nothing while no view exists; otherwise builds a new adapter over the current list on
     * each call.
     */
    public static void setupAdapter(Context context){

        if (recyclerView == null) {
            return;
        }
        MarginAdapter marginAdapter = new MarginAdapter(context, DataHolder.marginList);
        recyclerView.setAdapter(marginAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginprepaid,container,false);
        FontUtils.setDefaultFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // With an empty list no adapter is set here; the list stays blank until setupAdapter is
        // called.
        if(DataHolder.marginList.size()>0) {
            setupAdapter(getContext());
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewGroup root = (ViewGroup) getView();
        FontUtils.applyFont(root);
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only while it is this fragment's own RecyclerView, so a newer
        // instance's view is kept.
        if (rootView != null && recyclerView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }

}
