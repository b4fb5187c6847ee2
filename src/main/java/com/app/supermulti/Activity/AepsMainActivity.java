/*
 * Runs one screen for biometric banking transactions: cash withdrawal, balance enquiry, mini
 * statement and aadhaarPay. Each is sent to a server after a fingerprint or iris capture. A tab
 * click sets transactionType and selectedService. The proceed button then checks location and
 * fields, and either shows a retailer verification dialog or launches the capture app of the
 * chosen device. The capture result returns to onActivityResult, which sends a verification
 * (requestAepsNr) or the transaction request depending on the static twoFactorRequired.
 * Verification outcomes are kept as SharedPreferences flags. A repeat verification stores a
 * timestamp that opens a three-minute customer window, shown by a countdown.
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
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.app.supermulti.Dto.Request.AepsBalReq;
import com.app.supermulti.Dto.Request.AepsNR_BalReq;
import com.app.supermulti.Dto.Response.AePSNR_Response;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import app.adapter.DeviceListAdapter;
import app.api.ApiService;

import app.utils.DeviceItem;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import validator.AadhaarValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import json.XmlJsonConverter;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;

/**
 * Handles its own button clicks through onClick, switched on view id, and taps in the device list
 * through onItemClick. The lambdas set in onCreate cover close, bank picking, device picking and
 * proceed.
 */
