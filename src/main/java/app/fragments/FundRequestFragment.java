/*
 * Builds a fund-request form plus one list that switches between two histories, all sent with the
 * "Authentication" header from the stored session. Button clicks and the initial load pass through
 * online(), which both checks the connection and shows the offline message. They then call
 * addRequest, loadMade or loadReceived, each of which shows the loading dialog. Each reply cancels
 * that dialog, either in its own onResponse or in Reply's shared onFailure. Made requests are
 * listed with PaymentRequestAdapter and received ones with the inner ReceivedAdapter, while
 * titleText names whichever list the shared RecyclerView currently shows. A successful send clears
 * part of the form and reloads the made list.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Request.getpaymentreq_dto;
import com.app.supermulti.Dto.Request.getrcvpaymentreq_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import app.adapter.PaymentRequestAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fund requests (settings): sends a request for funds (AddFundRequest), lists the requests made (FundOrderHistory,
 * PaymentRequestAdapter) and the requests the user's own users sent to it (FundOrderReceivedHistory).
 */
public class FundRequestFragment extends Fragment {
    View rootView;
    SharedPreferences prefs;
    /**
     * Read once in onCreateView and sent with every request. A missing key stays null.
     */
    String authKey, userId, tokenNumber;
    LoadingDialog progressDialog;
    EditText amountField, modeField, referenceField, dateField, remarkField;
    TextView titleText;
    RecyclerView requestList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fund_request, container, false);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        amountField = rootView.findViewById(R.id.request_amount);
        modeField = rootView.findViewById(R.id.request_mode);
        referenceField = rootView.findViewById(R.id.request_reference);
        dateField = rootView.findViewById(R.id.request_date);
        remarkField = rootView.findViewById(R.id.request_remark);
        // Pre-fills today's date as two-digit day, two-digit month and four-digit year joined by
        // dashes. The user may edit it, and whatever text is in the field is what addRequest
        // sends.
        dateField.setText(DateFormat.format("dd-MM-yyyy", System.currentTimeMillis()));
        titleText = rootView.findViewById(R.id.request_title);
        requestList = rootView.findViewById(R.id.request_list);
        requestList.setLayoutManager(new LinearLayoutManager(getContext()));

        rootView.findViewById(R.id.request_send).setOnClickListener(v -> {
            // Only the amount is checked for emptiness. Mode, reference, date and remark may go
            // out empty.
            if (amountField.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootView, "Enter amount", getContext());
            } else if (online()) {
                addRequest();
            }
        });
        rootView.findViewById(R.id.request_made).setOnClickListener(v -> {
            if (online()) loadMade();
        });
        rootView.findViewById(R.id.request_received).setOnClickListener(v -> {
            if (online()) loadReceived();
        });
        // The made list loads on open, so the screen starts on "My Requests" once that reply
        // succeeds.
        if (online()) loadMade();
        return rootView;
    }

    /**
     * Returns true with no side effect when a network is available. Otherwise it shows the offline
     * message itself and returns false, so callers only need to skip the request.
     */
    boolean online() {
        if (NetworkUtils.isNetworkAvailable(getContext())) return true;
        DialogUtils.showMessage(rootView, "No Internet Connection", getContext());
        return false;
    }

    /**
     * A new map is built for each call, so no header state is shared between requests.
     */
    HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    ApiService api() {
        return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    }

    /**
     * Declared as an inner class, not a static one, so its onFailure can reach this fragment's
     * progressDialog. A failed request only closes the dialog and shows no message. Subclasses
     * supply onResponse.
     */
    abstract class Reply<T> implements Callback<T> {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            progressDialog.cancel();
        }
    }

    void addRequest() {
        progressDialog.show();
        api().addFundRequest(headers(), new getaddreq_dto(new getaddreq_dto.MOBILEAPPLICATION(userId, "",
                amountField.getText().toString(), modeField.getText().toString(), referenceField.getText().toString(),
                dateField.getText().toString(), remarkField.getText().toString(), tokenNumber)))
                .enqueue(new Reply<getaddreqres_dto>() {
                    @Override
                    public void onResponse(Call<getaddreqres_dto> call, Response<getaddreqres_dto> response) {
                        progressDialog.cancel();
                        // isAdded() stops the callback from touching views or getContext() after
                        // the fragment has left its activity. The dialog is cancelled before this
                        // check, so it closes either way.
                        if (!isAdded() || response.body() == null) return;
                        getaddreqres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        // The server's message is shown whether or not the request succeeded.
                        DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        // Calling equals on the literal keeps a null response field from throwing.
                        if ("Success".equals(reply.getResponse())) {
                            // Mode and date keep their values. Only amount, reference and remark
                            // are emptied.
                            amountField.setText("");
                            referenceField.setText("");
                            remarkField.setText("");
                            // Reloading shows the new request in the made list, and it switches
                            // the title back to "My Requests" if the received list was showing.
                            loadMade();
                        }
                    }
                });
    }

    void loadMade() {
        progressDialog.show();
        // Both load methods replace the same RecyclerView's adapter and title. If both replies are
        // pending, the one that arrives last decides what is shown.
        api().getFundOrderHistory(headers(), new getpaymentreq_dto(new getpaymentreq_dto.MOBILEAPPLICATION(userId, "0", tokenNumber)))
                .enqueue(new Reply<getpaymentreqres_dto>() {
                    @Override
                    public void onResponse(Call<getpaymentreqres_dto> call, Response<getpaymentreqres_dto> response) {
                        progressDialog.cancel();
                        if (!isAdded() || response.body() == null) return;
                        getpaymentreqres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if ("Success".equals(reply.getResponse())) {
                            titleText.setText("My Requests");
                            requestList.setAdapter(new PaymentRequestAdapter(getContext(), reply.getRecord()));
                        } else {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        }
                    }
                });
    }

    void loadReceived() {
        progressDialog.show();
        api().getFundOrderReceivedHistory(headers(), new getrcvpaymentreq_dto(new getrcvpaymentreq_dto.MOBILEAPPLICATION(userId, "0", tokenNumber)))
                .enqueue(new Reply<getrcvpaymentreqres_dto>() {
                    @Override
                    public void onResponse(Call<getrcvpaymentreqres_dto> call, Response<getrcvpaymentreqres_dto> response) {
                        progressDialog.cancel();
                        if (!isAdded() || response.body() == null) return;
                        getrcvpaymentreqres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if ("Success".equals(reply.getResponse())) {
                            titleText.setText("Requests Received");
                            requestList.setAdapter(new ReceivedAdapter(reply.getRecord()));
                        } else {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                        }
                    }
                });
    }

    /** The requests received, in PaymentRequestAdapter's row layout: who sent each in place of whom it went to. */
    class ReceivedAdapter extends RecyclerView.Adapter<ReceivedAdapter.Holder> {
        final List<getrcvpaymentreqres_dto.Record> records;
        /**
         * Built with a null list and used here only for its formatDate and formatTime, so both
         * lists print dates the same way.
         */
        final PaymentRequestAdapter dates;

        ReceivedAdapter(List<getrcvpaymentreqres_dto.Record> records) {
            this.records = records;
            this.dates = new PaymentRequestAdapter(getContext(), null);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_payment_customlist_, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            getrcvpaymentreqres_dto.Record record = records.get(position);
            holder.requestId.setText("Trans ID : " + record.getRequestId());
            // Shows the add date as the formatted date and time separated by " | ".
            holder.date.setText(dates.formatDate(record.getAddDate()) + " | " + dates.formatTime(record.getAddDate()));
            // Puts the sender into the layout's ref_to view. For example, requestFrom "A", outlet
            // "B" and mobile "C" give "A (B, C)".
            holder.from.setText(record.getRequestFrom() + " (" + record.getOutletName() + ", " + record.getMobileNumber() + ")");
            holder.referenceId.setText("Ref ID : " + record.getReferenceId());
            holder.amount.setText("₹ " + record.getAmount());
            holder.status.setText(record.getStatus());
            // A request whose status is exactly "Pending" shows "-" instead of an approve date.
            // Any other status, including null, formats getApproveDate().
            holder.approveDate.setText("Pending".equals(record.getStatus()) ? "-"
                    : dates.formatDate(record.getApproveDate()) + " | " + dates.formatTime(record.getApproveDate()));
        }

        @Override
        public int getItemCount() {
            // A null record list shows as an empty list instead of failing.
            return records == null ? 0 : records.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView requestId, date, from, referenceId, amount, status, approveDate;

            Holder(View v) {
                super(v);
                requestId = v.findViewById(R.id.tid);
                date = v.findViewById(R.id.date);
                from = v.findViewById(R.id.ref_to);
                referenceId = v.findViewById(R.id.rid);
                amount = v.findViewById(R.id.amt);
                status = v.findViewById(R.id.status);
                approveDate = v.findViewById(R.id.res_time);
            }
        }
    }
}
