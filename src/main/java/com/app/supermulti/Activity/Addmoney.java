/*
 * Runs the wallet top-up screen: it fills the amount from the launching intent, asks the server
 * which payment gateways are enabled and what they charge, and shows only the rows marked "on",
 * each tagged with its server record id. Tapping a row stores its name in selectedGateway and
 * highlights its icon, and the add-money button then branches on that name. Direct UPI lists the
 * installed UPI apps in a dialog, launches the chosen one through launchUpiApp, and reports its
 * result to the server in an encrypted URL built by sendAddMoneyRequest. Paytm first requests a
 * token and then runs the SDK transaction, while the three UPI gateway options request a payment
 * URL and open it. onCreate must decode the native key material into encodedData and cipherKey
 * before any request runs, and the static view fields are cleared in onDestroy only while they
 * still belong to this instance.
 */
package com.app.supermulti.Activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.PayementReq;
import com.app.supermulti.Dto.Request.PayementReq2;
import com.app.supermulti.Dto.Request.gateway2_req;
import com.app.supermulti.Dto.Request.getbanklist_dto;
import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Dto.Response.PayementRes;
import com.app.supermulti.Dto.Response.TokenResponse;
import com.app.supermulti.Dto.Response.upires_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import app.adapter.ChargesAdapter;
import app.adapter.UpiAmountAdapter;
import app.api.ApiService;

import app.utils.DialogUtils;
import app.utils.Encryptor;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that a single onClick handles the back row, every gateway row and
 * the add-money button.
 */
