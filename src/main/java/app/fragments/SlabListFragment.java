/*
 * Lists and adds the distributor's commission slabs. onCreateView reads the credentials from
 * SharedPreferences, wires the add button and loads the list. A Success reply to the slab list
 * also stores the current balance, and a Success reply to an add clears the inputs and reloads the
 * list. Every message is anchored to Dashboard.mainLayout rather than this fragment's view. The
 * fragment depends on Dashboard's static layout being set while it is shown.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getaddslab_dto;
import com.app.supermulti.Dto.Request.getslablist_dto;
import com.app.supermulti.Dto.Response.getaddslabres_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.SlabAdapter2;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The distributor's commission slabs (settings, "Commission slabs"): adds a slab (AddSlab) and lists the slabs
 * (SlabList) through SlabAdapter2, whose row opens the slab's options and margin screens. Runs inside Dashboard.
 */
public class SlabListFragment extends Fragment {
    View rootView;
    EditText nameInput, descriptionInput;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    /**
     * Read once in onCreateView and null when not stored. Unlike the users screen, the user type
     * is not read here.
     */
    String authKey, userId, tokenNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_list, container, false);
        // Runs each time the view is created and passes the font family name and asset path to
        // FontUtils.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        nameInput = rootView.findViewById(R.id.slab_name);
        descriptionInput = rootView.findViewById(R.id.slab_description);
        recyclerView = rootView.findViewById(R.id.slab_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Uses the same preference file and keys as the other screens, where "authoKey" holds the
        // auth header value.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Back is handled by the activity's own onBackPressed.
        rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        // Both fields must be non-empty, with the name checked first. TextUtils.isEmpty treats
        // null and "" alike, and text made only of spaces passes.
        rootView.findViewById(R.id.slab_add).setOnClickListener(v -> {
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                DialogUtils.showMessage(Dashboard.mainLayout, "Enter slab name", getContext());
            } else if (TextUtils.isEmpty(descriptionInput.getText().toString())) {
                DialogUtils.showMessage(Dashboard.mainLayout, "Enter slab description", getContext());
            } else if (online()) {
                addSlab();
            }
        });
        // Loads the list on open only when online. Otherwise online() has already shown its
        // message.
        if (online()) loadSlabs();
        return rootView;
    }

    /**
     * Same pattern as the users screen: returns false after showing the no-connection message.
     */
    boolean online() {
        if (NetworkUtils.isNetworkAvailable(getContext())) return true;
        DialogUtils.showMessage(Dashboard.mainLayout, "No Internet Connection", getContext());
        return false;
    }

    HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    ApiService api() {
        return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    }

    void loadSlabs() {
        progressDialog.show();
        api().getSlabList(headers(), new getslablist_dto(new getslablist_dto.MOBILEAPPLICATION(userId, tokenNumber)))
                .enqueue(new Callback<getslablistres_dto>() {
                    @Override
                    public void onResponse(Call<getslablistres_dto> call, Response<getslablistres_dto> response) {
                        // Cancelled before the isAdded check, so the dialog closes even after the
                        // fragment has been removed.
                        progressDialog.cancel();
                        if (!isAdded()) return;
                        if (response.body() == null) {
                            DialogUtils.showMessage(Dashboard.mainLayout, "Something went wrong", getContext());
                            return;
                        }
                        getslablistres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                        // Only a Response of exactly "Success" fills the list. Any other value
                        // shows the server's message and leaves the old rows in place.
                        if (res.getResponse().equals("Success")) {
                            // Saves the balance with commit(), a synchronous write, before the
                            // rows are built.
                            prefs.edit().putString("currentBalance", res.getCurrentBalance().toString()).commit();
                            // The adapter gets the activity rather than the context, which lets
                            // its rows open the slab screens.
                            recyclerView.setAdapter(new SlabAdapter2(getActivity(), res.getUserList()));
                        } else {
                            DialogUtils.showMessage(Dashboard.mainLayout, res.getMessage(), getContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<getslablistres_dto> call, Throwable t) {
                        progressDialog.cancel();
                        // The Throwable is not shown; every failure shows the same fixed text.
                        if (isAdded()) DialogUtils.showMessage(Dashboard.mainLayout, "Something went wrong", getContext());
                    }
                });
    }

    void addSlab() {
        progressDialog.show();
        api().addSlab(headers(), new getaddslab_dto(new getaddslab_dto.MOBILEAPPLICATION(userId, nameInput.getText().toString(),
                descriptionInput.getText().toString(), tokenNumber))).enqueue(new Callback<getaddslabres_dto>() {
            @Override
            public void onResponse(Call<getaddslabres_dto> call, Response<getaddslabres_dto> response) {
                progressDialog.cancel();
                if (!isAdded()) return;
                if (response.body() == null) {
                    DialogUtils.showMessage(Dashboard.mainLayout, "Something went wrong", getContext());
                    return;
                }
                getaddslabres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                // Shows the server's message whether or not the add succeeded.
                DialogUtils.showMessage(Dashboard.mainLayout, res.getMessage(), getContext());
                if (res.getResponse().equals("Success")) {
                    // Clears the inputs only on Success, so after a rejected add the text stays
                    // for correction.
                    nameInput.setText("");
                    descriptionInput.setText("");
                    // Reloads the whole list, which shows the dialog again, so the new slab
                    // appears.
                    loadSlabs();
                }
            }

            @Override
            public void onFailure(Call<getaddslabres_dto> call, Throwable t) {
                progressDialog.cancel();
                if (isAdded()) DialogUtils.showMessage(Dashboard.mainLayout, "Something went wrong", getContext());
            }
        });
    }
}
