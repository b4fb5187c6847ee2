/*
 * Lists the groups of one branch from the local database and opens the customer screen for the
 * group the user taps. onCreate queries the groups for the BRANCH_ID extra, keeps the full result
 * in CmsConstants.samastaGroupList and shows it, or closes with a "No data" toast when the query
 * returns nothing. Typing in the search box queries the database again and replaces the list, and
 * clearing the box restores the saved full list. A tap stores the chosen group in
 * CmsConstants.selectedSamastaDemand and hands the branch id and coordinates to
 * CmsSamastaCustomersScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.LocalDatabase;

import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import java.util.ArrayList;
import java.util.List;

public class CmsSamastaGroupScren extends Activity {

    //CONTEXT
    private Context context;
    private LocalDatabase prefs;

    //LAYOUT COMPONENT
    private TextView screenNameText;
    private EditText searchInput;
    private ListView groupList;

    //API DATA
    private List<SamastaDemandData> groups = new ArrayList<SamastaDemandData>();
    private String branchId = "";
    private GroupAdapter adapter;
    private Double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.cms_samasta_group_screen);
        context = this;
        prefs = new LocalDatabase(context);

        Intent intent = getIntent();
        if (intent != null) {
            branchId = intent.getStringExtra("BRANCH_ID");
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }

        screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
        screenNameText.setText(getString(StringIds.groups));

        searchInput = (EditText) findViewById(ViewIds.et_search);
        searchInput.addTextChangedListener(searchWatcher);

        groupList = (ListView) findViewById(ViewIds.lv_group);
        groupList.setOnItemClickListener(itemClickListener);

        // Reset before the query, so a list saved by an earlier screen is never used to restore
        // this one. With a blank branch id nothing is queried and the screen stays empty.
        CmsConstants.samastaGroupList = new ArrayList<SamastaDemandData>();

        if (AppUtils.isNotBlank(branchId)) {
            // The last argument is the search text, and an empty one asks for every group of the
            // branch.
            List<SamastaDemandData> groupsFromDb = prefs.demands.listGroups(branchId, String.valueOf(326), "");
            if (AppUtils.isNotEmpty((ArrayList<?>) groupsFromDb)) {
                CmsConstants.samastaGroupList = groupsFromDb;
                loadGroups(groupsFromDb);

            } else {
                AppUtils.showToast(context, "No data");
                finish();
            }
        }
    }

    /**
     * Event Handlers
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            // The item is read from the adapter, so a tap in a filtered list picks the group
            // actually shown. It is handed on through CmsConstants.selectedSamastaDemand.
            SamastaDemandData data = (SamastaDemandData) adapter.getItem(position);
            if (data != null) {
                CmsConstants.selectedSamastaDemand = data;
                openCustomers();
            }
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Search uses the branch code of CmsConstants.selectedSamastaDemand, not branchId. Without a
            // selectedSamastaDemand, or when a search finds nothing, the current list stays.
            if (s != null && AppUtils.isNotBlank(s.toString())) {
                //search from db
                SamastaDemandData branch = CmsConstants.selectedSamastaDemand;
                if (branch != null) {
                    String branchCode = branch.getBranchCode();
                    if (AppUtils.isNotBlank(branchCode)) {
                        List<SamastaDemandData> groupData = prefs.demands.listGroups(branchCode, String.valueOf(326), s.toString());
                        if (AppUtils.isNotEmpty((ArrayList<?>) groupData)) {
                            loadGroups(groupData);
                        }
                    }
                }
            } else {
                //load the full list again
                loadGroups(CmsConstants.samastaGroupList);
            }
        }
    };


    /**
     * CLEAR CACHE
     */
    private void clearGroups() {
        // Empties groups in place, and loadGroups then refills it.
        if (groups != null) {
            groups.clear();
        } else {
            groups = new ArrayList<SamastaDemandData>();
        }
        refreshAdapter();
    }

    /**
     * OPEN CUSTOMERS
     */
    private void openCustomers() {
        Intent intent = new Intent(context, CmsSamastaCustomersScreen.class);
        intent.putExtra("BRANCH_ID", branchId);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to the customer screen,
        // and finish drops this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        startActivity(intent);
        finish();
    }

    /**
     * REFRESH ADAPTER
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Load groups into the adapter
     *
     * @param groupDatas groups to show
     */
    private void loadGroups(List<SamastaDemandData> groupDatas) {

        clearGroups();

        // Rows are copied into groups, a list separate from CmsConstants.samastaGroupList, so
        // clearing groups on the next load never empties the saved full list.
        for (SamastaDemandData data : groupDatas) {
            groups.add(data);
        }

        // A new adapter is built on every load.
        adapter = new GroupAdapter(context, LayoutIds.group_child, groups);
        groupList.setAdapter(adapter);
        refreshAdapter();
    }


    public class GroupAdapter extends ArrayAdapter<SamastaDemandData> {

        private LayoutInflater inflater;
        private int layoutId;

        public GroupAdapter(Context context, int layoutId, List<SamastaDemandData> groups) {
            // Resource 0 is passed because getView inflates layoutId itself.
            super(context, 0, groups);
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each call inflates a new row. The holder is stored as the view's tag, but the
            // passed-in view is never reused.
            view = inflater.inflate(layoutId, parent, false);
            GroupViewHolder holder = new GroupViewHolder();
            holder.groupNameView = (TextView) view.findViewById(ViewIds.tv_grp_name);
            view.setTag(holder);

            SamastaDemandData result = getItem(position);
            // Example: a group named "Alpha" with code "G12" reads "Alpha - G12".
            holder.groupNameView.setText(result.getGroupName() + " - " + result.getGroupCode());

            return view;
        }
    }


    class GroupViewHolder {
        public TextView groupNameView;
    }

}