public class Addmoney extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays null until a gateway row is tapped, and is then one of "Upi", "Paytm", "Razorpay",
     * "Cashfree", "UpiGateway", "UpiGateway2" or "UpiGateway3". The add-money branch compares
     * against these exact strings, which differ from the server names "UpiGateway 2" and
     * "UpiGateway 3" matched in loadPaymentGateways.
     */
    public String selectedGateway;
    RelativeLayout backLayout;
    LinearLayout paytmLayout, razorpayLayout, upiLayout, cashfreeLayout, upiGatewayLayout, upiGateway2Layout, upiGateway3Layout;
    Button addMoneyButton;
    SharedPreferences preferences;
    LoadingDialog progressDialog;
    /**
     * authKey, userId, tokenNumber and mobile come from preferences and can be null. orderId is
     * set by launchUpiApp and later sent as tokenId in sendAddMoneyRequest, while tokenId is set
     * only by the UpiGateway2 path and read by requestGatewayToken.
     */
    String authKey, userId, tokenNumber, tokenId,orderId,mobile;
    ImageView upiIcon,paytmIcon, razorpayIcon, cashfreeIcon, upiGatewayIcon, upiGateway2Icon, upiGateway3Icon;

    /**
     * Static so that code outside this instance can reach the root view and the amount field.
     * onDestroy nulls them again.
     */
    public static RelativeLayout rootLayout;
    public static EditText amountInput;
    RecyclerView chargesList;
    /**
     * Built in onCreate and shown by showUpiAppsDialog after the installed UPI apps have been
     * collected.
     */
    public static UpiAppsDialog upiAppsDialog;
    /**
     * Distinguishes the return from the UpiGateway2 payment app from the direct-UPI app return,
     * which uses the literal 120 in launchUpiApp and onActivityResult.
     */
    final int requestCodeUpi = 777;

    /**
     * Request code handed to the Paytm TransactionManager when the SDK transaction starts.
     */
    private final Integer pgRequestCode = 2;

    /**
     * Three parallel lists filled together in onClick, so index i of each describes the same UPI
     * app. The position later passed to launchUpiApp indexes appComponents.
     */
    List<String> appNames = new ArrayList<>();
    List<Drawable> appIcons = new ArrayList<>();
    List<ComponentName> appComponents = new ArrayList<>();

    // Native library providing the endpoints and encryption material
    static {
        // Must run when the class loads, before onCreate calls the native getdata and getdata2.
        System.loadLibrary("indiamulti");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        // Slides this screen in from the right. onBackPressed and the back row play the matching
        // exit animation.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The dialog's constructor assigns the static dialogRoot, so it has to be created before
        // the click listener at the end of onCreate reads UpiAppsDialog.dialogRoot.
        upiAppsDialog = new UpiAppsDialog(this,R.style.ThemeDialogCustom);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // encodedData keeps the native value in base64. sendAddMoneyRequest decodes it on every
        // call and passes it to Encryptor.
        String x = getdata();
        encodedData = x;
        encodedKey = getdata2();
        // The native key is base64 text. It is decoded once here into UTF-8 characters and kept as
        // cipherKey for the Encryptor.
        char[] decodedKey = new String(Base64.decode(encodedKey, Base64.DEFAULT), StandardCharsets.UTF_8).toCharArray();
        cipherKey = decodedKey;
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        upiLayout = findViewById(R.id.upi);
        paytmLayout = findViewById(R.id.paytm);
        razorpayLayout = findViewById(R.id.razorpay);
        cashfreeLayout = findViewById(R.id.cashfree);
        upiGatewayLayout = findViewById(R.id.upigateway);
        amountInput = findViewById(R.id.amt);
        addMoneyButton = findViewById(R.id.addmoney);

        upiIcon = findViewById(R.id.upiimg);
        paytmIcon = findViewById(R.id.paytmimg);
        razorpayIcon = findViewById(R.id.rzpimg);
        cashfreeIcon = findViewById(R.id.cfimg);
        upiGatewayIcon = findViewById(R.id.upigatewayimg);
        upiGateway3Layout = findViewById(R.id.upigateway3);
        upiGateway3Icon = findViewById(R.id.upigatewayimg3);

        upiGateway2Layout = findViewById(R.id.upigateway2);
        upiGateway2Icon = findViewById(R.id.upigatewayimg2);
        chargesList = findViewById(R.id.rv_charges);
        // Session values written elsewhere under "Mypreference". Any key that is missing leaves
        // its field null, and that null is then sent as-is in request bodies and headers.
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        mobile = preferences.getString("mob", null);
        Intent intent = getIntent();
        // The caller passes the amount as text. Only what follows the last space is kept, so "Rs
        // 500" fills the field with "500", and a value with no space is kept whole because
        // lastIndexOf returns -1 and the substring starts at 0.
        String amountExtra = intent.getStringExtra("amount");
        if (amountExtra != " "){
            String amountValue = amountExtra.substring(amountExtra.lastIndexOf(" ")+1);
            amountInput.setText(amountValue);
        }

        // A single space means no amount was supplied, so the field takes focus and the soft
        // keyboard is forced open.
        if (amountExtra.equals(" "))
        {
            amountInput.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // All clicks go to this activity's onClick, which tells the rows apart by view id.
        backLayout.setOnClickListener(this);
        paytmLayout.setOnClickListener(this);
        razorpayLayout.setOnClickListener(this);
        upiLayout.setOnClickListener(this);
        upiGatewayLayout.setOnClickListener(this);
        upiGateway2Layout.setOnClickListener(this);
        upiGateway3Layout.setOnClickListener(this);
        cashfreeLayout.setOnClickListener(this);
        addMoneyButton.setOnClickListener(this);

        // The gateway rows are updated only from the server list. Without a network connection no
        // row is shown or tagged here.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadPaymentGateways();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }

        // Tapping the dialog's root layout closes the UPI app picker.
        UpiAppsDialog.dialogRoot.setOnClickListener(v -> Addmoney.dismissDialog(v));
    }

    /**
     * Picker dialog for installed UPI apps. Its root and list are static fields, so each
     * construction overwrites the ones from the previous instance, and showUpiAppsDialog sets the
     * adapter through the class instead of the instance.
     */
    public static class UpiAppsDialog extends Dialog {
        public static RelativeLayout dialogRoot;
        public static RecyclerView appList;
        LinearLayoutManager layoutManager;

        public UpiAppsDialog(@NonNull Context context,int style) {
            super(context,style);
            this.setContentView(R.layout.dialog_upi_apps);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            dialogRoot = findViewById(R.id.rl);
            appList = findViewById(R.id.rv);
            // A vertical LinearLayoutManager on the list, so the adapter's rows stack one per app.
            layoutManager = new LinearLayoutManager(getContext());
            appList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Static helper used by the dialog root's click listener. It dismisses whatever dialog
     * upiAppsDialog currently holds.
     */
    private static void dismissDialog(View v) {
        upiAppsDialog.dismiss();
    }

    /**
     * Native getters supply the endpoint parts and the key material. getMMID returns base64, and
     * getAddmoneyurl plus getAddmoney form the prefix that the encrypted query is appended to.
     */
    public native String getCallbackUrl();

    public native String getMMID();

    public native String getPaymentHost();

    public native String getAddmoney();

    public native String getAddmoneyurl();

    public native String getdata();

    public native String getdata2();



    /**
     * Filled in onCreate from getdata2, and used for every Encryptor built in sendAddMoneyRequest.
     */
    private char[] cipherKey;

    private String encodedData = "";
    /**
     * Never assigned in this class, so the Paytm request always sends an empty remark.
     */
    private String remark = "";

    private String encodedKey = "";



    /**
     * Receives the URL-encoded response string from a UPI app, or "" when that app did not return
     * RESULT_OK. It prepends the user, order and session fields, encrypts the whole query, and
     * calls the resulting full URL.
     */
    private void sendAddMoneyRequest(String queryString) {
        String url = null;
        String params = "";
        try {

            // The UPI response is URL-decoded before it is joined. For example, user U1, order O9,
            // token T and the response "a%3D1" give "userId=U1&tokenId=O9&tokenNumber=T&a=1", and
            // an empty response leaves a trailing "&".
            params = "userId=" + userId + "&tokenId=" + orderId + "&tokenNumber=" + tokenNumber + "&" + URLDecoder.decode(queryString, "UTF-8");
            // Encrypt the query and append it to the add-money endpoint
            Encryptor encryptor = new Encryptor(cipherKey);
            // The first argument is the native data decoded from base64, and the second is the
            // plain query. Only the cipher text of the result is used.
            String encryptedParam = encryptor.encrypt(new String(Base64.decode(encodedData, Base64.DEFAULT), StandardCharsets.UTF_8), params).getCipherText();
            // The cipher text is base64-encoded once more with DEFAULT flags before being appended
            // to the endpoint prefix.
            String encodedParam = android.util.Base64.encodeToString(encryptedParam.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            url = getAddmoneyurl() + getAddmoney() + encodedParam;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> headerMap = new HashMap();
        // Every request in this class sends the stored authKey under the header name
        // "Authentication".
        headerMap.put("Authentication", authKey);
        // postDynamicUrl receives the complete URL, so the encrypted query goes in the path
        // instead of a request body.
        Call<upires_dto> call = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).postDynamicUrl(headerMap,url);

        call.enqueue(new Callback<upires_dto>() {

            @Override
            public void onFailure(Call<upires_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Unable to update wallet. Please check your connection.", Addmoney.this);
            }

            @Override
            public void onResponse(Call<upires_dto> call, Response<upires_dto> response) {
                upires_dto item = response.body();
                // A missing body or wrapper object ends the wait with a generic retry message.
                if (item == null || item.getMOBILEAPPLICATION() == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Unable to update wallet. Please try again.", Addmoney.this);
                    return;
                }
                // On "Success" the new balance is committed synchronously before the receipt
                // screen starts, and every receipt field from the response is forwarded as an
                // extra.
                if (item.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    preferences.edit().putString("currentBalance",item.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    Intent intent = new Intent(Addmoney.this, Thankyou_page.class);
                    intent.putExtra("currentBalance",item.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount",item.getMOBILEAPPLICATION().getRequestAmount());
                    intent.putExtra("PaymentStatus",item.getMOBILEAPPLICATION().getPaymentStatus());
                    intent.putExtra("TransactionId",item.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("TotalAmount",item.getMOBILEAPPLICATION().getTotalAmount());
                    intent.putExtra("TransactionCharge",item.getMOBILEAPPLICATION().getTransactionCharge());
                    intent.putExtra("date",item.getMOBILEAPPLICATION().getDate());
                    intent.putExtra("Message",item.getMOBILEAPPLICATION().getMessage());
                    startActivity(intent);
                }else if(item.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    String message = (item.getMOBILEAPPLICATION().getMessage());
                    DialogUtils.showMessage(rootLayout, message, Addmoney.this);
                }
            }
        });
    }

    /**
     * Fetches the charge table and the gateway list for this user and session. It shows the
     * charges in chargesList and makes each enabled gateway row visible.
     */
    private void loadPaymentGateways() {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", authKey);
        // The request body wraps only userId and tokenNumber.
        Call<Getbanklistres> call = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).getCompanyAccountDetails(headerMap, new getbanklist_dto(new getbanklist_dto.MOBILEAPPLICATION(userId, tokenNumber)));
        Log.d("Responseogpaytm", "payment gateway list request");
        Log.d("Responseogpaytm", call.request().url().toString());

        call.enqueue(new Callback<Getbanklistres>() {

            // A network failure cancels the loading dialog and leaves every gateway row as it is.
            @Override
            public void onFailure(Call<Getbanklistres> call, Throwable t) {
                progressDialog.cancel();

            }

            @Override
            public void onResponse(Call<Getbanklistres> call, Response<Getbanklistres> response) {
                Getbanklistres item = response.body();
                Log.d("Responseogpaytm", new Gson().toJson(response.body()));
                // A missing body or wrapper returns silently, so no gateway becomes selectable.
                if (item == null || item.getMobileApplication() == null) {
                    return;
                }
                if (item.getMobileApplication().getResponse().equals("Success")){

                    // The charges list is replaced with an adapter over the server's charge
                    // details on each successful load.
                    ChargesAdapter adapter = new ChargesAdapter(getApplicationContext(),
                            item.getMobileApplication().getChargeDetails());
                    chargesList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Gateway names must match the server strings exactly, and only entries whose
                    // isActive is "on" are shown. Names that match no case are ignored.
                    ArrayList<Getbanklistres.pgDetails> gif = new ArrayList<>();
                    gif.addAll(item.getMobileApplication().getPgDetails());
                    if (gif.size() != 0){
                        for (int i = 0; i < gif.size(); i++) {
                            if (gif.get(i).getPgName().contentEquals("UPI")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    // The record id stored as the tag is read back in onClick with
                                    // getTag().toString(). For example, {pgName "UPI", isActive
                                    // "on", recordId 5} shows this row tagged 5.
                                    upiLayout.setVisibility(View.VISIBLE);
                                    upiLayout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("Paytm")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    paytmLayout.setVisibility(View.VISIBLE);
                                    // Without this tag, the Paytm branch of onClick would have no
                                    // bank id to send.
                                    paytmLayout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("UpiGateway")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    upiGatewayLayout.setVisibility(View.VISIBLE);
                                    upiGatewayLayout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("Cashfree")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    cashfreeLayout.setVisibility(View.VISIBLE);
                                    cashfreeLayout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("Razorpay")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    razorpayLayout.setVisibility(View.VISIBLE);
                                    razorpayLayout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("UpiGateway 2")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    upiGateway2Layout.setVisibility(View.VISIBLE);
                                    upiGateway2Layout.setTag(gif.get(i).getRecordId());
                                }
                            }else if (gif.get(i).getPgName().contentEquals("UpiGateway 3")){
                                if (gif.get(i).getIsActive().equals("on")){
                                    upiGateway3Layout.setVisibility(View.VISIBLE);
                                    upiGateway3Layout.setTag(gif.get(i).getRecordId());
                                }
                            }
                        }
                    }
                }else {
                    if (item.getMobileApplication().getResponse().equals("Fail")){

                    }
                }
            }
        });
    }

    /**
     * Sends the entered amount, the literal "test", the empty remark, the gateway record id and
     * the session. A "Success" reply supplies the key, amount, order id and outlet name that
     * startPaytmTransaction needs.
     */
    private void requestPaytmPayment(String bankID) {
        Map<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", authKey);
        Call<PayementRes> call = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).requestPaytmToken(headerMap, new PayementReq(new PayementReq.MobileApplication(userId, amountInput.getText().toString(), "test", remark, bankID, tokenNumber)));
        Log.d("kok---", "---paytm token request for bank " + bankID);

        call.enqueue(new Callback<PayementRes>() {

            @Override
            public void onFailure(Call<PayementRes> call, Throwable t) {
                progressDialog.cancel();

            }

            @Override
            public void onResponse(Call<PayementRes> call, Response<PayementRes> response) {
                PayementRes item = response.body();
                // A missing body only cancels the loading dialog, with no message.
                if (item == null) {
                    progressDialog.cancel();
                    return;
                }
                if (item.getMobileApplication().getResponse().equals("Success")){

                    progressDialog.cancel();
                    try {
                        // The server's key is passed on as the SDK transaction token, and its
                        // total amount, which may differ from the typed amount, is the one
                        // charged.
                        startPaytmTransaction(item.getMobileApplication().getKey(),
                                item.getMobileApplication().getTotalAmount()
                                , item.getMobileApplication().getOrderId()
                                , item.getMobileApplication().getOutletName());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else if(item.getMobileApplication().getResponse().equals("Fail")){
                    String message = (item.getMobileApplication().getMessage());
                    DialogUtils.showMessage(rootLayout, message, Addmoney.this);
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * Hands the three lists that onClick has just filled to a new adapter, then shows the picker.
     */
    private void showUpiAppsDialog() {
        UpiAmountAdapter appsAdapter = new UpiAmountAdapter(
                Addmoney.this, appNames, appIcons, appComponents);
        UpiAppsDialog.appList.setAdapter(appsAdapter);
        upiAppsDialog.show();
    }

    /**
     * Builds the SDK order from the server token, the amount and the order id, plus a merchant id
     * and a callback URL taken from native methods. The outcome arrives through the callbacks
     * registered here.
     */
    private void startPaytmTransaction(String txnToken, String amount, String orderId, String outletName) throws UnsupportedEncodingException {
        // The native merchant id is stored in base64 and is decoded as UTF-8 before use.
        String mid = new String(Base64.decode(getMMID(), Base64.DEFAULT), StandardCharsets.UTF_8);
        getPaymentHost();
        // The callback URL is the native prefix with the order id appended, so prefix P and order
        // 42 give P42.
        final String callBackUrl = getCallbackUrl() + orderId;
        Log.i("orderDetails", "MID: " + mid + ", OrderId: " + orderId
                + ", Amount: " + amount + ", Callback: " + callBackUrl);

        PaytmOrder Order = new PaytmOrder(orderId, mid, txnToken, amount, callBackUrl);
        TransactionManager transactionManager = new TransactionManager(Order,
                new PaytmPaymentTransactionCallback() {
                    // Each error callback only shows the SDK's message or a fixed network text.
                    // None of them contacts the server or changes the balance.
                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        DialogUtils.showMessage(rootLayout
                                , inErrorMessage, Addmoney.this);
                    }

                    @Override
                    public void someUIErrorOccurred(String s) {
                        DialogUtils.showMessage(rootLayout
                                , s, Addmoney.this);

                    }

                    @Override
                    public void networkNotAvailable() {
                        DialogUtils.showMessage(rootLayout
                                , "Network not available ", Addmoney.this);

                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        DialogUtils.showMessage(rootLayout
                                , s, Addmoney.this);

                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        DialogUtils.showMessage(rootLayout
                                , s, Addmoney.this);

                    }


                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Log.d("kok----", "success" + inResponse);
                        if (inResponse != null) {
                            // The receipt time is the device's local time, in the form weekday,
                            // day, month name, year, 12-hour time and AM/PM.
                            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm:ss a");
                            String currentDateTime = sdf.format(Calendar.getInstance()
                                    .getTime());
                            Intent intent = new Intent(Addmoney.this, Payment_gateway_thankyou.class);
                            intent.putExtra("RequestAmount", inResponse.getString("TXNAMOUNT").toString());
                            intent.putExtra("PaymentStatus", inResponse.getString("STATUS").toString());
                            intent.putExtra("TransactionId", inResponse.getString("TXNID").toString());
                            intent.putExtra("OrderId", inResponse.getString("ORDERID").toString());
                            intent.putExtra("date", currentDateTime);
                            intent.putExtra("Message",inResponse.getString("RESPMSG").toString());
                            startActivity(intent);

                        }


                    }

                });
        // Turns off the SDK's app-invoke mode before the transaction starts.
        transactionManager.setAppInvokeEnabled(false);
        // Uses this activity and pgRequestCode. The results are handled in the callback object
        // above, not in onActivityResult.
        transactionManager.startTransaction(this, pgRequestCode);

    }
    /**
     * Called after the UpiGateway2 payment app returns, whatever its result code. It reports
     * "success" to the server with the stored tokenId, the mobile number and the session. The
     * response is only logged.
     */
    private void requestGatewayToken() {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", authKey);
        Call<TokenResponse> call = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).requestUpiGatewayTokenV2(headerMap, new gateway2_req(new gateway2_req.MOBILEAPPLICATION(userId, "success",tokenId, mobile, tokenNumber)));
        Log.d("ResultOnclick", "upi gateway status update");
        Log.d("ResultOnclick", call.request().url().toString());
        call.enqueue(new Callback<TokenResponse>() {

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {

                // Only the failure path touches the loading dialog, which requestUpiGateway has
                // normally cancelled already.
                progressDialog.cancel();

            }

            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                TokenResponse item = response.body();
                Log.d("ResultOnclick","callback    "+new Gson().toJson(response.body()));
            }
        });
    }

    /**
     * Asks the server for a payment URL for the typed amount and the gateway's record id.
     * SelectedGateway decides whether the app that opens the URL is awaited for a result.
     */
    private void requestUpiGateway(String bankID,String SelectedGateway) {
        Map<String, String> headerMap = new HashMap();
        headerMap.put("Authentication", authKey);
        Call<TokenResponse> call = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).requestUpiGatewayToken(headerMap, new PayementReq2(new PayementReq2.MobileApplication(userId, amountInput.getText().toString(),bankID, tokenNumber)));
        Log.d("ResultOnclick*", "upi gateway token request for bank " + bankID);
        Log.d("ResultOnclick*", call.request().url().toString());
        call.enqueue(new Callback<TokenResponse>() {

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {

                progressDialog.cancel();

            }

            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // The response is logged as JSON before any checks, which also covers a null body.
                TokenResponse item = response.body();
                Log.d("ResultOnclick*", new Gson().toJson(response.body()));
                if (item == null) {
                    progressDialog.cancel();
                    return;
                }

                if (item.getMobileApplication().getResponse().equals("Success")){
                    String paymentUrl = item.getMobileApplication().getPayment_url();
                    progressDialog.cancel();
                    // URLs starting with "upi:" go to a UPI-handling app, and anything else, such
                    // as an https link, goes to whichever app handles it. Only UpiGateway2 keeps
                    // the tokenId and waits for the result on requestCodeUpi, so that
                    // requestGatewayToken can report back.
                    if (paymentUrl.startsWith("upi:")) {
                        if (SelectedGateway.contentEquals("UpiGateway2")){
                            tokenId = item.getMobileApplication().getTokenId();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(paymentUrl);
                            intent.setData(uri);
                            startActivityForResult(intent,requestCodeUpi);
                        }
                        else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(paymentUrl);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                        startActivity(browserIntent);
                    }
                }else if(item.getMobileApplication().getResponse().equals("Fail")){
                    String message = (item.getMobileApplication().getMessage());
                    DialogUtils.showMessage(rootLayout, message, Addmoney.this);
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * Receives a position in appComponents and the server's token response. It stores the order id
     * for sendAddMoneyRequest and opens the chosen app directly with a UPI pay link.
     */
    public void launchUpiApp(int position, upitokenres_dto result) {
        orderId = result.getMOBILEAPPLICATION().getOrderId();
        // The UPI link parameters are pa (payee address), pn (payee name, the app's own name), tr
        // (the order id as reference), tn (note), am (server total) and cu (currency, fixed to
        // INR).
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa",result.getMOBILEAPPLICATION().getUpiId())
                .appendQueryParameter("pn", getResources().getString(R.string.app_name))
                .appendQueryParameter("tr", result.getMOBILEAPPLICATION().getOrderId())
                .appendQueryParameter("tn", "Add money to your wallet")
                .appendQueryParameter("am", result.getMOBILEAPPLICATION().getTotalAmount())
                .appendQueryParameter("cu", "INR")
                .build();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Setting the exact component targets the app the user picked, so no system chooser
        // appears. A position outside the lists would throw here.
        intent.setComponent(appComponents.get(position));

        // Below API 33 the launcher category is also added to the intent. From API 33 on the
        // intent carries only the action, data and component.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // The literal 120 must match the branch in onActivityResult that reads the UPI app's
        // reply.
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The UpiGateway2 return always triggers the status report, regardless of resultCode or
        // data.
        if (requestCode == requestCodeUpi){
            requestGatewayToken();
        }else if (requestCode == 120) {
            try {

                // A RESULT_OK reply's "response" extra is sent to the server as the query. A null
                // extra is shown as "Cancelled" without any server call.
                if (resultCode == RESULT_OK) {
                    String response = data.getStringExtra("response");
                    if (response == null) {
                        DialogUtils.showMessage(rootLayout
                                , "Cancelled", Addmoney.this);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            progressDialog.show();
                            sendAddMoneyRequest(response);
                        }
                        else {
                            DialogUtils.showMessage(rootLayout
                                    , "No Internet Connection", Addmoney.this);
                        }

                    }
                } else {
                    // Any other result code still sends the request with an empty query, so the
                    // server still receives the user, order and session fields.
                    progressDialog.show();
                    sendAddMoneyRequest("");
                }
            } catch (Exception e) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Unable to read payment status.", Addmoney.this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static references only when rootLayout is still this instance's view, so a
        // newer instance that has replaced them keeps its own.
        if (rootLayout != null && rootLayout == findViewById(R.id.rl)) {
            if (upiAppsDialog != null) {
                upiAppsDialog.dismiss();
            }
            upiAppsDialog = null;
            rootLayout = null;
            amountInput = null;
            UpiAppsDialog.dialogRoot = null;
            UpiAppsDialog.appList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit animation as the back row.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upi:
                selectedGateway = "Upi";
                upiIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.paytm:
                selectedGateway = "Paytm";
                paytmIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.razorpay:
                selectedGateway = "Razorpay";
                razorpayIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.cashfree:
                selectedGateway = "Cashfree";
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.upigateway:
                selectedGateway = "UpiGateway";
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.upigateway2:
                selectedGateway = "UpiGateway2";
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.upigateway3:
                selectedGateway = "UpiGateway3";
                upiGateway3Icon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                upiGatewayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                paytmIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                razorpayIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                cashfreeIcon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                upiGateway2Icon.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);
                break;
            // Starts payment through whichever gateway selectedGateway names. With none selected
            // the user is asked to pick one first.
            case R.id.addmoney:
                if (selectedGateway!= null&& selectedGateway.contentEquals("Upi")){
                    try {
                        // Hides the keyboard before the picker opens. getCurrentFocus can return
                        // null, and the empty catch swallows that.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    // Only an empty field or exactly one space is rejected. Other text, including
                    // several spaces, passes on to the UPI flow.
                    if (amountInput.getText().toString().isEmpty()){
                        DialogUtils.showMessage(rootLayout, "Pleas enter amount", Addmoney.this);
                    }else if (amountInput.getText().toString().contentEquals(" ")){
                        DialogUtils.showMessage(rootLayout, "Amount cannot be empty", Addmoney.this);
                    } else {


                        // The lists are refilled on every press, so apps from an earlier press are
                        // not listed twice.
                        if (appNames != null) {
                            appNames.clear();
                        }
                        if (appIcons != null) {
                            appIcons.clear();
                        }
                        if (appComponents != null) {
                            appComponents.clear();
                        }

                        Uri uri = new Uri.Builder()
                                .scheme("upi")
                                .authority("pay")
                                .build();

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);

                        List<ResolveInfo> upiAppList =
                                getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);


                        // Collect the installed UPI apps, skipping the excluded wallets
                        for (ResolveInfo appInfo : upiAppList) {
                            // Despite its name, packageName holds the app's visible label, which
                            // is what the exclusion test and the picker use.
                            String packageName = String.valueOf(appInfo.activityInfo.loadLabel(getApplicationContext().getPackageManager()));
                            // Apps whose labels contain any of these four words, in any letter
                            // case, are left out of the picker.
                            if (packageName.toLowerCase().contains("amazon")
                                    || packageName.toLowerCase().contains("paytm")
                                    || packageName.toLowerCase().contains("phonepe")
                                    || packageName.toLowerCase().contains("airtel")) {
                                continue;
                            }

                            Drawable appIcon = appInfo.activityInfo.applicationInfo.loadIcon(
                                    getApplicationContext().getPackageManager());
                            String appName = packageName;
                            appNames.add(appName);
                            appIcons.add(appIcon);

                            // The component is built from the app's package and the resolved
                            // activity name, at the same index as its label and icon.
                            ComponentName componentName = new ComponentName(
                                    appInfo.activityInfo.applicationInfo.packageName, appInfo.activityInfo.name);
                            appComponents.add(componentName);
                        }

                        // An empty list, whether nothing resolved or every app was excluded, shows
                        // a message instead of the dialog.
                        if (appNames.size() > 0) {
                            showUpiAppsDialog();
                        } else {
                            DialogUtils.showMessage(rootLayout, "You don't have any UPI app.", Addmoney.this);
                        }
                    }
                }else if (selectedGateway != null && selectedGateway.contentEquals("Paytm")) {
                    if (amountInput.getText().toString().isEmpty()) {
                        DialogUtils.showMessage(rootLayout, "Pleas enter amount", Addmoney.this);
                    } else if (amountInput.getText().toString().contentEquals(" ")) {
                        DialogUtils.showMessage(rootLayout, "Amount cannot be empty", Addmoney.this);
                    } else {
                        progressDialog.show();
                        // The bank id is the record-id tag that loadPaymentGateways set on the
                        // Paytm row.
                        requestPaytmPayment(paytmLayout.getTag().toString());
                    }
                }else if (selectedGateway != null && selectedGateway.contentEquals("Razorpay")) {
                    // These two options only show "Coming Soon" and start no payment.
                    DialogUtils.showMessage(rootLayout, "Coming Soon", Addmoney.this);
                }else if (selectedGateway != null && selectedGateway.contentEquals("Cashfree")) {
                    DialogUtils.showMessage(rootLayout, "Coming Soon", Addmoney.this);
                }else if (selectedGateway != null && selectedGateway.contentEquals("UpiGateway")) {
                    // The three UPI gateway branches skip the amount checks and send the record-id
                    // tag of their own row.
                    progressDialog.show();
                    requestUpiGateway(upiGatewayLayout.getTag().toString(),"UpiGateway");
                }else if (selectedGateway != null && selectedGateway.contentEquals("UpiGateway2")) {
                    progressDialog.show();
                    requestUpiGateway(upiGateway2Layout.getTag().toString(),"UpiGateway2");
                }else if (selectedGateway != null && selectedGateway.contentEquals("UpiGateway3")) {
                    progressDialog.show();
                    requestUpiGateway(upiGateway3Layout.getTag().toString(),"UpiGateway3");
                }
                else {
                    DialogUtils.showMessage(rootLayout, "Select Payment Method First", Addmoney.this);
                }
                break;
            case R.id.back:
                // Closes the screen with the same exit animation as the system back press.
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                break;
        }

    }


}
