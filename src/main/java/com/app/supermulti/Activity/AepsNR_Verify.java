/*
 * Collects a customer's Aadhaar number, mobile number, bank and biometric device, then runs a
 * verification step once the user is shown to be near a stored location. The proceed tap compares
 * the saved preference coordinates with AepsMainActivity's coordinates. Within 50 km it either
 * opens the OTP screen or starts the chosen RD service capture. A capture result is converted from
 * XML to JSON and, on errCode 0, posted through Retrofit in requestBalance; "Success" returns to
 * AepsMainActivity. State is shared through static fields: DeviceListDialog's list, view and
 * layout, and selectedDeviceType, so the dialog must be built before onCreate binds its adapter.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiService;
import app.adapter.DeviceListAdapter;

import com.app.supermulti.Dto.Request.AepsNR_BalReq;
import com.app.supermulti.Dto.Response.AePSNR_Response;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import app.utils.DeviceItem;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONException;
import json.XmlJsonConverter;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device picks reach onItemClick through the dialog's ListView. The proceed, bank and device taps
 * are lambdas set in onCreate, not onClick.
 */
public class AepsNR_Verify extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Refreshed from the bank field on each proceed tap that passes both location checks, before
     * the OTP screen or capture is launched.
     */
    public static String bankNameText;
    LoadingDialog progressDialog;
    TextView deviceNameView;
    CardView deviceSpinnerCard;
    String savedDeviceName;
    ImageView deviceImageView;
    LinearLayout withdrawButtonLayout;
    EditText mobileNumberInput;
    EditText aadhaarNumberInput;
    TextView errorTextView;
    /**
     * Accepts exactly twelve ASCII digits: "123456789012" matches, while "12345678901" (eleven)
     * and "1234 5678 9012" do not.
     */
    String aadhaarPattern = "^[0-9]{12}$";
    EditText amountInput;
    LinearLayout aadhaarLayout, aadhaarMobileLayout, amountLayout, bankLayout;
    /**
     * Static so the bank name typed or returned from SelectBank is held by one shared view
     * reference, which is reassigned on each onCreate.
     */
    public static TextView bankNameView;
    AppCompatButton proceedButton;
    /**
     * Holds the device name chosen in the picker or restored from preferences. The proceed handler
     * compares it with the ten device names, and an empty value matches none, so no capture is
     * launched.
     */
    public static String selectedDeviceType = "";
    SharedPreferences preferences;
    DeviceListDialog deviceListDialog;
    String bankNameValue;
    String aadhaarNumberValue;
    String mobileNumberValue;
    String bankName;
    /**
     * Taken when proceed is tapped, and that value is what requestBalance sends. Edits made to the
     * field during capture do not reach the request.
     */
    String mobileNumberSnapshot;
    /**
     * Keeps capture results apart from the bank picker (1125) and the location-settings resolution
     * (51) in onActivityResult.
     */
    private final int captureRequestCode = 15;
    /**
     * Written by handleLocation and LocationUpdateListener from the fused last location or network
     * updates.
     */
    public static String currentLatitude;
    public static String currentLongitude;
    /**
     * Read from the "from_" extra. Compared case-insensitively with "aadhaarPay" to choose the
     * bank type sent to SelectBank.
     */
    String originScreen;
    /**
     * Empty until SelectBank returns an "iinno" extra, then passed to requestBalance as the bank
     * identifier.
     */
    String iinNumberValue = "";
    //boolean variables
    Boolean packageInstalled;
    String userId;
    private FusedLocationProviderClient locationClient;
    /**
     * Created at most once in handleLocation and unregistered in onDestroy.
     */
    private LocationUpdateListener locationUpdateListener;
    //String variables
    String tokenNumber, authKey, savedDeviceKey;

    /**
     * Reference point for the range check, read from the "latitude" and "longitude" preference
     * keys.
     */
    String savedLatitude, savedLongitude;

    /**
     * Divides in float and then widens to double. For example, 2500 m gives 2.5 km and 50001 m
     * gives 50.001 km.
     */
    private double metersToKm(float meters) {
        // Convert meters to kilometers
        return meters / 1000.0F;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so that exception is
     * the "not installed" signal. Flags 0 ask for no extra package data.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean found;
        try {
            packageManager.getPackageInfo(packageName, 0);
            found = true;
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }



    /**
     * Wires views, reads stored credentials and the saved device, and restores the device row. It
     * then sets the proceed, bank and device-card handlers.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_nr_verify);

        deviceSpinnerCard = findViewById(R.id.device_spinner);
        bankLayout = findViewById(R.id.BankLayout);
        deviceImageView = findViewById(R.id.device_image);
        withdrawButtonLayout = findViewById(R.id.withdraw_btn);
        deviceNameView = findViewById(R.id.deviceName);
        mobileNumberInput = findViewById(R.id.mobile);
        errorTextView = findViewById(R.id.errorAdharNumber);
        amountInput = findViewById(R.id.edit_amount);
        aadhaarLayout = findViewById(R.id.aadharback);
        aadhaarNumberInput = findViewById(R.id.AadharNumberEditText);
        aadhaarMobileLayout = findViewById(R.id.aadharmobile);
        amountLayout = findViewById(R.id.amountback);
        proceedButton = findViewById(R.id.btn_proceed);
        bankNameView = findViewById(R.id.editTextTextPersonName);


        deviceSpinnerCard = findViewById(R.id.device_spinner);
        deviceNameView = findViewById(R.id.deviceName);
        errorTextView = findViewById(R.id.errorAdharNumber);
        mobileNumberInput = findViewById(R.id.mobile);

        deviceImageView = findViewById(R.id.device_image);
        withdrawButtonLayout = findViewById(R.id.withdraw_btn);
        aadhaarNumberInput = findViewById(R.id.AadharNumberEditText);
        proceedButton = findViewById(R.id.btn_proceed);
        bankLayout = findViewById(R.id.BankLayout);
        amountInput = findViewById(R.id.edit_amount);
        aadhaarLayout = findViewById(R.id.aadharback);
        aadhaarMobileLayout = findViewById(R.id.aadharmobile);
        amountLayout = findViewById(R.id.amountback);



        // Shown only after a successful capture. Each response path in requestBalance dismisses
        // it.
        progressDialog = new LoadingDialog(AepsNR_Verify.this, android.R.style.Theme_Translucent_NoTitleBar);
        // The constructor fills DeviceListDialog's static deviceItems, deviceListView and
        // rlParentLayout, which the adapter lines below read, so this must run first.
        deviceListDialog = new DeviceListDialog(AepsNR_Verify.this);

        // Messages anchor on this screen's layout, set after the dialog took the name for its own.
        DeviceListDialog.rlParentLayout = findViewById(R.id.rlparent);
        // Read user data from shared preferences
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // A null device name means no device was ever chosen, which decides below whether the
        // picker opens at once.
        savedDeviceName = preferences.getString("devicename", null);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The saved device key is read here but requestBalance is called with a fixed string in
        // onActivityResult.
        savedDeviceKey = preferences.getString(PrefKeys.DEVICE_KEY, null);
        savedDeviceName = preferences.getString("devicename", null);
        savedLatitude = preferences.getString("latitude", null);
        savedLongitude = preferences.getString("longitude", null);

        // Used only after the location settings check succeeds, in onLocationSettingsSatisfied.
        locationClient = LocationServices.getFusedLocationProviderClient(AepsNR_Verify.this);


        // The adapter is bound to the same list object the dialog built, so positions in
        // onItemClick index deviceItems directly.
        DeviceListAdapter adapter = new DeviceListAdapter(AepsNR_Verify.this, R.layout.device_list, DeviceListDialog.deviceItems);
        DeviceListDialog.deviceListView.setAdapter(adapter);
        DeviceListDialog.deviceListView.setOnItemClickListener(AepsNR_Verify.this);

        Intent borderIntent = getIntent();
        // May be absent, in which case getStringExtra returns null.
        originScreen = borderIntent.getStringExtra("from_");




        // Show the device picker when no device has been saved yet
        if (savedDeviceName == null) {
            // Show the device list dialog
            deviceListDialog.show();
        } else {
            // Set savedDeviceName as the selected device type
            selectedDeviceType = savedDeviceName;

            // Maps the saved name to its index in deviceItems, which follows deviceNames order;
            // for example, "Startek" gives index 2. An unrecognised name still becomes
            // selectedDeviceType but leaves the device row unchanged.
            if (savedDeviceName.contentEquals("Mantra")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(0).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(0).getIcon());
            } else if (savedDeviceName.contentEquals("Morpho")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(1).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(1).getIcon());
            } else if (savedDeviceName.contentEquals("Startek")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(2).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(2).getIcon());
            } else if (savedDeviceName.contentEquals("Aratek")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(3).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(3).getIcon());
            } else if (savedDeviceName.contentEquals("Secugen")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(4).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(4).getIcon());
            } else if (savedDeviceName.contentEquals("Tatvik")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(5).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(5).getIcon());
            } else if (savedDeviceName.contentEquals("Precision")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(6).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(6).getIcon());
            } else if (savedDeviceName.contentEquals("Next")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(7).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(7).getIcon());
            } else if (savedDeviceName.contentEquals("Evolute")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(8).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(8).getIcon());
            } else if (savedDeviceName.contentEquals("Mantra Iris Scanner")) {
                deviceNameView.setText(DeviceListDialog.deviceItems.get(9).getName());
                deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(9).getIcon());
            }
        }



        //To Verify all data onClick of Verify Button
        proceedButton.setOnClickListener(view -> {

            // Location.distanceBetween writes the distance in meters into results[0]. The array
            // needs at least one element.
            float[] results = new float[1];
            double distanceInKm;
            Log.d("latitude1", String.valueOf(savedLatitude));
            Log.d("latitude2", String.valueOf(savedLongitude));
            Toast.makeText(AepsNR_Verify.this, "This is fingerprint 1", Toast.LENGTH_SHORT).show();


            // All four coordinates must be present. parseDouble below expects decimal strings such
            // as "19.07".
            if (savedLatitude == null || savedLongitude == null
                    || AepsMainActivity.latitude == null || AepsMainActivity.longitude == null) {
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout,
                        "Location Not Found ! Please Go Back", AepsNR_Verify.this);
                return;
            }
            // Measures from the stored preference point to the main screen's current point, in
            // meters.
            Location.distanceBetween(Double.parseDouble(savedLatitude), Double.parseDouble(savedLongitude),
                    Double.parseDouble(AepsMainActivity.latitude), Double.parseDouble(AepsMainActivity.longitude), results);


            float distanceInMeters = results[0];

            distanceInKm = metersToKm(distanceInMeters);

            // The bound is inclusive. 49800 m becomes 49.8 km and passes, while 50001 m becomes
            // 50.001 km and fails.
            if (distanceInKm <= 50) {
                Toast.makeText(AepsNR_Verify.this, "This is fingerprint 2", Toast.LENGTH_SHORT).show();

                // Frozen here for requestBalance, which runs later from onActivityResult after the
                // capture app returns.
                mobileNumberSnapshot = mobileNumberInput.getText().toString();


                if (AepsMainActivity.latitude != null && AepsMainActivity.longitude != null) {

                    Toast.makeText(AepsNR_Verify.this, "This is fingerprint 3", Toast.LENGTH_SHORT).show();

                    aadhaarNumberValue = aadhaarNumberInput.getText().toString();
                    mobileNumberValue = mobileNumberInput.getText().toString();
                    bankNameValue = bankNameView.getText().toString();

                    Toast.makeText(AepsNR_Verify.this, "This is fingerprint 4", Toast.LENGTH_SHORT).show();

                    // Same text as bankNameValue, stored in the static field.
                    bankNameText = bankNameView.getText().toString();

                    // Clear the error message
                    errorTextView.setVisibility(View.GONE);
                    // When verification is not required, capture is skipped and the OTP screen
                    // gets the main screen's coordinates checked above.
                    if (activity_aeps.authStatus.contentEquals("No")) {
                        Toast.makeText(this, "This is fingerprint 5", Toast.LENGTH_SHORT).show();
                        // The OTP screen gets the coordinates that passed the range check and the
                        // device name; no biometric capture happens on this path.
                        Intent intent = new Intent(AepsNR_Verify.this, Verify_otp_aeps.class);
                        intent.putExtra("latitude", AepsMainActivity.latitude);
                        intent.putExtra("longitude", AepsMainActivity.longitude);
                        intent.putExtra("device", AepsNR_Verify.selectedDeviceType);
                        startActivity(intent);
                    } else {
                        Toast.makeText(AepsNR_Verify.this, "This is fingerprint 6", Toast.LENGTH_SHORT).show();
                        String packageName;

                        // Each known device name maps to its RD service package from PrefKeys. A
                        // name outside this chain, including "", launches nothing and shows no
                        // message.
                        if (AepsNR_Verify.selectedDeviceType.contentEquals("Morpho")) {
                            packageName = PrefKeys.MORPHO_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Mantra")) {
                            packageName = PrefKeys.MANTRA_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Startek")) {
                            packageName = PrefKeys.STARTEK_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Secugen")) {
                            packageName = PrefKeys.SECUGEN_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Precision")) {
                            packageName = PrefKeys.PRECISION_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Aratek")) {
                            packageName = PrefKeys.ARATEK_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Tatvik")) {
                            packageName = PrefKeys.TATVIK_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Next")) {
                            packageName = PrefKeys.NEXT_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Evolute")) {
                            packageName = PrefKeys.EVOLUTE_PACKAGE;
                            launchFingerprintCapture(packageName);
                        } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Mantra Iris Scanner")) {
                            packageName = PrefKeys.MANTRA_IRIS_PACKAGE;
                            launchFingerprintCapture(packageName);
                        }
                    }


                } else {
                    // Location not found
                    DialogUtils.showMessage(DeviceListDialog.rlParentLayout,
                            "Location Not Found ! Please Go Back", AepsNR_Verify.this);

                }

            } else {

                // Starts an asynchronous location refresh. The out-of-range message is shown at
                // once and does not wait for the new fix.
                fetchLocation();
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout,
                        "You are out of range to do this transaction. Retry or contact to administrator",
                        AepsNR_Verify.this);


            }



        });

        // The result comes back to onActivityResult with code 1125. bankType is "APAY" when
        // originScreen equals "aadhaarPay" in any letter case, otherwise "AEPS".
        bankLayout.setOnClickListener(view -> {
            Intent intent = new Intent(AepsNR_Verify.this, SelectBank.class);
            intent.putExtra("bankType", originScreen.equalsIgnoreCase("aadhaarPay") ? "APAY"
                    : "AEPS");
            // Captures the current bank text before SelectBank opens; onActivityResult replaces
            // the view text on return.
            bankNameValue = bankNameView.getText().toString();
            startActivityForResult(intent, 1125);
        });



        // Reopens the picker so the device can be changed; the new pick is saved in onItemClick.
        deviceSpinnerCard.setOnClickListener(view -> {
            // Show the device list dialog
            deviceListDialog.show();
        });



    }

    /**
     * Wraps the arguments in AepsNR_BalReq.MobileApplication, adds the "Authentication" header
     * from authKey and enqueues verifyTwoFactor asynchronously. The device field comes from
     * AepsMainActivity.selectedDevice, not from selectedDeviceType.
     */
    void requestBalance(String userId, String mobileNumber, String deviceKey, String ipAddress,
                        String aadhaarNumber, String longitude, String latitude, String iinNumber, String pidData,
                        String tokenNumber) {
        final HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);
        // Create Retrofit client instance and get API service
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // Create MobileApplication instance
        AepsNR_BalReq.MobileApplication mobileApplication = new AepsNR_BalReq.MobileApplication(userId, mobileNumber, deviceKey, ipAddress,
                aadhaarNumber, longitude, latitude, iinNumber, AepsMainActivity.selectedDevice, pidData, tokenNumber);
        AepsNR_BalReq balanceRequest = new AepsNR_BalReq(mobileApplication);

        // Only the length of the serialized request is logged, so the PID block and Aadhaar number
        // are not written to the log.
        String requestJson = new Gson().toJson(balanceRequest);
        Log.i("getBalData", "request length " + requestJson.length());

        Call<AePSNR_Response> call = apiService.verifyTwoFactor(headerMap, balanceRequest);

        // On Android, Retrofit delivers these callbacks on the main thread, so they can show
        // toasts and dialogs directly.
        call.enqueue(new Callback<AePSNR_Response>() {
            @Override
            public void onFailure(Call<AePSNR_Response> call, Throwable t) {
                Toast.makeText(AepsNR_Verify.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout, t.getMessage(), AepsNR_Verify.this);
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(Call<AePSNR_Response> call, Response<AePSNR_Response> response) {
                // body() is null for non-2xx responses, which are reported with a generic message.
                AePSNR_Response getBalanceRes = response.body();
                if (getBalanceRes == null) {
                    progressDialog.dismiss();
                    DialogUtils.showMessage(DeviceListDialog.rlParentLayout,
                            "Something went wrong. Please try again", AepsNR_Verify.this);
                    return;
                }
                // bankName holds the value last returned by SelectBank in this activity instance.
                Toast.makeText(getApplicationContext(), AepsNR_Verify.this.bankName
                        + "  bank", Toast.LENGTH_LONG).show();
                String responseJson = new Gson().toJson(response.body());
                Log.d("Thisismodelresponse", responseJson);
                // "Success" opens AepsMainActivity and closes this screen, and "Fail" shows the
                // server's message. Any other response string only dismisses the loading dialog
                // below.
                if (getBalanceRes.getMobileApplication().getResponse().equals("Success")) {
                    Toast.makeText(AepsNR_Verify.this, "" + getBalanceRes.getMobileApplication().getResponse(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getApplicationContext(), AepsMainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (getBalanceRes.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(DeviceListDialog.rlParentLayout, getBalanceRes.getMobileApplication().getMessage(), AepsNR_Verify.this);
                    Toast.makeText(AepsNR_Verify.this, "" + getBalanceRes.getMobileApplication().getResponse(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Builds the RD service capture intent for the selected device and pins it to packageName.
     * Only that service can answer, and the result returns with captureRequestCode.
     */
    void launchFingerprintCapture(String packageName) {
        Intent intent;
        // Iris capture uses the iris CAPTURE action and asks for one iris image (iCount="1"). All
        // other devices use the fingerprint CAPTURE action with one finger (fCount="1").
        if (AepsNR_Verify.selectedDeviceType.contentEquals("Mantra Iris Scanner")) {
            intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
            // setPackage pins the implicit intent so only the chosen vendor's RD service can
            // answer.
            intent.setPackage(packageName);
            intent.putExtra("PID_OPTIONS", "<PidOptions><Opts env=\"P\" iCount=\"1\" iType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>");

        } else {

            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setPackage(packageName);
            // The three fingerprint option strings differ only in wrapping. Precision gets no XML
            // declaration, Evolute gets PidOptions ver="1.0" without iCount, and the rest get
            // ver="2.0" with iCount="0". Each uses a 15000 timeout and fType 2.
            if (AepsNR_Verify.selectedDeviceType.contentEquals("Precision")) {
                String fTypeValue = "2";

                if (originScreen.equalsIgnoreCase("aadhaarPay")) {
                }

                // Escape the double quotes within the XML
                String pidOptions = "<PidOptions><Opts env=\"P\" " +
                        "fCount=\"1\" " +
                        "fType=\"" + fTypeValue + "\" " +
                        "iCount=\"0\" " +
                        "format=\"0\" " +
                        "pidVer=\"2.0\" " +
                        "timeout=\"15000\" " +
                        "wadh=\"\" " +
                        "posh=\"UNKNOWN\" /></PidOptions>";
                intent.putExtra("PID_OPTIONS", pidOptions);
            } else if (AepsNR_Verify.selectedDeviceType.contentEquals("Evolute")) {
                String fTypeValue = "2";
                if (originScreen.equalsIgnoreCase("aadhaarPay")) {

                }
                String pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<PidOptions ver=\"1.0\">" +
                        "<Opts env=\"P\" fCount=\"1\" fType=\"" + fTypeValue + "\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                        "</PidOptions>";
                intent.putExtra("PID_OPTIONS", pidOptions);
            } else {

                String fTypeValue = "2";
                if (originScreen.equalsIgnoreCase("aadhaarPay")) {

                }
                String pidOptionsXML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<PidOptions ver=\"2.0\">" +
                        "<Opts env=\"P\" fCount=\"1\" fType=\"" + fTypeValue + "\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                        "</PidOptions>";
                intent.putExtra("PID_OPTIONS", pidOptionsXML);
            }
        }
        // Thrown when nothing in the pinned package handles the action, which is reported as a
        // missing RD service.
        try {
            startActivityForResult(intent, captureRequestCode);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showMessage(DeviceListDialog.rlParentLayout, "RD Service Not Installed", this);
        }
    }


    /**
     * Required by View.OnClickListener; every click on this screen goes through the lambdas set in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The rationale dialog appears only when both fine and coarse location warrant a rationale.
     * Otherwise only fine location is requested directly, with request code 99.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            new AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("this app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK", this::onLocationRationaleOk)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }

    }


    /**
     * Asks for both fine and coarse location under the same code 99 used by the direct request.
     */
    private void onLocationRationaleOk(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
    }

    /**
     * Updates the device row from the tapped position and closes the picker. It then saves the
     * name under "devicename" and checks whether that vendor's RD service is installed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        deviceNameView.setText(DeviceListDialog.deviceItems.get(position).getName());
        deviceImageView.setImageResource(DeviceListDialog.deviceItems.get(position).getIcon());

        deviceListDialog.dismiss();
        PackageManager packageManager = getPackageManager();
        Intent intent;
        if (DeviceListDialog.deviceItems.get(position).getName().equals("Morpho")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            // commit writes synchronously, so the next onCreate reads this device even if the
            // process ends soon after.
            preferences.edit().putString("devicename", selectedDeviceType).commit();

            packageInstalled = isPackageInstalled(PrefKeys.MORPHO_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MORPHO_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Mantra")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.MANTRA_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Startek")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.STARTEK_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.STARTEK_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Secugen")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.SECUGEN_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.SECUGEN_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Precision")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.PRECISION_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.PRECISION_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Aratek")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.ARATEK_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.ARATEK_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Tatvik")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.TATVIK_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.TATVIK_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Next")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.NEXT_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.NEXT_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Evolute")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();


            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.EVOLUTE_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.EVOLUTE_PACKAGE));
                startActivity(intent);
            }
        } else if (DeviceListDialog.deviceItems.get(position).getName().equals("Mantra Iris Scanner")) {
            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDeviceType).commit();

            selectedDeviceType = DeviceListDialog.deviceItems.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.MANTRA_IRIS_PACKAGE, packageManager);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_IRIS_PACKAGE));
                startActivity(intent);
            }
        }else {
            // Any name outside the known set clears selectedDeviceType, so proceed will launch no
            // capture for it.
            DialogUtils.showMessage(DeviceListDialog.rlParentLayout, "Device not supported!",
                    AepsNR_Verify.this);
            selectedDeviceType = "";

        }
    }

    /**
     * Dispatches on request code. The bank result needs RESULT_OK, the capture result is parsed
     * whatever the result code, and code 51 handles the location-settings resolution.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && 1125 == requestCode) {
            // Saved under "bank" with a synchronous commit. The same value drives the bank field
            // and the toast in requestBalance.
            bankName = data.getStringExtra("bankName");

            // Save the selected bank name to SharedPreferences
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bank", bankName);
            editor.commit();

            String iinno = data.getStringExtra("iinno");
            bankNameView.setText(bankName);
            // The IIN is kept for the next requestBalance call; a missing extra makes it null.
            iinNumberValue = iinno;
        } else if (requestCode == captureRequestCode) {
            try {
                // A cancelled capture can return null data. The resulting NullPointerException is
                // caught below and shown as a capture failure.
                String pidData = data.getStringExtra("PID_DATA");

                // The converter turns the RD service's PidData XML into JSON. Success is read from
                // PidData.Resp.errCode, where 0 means the capture worked.
                JSONObject jsonObject = XmlJsonConverter.toJsonObject(pidData);
                JSONObject pidDataObj = jsonObject.getJSONObject("PidData");
                JSONObject resp = pidDataObj.getJSONObject("Resp");
                int errCode = resp.getInt("errCode");
                if (errCode == 0) {
                    progressDialog.show();
                    // The whole converted JSON is sent as pidData. The Aadhaar number is read from
                    // the field now, while the mobile number is the snapshot taken at the proceed
                    // tap.
                    requestBalance(userId, mobileNumberSnapshot, "dsdsd", NetworkUtils.getIpAddress(this),
                            aadhaarNumberInput.getText().toString(), AepsMainActivity.longitude, AepsMainActivity.latitude, iinNumberValue, jsonObject.toString(), tokenNumber);
                } else {
                    // optString gives "" when errInfo is missing, and in that case no message is
                    // shown.
                    String errInfo = resp.optString("errInfo");
                    if (!errInfo.isEmpty()) {
                        DialogUtils.showMessage(DeviceListDialog.rlParentLayout, errInfo, this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout, "Capture failed. Please try again", this);
            } catch (NullPointerException e) {
                e.printStackTrace();
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout, "Capture failed. Please try again", this);
            } catch (RuntimeException e) {
                e.printStackTrace();
                DialogUtils.showMessage(DeviceListDialog.rlParentLayout, "Capture failed. Please try again", this);
            }
        } else if (requestCode == 51) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(AepsNR_Verify.this, "Unable to proceed without location enabled ...", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }



    /**
     * Continues if either fine or coarse permission is granted, otherwise asks for permission and
     * stops. The high-accuracy request (10 s interval, 5 s fastest, 3 updates) is used only to
     * check device settings, not to receive updates.
     */
    @SuppressLint("MissingPermission")
    void fetchLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }
        LocationRequest request = LocationRequest.create();
        request.setInterval(10000L);
        request.setNumUpdates(3);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder()
                .addLocationRequest(request);
        // The settings check is asynchronous; exactly one of the listeners below runs when it
        // completes.
        Task settingsClient = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        settingsClient.addOnSuccessListener((OnSuccessListener<LocationSettingsResponse>) this::onLocationSettingsSatisfied);
        settingsClient.addOnFailureListener(this, this::handleLocationSettingsError);
    }

    /**
     * Reads the fused provider's cached location rather than starting updates. Success goes to
     * handleLocation, and failure goes to onLocationError, which ignores it.
     */
    private void onLocationSettingsSatisfied(LocationSettingsResponse locationSettingsResponse) {
        // Location settings are satisfied, proceed to get the last known location
        locationClient.getLastLocation().addOnSuccessListener(this, this::handleLocation);
        locationClient.getLastLocation().addOnFailureListener(this, AepsNR_Verify::onLocationError);
    }

    /**
     * Only a ResolvableApiException can be fixed by a system dialog. Its answer returns to
     * onActivityResult as code 51, and other failures end here with nothing shown.
     */
    private void handleLocationSettingsError(Exception exception) {
        // Handle location settings error
        if (exception instanceof ResolvableApiException) {
            ResolvableApiException apiException = (ResolvableApiException) exception;

            // Try to show the user a dialog to resolve the issue
            try {
                // Start a resolution activity for the user to fix the issue
                apiException.startResolutionForResult(this, 51);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A cached fix is stored straight into the static coordinates. With no cached fix,
     * network-provider updates start every 1000 ms with no minimum distance, and they continue
     * until onDestroy removes them.
     */
    private void handleLocation(Location location) {
        // Handle the last known location
        if (location != null) {
            currentLatitude = String.valueOf(location.getLatitude());
            currentLongitude = String.valueOf(location.getLongitude());
        } else {
            // The last known location is not available, obtain a new location update
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Check for permissions and request them if not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous; the update request below runs without
                // waiting for the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }

            // Reusing one listener means repeated calls re-register the same object instead of
            // adding new ones.
            if (locationUpdateListener == null) {
                locationUpdateListener = new LocationUpdateListener(this);
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationUpdateListener);
        }
    }

    /**
     * Failures from getLastLocation are ignored, leaving the previous coordinates in place.
     */
    private static void onLocationError(Exception exception) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops LocationManager from calling into a destroyed activity through the
        // listener's reference.
        if (locationUpdateListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationUpdateListener);
        }
        super.onDestroy();
    }

    // Define a LocationListener
    private static class LocationUpdateListener implements LocationListener {
        private final AepsNR_Verify aepsNRVerifyActivity;

        public LocationUpdateListener(AepsNR_Verify aepsNRVerifyActivity) {
            this.aepsNRVerifyActivity = aepsNRVerifyActivity;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Each network fix overwrites the shared static coordinates with the newest values.
            aepsNRVerifyActivity.currentLatitude = String.valueOf(location.getLatitude());
            aepsNRVerifyActivity.currentLongitude = String.valueOf(location.getLongitude());

        }

        /**
         * These callbacks are no-ops; only position changes matter here.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Its static fields are shared by every instance, and each construction replaces them.
     * onCreate then points rlParentLayout at the activity's own layout for messages.
     */
    public static class DeviceListDialog extends Dialog {

        public static LinearLayout rlParentLayout;
        public static ListView deviceListView;
        public static List<DeviceItem> deviceItems;

        /**
         * The order fixes the positions used in onCreate and onItemClick; for example, index 6 is
         * "Precision". It must stay index-aligned with deviceIcons.
         */
        public static final String[] deviceNames = {"Mantra", "Morpho", "Startek", "Aratek", "Secugen",
                "Tatvik", "Precision", "Next", "Evolute", "Mantra Iris Scanner"};
        /**
         * Paired with deviceNames by index, so both arrays need the same length, ten here.
         */
        public static final Integer[] deviceIcons = {R.drawable.mantra,
                R.drawable.morpho,
                R.drawable.startek,
                R.drawable.aratek,
                R.drawable.secugen,
                R.drawable.tatvik,
                R.drawable.precision,
                R.drawable.next,
                R.drawable.identi5,
                R.drawable.mis
        };

        public DeviceListDialog(Context context) {
            super(context);
            // The window resizes for the soft keyboard instead of letting it cover the list.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.dialog_devicelist);
            rlParentLayout = findViewById(R.id.rlparent);
            deviceListView = findViewById(R.id.list);
            setCancelable(true);

            // Rebuilt on each construction, so the list an adapter holds is replaced if another
            // dialog is created later.
            deviceItems = new ArrayList<>();
            for (int i = 0; i < deviceNames.length; i++) {
                DeviceItem item = new DeviceItem(deviceIcons[i], deviceNames[i]);
                deviceItems.add(item);
            }
        }

    }

}
