/*
 * Lists slabs with their name, description and active state, and turns a row tap into an options
 * dialog for that slab. The tap stores the slab's id, name, details and position in fields, which
 * the dialog's switch, edit and navigation handlers then read, so a row must be tapped before any
 * dialog action. The switch posts a status change and the edit dialog posts a new name and
 * description, both through Retrofit with the stored auth key, user id and token. A Success reply
 * updates the stored row and refreshes the list. The other dialog entries replace the screen with
 * another fragment through the Dashboard that hosts the adapter.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslab_dto;
import com.app.supermulti.Dto.Request.getupdateslabstatus_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabres_dto;
import com.app.supermulti.Dto.Response.getupdateslabstatusres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.fragments.CommissionSlabFragment;
import app.fragments.DenominationFragment;
import app.fragments.DmtValidationFragment;
import app.fragments.SettlementFragment;
import app.fragments.SlabSettingListFragment;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabAdapter2 extends RecyclerView.Adapter<SlabAdapter2.SlabViewHolder> {

    /**
     * Static, so the list from the latest constructed adapter is the one every instance binds and
     * updates.
     */
    public static List<getslablistres_dto.UserList> slabList; // This is the data list to be displayed
    Context context;
    /**
     * Public statics holding the last tapped slab. The network calls send selectedSlabId, and the
     * edit dialog is prefilled with the name.
     */
    public static String selectedSlabId = "";
    public static String selectedSlabName = "";
    String selectedSlabDetails = "";
    /**
     * Index of the tapped row, used to update that row in slabList after a reply.
     */
    int selectedPosition;

    /**
     * One options dialog and one edit dialog serve all rows. Both are rebuilt in
     * onCreateViewHolder and reached from every row's handlers.
     */
    SlabDialog slabDialog;
    SlabEditDialog slabEditDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    LoadingDialog progressDialog;

    // Constructor to pass the data and other required parameters
    public SlabAdapter2(Context context, List<getslablistres_dto.UserList> slabList){
        this.context=context;
        this.slabList=slabList;
    }

    @NonNull
    @Override
    public SlabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slab_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        //dialog setup
        this.slabDialog = new SlabDialog(this.context, R.style.ThemeDialogCustom);
        this.slabEditDialog=new SlabEditDialog(this.context, R.style.ThemeDialogCustom);
        this.progressDialog = new LoadingDialog(this.context,android.R.style.Theme_Translucent_NoTitleBar);
        this.preferences = this.context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The credentials are read when a row view is created, so both requests use the values
        // saved at that moment. A missing key gives null.
        authKey = this.preferences.getString("authoKey", null);
        userId = this.preferences.getString("userId", null);
        tokenNumber = this.preferences.getString("tokenNumber", null);
        return new SlabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlabViewHolder holder, int position) {
        // Bind the data to the views in the list item
        holder.slabNameView.setText(slabList.get(position).getSlabName());
        holder.slabDetailsView.setText(slabList.get(position).getSlabDetails());

        // Only the exact value "on" counts as active and shows in green. Anything else, such as
        // "off", shows "Cancel" in red.
        if(slabList.get(position).getIsActive().contentEquals("on")){
            holder.statusView.setText("Active");
            holder.statusView.setTextColor(this.context.getResources().getColor(R.color.dgreen));
        }
        else {
            holder.statusView.setText("Cancel");
            holder.statusView.setTextColor(this.context.getResources().getColor(R.color.red));
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the selected slab and open its options dialog
                selectedSlabId=slabList.get(position).getSlabId();
                selectedSlabName=slabList.get(position).getSlabName();
                selectedSlabDetails=slabList.get(position).getSlabDetails();
                selectedPosition=position;
                // Sets the switch to the row's stored state before showing, so it reflects the
                // tapped slab rather than the previous one.
                slabDialog.simpleSwitch.setChecked(slabList.get(selectedPosition).getIsActive().contentEquals("on"));
                slabDialog.show();
                Log.w("slab_id ",selectedSlabId);


            }
        });

        // The dialog listeners below are set again on every bind. setOnClickListener keeps only
        // the last one, so each handler works from the shared selection fields rather than from
        // this row.
        slabDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
            }
        });

        // Clicking flips the switch on screen before any request is made. A Success response sets
        // it to the server's isActive, and a Fail response restores the row's stored state.
        slabDialog.simpleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch has already flipped when this runs. With no network it stays flipped
                // and no request is sent.
                if(NetworkUtils.isNetworkAvailable(context)){

                    // The loader stays up until the callback cancels it on a handled outcome.
                    progressDialog.show();
                    updateSlabStatus(selectedSlabId,selectedPosition);

                }
                else {
                    DialogUtils.showMessage(slabDialog.rootLayout,"No Internet Connection",context);
                }

            }
        });

        slabDialog.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                // Prefills the edit fields from the stored selection, so text left from an earlier
                // edit is overwritten on reopening.
                slabEditDialog.amountRangeInput.setText(selectedSlabName);
                slabEditDialog.descriptionInput.setText(selectedSlabDetails);
                slabEditDialog.show();
            }
        });

        slabEditDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabEditDialog.dismiss();
            }
        });

        slabEditDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the name before the description, so an empty name is reported first.
                // Whitespace alone counts as filled.
                if (TextUtils.isEmpty(slabEditDialog.amountRangeInput.getText().toString())) {
                    DialogUtils.showMessage(Dashboard.mainLayout, "Enter slab name", context);
                }
                else if(TextUtils.isEmpty(slabEditDialog.descriptionInput.getText().toString())){
                    DialogUtils.showMessage(Dashboard.mainLayout, "Enter slab description", context);
                }
                else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        updateSlab();

                    } else {
                        DialogUtils.showMessage(Dashboard.mainLayout, "No Internet Connection", context);
                    }
                }


                // Runs on every tap, so the edit dialog closes even when validation fails or there
                // is no network.
                slabEditDialog.dismiss();
            }
        });

        slabDialog.denomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                // Each navigation entry casts context to Dashboard, so the adapter must be created
                // with a Dashboard as its context.
                Dashboard dashboard=(Dashboard) context;
                dashboard.loadFragment(new DenominationFragment());
            }
        });

        slabDialog.rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                Dashboard dashboard=(Dashboard) context;
                dashboard.loadFragment(new SlabSettingListFragment());
            }
        });

        slabDialog.dmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                Fragment fragment=new CommissionSlabFragment();
                Bundle bundle=new Bundle();
                // CommissionSlabFragment receives this "type" argument. "dmt" here and "aeps"
                // below open the same fragment for the two services.
                bundle.putString("type","dmt");
                fragment.setArguments(bundle);
                Dashboard dashboard=(Dashboard) context;
                dashboard.loadFragment(fragment);
            }
        });

        slabDialog.settlementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                Dashboard dashboard=(Dashboard) context;
                dashboard.loadFragment(new SettlementFragment());
            }
        });

        slabDialog.aepsMarginLayout.setOnClickListener(view -> {
            slabDialog.dismiss();
            Fragment fragment=new CommissionSlabFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type","aeps");
            fragment.setArguments(bundle);
            Dashboard dashboard=(Dashboard) context;
            dashboard.loadFragment(fragment);
        });

        slabDialog.dmtValidationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slabDialog.dismiss();
                Dashboard dashboard=(Dashboard) context;
                dashboard.loadFragment(new DmtValidationFragment());
            }
        });

    }

    /**
     * Posts the status change for slabId with the auth key as a header and the user id and token
     * in the body. The request carries no target state; the new state is taken from the reply's
     * isActive. position is the row that is restored or updated when the reply arrives.
     */
    private void updateSlabStatus(String slabId,int position) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication", this.authKey);

        ApiService apiService = RetrofitClientInstance.getClient().create(ApiService.class);
        getupdateslabstatus_dto.MOBILEAPPLICATION mobileAppObj = new getupdateslabstatus_dto.MOBILEAPPLICATION(this.userId, slabId,this.tokenNumber);
        getupdateslabstatus_dto getupdateslabstatusDto=new getupdateslabstatus_dto(mobileAppObj);
        Call<getupdateslabstatusres_dto> call=apiService.updateSlabStatus(headerMap,getupdateslabstatusDto);
        call.enqueue(new Callback<getupdateslabstatusres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabstatusres_dto> call, Response<getupdateslabstatusres_dto> response) {

                // Retrofit gives a null body for non-2xx statuses, which hides the loader and
                // restores the switch.
                getupdateslabstatusres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    slabDialog.simpleSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    return;
                }
                // Response strings are compared exactly, and a reply that is neither "Success" nor
                // "Fail" changes nothing here.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit writes the balance synchronously before the UI is updated. The
                    // balance is stored in its string form.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String status=res.getMOBILEAPPLICATION().getIsActive();
                    if(status.contentEquals("on"))slabDialog.simpleSwitch.setChecked(true);
                    else slabDialog.simpleSwitch.setChecked(false);

                    // Storing the server's state in the row keeps later switch restores and the
                    // row's colour in step with the server.
                    slabList.get(position).setIsActive(status);
                    notifyDataSetChanged();

                    progressDialog.cancel();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is swallowed, so the dialog is still
                    // dismissed.
                    try {
                        DialogUtils.showMessage(Dashboard.mainLayout,msg,context);
                    } catch (Exception e) {
                    }
                    slabDialog.dismiss();
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    // Puts the switch back to the row's stored state, undoing the flip made by the
                    // tap. The dialog stays open.
                    slabDialog.simpleSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.mainLayout,msg,context);
                }
            }

            @Override
            public void onFailure(Call<getupdateslabstatusres_dto> call, Throwable t) {
                // A transport failure hides the loader and restores the switch. No message is shown.
                progressDialog.cancel();
                slabDialog.simpleSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
            }
        });
    }

    /**
     * Posts the selected slab's new name and description, read from the edit inputs after the edit
     * dialog has closed. The inputs keep their text when the dialog is dismissed.
     */
    private void updateSlab() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication", this.authKey);

        ApiService apiService = RetrofitClientInstance.getClient().create(ApiService.class);
        getupdateslab_dto.MOBILEAPPLICATION mobileAppObj = new getupdateslab_dto.MOBILEAPPLICATION(this.userId,selectedSlabId, slabEditDialog.amountRangeInput.getText().toString(),
                slabEditDialog.descriptionInput.getText().toString(),this.tokenNumber);
        getupdateslab_dto getupdateslabDto=new getupdateslab_dto(mobileAppObj);
        Call<getupdateslabres_dto> call=apiService.updateSlab(headerMap,getupdateslabDto);
        call.enqueue(new Callback<getupdateslabres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getupdateslabres_dto> call, Response<getupdateslabres_dto> response) {

                getupdateslabres_dto res = response.body();
                // A missing body only hides the loader. No message is shown and the row is
                // unchanged.
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Reads the inputs again when the reply arrives, so the row gets whatever the
                    // fields hold then, applied to the position tapped last.
                    slabList.get(selectedPosition).setSlabName(slabEditDialog.amountRangeInput.getText().toString());
                    slabList.get(selectedPosition).setSlabDetails(slabEditDialog.descriptionInput.getText().toString());
                    notifyDataSetChanged();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(Dashboard.mainLayout,msg,context);
                    } catch (Exception e) {
                    }
                    progressDialog.cancel();
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.mainLayout,msg,context);
                }
            }

            @Override
            public void onFailure(Call<getupdateslabres_dto> call, Throwable t) {
                // A transport failure only hides the loader, with no message.
                progressDialog.cancel();
            }
        });
    }

    @Override
    public int getItemCount() {
        return slabList.size();
    }

    // View holder class
    public class SlabViewHolder extends RecyclerView.ViewHolder {
        TextView slabNameView;
        TextView slabDetailsView;
        TextView statusView;
        LinearLayout rootLayout;

        public SlabViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            slabNameView=itemView.findViewById(R.id.amountRangeTv);
            slabDetailsView=itemView.findViewById(R.id.desc);
            statusView=itemView.findViewById(R.id.status);
        }
    }

    /**
     * The view fields are static, so constructing another SlabDialog repoints them to the new
     * dialog's views. The adapter reaches them through its latest slabDialog.
     */
    public static class SlabDialog extends Dialog {
        public static RelativeLayout back,rootLayout;
        public static Switch simpleSwitch;
        public static LinearLayout editLayout,denomLayout,rechargeLayout,dmtLayout,settlementLayout;
        public static LinearLayout aepsMarginLayout,dmtValidationLayout;

        public SlabDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_slab);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            simpleSwitch = findViewById(R.id.simpleSwitch);
            editLayout=findViewById(R.id.edit);
            rechargeLayout=findViewById(R.id.recharge_m);
            dmtLayout=findViewById(R.id.dmt_m);
            denomLayout=findViewById(R.id.denom);
            aepsMarginLayout=findViewById(R.id.aeps_margin);
            settlementLayout=findViewById(R.id.settlement);
            dmtValidationLayout=findViewById(R.id.dmt_validation);
        }
    }

    /**
     * Follows the same static-field pattern as SlabDialog. amountRangeInput holds the slab name
     * and descriptionInput holds the details.
     */
    public static class SlabEditDialog extends Dialog {
        public static RelativeLayout back;
        public static Button transferButton;
        public static TextInputEditText amountRangeInput,descriptionInput;

        public SlabEditDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_slab_edit);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back = findViewById(R.id.back);
            amountRangeInput=findViewById(R.id.amountRangeTv);
            descriptionInput=findViewById(R.id.desc);
            transferButton = findViewById(R.id.transferBtn);

        }
    }
}
