/*
 * Manages a distributor's child users through the back-end API from one screen. onCreateView reads
 * the credentials once from the "Mypreference" SharedPreferences. Each request sends the auth key
 * as the "Authentication" header and puts userId and tokenNumber inside the request body. Most
 * actions show the shared loading dialog, enqueue a Retrofit call and pass the reply to a Reply
 * subclass. The add-user, status and transfer replies end in done(), which reloads the user list
 * on Success. Each row of that list carries the per-user actions, and a row's transfer button
 * chooses who the transfer form sends to.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.getadduser_dto;
import com.app.supermulti.Dto.Request.getchildledgerrep_dto;
import com.app.supermulti.Dto.Request.getchildlist_dto;
import com.app.supermulti.Dto.Request.getfundtransfer_dto;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dto;
import com.app.supermulti.Dto.Request.getupdateuserstatus_dto;
import com.app.supermulti.Dto.Request.getuserpassword_dto;
import com.app.supermulti.Dto.Response.getadduserres_dto;
import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferres_dto;
import com.app.supermulti.Dto.Response.getupdateuserstatusres_dto;
import com.app.supermulti.Dto.Response.getuserpasswordres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import app.adapter.FundTransferHistoryAdapter;
import app.adapter.LedgerAdapter;
import app.adapter.ProfileStrings;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The distributor's users (the Dashboard's add-user tile): adds a user (AddUser), lists them (ChildList, kept in
 * childListResponse for the edit screen), changes a user's status (UpdateUserStatus), sends a new password
 * (GenerateUserPassword), opens EditChildProfileFragment, transfers funds to a user (FundTransfer) and shows the
 * transfer history (FundTransferHistory, FundTransferHistoryAdapter) and a user's ledger (ChildLadgerReport, LedgerAdapter).
 */
public class SlabCache extends Fragment {
    /**
     * Holds the last ChildList reply whose Response was "Success". It is static, so it outlives
     * this fragment's view. It stays null until a list load succeeds, and a failed reload leaves
     * the previous value in place.
     */
    public static getchildlistres_dto childListResponse;

