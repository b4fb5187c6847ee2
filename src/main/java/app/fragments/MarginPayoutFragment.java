/*
 * Shows margin payouts from DataHolder.payoutMarginList in a RecyclerView. The RecyclerView is
 * kept in a static field so that loadMarginPayouts can refresh it from outside this instance.
 * onCreateView fills the list only when it has entries, and onDestroyView drops the static
 * reference only while it still belongs to this instance.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.R;

import app.adapter.MarginPayoutAdapter;
import app.utils.FontUtils;

/**
 * Lists margin payouts from DataHolder.payoutMarginList, which must be non-null when this view is
 * created.
 */
public class MarginPayoutFragment extends Fragment {

    View rootView;
    public static RecyclerView marginRecyclerView;
    LinearLayoutManager layoutManager;

    public MarginPayoutFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.marginpayout,container,false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        marginRecyclerView = rootView.findViewById(R.id.rvv);




        layoutManager = new LinearLayoutManager(getContext());
        marginRecyclerView.setLayoutManager(layoutManager);
        // An empty list leaves the new RecyclerView without any adapter, so it draws nothing.
        if (DataHolder.payoutMarginList.size()>0) {
            loadMarginPayouts(getContext());
        }
        return rootView;
    }
    /**
     * Static so other code can refresh the list. It uses the view from the latest onCreateView, and
     * does nothing while no view exists.
     */
    public static void loadMarginPayouts(Context context) {

        if (marginRecyclerView == null) {
            return;
        }
        // Each call builds a fresh adapter over the shared list, so the displayed rows reflect the
        // list's contents at that moment.
        MarginPayoutAdapter payoutAdapter = new MarginPayoutAdapter(context,DataHolder.payoutMarginList);
        marginRecyclerView.setAdapter(payoutAdapter);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        // Comparing against this instance's own view keeps a newer instance's RecyclerView from
        // being cleared when an older instance is destroyed after it.
        if (rootView != null && marginRecyclerView == rootView.findViewById(R.id.rvv)) {
            marginRecyclerView = null;
        }
        super.onDestroyView();
    }
}