public class AepsMainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    NrAlertDialog nrAlertDialog;
    /**
     * Static, so one speech engine reference is shared by every instance of this screen.
     * shutdownSpeech releases the engine held here before each new prompt and again in onDestroy.
     */
    static TextToSpeech textToSpeech;
    FingerVerifyDialog fingerVerifyDialog;
    public TextView mobileErrorText;
    public TextView amountErrorText;
    public TextView bankErrorText;
    /**
     * Both start from the intent extras in onCreate and are later overwritten by the location
     * callbacks. onProceedClicked needs both to be non-null numeric text, and every request sends
     * them as they are.
     */
    public static String latitude;
    public static String longitude;
    /**
     * Starts empty. onCreate restores it from the "devicename" preference and onItemClick sets it
     * on a pick. An empty or unknown name makes rdPackage return null, so no capture starts and
     * the nrAlertDialog ok button refuses to go on.
     */
    public static String selectedDevice = "";
    public static TextView bankNameText;
    public static String transactionMessage;
    public static String bankName;
    public static String selectedTransaction;
    public static String
            amount;
    public static String transactionType;


    /**
     * Set only in onItemClick from isPackageInstalled, and only for a matched device name.
     */
    Boolean isRdServiceInstalled;
    String aadhaarText;
    String mobileText;
    String bankText;
    String amountText;
    LinearLayout checkBalanceLayout;
    LinearLayout amountBackLayout;
    DeviceListDialog deviceListDialog;

    String authKey;
    String prefValue;
    String selectedBankName;
    String aepsVerified;
    String aepsDate;
    String aadhaarDate;
    String aadhaarVerified;
    /**
     * Opened once in onCreate with MODE_PRIVATE. Every verification flag, the shared "date",
     * "two_fatime", "devicename" and "bank" are read and written through this one object.
     */
    SharedPreferences preferences;
    LinearLayout withdrawButton;
    LoadingDialog loadingDialog;
    AppCompatButton proceedButton;
    LinearLayout parentLayout;
    RelativeLayout inactiveWithdraw;
    RelativeLayout inactiveCashDeposit;
    RelativeLayout inactiveBalance;
    RelativeLayout inactiveStatement;
    CardView activeWithdraw;
    CardView activeCashDeposit;
    CardView activeBalance;
    CardView activeStatement;
    CardView deviceSpinner;
    TextView deviceNameText;
    TextView aadhaarErrorText;
    TextView timerText;
    ImageView deviceImage;
    EditText aadhaarInput;
    EditText mobileInput;
    String mobileNumber;
    String savedDeviceName;
    LinearLayout bankLayout;
    LinearLayout amountLayout;
    EditText amountInput;
    LinearLayout mobileLayout;
    /**
     * captureRequestCode links startFingerprintScan to the capture branch of onActivityResult.
     * Changing it on one side alone would send capture results nowhere.
     */
    private final int captureRequestCode = 15, secondRequestCode = 16;
    /**
     * Created in onCreate and used only in onLocationSettingsResponse to read the last known
     * position.
     */
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    Boolean isAadhaarValid;
    LinearLayout aadhaarLayout;
    LinearLayout timerLayout;
    Calendar calendar = Calendar.getInstance();
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
    /**
     * 180,000 ms. isWithinTimeLimit returns true only while the stored two_fatime is younger than
     * this, and startTransaction counts down whatever part of it is left.
     */
    long timeLimit = 3 * 60 * 1000; // 3 minutes in milliseconds
    Date today = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * calendar, today and todayDate are computed once, when the instance is created. todayDate
     * keeps that day's yyyy-MM-dd text for as long as the screen stays open, and every flag check
     * compares the stored "date" against it.
     */
    String todayDate = dateFormat.format(today);
    /**
     * Matches exactly twelve ASCII digits and nothing else. Spaces, dashes or a thirteenth digit
     * make validateInput reject the field.
     */
    String aadhaarPattern = "^[0-9]{12}$";
    String savedLatitude;
    String savedLongitude;
    /**
     * Stays empty until a bank is picked. onActivityResult stores the "iinno" extra here, and
     * every transaction request sends it.
     */
    String bankIin = "";
    /**
     * At most one countdown runs at a time, because startCountdown cancels the previous timer
     * before starting another. onDestroy cancels it too, so no tick touches the views after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * The fallback network-provider listener from onLocationReceived. It is kept so it can be
     * removed before a new one is registered and again in onDestroy.
     */
    private LocationListener networkListener;

    /**
     * Routes the next good capture in onActivityResult. 1 sends it to requestAepsNr as a retailer
     * verification, and 0 sends it to the request that matches transactionType. It is static, so
     * its value outlives a single instance of the screen.
     */
    public static int twoFactorRequired;
    String userId;
    String tokenNumber;
    private String twoFaTime;
    /**
     * Holds "AEPS" for withdrawal, balance and mini statement, or "AP" for the aadhaarPay tab. It
     * selects which preference flag, "aeps" or "aadhaar", onProceedClicked reads and requestAepsNr
     * writes.
     */
    public static String selectedService;
    private String storedTwoFaTime;
    /**
     * Written as a side effect of isWithinTimeLimit and read by startTransaction right after that
     * call. Reading it without the call first would use a stale or zero value.
     */
    private long elapsedTime;


    @Override
    protected void onCreate(@Nullable  Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aeps_mainactivity);
        parentLayout = (LinearLayout) findViewById(R.id.rlparent);
        // Building this dialog fills the static deviceItems list in deviceNames order. The
        // saved-device lookup below and onItemClick both index into that list, so the dialog must
        // exist before either runs.
        deviceListDialog = new DeviceListDialog(this);
        deviceSpinner = (CardView) findViewById(R.id.device_spinner);
        deviceNameText = (TextView) findViewById(R.id.deviceName);
        aadhaarErrorText = (TextView) findViewById(R.id.errorAdharNumber);
        timerText = (TextView) findViewById(R.id.timer);
        timerLayout = (LinearLayout) findViewById(R.id.timer_ll);
        mobileInput = (EditText) findViewById(R.id.mobile);

        deviceImage = (ImageView) findViewById(R.id.device_image);
        inactiveWithdraw = (RelativeLayout) findViewById(R.id.inactive_withdraw);
        activeWithdraw = (CardView) findViewById(R.id.active_withdraw);
        inactiveStatement = (RelativeLayout) findViewById(R.id.inactive_statement);
        activeStatement = (CardView) findViewById(R.id.active_statement);
        inactiveBalance = (RelativeLayout) findViewById(R.id.inactive_balance);
        activeBalance = (CardView) findViewById(R.id.active_balance);
        inactiveCashDeposit = (RelativeLayout) findViewById(R.id.inactive_cash_deposit);
        activeCashDeposit = (CardView) findViewById(R.id.active_cash_deposit);
        withdrawButton = (LinearLayout) findViewById(R.id.withdraw_btn);
        amountLayout = (LinearLayout) findViewById(R.id.amount_ll);
        bankNameText = (TextView) findViewById(R.id.editTextTextPersonName);
        aadhaarInput = (EditText) findViewById(R.id.AadharNumberEditText);
        proceedButton = (AppCompatButton) findViewById(R.id.btn_proceed);
        bankLayout = (LinearLayout) findViewById(R.id.BankLayout);
        amountInput = (EditText) findViewById(R.id.edit_amount);
        aadhaarLayout = (LinearLayout) findViewById(R.id.aadharback);
        mobileLayout = (LinearLayout) findViewById(R.id.aadharmobile);
        amountBackLayout = (LinearLayout) findViewById(R.id.amountback);
        amountErrorText = (TextView) findViewById(R.id.aeps_amount);
        bankErrorText = (TextView) findViewById(R.id.aeps_bank);
        mobileErrorText = (TextView) findViewById(R.id.aeps_mobile);
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        // The fused client is only used after the settings check in fetchLocation passes. Creating
        // it here makes it available before onResume triggers the first fetch.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Both dialogs are built once and reused. Their buttons are static fields, so the
        // listeners set further down go to the views of these instances.
        nrAlertDialog = new NrAlertDialog(this, R.style.ThemeDialogCustom);
        fingerVerifyDialog = new FingerVerifyDialog(this, R.style.ThemeDialogCustom);
        // Shown in onActivityResult once a capture succeeds. It is dismissed on every exit of each
        // network callback, whether success, failure or a null body.
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // "aeps" and "aadhaar" hold Yes or No verification flags, but both share a single "date"
        // key. Recording an outcome for one service therefore also changes the date the other
        // service's checks read.
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey",null );
        userId  = preferences.getString("userId", null );
        tokenNumber = preferences.getString("tokenNumber", null );
        prefValue = preferences.getString(PrefKeys.PREF_KEY, null );
        savedDeviceName = preferences.getString("devicename",null);
        savedLatitude = preferences.getString("latitude", null );
        savedLongitude = preferences.getString("longitude", null );
        aepsVerified = preferences.getString("aeps", null );
        aepsDate = preferences.getString("date", null );
        aadhaarVerified = preferences.getString("aadhaar", null );
        aadhaarDate = preferences.getString("date", null );
        aadhaarDate = preferences.getString("date", null );
        // two_fatime is the time of the last repeat verification, stored as millisecond text.
        // isWithinTimeLimit parses it to decide whether the customer window is still open.
        twoFaTime = preferences.getString("two_fatime",null);
        storedTwoFaTime = preferences.getString("two_fatime", null);
        // Restores the last picked device so a capture can start without opening the picker again.
        // When nothing was saved, selectedDevice stays as it was.
        if(savedDeviceName!=null){
            selectedDevice = savedDeviceName;
        }
        checkBalanceLayout = (LinearLayout)findViewById(R.id.checkBal);
        // Matches the withdrawal tab clicked below. That click sets this value again together with
        // the transaction type.
        selectedService = "AEPS";
        checkBalanceLayout.setOnClickListener(this);
        findViewById(R.id.miniStatement).setOnClickListener(this);

        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.cash_deposit).setOnClickListener(this);

        // These extras may be absent and give null. fetchLocation, run from onResume, fills the
        // values in later, and until then onProceedClicked refuses with the location message.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // Resumes a still-open three-minute customer window from the stored two_fatime, so
        // reopening the screen shows the remaining time. The withdrawal tab click below runs the
        // same check again.
        startTransaction("AMTWTD");

        // Selects the withdrawal tab through onClick, which sets transactionType. The Aadhaar text
        // watcher and the bank picker call methods on transactionType, so it must be set before
        // either can fire.
        withdrawButton.performClick();
        Log.d("TTS", "devicename: " + savedDeviceName);

        // With no saved device the picker opens, and verification waits for a pick in onItemClick.
        // With a saved name, its entry is shown from the list position that matches its index in
        // deviceNames, so the second name in that array uses index 1.
        if (savedDeviceName==null) {
            deviceListDialog.show();
        }else{
            if (savedDeviceName.contentEquals("Mantra")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(0).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(0).getIcon());
            }
            else if (savedDeviceName.contentEquals("Morpho")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(1).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(1).getIcon());
            }
            else if (savedDeviceName.contentEquals("Startek")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(2).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(2).getIcon());
            }
            else if (savedDeviceName.contentEquals("Aratek")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(3).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(3).getIcon());
            }
            else if (savedDeviceName.contentEquals("Secugen")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(4).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(4).getIcon());
            }
            else if (savedDeviceName.contentEquals("Tatvik")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(5).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(5).getIcon());
            }
            else if (savedDeviceName.contentEquals("Precision")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(6).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(6).getIcon());
            }
            else if (savedDeviceName.contentEquals("Next")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(7).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(7).getIcon());
            }
            else if (savedDeviceName.contentEquals("Evolute")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(8).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(8).getIcon());
            }
            else if (savedDeviceName.contentEquals("Mantra Iris Scanner")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(9).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(9).getIcon());
            }
            else if (savedDeviceName.contentEquals("Mantra 110")){
                deviceNameText.setText(deviceListDialog.deviceItems.get(10).getName());
                deviceImage.setImageResource(deviceListDialog.deviceItems.get(10).getIcon());
            }
            // Runs for any saved name, including one that matches none of the branches above. In
            // that case the default name and icon stay on screen while the verification check
            // still runs.
            showVerifyIfNeeded();
        }

        bankLayout.setOnClickListener(this::onBankSelectClicked);

        // The adapter shows the same deviceItems list that onItemClick reads by position, so list
        // rows and positions stay aligned.
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this,R.layout.device_list,deviceListDialog.deviceItems);
        deviceListDialog.deviceList.setAdapter(deviceListAdapter);
        deviceListDialog.deviceList.setOnItemClickListener(this);
        deviceSpinner.setOnClickListener(this::onDeviceSelectClicked);
        // Cancel and back only close the result dialog. twoFactorRequired keeps the value the
        // verification reply set.
        fingerVerifyDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fingerVerifyDialog.cancel();
            }
        });

        fingerVerifyDialog.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fingerVerifyDialog.cancel();
            }
        });

        // This button is visible only after a failed verification, when twoFactorRequired is 1, so
        // the new capture goes back to requestAepsNr. When activity_aeps.authStatus is "No", it
        // opens Verify_otp_aeps instead, passing location and device.
        fingerVerifyDialog.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fingerVerifyDialog.cancel();
                if (activity_aeps.authStatus.contentEquals("No")){
                    Intent i = (new Intent(AepsMainActivity.this, Verify_otp_aeps.class));
                    i.putExtra("latitude", latitude);
                    i.putExtra("longitude", longitude);
                    i.putExtra("device", selectedDevice);
                    startActivity(i);
                }else {
                    // Releases the previous engine before creating a new one, because after this
                    // assignment only the new engine is referenced.
                    shutdownSpeech();
                    textToSpeech = new TextToSpeech(
                            getApplicationContext(),
                            new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if (status != TextToSpeech.ERROR) {
                                        // Tries the Hindi locale for India. When its data is
                                        // missing or unsupported, the English prompt resource is
                                        // spoken instead; an init error speaks nothing.
                                        // QUEUE_FLUSH drops any earlier queued speech.
                                        int result = textToSpeech.setLanguage(new Locale("hin", "IN"));
                                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                            textToSpeech.speak(getResources().getString(R.string.retailer_speech_eng), TextToSpeech.QUEUE_FLUSH, null);
                                        } else {
                                            textToSpeech.speak(getResources().getString(R.string.retailer_speech), TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                }
                            });
                    // The capture starts at once. The prompt is spoken when the speech engine
                    // reports its init, which happens alongside the capture app's launch.
                    startFingerprintCapture();
                }
            }
        });
        // Closing this prompt leaves twoFactorRequired at 1, so a later good capture still goes to
        // verification.
        nrAlertDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAlertDialog.cancel();
            }
        });
        nrAlertDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAlertDialog.cancel();
            }
        });
        // Every caller sets twoFactorRequired to 1 before showing this dialog, so the capture
        // started here returns to requestAepsNr. A device must be chosen first, because rdPackage
        // gives null for an empty name and no capture would start.
        nrAlertDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAlertDialog.cancel();
                if (selectedDevice.contentEquals("")) {
                    DialogUtils.showMessage(parentLayout, "Please select a device", getApplicationContext());
                }
                else {
                    if (activity_aeps.authStatus.contentEquals("No")){
                        Intent i = (new Intent(AepsMainActivity.this, Verify_otp_aeps.class));
                        i.putExtra("latitude", latitude);
                        i.putExtra("longitude", longitude);
                        i.putExtra("device", selectedDevice);
                        startActivity(i);
                    }else {
                        shutdownSpeech();
                        textToSpeech = new TextToSpeech(
                                getApplicationContext(),
                                new TextToSpeech.OnInitListener() {
                                    @Override
                                    public void onInit(int status) {
                                        if (status != TextToSpeech.ERROR) {
                                            int result = textToSpeech.setLanguage(new Locale("hin", "IN"));
                                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                textToSpeech.speak(getResources().getString(R.string.retailer_speech_eng), TextToSpeech.QUEUE_FLUSH, null);
                                            } else {
                                                textToSpeech.speak(getResources().getString(R.string.retailer_speech), TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                        }
                                    }
                                });
                        startFingerprintCapture();
                    }
                }
            }
        });

        // Runs on every edit of the Aadhaar field. It keeps isAadhaarValid current and shows the
        // error text while the validator rejects the content.
        aadhaarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = aadhaarInput.getText().toString();
                isAadhaarValid = AadhaarValidator.isValid(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = aadhaarInput.getText().toString();
                isAadhaarValid = AadhaarValidator.isValid(s);
                // The error text hides only when the validator accepts the current text. Any other
                // state, including an empty field, makes it visible.
                int visibility = isAadhaarValid.toString().equals("true") ? View.GONE : View.VISIBLE;
                aadhaarErrorText.setVisibility(visibility);

                // Balance and mini statement hide the amount field. For these two, the keyboard
                // closes as soon as twelve characters are present.
                if (transactionType.equalsIgnoreCase("BALENQ") || transactionType.equalsIgnoreCase("MINISTATEMENT")) {
                    if(editable.length()==12){
                        NetworkUtils.hideKeyboard(AepsMainActivity.this);
                    }
                }

            }
        });

        proceedButton.setOnClickListener(this::onProceedClicked);


    }// end of oncreate

    private void onCloseClicked(View view) {
        finish();
    }

    private void onBankSelectClicked(View view) {
        Intent intent = new Intent(this, SelectBank.class);
        // Asks SelectBank for the "APAY" list on the aadhaarPay tab and "AEPS" otherwise. The pick
        // comes back in onActivityResult under request code 1125.
        intent.putExtra("bankType", transactionType.equalsIgnoreCase("aadhaarPay") ? "APAY" : "AEPS");
        this.bankText = bankNameText.getText().toString();
        startActivityForResult(intent, 1125);
    }

    private void onDeviceSelectClicked(View view) {
            deviceListDialog.show();
    }

    /**
     * Gates every transaction. Location must be known and within 50 km of the stored position, and
     * the fields must validate. Then the verification state decides between the retailer dialog,
     * Verify_otp_aeps and a direct customer capture.
     */
    private void onProceedClicked(View view) {
        if (latitude == null || longitude == null) {
            DialogUtils.showMessage(parentLayout, "Location Not Found ! Please Go Back", this);
            return;
        }
        // Requires the stored "latitude" and "longitude" preferences to hold numbers, because
        // Double.parseDouble throws on null or non-numeric text. Location.distanceBetween writes
        // the metres into results[0].
        float[] results = new float[1];
        double startLatitude = Double.parseDouble(savedLatitude);
        double startLongitude = Double.parseDouble(savedLongitude);
        double endLatitude = Double.parseDouble(latitude);
        double endLongitude = Double.parseDouble(longitude);
        // Calculate the distance
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);

        // Check if user is within 50 kilometers (50,000 meters)
        double distanceInKilometers = metersToKilometers(results[0]);
        // For example, 12,345 m gives 12.345 km and proceeds. 50,001 m gives 50.001 km and takes
        // the final else branch, which refreshes the location and shows the out-of-range message.
        if (distanceInKilometers <= 50.0) {
            mobileNumber = mobileInput.getText().toString();
            if (latitude != null && longitude != null) {
                aadhaarText = aadhaarInput.getText().toString();
                mobileText = mobileInput.getText().toString();
                // When the amount field is hidden, the amount text is "" on purpose. validateInput
                // then passes "amount" for balance and mini statement without parsing anything.
                amountText = amountLayout.getVisibility() == View.VISIBLE ? amountInput.getText().toString() : "";
                bankText = bankNameText.getText().toString();
                // The checks short-circuit in this order, so only the first failing field shows
                // its message. For example, an empty Aadhaar field and an empty mobile show only
                // the Aadhaar error.
                if (!validateInput("aadhar", aadhaarText) ||
                        !validateInput("mobile", mobileText) ||
                        !validateInput("bank", bankText) ||
                        !validateInput("amount", amountText)) {
                    return;
                }
                // Copied into static fields only after every check passed, so these values always
                // come from validated input.
                amount = amountInput.getText().toString();
                bankName = bankNameText.getText().toString();
                aadhaarErrorText.setVisibility(View.GONE);
                // Flags are read again from preferences here, because requestAepsNr may have
                // written new values since the tab was clicked.
                if (selectedService.contentEquals("AEPS")) {
                    aepsVerified = preferences.getString("aeps", null);
                    aepsDate = preferences.getString("date", null);
                    // No flag yet for this service: the retailer has to verify first, so the
                    // dialog opens with twoFactorRequired 1.
                    if (aepsVerified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    } else if (aepsDate != null) {
                        if (aepsVerified.contentEquals("Yes") && aepsDate.contentEquals(todayDate)) {
                            if (!activity_aeps.authStatus.contentEquals("No")) {
                                // A withdrawal also needs the three-minute window from the last
                                // repeat verification. Balance and mini statement go straight to
                                // the customer capture once the flag is Yes for today.
                                if (transactionType.contentEquals("AMTWTD")) {
                                    Boolean isWithTimeLimit = isWithinTimeLimit("AMTWTD");
                                    if (isWithTimeLimit) {
                                        shutdownSpeech();
                                        textToSpeech = new TextToSpeech(
                                                getApplicationContext(),
                                                new TextToSpeech.OnInitListener() {
                                                    @Override
                                                    public void onInit(int status) {
                                                        if (status != TextToSpeech.ERROR) {
                                                            int result = textToSpeech.setLanguage(new Locale("hin", "IN"));
                                                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                textToSpeech.speak(getResources().getString(R.string.customer_speech_eng), TextToSpeech.QUEUE_FLUSH, null);
                                                            } else {
                                                                textToSpeech.speak(getResources().getString(R.string.customer_speech), TextToSpeech.QUEUE_FLUSH, null);
                                                            }
                                                        }
                                                    }
                                                });
                                        // Set to 0 before the capture, so onActivityResult sends
                                        // the result as the customer transaction and not as
                                        // another verification.
                                        twoFactorRequired = 0;
                                        startFingerprintCapture();
                                    } else {
                                        twoFactorRequired = 1;
                                        nrAlertDialog.show();
                                    }
                                } else {
                                    shutdownSpeech();
                                    textToSpeech = new TextToSpeech(
                                            getApplicationContext(),
                                            new TextToSpeech.OnInitListener() {
                                                @Override
                                                public void onInit(int status) {
                                                    if (status != TextToSpeech.ERROR) {
                                                        int result = textToSpeech.setLanguage(new Locale("hin", "IN"));
                                                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                            textToSpeech.speak(getResources().getString(R.string.customer_speech_eng), TextToSpeech.QUEUE_FLUSH, null);
                                                        } else {
                                                            textToSpeech.speak(getResources().getString(R.string.customer_speech), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }
                                                }
                                            });
                                    twoFactorRequired = 0;
                                    startFingerprintCapture();
                                }
                            } else {
                                // When activity_aeps.authStatus is "No", no capture starts here.
                                // Verify_otp_aeps gets the location and device instead.
                                Intent i = (new Intent(AepsMainActivity.this, Verify_otp_aeps.class));
                                i.putExtra("latitude", latitude);
                                i.putExtra("longitude", longitude);
                                i.putExtra("device", selectedDevice);
                                startActivity(i);
                            }
                        } else if ((aepsVerified.contentEquals("Yes") && aepsDate != todayDate) || aepsVerified.contentEquals("No")) {
                            // Reached for a Yes flag whose date isn't today, or for a No flag; any
                            // other flag text does nothing. For example, "Yes" dated yesterday
                            // shows the dialog.
                            twoFactorRequired = 1;
                            nrAlertDialog.show();
                        }
                    }
                } else if (selectedService.contentEquals("AP")) {
                    // Same decision tree on the "aadhaar" flag. Here only the aadhaarPay type has
                    // a capture path, and that is the type the cash deposit tab sets.
                    aadhaarVerified = preferences.getString("aadhaar", null);
                    aadhaarDate = preferences.getString("date", null);
                    if (aadhaarVerified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    } else if (aadhaarDate != null) {
                        if (aadhaarVerified.contentEquals("Yes") && aadhaarDate.contentEquals(todayDate)) {
                            if (!activity_aeps.authStatus.contentEquals("No")) {
                                if (transactionType.contentEquals("aadhaarPay")) {
                                    Boolean isWithTimeLimit = isWithinTimeLimit("aadhaarPay");
                                    if (isWithTimeLimit) {
                                        shutdownSpeech();
                                        textToSpeech = new TextToSpeech(
                                                getApplicationContext(),
                                                new TextToSpeech.OnInitListener() {
                                                    @Override
                                                    public void onInit(int status) {
                                                        if (status != TextToSpeech.ERROR) {
                                                            int result = textToSpeech.setLanguage(new Locale("hin", "IN"));
                                                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                textToSpeech.speak(getResources().getString(R.string.customer_speech_eng), TextToSpeech.QUEUE_FLUSH, null);
                                                            } else {
                                                                textToSpeech.speak(getResources().getString(R.string.customer_speech), TextToSpeech.QUEUE_FLUSH, null);
                                                            }
                                                        }
                                                    }
                                                });
                                        twoFactorRequired = 0;
                                        startFingerprintCapture();
                                    } else {
                                        twoFactorRequired = 1;
                                        nrAlertDialog.show();
                                    }
                                }
                            } else {
                                Intent i = (new Intent(AepsMainActivity.this, Verify_otp_aeps.class));
                                i.putExtra("latitude", latitude);
                                i.putExtra("longitude", longitude);
                                i.putExtra("device", selectedDevice);
                                startActivity(i);
                            }
                        } else if ((aadhaarVerified.contentEquals("Yes") && aadhaarDate != todayDate) || aadhaarVerified.contentEquals("No")) {
                            twoFactorRequired = 1;
                            nrAlertDialog.show();
                        }
                    }
                }
            } else {
                DialogUtils.showMessage(parentLayout, "Location Not Found ! Please Go Back", this);
            }
        } else {
            // Refreshes the position so a retry can pass if the device has moved. The stored
            // reference position is not changed.
            fetchLocation();
            DialogUtils.showMessage(parentLayout, "You are out of range to do this transaction. Retry or contact to administrator", this);
        }
    }



    /**
     * Float division, so 1,500 m gives 1.5 km. The result widens to double for the 50 km
     * comparison.
     */
    private double metersToKilometers(float meters) {
        return meters / 1000f;  // 1 kilometer = 1000 meters
    }


    /**
     * Opens Verify_otp_aeps when activity_aeps.authStatus is "No". Otherwise it shows the retailer
     * dialog when the AEPS fields, as last read, hold no flag, a No flag, or a Yes flag dated
     * another day. Only the "aeps" flag is checked here, never "aadhaar".
     */
    void showVerifyIfNeeded() {
        if (activity_aeps.authStatus.contentEquals("No")) {
            Intent intent = new Intent(this, Verify_otp_aeps.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("device", selectedDevice);
            startActivity(intent);
        } else {
            String verified = this.aepsVerified;
            // A null flag always shows the dialog. A non-null flag with a null date never does. A
            // Yes flag dated today fails the first inner condition and shows nothing.
            if (verified == null
                    || (aepsDate != null && (!verified.contentEquals("Yes") || !aepsDate.contentEquals(todayDate))
                    && (this.aepsVerified.contentEquals("Yes") && aepsDate != todayDate || this.aepsVerified.contentEquals("No")))) {
                twoFactorRequired = 1;
                nrAlertDialog.show();
            }
        }
    }


    @Override

    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume(){
        // Refreshes location each time the screen comes to the front, including right after
        // onCreate. With no permission, fetchLocation asks for it instead of reading a position.
        super.onResume();
        fetchLocation();
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases what would otherwise outlive the screen: the countdown timer, the static speech
        // engine and the network location listener.
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        shutdownSpeech();
        if (networkListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(networkListener);
        }
    }

    /** Stops the speech engine of an earlier prompt, if there is one. */
    private void shutdownSpeech() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name and icon change before the name is matched, so an unsupported entry still shows
        // on screen while selectedDevice is cleared below.
        deviceNameText.setText(deviceListDialog.deviceItems.get(position).getName());
        deviceImage.setImageResource(deviceListDialog.deviceItems.get(position).getIcon());
        deviceListDialog.dismiss();
        PackageManager packageManager = getPackageManager();
        if (deviceListDialog.deviceItems.get(position).getName().equals("Morpho")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            // The package constant here must be the same one rdPackage returns for this name, or
            // the check and the later capture would use different apps.
            isRdServiceInstalled = isPackageInstalled(PrefKeys.MORPHO_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else{
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MORPHO_PACKAGE));
                startActivity(store);
                finish();
            }
        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Mantra")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.MANTRA_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else{
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Startek")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.STARTEK_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.STARTEK_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Secugen")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.SECUGEN_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.SECUGEN_PACKAGE));
                startActivity(store);
                finish();
            }

        } else if (deviceListDialog.deviceItems.get(position).getName().equals("Precision")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.PRECISION_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.PRECISION_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Aratek")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.ARATEK_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.ARATEK_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Tatvik")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.TATVIK_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.TATVIK_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Next")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.NEXT_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.NEXT_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Evolute")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.EVOLUTE_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.EVOLUTE_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Mantra Iris Scanner")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.MANTRA_IRIS_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_IRIS_PACKAGE));
                startActivity(store);
                finish();
            }

        }else if (deviceListDialog.deviceItems.get(position).getName().equals("Mantra 110")) {
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            preferences.edit().putString("devicename", selectedDevice).commit();
            selectedDevice = deviceListDialog.deviceItems.get(position).getName();
            isRdServiceInstalled = isPackageInstalled(PrefKeys.MANTRA_110_PACKAGE,packageManager);
            if (isRdServiceInstalled){
                showVerifyIfNeeded();
            }else {
                Toast.makeText(AepsMainActivity.this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_110_PACKAGE));
                startActivity(store);
                finish();
            }

        }
        else {
            // Clearing selectedDevice makes rdPackage return null, so proceeding starts no capture
            // until a supported device is picked.
            DialogUtils.showMessage(parentLayout, "Device not supported!", AepsMainActivity.this);
            selectedDevice = "";
        }


    }
    /**
     * Calls getPackageInfo only for its exception. A NameNotFoundException means this package
     * manager cannot see the package, and the method returns false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * fieldName names the field ("aadhar", "mobile", "bank" or "amount") and fieldText is its text. A failure
     * marks that field with error_back, clears the other messages and returns false. A pass clears
     * every message and background. The "amount" key always returns from its own block.
     */
    @SuppressLint("ResourceType")
    public boolean validateInput(String fieldName, String fieldText) {
        // Check if the Aadhaar number is empty.
        if (fieldName.contentEquals("aadhar") && fieldText.isEmpty()) {
            // Set the error message for the Aadhaar number.
            aadhaarErrorText.setTextColor(Color.RED);
            aadhaarErrorText.setText("Enter the  Aadhar number");
            aadhaarErrorText.setVisibility(View.VISIBLE);
        // Mark the Aadhaar number field as invalid.
            aadhaarLayout.setBackgroundResource(R.drawable.error_back);
        // Set the focus on the Aadhaar number field.
            aadhaarInput.clearFocus();
            aadhaarInput.requestFocus();
            // Resets the bank and mobile messages and the three other backgrounds, so only the
            // Aadhaar field stays marked. The amount message keeps its earlier text.
            bankErrorText.setText("");
            mobileErrorText.setText("");
            bankErrorText.setText("");
            bankLayout.setBackgroundResource(R.drawable.edit_background);
            mobileLayout.setBackgroundResource(R.drawable.edit_background);
            amountBackLayout.setBackgroundResource(R.drawable.edit_background);

            return false;
        }

        // Check if the Aadhaar number is in a valid format.
        if (fieldName.contentEquals("aadhar") && !aadhaarInput.getText().toString().matches(aadhaarPattern)) {
            // Set the error message for the Aadhaar number.
            aadhaarErrorText.setTextColor(Color.RED);
            // The check reads the field directly rather than fieldText; onProceedClicked passes that
            // same text. Only exactly 12 digits pass, so 11 digits or an embedded space fail.
            aadhaarErrorText.setText("Enter valid  Aadhar number");
            aadhaarErrorText.setVisibility(View.VISIBLE);
            // Mark the Aadhaar number field as invalid.
            aadhaarLayout.setBackgroundResource(R.drawable.error_back);
            // Set the focus on the Aadhaar number field.
            aadhaarInput.clearFocus();
            aadhaarInput.requestFocus();
            bankErrorText.setText("");
            mobileErrorText.setText("");
            bankErrorText.setText("");
            bankLayout.setBackgroundResource(R.drawable.edit_background);
            mobileLayout.setBackgroundResource(R.drawable.edit_background);
            amountBackLayout.setBackgroundResource(R.drawable.edit_background);

            return false;
        }


        // The empty check for the mobile runs before the amount block. The length check comes
        // after that block but still runs for "mobile", because the amount block returns only when
        // the key is "amount".
        if (fieldName.contentEquals("mobile") && fieldText.isEmpty()) {
            // Set the error message for the mobile number.
            mobileErrorText.setTextColor(Color.RED);
            mobileErrorText.setText("Enter the  Mobile number");
            // Mark the mobile number field as invalid.
            mobileLayout.setBackgroundResource(R.drawable.error_back);
            // Set the focus on the mobile number field.
            mobileInput.clearFocus();
            mobileInput.requestFocus();
            aadhaarErrorText.setText("");
            amountErrorText.setText("");
            aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
            bankLayout.setBackgroundResource(R.drawable.edit_background);
            amountBackLayout.setBackgroundResource(R.drawable.edit_background);
            bankErrorText.setText("");

            return false;
        }

        // For the bank, only emptiness is checked, so any text shown in the bank field passes.
        if (fieldName.contentEquals("bank") && fieldText.isEmpty()) {
            // Set the error message for the bank.
            bankErrorText.setTextColor(Color.RED);
            bankErrorText.setText("Select the Bank");
            // Mark the bank field as invalid.
            bankLayout.setBackgroundResource(R.drawable.error_back);
            // Set the focus on the bank field.
            bankNameText.clearFocus();
            bankNameText.requestFocus();
            aadhaarErrorText.setText("");
            amountErrorText.setText("");
            mobileErrorText.setText("");
            aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
            mobileLayout.setBackgroundResource(R.drawable.edit_background);
            amountBackLayout.setBackgroundResource(R.drawable.edit_background);

            return false;
        }
        if (fieldName.contentEquals("amount")) {
            // Integer.parseInt needs digits only. For example, 150 passes because 150 % 50 == 0,
            // while 75 fails with the multiples message. An empty text skips this check.
            if (!fieldText.isEmpty() && Integer.parseInt(amountInput.getText().toString())%50!=0) {
                amountErrorText.setTextColor(Color.RED);
                amountErrorText.setText("Amount should be in multiples of 50");
                amountBackLayout.setBackgroundResource(R.drawable.error_back);
                amountInput.clearFocus();
                amountInput.requestFocus();
                aadhaarErrorText.setText("");
                bankErrorText.setText("");
                aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
                bankLayout.setBackgroundResource(R.drawable.edit_background);
                mobileLayout.setBackgroundResource(R.drawable.edit_background);
                mobileErrorText.setText("");
                return false;
            } else {
                // Check for an empty amount
                if ((transactionType.equalsIgnoreCase("AMTWTD") || transactionType.equalsIgnoreCase("aadhaarPay")) && fieldText.isEmpty()) {
                    // An empty amount is an error only for withdrawal and aadhaarPay. For balance
                    // and mini statement, onProceedClicked passes "" and the block returns true.
                    amountErrorText.setTextColor(Color.RED);
                    amountErrorText.setText("Enter amount");
                    amountBackLayout.setBackgroundResource(R.drawable.error_back);
                    amountInput.clearFocus();
                    amountInput.requestFocus();
                    aadhaarErrorText.setText("");
                    bankErrorText.setText("");
                    aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
                    bankLayout.setBackgroundResource(R.drawable.edit_background);
                    mobileLayout.setBackgroundResource(R.drawable.edit_background);
                    mobileErrorText.setText("");
                    return false;
                } else {
                    // Check for amount in allowed range for withdrawal
                    if (transactionType.equalsIgnoreCase("AMTWTD")) {
                        // Only withdrawal has the 100 to 10000 range, with both bounds included.
                        // For example, 50 is a multiple of 50 but fails here for a withdrawal,
                        // while for aadhaarPay it passes.
                        if (!isAmountInRange(Integer.parseInt(amountInput.getText().toString()))) {
                            amountErrorText.setTextColor(Color.RED);
                            amountErrorText.setText("Enter Amount between 100-10000");
                            amountBackLayout.setBackgroundResource(R.drawable.error_back);
                            amountInput.clearFocus();
                            amountInput.requestFocus();
                            aadhaarErrorText.setText("");
                            bankErrorText.setText("");
                            mobileErrorText.setText("");
                            return false;
                        } else {
                            return true;
                        }
                    }
                    return true;
                }
            }
        }

        // Check if the mobile number is long enough.
        if (fieldName.contentEquals("mobile") && fieldText.length() < 10) {
            // Set the error message for the mobile number.
            mobileErrorText.setTextColor(Color.RED);
            // This check is a lower bound only. Nine characters fail; ten or more pass, and the
            // text isn't checked for digits or an upper length.
            mobileErrorText.setText("Enter Valid  Mobile number");
            // Mark the mobile number field as invalid.
            mobileLayout.setBackgroundResource(R.drawable.error_back);
            // Set the focus on the mobile number field.
            mobileInput.clearFocus();
            mobileInput.requestFocus();
            aadhaarErrorText.setText("");
            amountErrorText.setText("");
            aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
            bankLayout.setBackgroundResource(R.drawable.edit_background);
            amountBackLayout.setBackgroundResource(R.drawable.edit_background);
            bankErrorText.setText("");

            return false;
        }
        // Clear existing error messages
        aadhaarErrorText.setText("");
        // Reached only when the key is "aadhar", "mobile" or "bank" and the field passed. It wipes
        // every message and background, including marks left by earlier calls.
        bankErrorText.setText("");
        mobileErrorText.setText("");
        amountErrorText.setText("");
        aadhaarLayout.setBackgroundResource(R.drawable.edit_background);
        bankLayout.setBackgroundResource(R.drawable.edit_background);
        mobileLayout.setBackgroundResource(R.drawable.edit_background);
        amountBackLayout.setBackgroundResource(R.drawable.edit_background);



        // The user input is valid.
        return true;

    }



    /**
     * Each tab reads its flag and the shared date again and shows the retailer dialog with
     * twoFactorRequired 1 when the flag is missing, No, or Yes for another day. It then swaps the
     * active and inactive cards and sets transactionType, the button label and whether the amount
     * field shows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cash_deposit:
                selectedService = "AP";
                {
                    this.aadhaarVerified = this.preferences.getString("aadhaar", null);
                    String savedDate = this.preferences.getString("date", null);
                    this.aadhaarDate = savedDate;
                    String verified = this.aadhaarVerified;
                    // A null flag takes the ternary's false branch, where verified == null is
                    // true, so the dialog shows. A non-null flag with a null date never shows it.
                    if (verified != null ? savedDate != null && (!verified.contentEquals("Yes") || !this.aadhaarDate.contentEquals(this.todayDate)) && (this.aadhaarVerified.contentEquals("Yes") && this.aadhaarDate != this.todayDate || this.aadhaarVerified.contentEquals("No")) : verified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    }
                    // The swap runs only when this tab was inactive. Tapping the selected tab
                    // again leaves the cards as they are but still resets the type, label and
                    // verification check.
                    if (inactiveCashDeposit.getVisibility() == View.VISIBLE) {
                        inactiveCashDeposit.setVisibility(View.GONE);
                        activeCashDeposit.setVisibility(View.VISIBLE);
                        inactiveBalance.setVisibility(View.VISIBLE);

                        activeBalance.setVisibility(View.GONE);
                        inactiveStatement.setVisibility(View.VISIBLE);

                        activeStatement.setVisibility(View.GONE);
                        inactiveWithdraw.setVisibility(View.VISIBLE);

                        activeWithdraw.setVisibility(View.GONE);

                    }
                    transactionType = "aadhaarPay";
                    selectedTransaction = "aadhaarPay";
                    transactionMessage = "Aadhaarpay of ";
                    amountLayout.setVisibility(View.VISIBLE);
                    proceedButton.setText("Retailer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));

                    // The withdrawal and aadhaarPay tabs call startTransaction, which resumes the
                    // countdown if the two_fatime window is still open. Both tabs read the same
                    // two_fatime key, so a window opened on one shows on the other.
                    startTransaction("aadhaarPay");
                    break;
                }

            case R.id.checkBal:
                {
                    selectedService = "AEPS";
                    this.aepsVerified = this.preferences.getString("aeps", null);
                    String savedDate = this.preferences.getString("date", null);
                    this.aepsDate = savedDate;
                    String verified = this.aepsVerified;
                    if (verified != null ? savedDate != null && (!verified.contentEquals("Yes") || !this.aepsDate.contentEquals(this.todayDate)) && (this.aepsVerified.contentEquals("Yes") && this.aepsDate != this.todayDate || this.aepsVerified.contentEquals("No")) : verified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    }

                    if (inactiveBalance.getVisibility() == View.VISIBLE) {
                        inactiveBalance.setVisibility(View.GONE);
                        activeBalance.setVisibility(View.VISIBLE);
                        inactiveWithdraw.setVisibility(View.VISIBLE);
                        activeWithdraw.setVisibility(View.GONE);
                        inactiveStatement.setVisibility(View.VISIBLE);
                        activeStatement.setVisibility(View.GONE);
                        inactiveCashDeposit.setVisibility(View.VISIBLE);
                        activeCashDeposit.setVisibility(View.GONE);
                    }
                    // Balance and mini statement never call startTransaction. They set the
                    // customer label directly, because onProceedClicked doesn't check the time
                    // window for them.
                    transactionType = "BALENQ";
                    selectedTransaction = "BALENQ";
                    amountLayout.setVisibility(View.GONE);
                    transactionMessage = "The checking of funds in the bank account has been ";
                    proceedButton.setText("Customer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.green_text));
                    break;
                }

            case R.id.miniStatement:
                {
                    selectedService = "AEPS";
                    this.aepsVerified = this.preferences.getString("aeps", null);
                    String savedDate = this.preferences.getString("date", null);
                    this.aepsDate = savedDate;
                    String verified = this.aepsVerified;
                    if (verified != null ? savedDate != null && (!verified.contentEquals("Yes") || !this.aepsDate.contentEquals(this.todayDate)) && (this.aepsVerified.contentEquals("Yes") && this.aepsDate != this.todayDate || this.aepsVerified.contentEquals("No")) : verified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    }

                    if (inactiveStatement.getVisibility() == View.VISIBLE) {
                        inactiveStatement.setVisibility(View.GONE);
                        activeStatement.setVisibility(View.VISIBLE);
                        inactiveBalance.setVisibility(View.VISIBLE);
                        activeBalance.setVisibility(View.GONE);
                        inactiveWithdraw.setVisibility(View.VISIBLE);
                        activeWithdraw.setVisibility(View.GONE);
                        inactiveCashDeposit.setVisibility(View.VISIBLE);
                        activeCashDeposit.setVisibility(View.GONE);
                    }
                    transactionType = "MINISTATEMENT";
                    selectedTransaction = "MINISTATEMENT";
                    transactionMessage = "Mini statement of ";
                    amountLayout.setVisibility(View.GONE);
                    proceedButton.setText("Customer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.green_text));

                    break;
                }
            case R.id.withdraw_btn:
                {
                    selectedService = "AEPS";
                    this.aepsVerified = this.preferences.getString("aeps", null);
                    String savedDate = this.preferences.getString("date", null);
                    this.aepsDate = savedDate;
                    String verified = this.aepsVerified;
                    if (verified != null ? savedDate != null && (!verified.contentEquals("Yes") || !this.aepsDate.contentEquals(this.todayDate)) && (this.aepsVerified.contentEquals("Yes") && this.aepsDate != this.todayDate || this.aepsVerified.contentEquals("No")) : verified == null) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    }

                    if (inactiveWithdraw.getVisibility() == View.VISIBLE) {
                        inactiveWithdraw.setVisibility(View.GONE);
                        activeWithdraw.setVisibility(View.VISIBLE);
                        inactiveBalance.setVisibility(View.VISIBLE);
                        activeBalance.setVisibility(View.GONE);
                        inactiveStatement.setVisibility(View.VISIBLE);
                        activeStatement.setVisibility(View.GONE);
                        inactiveCashDeposit.setVisibility(View.VISIBLE);
                        activeCashDeposit.setVisibility(View.GONE);
                    }
                    transactionType = "AMTWTD";
                    selectedTransaction = "AMTWTD";
                    transactionMessage = " Cash Withdrawal of rupees ";

                    amountLayout.setVisibility(View.VISIBLE);
                    proceedButton.setText("Retailer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
                    startTransaction("AMTWTD");
                    break;
                }
        }
    }

    /**
     * Uses request code 99, which onRequestPermissionsResult answers by calling fetchLocation
     * again once permission is held. The explanation dialog shows only when a rationale is due for
     * both permissions; otherwise only fine location is requested directly.
     */
    void requestLocationPermission() {
        // Show an explanation first if the user has denied the permissions before.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            new AlertDialog.Builder(this).setTitle("Location Permission Needed").setMessage("this app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    //Prompt the user once explanation has been shown
                    ActivityCompat.requestPermissions(AepsMainActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);

                }
            }).create().show();

        } else {
            // Permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }


    }

    @SuppressLint("MissingPermission")
    void fetchLocation() {
        // Goes on when either permission is held. With neither, it asks and returns, and the fetch
        // is retried from the code 99 result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }
        // These settings are only given to the settings check below. The position itself comes
        // from getLastLocation in onLocationSettingsResponse, not from a stream of updates.
        LocationRequest request = LocationRequest.create();
        request.setInterval(10 * 1000);
        request.setNumUpdates(3);
        request.setFastestInterval(5 * 1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        com.google.android.gms.location.LocationSettingsRequest.Builder settingsBuilder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(request);

        // If the device settings satisfy the request, the success path reads the last location.
        // Otherwise the failure path may ask the user to change settings.
        final Task<LocationSettingsResponse> settingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(settingsBuilder.build());
        settingsTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                onLocationSettingsResponse(locationSettingsResponse);
            }
        });
        settingsTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleLocationSettingsFailure(e);
            }
        });
    }


    /**
     * A known last location is stored directly. With none, it registers a network-provider
     * listener that reports every 1000 ms with no minimum distance and keeps overwriting the
     * static coordinates until onDestroy removes it. Any earlier listener is removed first, so
     * only one stays registered.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 101, which onRequestPermissionsResult does not answer with a
                // new fetch.
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }

            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1000,
                    0,
                    networkListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                        }
                    });
        }
    }

    /**
     * Lets the failure listener drop the exception. The coordinates keep their previous values,
     * which may still be the intent extras or null.
     */
    private static void ignoreException(Exception e) {
       return;
    }

    /**
     * getLastLocation is called twice: one task carries the success listener and the other the
     * failure listener. Passing this activity scopes both listeners to its lifecycle.
     */
    private void onLocationSettingsResponse(LocationSettingsResponse locationSettingsResponse) {
        locationClient.getLastLocation().addOnSuccessListener(this, location -> onLocationReceived(location));
        locationClient.getLastLocation().addOnFailureListener(this, e -> ignoreException(e));
    }
    /**
     * Only resolvable errors start the system settings prompt, under request code 51.
     * onActivityResult closes the screen if that prompt ends without RESULT_OK. Any other failure
     * is dropped.
     */
    private void handleLocationSettingsFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            ResolvableApiException apiException = (ResolvableApiException) e;
            try {
                apiException.startResolutionForResult(this, 51);
            } catch (IntentSender.SendIntentException sendIntentException) {
                sendIntentException.printStackTrace();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 99 triggers a new fetch. It requires the first result to be granted
        // and both location permissions to be held. Empty grantResults,
        // from an interrupted request, fails the length check.
        if (requestCode != 99) {
            // Codes other than 99 and 101 go to the superclass a second time. Code 101 only checks
            // the permission state and starts no fetch.
            if (requestCode != 101) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }


    /**
     * Does nothing when the device name has no RD package. Otherwise the capture result comes back
     * to onActivityResult under captureRequestCode.
     */
    void startFingerprintCapture() {
        String packageName = rdPackage(selectedDevice);
        if (packageName == null) {
            return;
        }
        startFingerprintScan(packageName);
    }

    /** The RD service package of a device name, or null for an empty or unknown name (Verify_otp_aeps uses it too). */
    static String rdPackage(String selectedDevice) {
        String packageName;
        // Names must match the deviceNames entries exactly, because contentEquals is
        // case-sensitive. A null name throws here, so selectedDevice is kept non-null, starting as
        // "".
        if (selectedDevice.contentEquals("Morpho")) {
            packageName = PrefKeys.MORPHO_PACKAGE;
        } else if (selectedDevice.contentEquals("Mantra")) {
            packageName = PrefKeys.MANTRA_PACKAGE;
        } else if (selectedDevice.contentEquals("Startek")) {
            packageName = PrefKeys.STARTEK_PACKAGE;
        } else if (selectedDevice.contentEquals("Secugen")) {
            packageName = PrefKeys.SECUGEN_PACKAGE;
        } else if (selectedDevice.contentEquals("Precision")) {
            packageName = PrefKeys.PRECISION_PACKAGE;
        } else if (selectedDevice.contentEquals("Aratek")) {
            packageName = PrefKeys.ARATEK_PACKAGE;
        } else if (selectedDevice.contentEquals("Tatvik")) {
            packageName = PrefKeys.TATVIK_PACKAGE;
        } else if (selectedDevice.contentEquals("Next")) {
            packageName = PrefKeys.NEXT_PACKAGE;
        } else if (selectedDevice.contentEquals("Evolute")) {
            packageName = PrefKeys.EVOLUTE_PACKAGE;
        } else if (selectedDevice.contentEquals("Mantra Iris Scanner")) {
            packageName = PrefKeys.MANTRA_IRIS_PACKAGE;
        } else if (selectedDevice.contentEquals("Mantra 110")) {
            packageName = PrefKeys.MANTRA_110_PACKAGE;
        } else {
            return null;
        }
        return packageName;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A bank pick is taken only with RESULT_OK. Its "bankName" is shown and saved under
        // "bank", and its "iinno" becomes bankIin for later requests.
        if (resultCode == RESULT_OK && 1125 == requestCode) {
            selectedBankName = intent.getStringExtra("bankName");
            preferences.edit().putString("bank", selectedBankName).commit();
            String iinNumber = intent.getStringExtra("iinno");
            bankNameText.setText(selectedBankName);
            bankIin = iinNumber;
        } else if (requestCode == captureRequestCode) {
            // The capture branch doesn't check resultCode. A missing intent throws
            // NullPointerException in getStringExtra, which a catch below absorbs, so a capture
            // that returns no data changes nothing.
            try {
                // PID_DATA is XML from the capture app. It is converted to JSON, and the whole
                // object is sent as pidData. An errCode of 0 in PidData.Resp marks a usable
                // capture.
                org.json.JSONObject json = XmlJsonConverter.toJsonObject(intent.getStringExtra("PID_DATA"));
                org.json.JSONObject resp = json.getJSONObject("PidData").getJSONObject("Resp");

                if (resp.getInt("errCode") == 0) {
                    loadingDialog.show();
                    if(twoFactorRequired == 1){
                        // Verification uses activity_aeps.mobileNumber and
                        // activity_aeps.aadhaarNumber rather than this screen's fields. It passes
                        // selectedService, which decides whether the "aeps" or "aadhaar" flag is
                        // written.
                        requestAepsNr(userId ,activity_aeps.mobileNumber ,"dsdsd", NetworkUtils.getIpAddress(this), activity_aeps.aadhaarNumber , longitude  ,latitude , selectedService ,selectedDevice, json.toString(), tokenNumber);
                    }
                    else {
                        if (transactionType.equalsIgnoreCase("AMTWTD")) {
                            // bankIin travels in the parameter named serviceType, so every
                            // transaction request puts the IIN into that slot of the request body.
                            // The amount comes straight from the field, already checked by
                            // validateInput.
                            requestAepsTransaction(userId ,mobileNumber ,"dsdsd", NetworkUtils.getIpAddress(this), aadhaarInput.getText().toString() , amountInput.getText().toString()  ,longitude , latitude , bankIin , json.toString(), tokenNumber);
                        } else if (transactionType.equalsIgnoreCase("BALENQ")) {
                            requestBalanceInquiry(userId ,mobileNumber ,"dsdsd", NetworkUtils.getIpAddress(this), aadhaarInput.getText().toString() ,  longitude , latitude ,bankIin, json.toString(), tokenNumber);
                        } else if (transactionType.equalsIgnoreCase("MINISTATEMENT")) {
                            requestMiniStatement(userId ,mobileNumber ,"dsdsd", NetworkUtils.getIpAddress(this), aadhaarInput.getText().toString() , longitude , latitude , bankIin, json.toString(), tokenNumber);
                        }else if (transactionType.equalsIgnoreCase("aadhaarPay")) {
                            requestAadhaarPay(userId, mobileNumber, "dsdsd", NetworkUtils.getIpAddress(this), aadhaarInput.getText().toString(), amountInput.getText().toString(), longitude, latitude, bankIin, json.toString(), tokenNumber);
                        }
                    }

                } else {
                    // A failed capture shows errInfo only when it is non-empty; otherwise nothing
                    // is shown and the loading dialog never opens.
                    if (!resp.optString("errInfo").isEmpty()) {
                        String msg = resp.optString("errInfo");
                        DialogUtils.showMessage(parentLayout, msg, this);
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 51 && resultCode != RESULT_OK) {

            // The location settings prompt was declined or dismissed. Without location the proceed
            // gate can't pass, so the screen closes.
            Toast.makeText(this, "Unable to proceed without location enabled ...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Sends the balance request asynchronously with authKey in the Authentication header.
     * selectedDevice is read from the field when the body is built, not passed in. The reply opens
     * the receipt screen on Success, except response code FP069, which shows the retailer dialog
     * with twoFactorRequired 1, so the next capture verifies again.
     */
    public void requestBalanceInquiry(
            String userId,
            String contactNo,
            String proceedis,
            String ipAddress,
            String aadhaarNum,
            String longitude,
            String latitude,
            String serviceType,
            String pidData,
            String tokenNum

    ) {
        // Create and configure headers
        HashMap<String, String> headers = new HashMap<>();
        // authKey was read once in onCreate. A null value is still put into the map, and the
        // header then depends on how ApiService handles it.
        headers.put("Authentication", authKey);

        // Create ApiService instance
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Create MobileApplication object
        AepsBalReq.MobileApplication mobileApplication = new AepsBalReq.MobileApplication(
                userId,
                contactNo,
                proceedis,
                ipAddress,
                aadhaarNum,
                longitude,
                latitude,
                serviceType,
                selectedDevice,
                pidData,
                tokenNum
        );
        AepsBalReq requestBody = new AepsBalReq(mobileApplication);
        // Make the API call
        Call<AepsResponse> call = apiService.getBalanceInquiry(headers, requestBody);
        // Handle the response
        call.enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                // A null body, as Retrofit gives for a non-2xx status, shows the HTTP status
                // message and ends the callback.
                AepsResponse responseDataService = response.body();
                if (responseDataService == null) {
                    DialogUtils.showMessage(parentLayout, response.message(), AepsMainActivity.this);
                    loadingDialog.dismiss();
                    return;
                }
                // Response values other than Success or Fail only dismiss the loading dialog, with
                // no message.
                if (responseDataService.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(responseDataService));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarInput.getText().toString());
                    // The receipt intent is built first but started only when the code isn't
                    // FP069. With FP069 the same capture flow restarts through the retailer
                    // dialog.
                    if (responseDataService.getMobileApplication().getResponseCode().contentEquals("FP069")) {
                        nrAlertDialog.show();
                        twoFactorRequired = 1;
                    } else {
                        startActivity(intent);
                    }
                } else if (responseDataService.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(parentLayout, responseDataService.getMobileApplication().getMessage(),  AepsMainActivity.this);
                    // Changes the static message after a failed enquiry; the next tab click sets
                    // it again.
                    transactionMessage = "Balance enquiery failed ";
                }
                loadingDialog.dismiss();

            }

            // Network errors and body conversion failures end here. The throwable's message is
            // shown as it is, which can be null.
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                // Handle failure scenario
                String result = t.getMessage();
                DialogUtils.showMessage(parentLayout, result,  AepsMainActivity.this);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Same pattern as requestBalanceInquiry, but the body includes the amount and the call goes to
     * withdrawCash. On Success it also resets the customer window.
     */
    public void requestAepsTransaction(
            String aepsHandlerName,
            String contactNo,
            String proceedIs,
            String ipAddress,
            String aadhaarNum,
            String amount,
            String longitude,
            String latitude,
            String serviceType,
            String pidData,
            String tokenNum
    ) {
        // Create and configure headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        // Create ApiService instance
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Create MobileApplication object
        AepsBalReq.MobileApplication mobileApplication = new AepsBalReq.MobileApplication(
                aepsHandlerName,
                contactNo,
                proceedIs,
                ipAddress,
                aadhaarNum,
                amount,
                longitude,
                latitude,
                serviceType,
                selectedDevice,
                pidData,
                tokenNum
        );

        // Create Aeps BC Agent transaction request
        AepsBalReq
                requestBody = new AepsBalReq(mobileApplication);

        // Make the API call
        Call<AepsResponse> call = apiService.withdrawCash(headers, requestBody);

        // Handle the response
        call.enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse responseDataService = response.body();
                if (responseDataService == null) {
                    DialogUtils.showMessage(parentLayout, response.message(), AepsMainActivity.this);
                    loadingDialog.dismiss();
                    return;
                }
                // Logs the whole reply as JSON, including every field the server returned.
                Log.i("aepsresponse",new Gson().toJson(responseDataService));
                if (responseDataService.getMobileApplication().getResponse().equals("Success")) {
                    // Removing two_fatime closes the customer window. The next withdrawal finds no
                    // timestamp in isWithinTimeLimit and asks for retailer verification again, so
                    // the button shows the retailer label at once.
                    preferences.edit().remove("two_fatime").apply();
                    proceedButton.setText("Retailer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(responseDataService));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarInput.getText().toString());


                    // As in the other requests, FP069 inside a Success reply skips the receipt and
                    // sends the flow back to retailer verification.
                    if (responseDataService.getMobileApplication().getResponseCode().contentEquals("FP069")) {
                        nrAlertDialog.show();
                        twoFactorRequired = 1;
                    } else {
                        startActivity(intent);
                    }

                } else if (responseDataService.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(parentLayout, responseDataService.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                // Handle failure scenario
                String result = t.getMessage();
                DialogUtils.showMessage(parentLayout, result, AepsMainActivity.this);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Mirrors requestAepsTransaction, using the payAadhaar endpoint. It also clears two_fatime on
     * Success, the key it shares with withdrawals.
     */
    private void requestAadhaarPay(
            String aepsHandlerName,
            String contactNo,
            String proceedIs,
            String ipAddress,
            String aadhaarNum,
            String amount,
            String longitude,
            String latitude,
            String serviceType,
            String pidData,
            String tokenNum
    ) {
        // Create and configure headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        // Create ApiService instance
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Create MobileApplication object
        AepsBalReq.MobileApplication mobileApplication = new AepsBalReq.MobileApplication(
                aepsHandlerName,
                contactNo,
                proceedIs,
                ipAddress,
                aadhaarNum,
                amount,
                longitude,
                latitude,
                serviceType,
                selectedDevice,
                pidData,
                tokenNum
        );

        // Make the API call
        Call<AepsResponse> call = apiService.payAadhaar(headers, new AepsBalReq(mobileApplication));

        // Handle the response
        call.enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse responseDataService = response.body();
                if (responseDataService == null) {
                    DialogUtils.showMessage(parentLayout, response.message(), AepsMainActivity.this);
                    loadingDialog.dismiss();
                    return;
                }
                if (responseDataService.getMobileApplication().getResponse().equals("Success")) {
                    preferences.edit().remove("two_fatime").apply();
                    proceedButton.setText("Retailer Finger");
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(responseDataService));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarInput.getText().toString());
                    if (responseDataService.getMobileApplication().getResponseCode().contentEquals("FP069")) {
                        twoFactorRequired = 1;
                        nrAlertDialog.show();
                    } else {
                        startActivity(intent);
                    }
                } else if (responseDataService.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(parentLayout, responseDataService.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                // Handle failure scenario
                String result = t.getMessage();
                DialogUtils.showMessage(parentLayout, result, AepsMainActivity.this);
                loadingDialog.dismiss();
            }
        });
    }



    /**
     * Follows the same request pattern. On Success it opens AepsMiniStatement instead of the
     * receipt and adds no "from_" extra, while FP069 and Fail are handled as in the other
     * requests.
     */
    void requestMiniStatement(String aepsHandlerName,String contactNo,String proceedIs,String ipAddress,
                              String aadhaarNum,String longitude,String latitude,String serviceType,
                              String pidData,String tokenNum){

        // Create and configure headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        // Create ApiService instance
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Create MobileApplication object
        AepsBalReq.MobileApplication mobileApplication = new AepsBalReq.MobileApplication(
                aepsHandlerName,
                contactNo,
                proceedIs,
                ipAddress,
                aadhaarNum,
                longitude,
                latitude,
                serviceType,
                selectedDevice,
                pidData,
                tokenNum
        );
        // Create Aeps BC Agent transaction request
        AepsBalReq requestBody = new AepsBalReq(mobileApplication);

        // Make the API call
        Call<AepsResponse> call = apiService.getMiniStatement(headers, requestBody);
        // Handle the response
        call.enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse responseDataService = response.body();
                if (responseDataService == null) {
                    DialogUtils.showMessage(parentLayout, response.message(), AepsMainActivity.this);
                    loadingDialog.dismiss();
                    return;
                }
                Log.i("aepsresponse",new Gson().toJson(responseDataService));
                if (responseDataService.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, AepsMiniStatement.class);
                    intent.putExtra("myjson", new Gson().toJson(responseDataService));
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarInput.getText().toString());
                    if (responseDataService.getMobileApplication().getResponseCode().contentEquals("FP069")) {
                        nrAlertDialog.show();
                        twoFactorRequired = 1;
                    } else {
                        startActivity(intent);
                    }
                } else if (responseDataService.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(parentLayout, responseDataService.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                // Handle failure scenario
                String result = t.getMessage();
                DialogUtils.showMessage(parentLayout, result, AepsMainActivity.this);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Sends the retailer's capture for two-factor verification. Reply handling writes the outcome
     * into preferences, sets twoFactorRequired and shows fingerVerifyDialog with either its
     * success or its failure views. serviceType, "AEPS" or "AP", selects which flag is written.
     */
    void requestAepsNr(String userId , String contactNo , String proceedIs , String ipAddress , String aadhaarNum , String longitude , String latitude , String serviceType , String device , String pidData, String tokenNum) {
        // Create and configure headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);



        // Create ApiService instance
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Create MobileApplication object
        AepsNR_BalReq.MobileApplication mobileApplication = new AepsNR_BalReq.MobileApplication(
                userId,
                contactNo,
                proceedIs,
                ipAddress,
                aadhaarNum,
                longitude,
                latitude,
                serviceType,
                device,
                pidData,
                tokenNum
        );
        // Create Aeps BC Agent transaction request
        AepsNR_BalReq requestBody = new AepsNR_BalReq(mobileApplication);

        // Make the API call
        Call<AePSNR_Response> call = apiService.verifyTwoFactor(headers, requestBody);
        // Handle the response
        call.enqueue(new Callback<AePSNR_Response>() {
            @Override
            public void onResponse(Call<AePSNR_Response> call, Response<AePSNR_Response> response) {
                AePSNR_Response responseDataService = response.body();
                if (responseDataService == null) {
                    DialogUtils.showMessage(parentLayout, response.message(), AepsMainActivity.this);
                    loadingDialog.dismiss();
                    return;
                }
                // Within a Success reply, response code "00" is the only accepted verification.
                // Any other code is recorded as No, the same as a Fail reply.
                if (responseDataService.getMobileApplication().getResponse().equals("Success")) {
                    if (serviceType.contentEquals("AEPS")){
                         // For a serviceType other than "AEPS" or "AP", a Success reply writes
                         // nothing and shows no dialog; it only dismisses loading.
                         if (responseDataService.getMobileApplication().getResponseCode().contentEquals("00")) {
                            aepsDate = preferences.getString("date", null);
                            aepsVerified = preferences.getString("aeps", null);
                             SharedPreferences.Editor editor = preferences.edit();
                             // The timestamp is written only when the flag was already Yes for
                             // today before this reply. On the day's first success only the flag
                             // and date change, so a withdrawal right after finds no window and
                             // shows the retailer dialog again. A second "00" reply then opens the
                             // window.
                             if (aepsVerified != null && aepsDate != null && aepsVerified.contentEquals("Yes") && aepsDate.contentEquals(todayDate)) {
                                 editor.putString("two_fatime", String.valueOf(System.currentTimeMillis())).commit();
                                 proceedButton.setText("Customer Finger");
                                 proceedButton.setBackgroundColor(getResources().getColor(R.color.green_text));

                             }
                            // The flag and date are written after the check above, so that check
                            // sees the state from before this reply. The editor's commit writes
                            // synchronously.
                            editor.putString("aeps", "Yes").commit();
                            editor.putString("date", todayDate).commit();
                            fingerVerifyDialog.cancelButton.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.tryAgainButton.setVisibility(View.GONE);
                            fingerVerifyDialog.successGif.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.failImage.setVisibility(View.GONE);
                            fingerVerifyDialog.verifyText.setText(responseDataService.getMobileApplication().getMessage());
                            // twoFactorRequired returns to 0 on a "00" reply here and in the "AP"
                            // branch, and before each customer capture. With 0, the next good
                            // capture in onActivityResult goes to the customer transaction.
                            twoFactorRequired = 0;
                            fingerVerifyDialog.show();
                        } else {
                            // A failed verification records No for today. The try-again button
                            // replaces cancel, and twoFactorRequired stays 1, so the next capture
                            // verifies again.
                            preferences.edit().putString("aeps", "No").commit();
                            preferences.edit().putString("date", todayDate).commit();
                            fingerVerifyDialog.cancelButton.setVisibility(View.GONE);
                            fingerVerifyDialog.tryAgainButton.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.successGif.setVisibility(View.GONE);
                            fingerVerifyDialog.failImage.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.verifyText.setText(responseDataService.getMobileApplication().getMessage());
                            twoFactorRequired = 1;
                            fingerVerifyDialog.show();
                        }
                    } else if (serviceType.contentEquals("AP")) {
                        if (responseDataService.getMobileApplication().getResponseCode().contentEquals("00")) {
                            aadhaarDate = preferences.getString("date", null);
                            aadhaarVerified = preferences.getString("aadhaar", null);
                            SharedPreferences.Editor editor = preferences.edit();
                            // As in the AEPS branch, on the "aadhaar" flag; the outcome below is
                            // recorded under "aadhaar".
                            if (aadhaarVerified != null && aadhaarDate != null && aadhaarVerified.contentEquals("Yes") && aadhaarDate.contentEquals(todayDate)) {
                                editor.putString("two_fatime", String.valueOf(System.currentTimeMillis())).commit();
                                proceedButton.setText("Customer Finger");
                                proceedButton.setBackgroundColor(getResources().getColor(R.color.green_text));
                            }
                            editor.putString("aadhaar", "Yes").commit();
                            editor.putString("date", todayDate).commit();
                            fingerVerifyDialog.cancelButton.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.tryAgainButton.setVisibility(View.GONE);
                            fingerVerifyDialog.successGif.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.failImage.setVisibility(View.GONE);
                            fingerVerifyDialog.verifyText.setText(responseDataService.getMobileApplication().getMessage());
                            twoFactorRequired = 0;
                            fingerVerifyDialog.show();
                        } else {
                            preferences.edit().putString("aadhaar", "No").commit();
                            preferences.edit().putString("date", todayDate).commit();
                            fingerVerifyDialog.cancelButton.setVisibility(View.GONE);
                            fingerVerifyDialog.tryAgainButton.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.successGif.setVisibility(View.GONE);
                            fingerVerifyDialog.failImage.setVisibility(View.VISIBLE);
                            fingerVerifyDialog.verifyText.setText(responseDataService.getMobileApplication().getMessage());
                            twoFactorRequired = 1;
                            fingerVerifyDialog.show();
                        }
                    }

                } else if (responseDataService.getMobileApplication().getResponse().equals("Fail")) {
                    // A Fail reply records No for the matching flag and today's date. An
                    // unrecognized serviceType only dismisses the loading dialog and returns,
                    // leaving preferences and the result dialog untouched.
                    DialogUtils.showMessage(parentLayout, responseDataService.getMobileApplication().getMessage(), AepsMainActivity.this);
                    if (serviceType.contentEquals("AEPS")) {
                        preferences.edit().putString("aeps", "No").commit();
                    } else if (serviceType.contentEquals("AP")) {
                        preferences.edit().putString("aadhaar", "No").commit();
                    } else {
                        loadingDialog.dismiss();
                        return;
                    }
                    preferences.edit().putString("date", todayDate).commit();
                    fingerVerifyDialog.cancelButton.setVisibility(View.GONE);
                    fingerVerifyDialog.tryAgainButton.setVisibility(View.VISIBLE);
                    fingerVerifyDialog.successGif.setVisibility(View.GONE);
                    fingerVerifyDialog.failImage.setVisibility(View.VISIBLE);
                    fingerVerifyDialog.verifyText.setText(responseDataService.getMobileApplication().getMessage());
                    twoFactorRequired = 1;
                    fingerVerifyDialog.show();
                }
                loadingDialog.dismiss();

            }

            // Shows the failure twice: once as a toast and once through DialogUtils.
            @Override
            public void onFailure(Call<AePSNR_Response> call, Throwable t) {
                // Handle failure scenario
                Toast.makeText(AepsMainActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                String result = t.getMessage();
                DialogUtils.showMessage(parentLayout, result, AepsMainActivity.this);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Depends on isWithinTimeLimit setting elapsedTime first. For example, a two_fatime written 70
     * s ago gives elapsedTime 70,000 and a remainder of 110,000 ms, so the countdown starts at
     * 01:50 with the customer label. Outside the window nothing changes here.
     */
    void startTransaction(String type) {
        Boolean isWithTimeLimit = isWithinTimeLimit(type);
        if (isWithTimeLimit) {
            Log.d("getBalData", " time " + elapsedTime);
            long remainTime = timeLimit - elapsedTime;
            if (remainTime > 0) {
                startCountdown(remainTime);
            } else {
                timerLayout.setVisibility(View.GONE);
                proceedButton.setText("Retailer Finger");
                proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
            }
        }
    }

    /**
     * Only "AMTWTD" and "aadhaarPay" read two_fatime. Other codes keep the timestamp at 0 and
     * return false. A missing key defaults to "0", and Long.parseLong needs the stored text to be
     * numeric, as requestAepsNr writes it from currentTimeMillis.
     */
    Boolean isWithinTimeLimit(String transactionCode) {
        Long storedTimestamp = 0L;
        // Retrieve the stored timestamp from SharedPreferences based on the string parameter
        if (transactionCode.contentEquals("AMTWTD")||transactionCode.contentEquals("aadhaarPay")) {
            storedTimestamp = Long.parseLong(preferences.getString("two_fatime", "0"));
        }


        if (storedTimestamp != null) {
            // For example, a stamp 70,000 ms old is under 180,000 and returns true, while one
            // 200,000 ms old returns false. A stamp of exactly 180,000 ms also returns false,
            // since the comparison is >=.
            if (storedTimestamp != 0) {
                // Get the current timestamp
                long currentTimestamp = System.currentTimeMillis();
                // Calculate the time difference
                 elapsedTime = currentTimestamp - storedTimestamp;
                // Check if the time difference is more than 3 minutes (3 * 60 * 1000 milliseconds)
                if (elapsedTime >= timeLimit) {
                    Log.d("getBalData", "The stored timestamp is 3 minutes or more older ");
                    // The stored timestamp is more than 3 minutes older
                    return false;
                } else {
                    Log.d("getBalData", "The stored timestamp is not more than 3 minutes");
                    // The stored timestamp is not more than 3 minutes older
                    return true;
                }
            } else {
                Log.d("getBalData", "false");
                // No timestamp found in SharedPreferences
                return false;
            }
        } else {
            Log.d("getBalData", "false");
            // No timestamp found in SharedPreferences
            return false;
        }
    }
    /**
     * Both bounds are included: 100 and 10000 pass, 99 and 10001 fail.
     */
    boolean isAmountInRange(int amount) {
        return amount >= 100 && amount <= 10000;
    }
    /**
     * Switches the screen to the customer step for the remaining time, then back to the retailer
     * label when the timer ends.
     */
    void startCountdown(long remainingTime) {
        timerLayout.setVisibility(View.VISIBLE);
        proceedButton.setText("Customer Finger");
        proceedButton.setBackgroundColor(getResources().getColor(R.color.green_text));

        // Cancelling first keeps a single timer running, so two timers can't fight over the label
        // and the timer text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainingTime, 1000) { // Update every 1 second (1000 milliseconds)
            // For example, 110,000 ms gives 1 minute and 110 − 60 = 50 seconds, shown as "01:50".
            // Ticks come about once a second from CountDownTimer.
            public void onTick(long millisUntilFinished) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(minutes);
                String formattedTime = String.format("%02d:%02d", minutes, seconds);
                Log.d("getBalData", "formattedTime  "+ formattedTime);

                // Show the remaining time
                timerText.setText(formattedTime);
            }

            // Restores the retailer label and hides the timer. It doesn't touch two_fatime, and
            // isWithinTimeLimit reaches the same end state on its own once 180,000 ms have passed.
            public void onFinish() {
                Log.d("getBalData", "Hide the timer TextView when timer finishes");
                // Hide the timer TextView when timer finishes
                timerLayout.setVisibility(View.GONE);
                proceedButton.setText("Retailer Finger");
                proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));

            }
        }.start();
    }

    /**
     * Builds the capture intent for the device's RD service package, choosing the iris action for
     * the iris scanner name and the fp action for every other name. Within each device group, both
     * transaction-type branches pass the same PID_OPTIONS text. A missing handler shows the
     * not-installed message.
     */
    void startFingerprintScan(String packageName) {

        Intent intent;
        // setPackage limits resolution to the package from rdPackage, so only that app can answer
        // the capture intent.
        if (selectedDevice.contentEquals("Mantra Iris Scanner")) {
            intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
            intent.setPackage(packageName);
                intent.putExtra("PID_OPTIONS",
                        "<PidOptions>" +
                                "<Opts env=\"P\" iCount=\"1\" iType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                "</PidOptions>");
        }else {
            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setPackage(packageName);

            // One device name gets options with no XML declaration. The next gets a declaration
            // with PidOptions ver 1.0 and no iCount, and every other fingerprint device gets ver
            // 2.0.
            if (selectedDevice.contentEquals("Precision")  ) {
                if (transactionType.equalsIgnoreCase("aadhaarPay")){

                    intent.putExtra("PID_OPTIONS",
                            "<PidOptions>" +
                                    "<Opts env=\"P\" fCount=\"1\" " + "fType=\"2\" " +
                                    "iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>");
                }else{

                    intent.putExtra("PID_OPTIONS",
                            "<PidOptions>" +
                                    "<Opts env=\"P\" fCount=\"1\" " + "fType=\"2\" " +
                                    "iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>");
                }
            }   else if (selectedDevice.contentEquals("Evolute")) {
                if (transactionType.equalsIgnoreCase("aadhaarPay")){
                    intent.putExtra("PID_OPTIONS",
                            "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                    "<PidOptions ver=\"1.0\">" +
                                    "<Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>");
                }  else
                    intent.putExtra("PID_OPTIONS",
                            "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                    "<PidOptions ver=\"1.0\">" +
                                    "<Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>");
            }  else {
                if (transactionType.equalsIgnoreCase("aadhaarPay")){
                    intent.putExtra("PID_OPTIONS",
                            "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                    "<PidOptions ver=\"2.0\">" +
                                    "<Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>");
            }else{

                intent.putExtra("PID_OPTIONS",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                "<PidOptions ver=\"2.0\">" +
                                "<Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                "</PidOptions>");
            }
                 }
        }
        // The result returns under captureRequestCode. If no activity in that package handles the
        // action, ActivityNotFoundException shows the not-installed message instead of crashing.
        try {
            startActivityForResult(intent, captureRequestCode);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showMessage(parentLayout, "RD Service Not Installed", AepsMainActivity.this);
        }

    }



    /**
     * Result dialog for verification replies. Its view fields are static, so they point at the
     * views of the most recently built instance, and onCreate and requestAepsNr reach the dialog
     * through them.
     */
    public static class FingerVerifyDialog extends Dialog {
        public static Button cancelButton;
        public static ImageView backImage;
        public static GifImageView successGif;
        public static ImageView failImage;
        public static TextView verifyText;
        public static Button tryAgainButton;

        @SuppressLint("MissingInflatedId")
        public FingerVerifyDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.aepsfinger_verify_dialog);
            tryAgainButton = findViewById(R.id.tryagain);
            cancelButton = findViewById(R.id.cancel);
            successGif = findViewById(R.id.success);
            failImage = findViewById(R.id.fail);
            verifyText = findViewById(R.id.verifytext);
            backImage = findViewById(R.id.back);
        }

    }


    /**
     * Device picker dialog. Its static arrays and the list built from them are shared by every
     * instance and read by index from the activity.
     */
    public static class DeviceListDialog extends Dialog {
        /**
         * Parallel to deviceIcons: entry i of each array forms list item i, and the index lookup
         * in onCreate assumes this order. Adding a name needs an icon at the same position, or the
         * constructor loop throws.
         */
        public static final  String[] deviceNames = {"Mantra","Morpho","Startek","Aratek","Secugen","Tatvik","Precision","Next","Evolute","Mantra Iris Scanner","Mantra 110"};
        public static final Integer[] deviceIcons = {R.drawable.mantra,R.drawable.morpho,R.drawable.startek,R.drawable.aratek,R.drawable.secugen,R.drawable.tatvik,R.drawable.precision,R.drawable.next,R.drawable.identi5,R.drawable.mis,R.drawable.mfs110};;
        /**
         * Replaced by a new list on each construction. onCreate builds the dialog before reading
         * it.
         */
        public static List<DeviceItem> deviceItems;
        public static ListView deviceList;
        public static LinearLayout listRoot;

        public DeviceListDialog(@NonNull Context context) {
            super(context);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.dialog_devicelist);
            listRoot = findViewById(R.id.rlparent);
            deviceList = findViewById(R.id.list);
            setCancelable(true);
            deviceItems = new ArrayList<>();
            // Loops over deviceNames.length, so deviceIcons must have at least that many entries.
            for (int i = 0; i < deviceNames.length; i++) {
                DeviceItem item = new DeviceItem(deviceIcons[i], deviceNames[i]);
                deviceItems.add(item);
            }
        }

    }
    /**
     * Retailer verification prompt. The listener set in onCreate makes its ok button start a
     * capture. Its buttons are static, so they refer to the views of the most recent instance.
     */
    public static class NrAlertDialog extends Dialog {
        public static Button cancelButton;
        public static ImageView backButton;
        public static Button okButton;
        @SuppressLint("MissingInflatedId")
        public NrAlertDialog(Context context, int themeResId){
            super(context,themeResId);
            setContentView(R.layout.aeps_nr_alertdialog);
            okButton = findViewById(R.id.ok);
            cancelButton=findViewById(R.id.cancel);
            backButton=findViewById(R.id.backa);
        }

    }


}
