/*
 * Runs an SDK entry flow as a blank-layout activity. It reads merchant, location and device values
 * from the launching intent and checks that IMEI, latitude and longitude are present. It then
 * secures three runtime permissions, logs in, registers the device's FCM token, and finally opens
 * ReferenceScreen or CmsScreen before finishing. Each step starts the next from a callback: the
 * permission result, LoginTask.onPostExecute, the token listener, then
 * RegisterTokenTask.onPostExecute. Both tasks report failure only through the static
 * CmsConstants.errorMessage, which each clears in onPreExecute and which showErrorIfAny turns into
 * a blocking dialog that halts the chain.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.DeviceRegistrationRequest;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import app.db.LocalDatabase;
import dialogs.ErrorDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LoginScreen extends Activity {
    /**
     * Shared by both background tasks to serialize their request objects to JSON.
     */
    private Gson gson = new Gson();
    private Context context;
    private SharedPreferences sharedPreferences;
    private double latitude;
    private double longitude;
    private String superMerchantId;
    private String merchantId;
    private String imei;
    private String secretKey;
    private int loginType;
    private int cashType;
    private String uniqueId;
    private String name;
    private String mobileNumber;
    private String amount;
    private boolean amountEditable = false;
    /**
     * Chooses the next screen: 100, which is also the default when TYPE_REF is absent, leads to
     * ReferenceScreen, and any other value leads to CmsScreen.
     */
    private int refType;
    /**
     * Backing store whose preferences receive the FCM token, the merchant id and the super
     * merchant id.
     */
    private LocalDatabase storage;
    private String referenceId;

    /**
     * Holds the ErrorDialog last built by showErrorIfAny.
     */
    private ErrorDialog progressDialog;

    /**
     * Login starts only once every entry here is granted; the first entry is also used as a
     * preference key and as the permission rechecked in onActivityResult.
     */
    String permissions[] = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };

    private boolean permissionPrompted = false;

    /**
     * Either asks the system for the missing permissions, leaving the login to
     * onRequestPermissionsResult, or logs in at once when nothing is missing.
     */
    private void requestPermissions() {
        AppUtils.log("check permissions");
        List<String> ungrantedPermissions = getUngrantedPermissions();
        if (!ungrantedPermissions.isEmpty()) {

            // Request code 100 must match the code onRequestPermissionsResult checks, or the
            // answer is ignored and login never starts.
            ActivityCompat.requestPermissions(this, ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]),100);
            // Stores true under the first permission's name in the "uber_sdk" preferences; commit
            // writes synchronously.
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(permissions[0],true);
            editor.commit();
        } else {
            AppUtils.log("proceed after permission");
            requestLogin();
        }
    }

    /**
     * Builds a new ArrayList on each call, so callers see the permission state at that moment; the
     * cast in onRequestPermissionsResult relies on the ArrayList type.
     */
    private List<String> getUngrantedPermissions() {
        List<String> ungrantedPermission = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermission.add(permission);
            }
        }
        AppUtils.log("permissions ungranted :" + ungrantedPermission.toString());
        return ungrantedPermission;
    }

    /**
     * Reached only after LoginTask finished with no pending error message.
     */
    private void afterLogin() {
        registerFcm();
    }

    /**
     * Forwards location, merchant and device values to the next screen, then finishes this one.
     * Example: an intent without TYPE_REF gives refType 100, so ReferenceScreen opens with
     * REFERENCE_ID as well.
     */
    private void openNextScreen() {
        Intent intent;
        if (refType == 100) {
            AppUtils.log("ref id");
            intent = new Intent(context, ReferenceScreen.class);
            // With FORWARD_RESULT, whatever result the next screen sets goes back to this
            // activity's caller, which matters because this activity finishes right after starting
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantId);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchantId);
            intent.putExtra("REFERENCE_ID", referenceId);
        } else {
            AppUtils.log("cms screen");
            intent = new Intent(context, CmsScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantId);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchantId);
        }
        // Added on both branches; it is "" rather than null when the caller sent no amount.
        intent.putExtra("AMOUNT", amount);
        startActivity(intent);
        // Removes this screen, so back navigation skips the blank login step.
        finish();
    }

    /**
     * Called only after every permission is granted, and builds the request from the values
     * onCreate read from the intent.
     */
    private void requestLogin() {
        AppUtils.log("proceedAfterPermission method");
        LoginRequestData request = new LoginRequestData();
        AppUtils.log("type :" + loginType);
        // The login type sent is the constant 2, not the TYPE extra.
        request.setLoginType(2);
        request.setSuperMerchantId(superMerchantId);
        request.setMerchantId(merchantId);
        request.setSuperMerchantSkey(secretKey);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        new LoginTask().execute(request);
    }


    /**
     * Fetches the device's FCM token asynchronously; only a successful, non-blank token leads to
     * RegisterTokenTask and then to openNextScreen.
     */
    private void registerFcm() {
        AppUtils.log("register fcm");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

            @Override
            public void onComplete(Task<String> task) {
                // On failure only a toast appears, and the activity stays on its blank layout with
                // no further step.
                if (!task.isSuccessful()) {
                    AppUtils.showToast(context, "Task Incomplete");
                } else {
                    String token = task.getResult();
                    // A blank token ends the flow silently, with no dialog and no next screen.
                    if (AppUtils.isNotBlank(token)) {
                        AppUtils.log("FCM TOKEN : " + token);
                        storage.preferences.put("FCM_TOKEN", token);
                        DeviceRegistrationRequest request = new DeviceRegistrationRequest();
                        request.setFcmToken(token);
                        request.setMacAddress(AppUtils.getDeviceId2(getApplicationContext()));
                        request.setAppVersion("1");
                        request.setMerchantLoginId(merchantId);
                        // superMerchantId must be a decimal integer string here; otherwise
                        // Integer.valueOf throws inside this listener and no registration is sent.
                        request.setSuperMerchantId(Integer.valueOf(superMerchantId));
                        request.setSdkType(2);
                        new RegisterTokenTask().execute(request);
                    }
                }
            }
        });
    }

    // Returns true when there is no pending error to show, so the flow may continue.
    private boolean showErrorIfAny() {
        try {
            // A finishing activity cannot show a dialog, so it reports "no error" and the message
            // stays set.
            if (isFinishing()) {
                return true;
            }
            if (CmsConstants.errorMessage == null || CmsConstants.errorMessage.length() <= 0) {
                return true;
            }
            // The dialog is made non-cancelable, so the user must act on it, and the caller's next
            // step does not run.
            progressDialog = new ErrorDialog(this, CmsConstants.errorMessage, true, false, false, false, false);
            progressDialog.setTitle(getString(StringIds.alert_dialog_title));
            progressDialog.setCancelable(false);
            // Cleared as soon as the dialog exists so the same message is not shown again on a
            // later check.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
        } catch (Exception e) {
            AppUtils.logException(e);
            // A failure while building the dialog is treated as no error, letting the caller
            // continue.
            return true;
        }
        try {
            // Even if showing fails, false is still returned, so the flow stops.
            progressDialog.show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101){
            // Only the first permission is rechecked before logging in.
            if(ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED){
                requestLogin();
            }else{
                AppUtils.log("permission");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is blank; this activity only drives the network flow and loading indicator.
        setContentView(LayoutIds.blank_screen);

        context = this;
        storage = new LocalDatabase(this);

        sharedPreferences = getSharedPreferences("uber_sdk", MODE_PRIVATE);
        boolean valid = true;
        Intent i = getIntent();
        // If there is no intent, the strings stay null and the coordinates stay 0, so the IMEI
        // check below fails.
        if (i != null) {
            superMerchantId = i.getStringExtra("SUPER_MERCHANTID");
            merchantId = i.getStringExtra("MERCHANT_ID");

            AppUtils.log("merchant id:"+merchantId);

            secretKey = i.getStringExtra("SECRET KEY");

            uniqueId = i.getStringExtra("UNIQUE_ID");
            name = i.getStringExtra("NAME");
            mobileNumber = i.getStringExtra("MOBILE_NUMBER");
            name = i.getStringExtra("NAME");
            // Normalizes a missing mobile number to "" so later code never sees null.
            mobileNumber = (AppUtils.isNotBlank(mobileNumber)) ? mobileNumber : "";
            amount = i.getStringExtra("AMOUNT");
            amount = (AppUtils.isNotBlank(amount)) ? amount : "";
            imei = i.getStringExtra("IMEI");
            amountEditable = i.getBooleanExtra("AMOUNT_EDITABLE", false);
            latitude = i.getDoubleExtra("LATITUDE", 0);
            longitude = i.getDoubleExtra("LONGITUDE", 0);
            // Defaults when extras are absent: TYPE 3, CASHTYPE 2 and TYPE_REF 100.
            loginType = i.getIntExtra("TYPE", 3);
            cashType = i.getIntExtra("CASHTYPE", 2);
            refType = i.getIntExtra("TYPE_REF", 100);
            referenceId = i.getStringExtra("REFERENCE_ID");
        }
        // Checks run in order (IMEI, then latitude, then longitude) and only the first failure is
        // reported. A coordinate of exactly 0 counts as missing; for example, latitude 0 with a
        // valid IMEI gives "Invalid Latitude".
        if (!AppUtils.isNotBlank(imei)) {
            valid = false;
            AppUtils.showToast(context, "Invalid IMEI");
            finish();
        } else if (latitude == 0) {
            valid = false;
            AppUtils.showToast(context, "Invalid Latitude");
            finish();
        } else if (longitude == 0) {
            valid = false;
            AppUtils.showToast(context, "Invalid Longitude");
            finish();
        }
        if (valid) {
            requestPermissions();
        }

        // finish() does not return early, so these writes happen even when validation failed,
        // possibly storing null values.
        storage.preferences.put("USERNAME_PREF", merchantId);
        storage.preferences.put("SUPER_MERCHANTID", superMerchantId);
    }

    @Override
    protected void onDestroy() {
        try {
            // The loading indicator is dismissed only when the activity is not already finishing.
            if (!isFinishing()) {
                AppUtils.dismissLoading();
            }
        } catch (Exception e) {
            AppUtils.logMessage(e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {


            // The flag starts false, so an empty grantResults array, as with an interrupted
            // request, counts as not granted. Example: [GRANTED, DENIED, GRANTED] sets true, then
            // false at the second entry, and the loop stops there.
            boolean doYouGetAllPermissions = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    doYouGetAllPermissions = true;
                } else {
                    doYouGetAllPermissions = false;
                    break;
                }
            }
            if (doYouGetAllPermissions)
            {
                AppUtils.log("allgranted");
                requestLogin();

            }
            else
            {



                // Rechecks the live state instead of trusting grantResults before asking again.
                if (AppUtils.isNotEmpty((java.util.ArrayList<?>) getUngrantedPermissions())) {
                    AppUtils.log("list ungrantedpermissions :" + getUngrantedPermissions().toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(StringIds.need_permissions));
                    builder.setMessage(getString(StringIds.device_permission));
                    builder.setPositiveButton(getString(StringIds.grant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Asks again for all three permissions with code 100, so this same
                            // method handles the new answer.
                            ActivityCompat.requestPermissions(LoginScreen.this, LoginScreen.this.permissions, 100);
                        }
                    });
                    builder.setNegativeButton(getString(StringIds.cancel_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling ends the flow; the activity stays open and never logs in.
                            dialog.cancel();
                        }
                    });
                    AlertDialog dialog = builder.show();
                }
                else
                {
                    // Reached when the result reported a denial but the live check finds nothing
                    // missing; only a toast is shown and login is not started.
                    AppUtils.log("else allgranted");
                    Toast.makeText(getBaseContext(), getString(StringIds.unable_toget_permission), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Posts the FCM registration; afterwards the next screen opens unless an exception left an
     * error message.
     */
    class RegisterTokenTask extends AsyncTask<DeviceRegistrationRequest, Object, Object> {
        @Override
        protected Object doInBackground(DeviceRegistrationRequest... values) {
            try {
                final String url = ApiUrls.deviceRegistrationUrl();
                DeviceRegistrationRequest request = values[0];
                if (AppUtils.isNotBlank(url) && request != null) {
                    final String json = gson.toJson(request);
                    if (AppUtils.isNotBlank(json)) {
                        InputStream is = com.selbetix.ubercms_bc_sdk.utils.ServiceClient.postJsonStreamWithMerchant(url, json, context, imei, superMerchantId);
                        if (is != null) {
                            GeneralResponse rsp = (GeneralResponse) AppUtils.parseJsonOrThrow(is, GeneralResponse.class, getApplicationContext());
                            AppUtils.log(rsp.toString());
                            // A response with a false status is only logged, so the flow still
                            // moves to the next screen.
                            AppUtils.log(rsp.isStatus() ? rsp.toString() : rsp.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // Keeps the first recorded error rather than overwriting it with a later
                // exception.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Object result) {
            try {
                if (!isFinishing()) {
                    AppUtils.dismissLoading();
                }
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
            // Navigation happens only when no error dialog was shown.
            if (showErrorIfAny()) {
                openNextScreen();

            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Clears any earlier message so that only this task's failure can stop the flow.
            CmsConstants.errorMessage = "";
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
        }
    }


    /**
     * Logs in. On success the merchant data goes to CmsConstants.merchantLoginData; otherwise errorMessage
     * is set.
     */
    class LoginTask extends AsyncTask<LoginRequestData, Object, Object> {
        /**
         * Because the message is cleared in onPreExecute, any error seen in onPostExecute comes
         * from this run.
         */
        @Override
        protected Object doInBackground(LoginRequestData... values) {
            try {
                final String url = ApiUrls.loginUrl();
                LoginRequestData request = values[0];
                if (AppUtils.isNotBlank(url) && request != null) {
                    final String json = gson.toJson(request);
                    if (AppUtils.isNotBlank(json)) {


                        InputStream is = com.selbetix.ubercms_bc_sdk.utils.ServiceClient.postJsonStreamWithMerchant(url, json, context, imei, superMerchantId);

                        // A null stream is recorded as an error, so onPostExecute does not go on
                        // to afterLogin.
                        if (is != null) {

                            // Gzip handling depends on the AppUtils.isGzipEnabled setting for this
                            // context.
                            LoginResponse rsp = (LoginResponse) AppUtils.parseResponse(is,
                                    LoginResponse.class, AppUtils.isGzipEnabled(context),
                                    context);

                            if (rsp != null) {
                                AppUtils.log(rsp.toString());
                                if (rsp.isStatus() && rsp.getData() != null) {
                                    MerchantLoginData data = rsp.getData();
                                    if (data != null) {
                                        CmsConstants.merchantLoginData = data;
                                    }
                                } else {

                                    // When the server's message is null or empty, showErrorIfAny
                                    // sees no error, and the flow continues to afterLogin.
                                    CmsConstants.errorMessage = rsp.getMessage();
                                }
                            } else {

                                // A stream that parses to null is always recorded as an error,
                                // replacing any earlier message.
                                CmsConstants.errorMessage = getString(StringIds.response_null);
                            }
                        } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                            // A non-blank message here can only have been set during the post,
                            // since onPreExecute cleared it, so that message is kept.
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Object result) {
            try {
                if (!isFinishing()) {
                    AppUtils.dismissLoading();
                }
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
            // Only an error-free login moves on to FCM registration.
            if (showErrorIfAny()) {
                afterLogin();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Clears any previous error before the request runs.
            CmsConstants.errorMessage = "";
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }

        }
    }


}