    View rootView;
    SharedPreferences prefs;
    /**
     * Read once in onCreateView. Any of them is null if the key was never stored, and it is then
     * passed into the headers and request bodies unchanged.
     */
    String authKey, userId, tokenNumber, userType;
    /**
     * One dialog is shared by every request that shows it, and the matching reply or failure path
     * cancels it.
     */
    LoadingDialog progressDialog;
    EditText nameField, outletField, mobileField, emailField, addressField, pincodeField;
    EditText amountField, remarkField, pinField;
    TextView selectedText;
    RecyclerView childList, transferList, ledgerList;
    /**
     * Set by a row's transfer button and null until then. The send button checks it before
     * transferFund reads its child id.
     */
    getchildlistres_dto.UserList selectedChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_cache, container, false);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType", null);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        nameField = rootView.findViewById(R.id.child_name);
        outletField = rootView.findViewById(R.id.child_outlet);
        mobileField = rootView.findViewById(R.id.child_mobile);
        emailField = rootView.findViewById(R.id.child_email);
        addressField = rootView.findViewById(R.id.child_address);
        pincodeField = rootView.findViewById(R.id.child_pincode);
        amountField = rootView.findViewById(R.id.transfer_amount);
        remarkField = rootView.findViewById(R.id.transfer_remark);
        pinField = rootView.findViewById(R.id.transfer_pin);
        selectedText = rootView.findViewById(R.id.child_selected);
        childList = rootView.findViewById(R.id.child_list);
        // Each list gets its layout manager here because the adapters are only set later, when
        // replies arrive.
        childList.setLayoutManager(new LinearLayoutManager(getContext()));
        transferList = rootView.findViewById(R.id.transfer_list);
        transferList.setLayoutManager(new LinearLayoutManager(getContext()));
        ledgerList = rootView.findViewById(R.id.ledger_list);
        ledgerList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The checks run in order and stop at the first failure, so only one message is shown. The
        // mobile field is checked only for a length of exactly 10. Email, address and pincode are
        // sent even when empty.
        rootView.findViewById(R.id.child_add).setOnClickListener(v -> {
            if (nameField.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootView, "Enter name", getContext());
            } else if (outletField.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootView, "Enter outlet name", getContext());
            } else if (mobileField.getText().toString().length() != 10) {
                DialogUtils.showMessage(rootView, "Enter valid mobile number", getContext());
            } else if (online()) {
                addUser();
            }
        });
        // The amount is only checked for being non-empty. Remark and PIN are sent as typed, blank
        // or not.
        rootView.findViewById(R.id.transfer_send).setOnClickListener(v -> {
            if (selectedChild == null) {
                DialogUtils.showMessage(rootView, "Select a user", getContext());
            } else if (amountField.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootView, "Enter amount", getContext());
            } else if (online()) {
                transferFund();
            }
        });
        rootView.findViewById(R.id.transfer_history).setOnClickListener(v -> {
            if (online()) loadTransferHistory();
        });
        // Loads the list on open. Without a connection, online() shows its message and the list
        // stays empty until a later action reloads it.
        if (online()) loadChildList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the shared anchor only if it still points at this view, so an anchor set by
        // another screen is left alone.
        if (HomeFragment.messageAnchor == rootView) HomeFragment.messageAnchor = null;
        super.onDestroyView();
    }

    /**
     * Returns true when a network is available. Otherwise it shows the message itself, so callers
     * only need to test the result.
     */
    boolean online() {
        if (NetworkUtils.isNetworkAvailable(getContext())) return true;
        DialogUtils.showMessage(rootView, "No Internet Connection", getContext());
        return false;
    }

    /**
     * Builds a new map for each request, holding just the auth key under "Authentication".
     */
    HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    /**
     * Creates an ApiService from RetrofitClientInstance on every call rather than keeping one in a
     * field.
     */
    ApiService api() {
        return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    }

    /** Shows the reply's message; on Success stores the balance and reloads the user list. */
    void done(String response, String message, Float balance) {
        // Cancels the dialog before the isAdded check, so it is closed even when the fragment has
        // already left its activity.
        progressDialog.cancel();
        if (!isAdded()) return;
        DialogUtils.showMessage(rootView, message, getContext());
        if ("Success".equals(response)) {
            // Stores the balance as a string through Float.toString; for example, 1250.5f is
            // stored as "1250.5". commit() writes it synchronously before the list reload starts.
            if (balance != null) prefs.edit().putString("currentBalance", balance.toString()).commit();
            // The reload shows the dialog again and replaces the list adapter with fresh rows.
            loadChildList();
        }
    }

    /**
     * Shares the failure handling among all of this screen's calls, while each call supplies its
     * own onResponse. The class is static, so it reaches the fragment only through the screen
     * reference passed in.
     */
    abstract static class Reply<T> implements Callback<T> {
        final SlabCache screen;

        Reply(SlabCache screen) {
            this.screen = screen;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Shows a fixed text and ignores the Throwable's message. Null-body replies routed
            // here therefore show the same text as network failures.
            screen.progressDialog.cancel();
            if (screen.isAdded()) DialogUtils.showMessage(screen.rootView, "Request failed, please check and try again", screen.getContext());
        }
    }

    void loadChildList() {
        progressDialog.show();
        api().getChildList(headers(), new getchildlist_dto(new getchildlist_dto.MOBILEAPPLICATION(userId, userType, "0", tokenNumber)))
                .enqueue(new Reply<getchildlistres_dto>(this) {
                    @Override
                    public void onResponse(Call<getchildlistres_dto> call, Response<getchildlistres_dto> response) {
                        progressDialog.cancel();
                        if (!isAdded()) return;
                        // A reply without a body, such as an HTTP error, goes through the failure
                        // path with the HTTP status message.
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getchildlistres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if ("Success".equals(reply.getResponse())) {
                            // Caches the reply only on Success, so addUser keeps using the slab
                            // list of the last good load.
                            childListResponse = response.body();
                            // A new adapter replaces every row, together with the click listeners
                            // bound to the old rows.
                            childList.setAdapter(new ChildAdapter(reply.getUserList()));
                        } else {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        }
                    }
                });
    }

    void addUser() {
        progressDialog.show();
        // Uses the id of the first slab in the cached list. It falls back to "" when no list has
        // loaded, when the slab list is null, or when it is empty. For example, slabs [A, B] give
        // A's id.
        String slabId = childListResponse != null && childListResponse.getMOBILEAPPLICATION().getSlabList() != null
                && !childListResponse.getMOBILEAPPLICATION().getSlabList().isEmpty()
                ? childListResponse.getMOBILEAPPLICATION().getSlabList().get(0).getSlabId() : "";
        // The account type is always sent as "Retailer".
        api().addUser(headers(), new getadduser_dto(new getadduser_dto.MOBILEAPPLICATION(userId, "Retailer", slabId,
                nameField.getText().toString(), outletField.getText().toString(), mobileField.getText().toString(),
                emailField.getText().toString(), pincodeField.getText().toString(), addressField.getText().toString(), tokenNumber)))
                .enqueue(new Reply<getadduserres_dto>(this) {
                    @Override
                    public void onResponse(Call<getadduserres_dto> call, Response<getadduserres_dto> response) {
                        // This path has no isAdded check because done() makes it after cancelling
                        // the dialog.
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getadduserres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        done(reply.getResponse(), reply.getMessage(), reply.getCurrentBalance());
                    }
                });
    }

    void updateStatus(getchildlistres_dto.UserList child) {
        progressDialog.show();
        // Sends the opposite of the current flag: "1" becomes "0", and any other value, including
        // null, becomes "1".
        String status = "1".equals(child.getIsActive()) ? "0" : "1";
        api().updateUserStatus(headers(), new getupdateuserstatus_dto(new getupdateuserstatus_dto.MOBILEAPPLICATION(userId,
                child.getChildId(), status, tokenNumber)))
                .enqueue(new Reply<getupdateuserstatusres_dto>(this) {
                    @Override
                    public void onResponse(Call<getupdateuserstatusres_dto> call, Response<getupdateuserstatusres_dto> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getupdateuserstatusres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        done(reply.getResponse(), reply.getMessage(), reply.getCurrentBalance());
                    }
                });
    }

    void generatePassword(getchildlistres_dto.UserList child) {
        progressDialog.show();
        api().generateUserPassword(headers(), new getuserpassword_dto(new getuserpassword_dto.MOBILEAPPLICATION(userId,
                child.getChildId(), tokenNumber)))
                .enqueue(new Reply<getuserpasswordres_dto>(this) {
                    @Override
                    public void onResponse(Call<getuserpasswordres_dto> call, Response<getuserpasswordres_dto> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getuserpasswordres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        // This reply skips done(), so no balance is saved and the list is not
                        // reloaded. The server's message is shown whatever its Response value is.
                        progressDialog.cancel();
                        if (isAdded()) DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                    }
                });
    }

    void editProfile(getchildlistres_dto.UserList child) {
        // Copies the row's details into ProfileStrings' static fields before the screen changes.
        // The mobile number and balance are not copied.
        ProfileStrings.childId = child.getChildId();
        ProfileStrings.name = child.getName();
        ProfileStrings.outletName = child.getOutletName();
        ProfileStrings.email = child.getEmail();
        ProfileStrings.address = child.getAddress();
        ProfileStrings.pin = child.getPincode();
        ProfileStrings.slabId = child.getSlabId();
        ProfileStrings.slabName = child.getSlabName();
        // Replaces whatever container holds this view, so the view must still be attached.
        // addToBackStack lets Back return to this list.
        getFragmentManager().beginTransaction().replace(((ViewGroup) rootView.getParent()).getId(),
                new EditChildProfileFragment()).addToBackStack(null).commit();
    }

    void transferFund() {
        progressDialog.show();
        api().transferFunds(headers(), new getfundtransfer_dto(new getfundtransfer_dto.MOBILEAPPLICATION(userId,
                selectedChild.getChildId(), amountField.getText().toString(), remarkField.getText().toString(),
                pinField.getText().toString(), tokenNumber)))
                .enqueue(new Reply<getfundtransferres_dto>(this) {
                    @Override
                    public void onResponse(Call<getfundtransferres_dto> call, Response<getfundtransferres_dto> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getfundtransferres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        done(reply.getResponse(), reply.getMessage(), reply.getCurrentBalance());
                        // On Success both lists refresh: done() reloads the users and this line
                        // reloads the history. The isAdded check is repeated here because done()
                        // returning early does not stop this line from running.
                        if ("Success".equals(reply.getResponse()) && isAdded()) loadTransferHistory();
                    }
                });
    }

    void loadTransferHistory() {
        // Publishes the credentials and this screen's view through HomeFragment's static fields.
        // onDestroyView clears the view reference again.
        HomeFragment.authToken = authKey;
        HomeFragment.userId = userId;
        HomeFragment.userToken = tokenNumber;
        HomeFragment.messageAnchor = rootView;
        // This request does not show the loading dialog; the rows appear when the reply arrives.
        api().getFundTransferHistory(headers(), new getfundtransferhistory_dto(new getfundtransferhistory_dto.MOBILEAPPLICATION(userId, "0", tokenNumber)))
                .enqueue(new Reply<getfundtransferhistoryres_dto>(this) {
                    @Override
                    public void onResponse(Call<getfundtransferhistoryres_dto> call, Response<getfundtransferhistoryres_dto> response) {
                        if (!isAdded()) return;
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getfundtransferhistoryres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if ("Success".equals(reply.getResponse())) {
                            transferList.setAdapter(new FundTransferHistoryAdapter(getContext(), reply.getRecord()));
                        } else {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        }
                    }
                });
    }

    void loadLedger(getchildlistres_dto.UserList child) {
        progressDialog.show();
        // Sends two empty strings and "0" as given, along with the chosen child's id.
        api().getChildLedgerReport(headers(), new getchildledgerrep_dto(new getchildledgerrep_dto.MOBILEAPPLICATION(userId,
                child.getChildId(), "", "", "0", tokenNumber)))
                .enqueue(new Reply<getchildledgerrepres_dto>(this) {
                    @Override
                    public void onResponse(Call<getchildledgerrepres_dto> call, Response<getchildledgerrepres_dto> response) {
                        progressDialog.cancel();
                        if (!isAdded()) return;
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        getchildledgerrepres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if ("Success".equals(reply.getResponse())) {
                            ledgerList.setAdapter(new LedgerAdapter(getContext(), reply.getRecord()));
                        } else {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        }
                    }
                });
    }

    /**
     * Declared as an inner class so that its row listeners can call this fragment's action methods
     * and write selectedChild.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.Holder> {
        final List<getchildlistres_dto.UserList> users;

        ChildAdapter(List<getchildlistres_dto.UserList> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.child_user_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            getchildlistres_dto.UserList child = users.get(position);
            // For example, a user named Ravi with the outlet Ravi Store shows as "Ravi (Ravi
            // Store)".
            holder.name.setText(child.getName() + " (" + child.getOutletName() + ")");
            // Joins the mobile number, balance and state, for example "9876543210 | ₹ 500.0 |
            // Active". Any isActive value other than "1" reads as Inactive.
            holder.info.setText(child.getMobileNumber() + " | ₹ " + child.getCurrentBalance() + " | "
                    + ("1".equals(child.getIsActive()) ? "Active" : "Inactive"));
            // The button is labelled with the action it will take, which is the reverse of the
            // current state, matching the toggle in updateStatus.
            holder.status.setText("1".equals(child.getIsActive()) ? "Deactivate" : "Activate");
            holder.edit.setOnClickListener(v -> editProfile(child));
            holder.status.setOnClickListener(v -> { if (online()) updateStatus(child); });
            holder.password.setOnClickListener(v -> { if (online()) generatePassword(child); });
            holder.ledger.setOnClickListener(v -> { if (online()) loadLedger(child); });
            holder.transfer.setOnClickListener(v -> {
                // Only records the choice and shows it. Nothing is sent until the transfer send
                // button is pressed.
                selectedChild = child;
                selectedText.setText("Fund transfer to " + child.getName() + " (" + child.getMobileNumber() + ")");
            });
        }

        @Override
        public int getItemCount() {
            // A null user list shows no rows instead of throwing.
            return users == null ? 0 : users.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name, info;
            Button edit, status, password, transfer, ledger;

            Holder(View v) {
                super(v);
                name = v.findViewById(R.id.child_row_name);
                info = v.findViewById(R.id.child_row_info);
                edit = v.findViewById(R.id.child_row_edit);
                status = v.findViewById(R.id.child_row_status);
                password = v.findViewById(R.id.child_row_password);
                transfer = v.findViewById(R.id.child_row_transfer);
                ledger = v.findViewById(R.id.child_row_ledger);
            }
        }
    }
}
