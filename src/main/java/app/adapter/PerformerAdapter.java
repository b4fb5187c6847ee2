/*
 * Lists performers with outlet name, mobile number, user type and transaction amount. Each row's
 * call area opens the phone dialer with that row's number. Rows read from a static list set by the
 * constructor. While creating rows, the adapter also reads the auth key, user id and token number
 * from the Mypreference preferences into fields.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.performer_res;
import com.app.supermulti.R;

import java.util.List;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class PerformerAdapter extends RecyclerView.Adapter<PerformerAdapter.PerformerViewHolder> {

    Context context;
    /**
     * Static and replaced by each constructor call, so every instance reads the latest list.
     */
    public static List<performer_res.Record> performers;
    String source, userId, authKey, tokenNumber;
    LoadingDialog progressDialog;
    SharedPreferences preferences;

    public PerformerAdapter(Context context, List<performer_res.Record> performers, String source) {
        this.context = context;
        this.performers = performers;
        this.source = source;
    }


    @Override
    public PerformerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.performercustom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Read again from preferences each time a row is created. A missing key gives null.
        authKey = preferences.getString("authoKey", null);

        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        return new PerformerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PerformerViewHolder holder, final int position) {

        holder.outletName.setText(performers.get(position).getOutletName());
        holder.mobile.setText(performers.get(position).getMobileNumber());
        holder.userType.setText(performers.get(position).getUserType());
        // The amount is shown exactly as received, with only a rupee sign in front.
        holder.amount.setText("₹ " + performers.get(position).getTransactionAmount());

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dial = new Intent(Intent.ACTION_DIAL);
                // Uses the number currently displayed in this holder, so the tap dials whatever
                // row the holder was last bound to. ACTION_DIAL only opens the dialer with the
                // number filled in and does not place the call.
                dial.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + holder.mobile.getText().toString()))));
                // FLAG_ACTIVITY_NEW_TASK is needed because the dialer is started from the
                // adapter's Context, which need not be an Activity.
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dial);
            }
        });
    }

    @Override
    public int getItemCount() {
        return performers.size();
    }


    public class PerformerViewHolder extends RecyclerView.ViewHolder {

        TextView amount, outletName, mobile, userType;
        LinearLayout callButton;

        public PerformerViewHolder(View v) {
            super(v);
            amount = (TextView) v.findViewById(R.id.amt);
            mobile = (TextView) v.findViewById(R.id.mob);
            outletName = (TextView) v.findViewById(R.id.oname);
            userType = (TextView) v.findViewById(R.id.utype);
            callButton = (LinearLayout) v.findViewById(R.id.call);
        }
    }

}
