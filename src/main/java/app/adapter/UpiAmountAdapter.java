/*
 * Lists UPI apps, one label and icon per row, inside the Addmoney add-money flow. Tapping a row
 * checks connectivity, shows a loading dialog, closes the app list dialog and posts a token
 * request carrying the entered amount and that app's label. Callback_upi_token receives the result
 * and fills and shows the pay dialog held here. The pay dialog, the loading dialog and the stored
 * credentials are first set in onCreateViewHolder, so a tap can only follow at least one row
 * creation.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Dto.Request.getupitoken_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class UpiAmountAdapter extends RecyclerView.Adapter<UpiAmountAdapter.UpiViewHolder> {
    List<String> appNames;
    List<Drawable> icons;
    List<ComponentName> components;
    Context context;
    /**
     * Recreated on every onCreateViewHolder call. The callback and listeners always use whichever
     * dialog was created last.
     */
    UpiPayDialog payDialog;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Read from the Mypreference shared preferences each time a row is created. Each stays null if
     * its key is absent, and it is sent in the request as read.
     */
    String  authKey,userId,tokenNumber;

    public UpiAmountAdapter(Context context, List<String> labels, List<Drawable> icons, List<ComponentName> components) {
        this.context = context;
        this.appNames = labels;
        this.components=components;
        this.icons=icons;
    }

    /**
     * Besides inflating the row, this builds a new pay dialog and loading dialog and rereads the
     * preferences, so that work repeats for every row the list creates.
     */
    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upi_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        payDialog=new UpiPayDialog(parent.getContext(), R.style.ThemeDialogCustom);
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber= prefs.getString("tokenNumber", null);

        return new UpiViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from the labels alone. The icons list must have at least as many
        // entries, or binding throws an IndexOutOfBoundsException.
        return appNames.size();
    }

    @Override
    public void onBindViewHolder(UpiViewHolder holder, int position) {
        holder.amountRangeText.setText(appNames.get(position));
        holder.iconView.setImageDrawable(icons.get(position));

        holder.itemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no network, only a message is shown, and neither the loading dialog
                        // nor a request is started.
                        if (NetworkUtils.isNetworkAvailable(context)) {

                            progressDialog.show();
                            // The app list closes as soon as the request starts. On success the
                            // callback dismisses it again before showing the pay dialog.
                            Addmoney.upiAppsDialog.dismiss();
                            requestUpiToken(position);
                        } else {
                            DialogUtils.showMessage(Addmoney.rootLayout,"No Internet Connection",context);
                        }
                    }

                });
    }


    /**
     * Builds the body from the stored user id and token number, the amount currently typed in
     * Addmoney's amount field, the tapped app's label and a fixed "Yes". The auth key goes in an
     * Authentication header. The call runs asynchronously and carries the position to the callback
     * for the later pay step.
     */
    private void requestUpiToken(int position) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<upitokenres_dto> call = service.requestUpiToken(headers, new getupitoken_dto(new getupitoken_dto.MOBILEAPPLICATION(userId, Addmoney.amountInput.getText().toString(), appNames.get(position), "Yes", tokenNumber)));
        call.enqueue(new Callback_upi_token(this, position));
    }

    /**
     * Its views are static fields, so each new dialog overwrites the references that every
     * instance and the callback write into.
     */
    public static class UpiPayDialog extends Dialog {
        public static TextView  requestAmount, chargeView, totalView;
        public static Button payButton;
        public static  RelativeLayout backLayout;

        public UpiPayDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_upi);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            payButton=(Button)findViewById(R.id.yes);
            backLayout=(RelativeLayout)findViewById(R.id.back);
            requestAmount =(TextView)findViewById(R.id.rqamt);
            chargeView =(TextView)findViewById(R.id.charge);
            totalView =(TextView)findViewById(R.id.tot);
        }
    }

    /**
     * itemLayout (R.id.rl) is the tap target that onBindViewHolder wires to the token request.
     */
    public class UpiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout upiLayout;
        TextView amountRangeText;
        RelativeLayout itemLayout;
        ImageView iconView;

        public UpiViewHolder(View itemView) {
            super(itemView);
            amountRangeText = itemView.findViewById(R.id.amountRangeTv);
            // The icon id is the app's own R.id.icon in upi_custom.
            iconView = itemView.findViewById(R.id.icon);
            upiLayout = itemView.findViewById(R.id.upi);
            itemLayout=itemView.findViewById(R.id.rl);
        }
    }
}
