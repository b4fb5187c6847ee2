/*
 * Runs the settings screen inside the Dashboard activity. It fills a profile header from the
 * "Mypreference" shared preferences and wires each row to another fragment, an external page, a
 * share sheet, a logout confirmation, a certificate download or a mobile-number change. Two
 * switches save lock flags back to the same preferences as "yes" or "no" strings. The number
 * change takes two server calls: requestMobileOtp keeps the old and new numbers the server
 * returns, and updateMobileNumber sends them back with both OTPs. For the certificate, the server
 * supplies a URL, the system DownloadManager fetches it, and a broadcast receiver opens the
 * finished file. The two dialogs keep their views in static fields, so the fragment builds each
 * dialog once in onCreateView and then reaches its views through the class name.
 */
package com.app.supermulti.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.supermulti.R;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Edit_profile;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Dto.Request.GetCertificateReq;
import com.app.supermulti.Dto.Request.getupdatemob_dto;
import com.app.supermulti.Dto.Request.getupdatemobotp_dto;
import com.app.supermulti.Dto.Response.GetCertificateRes;
import com.app.supermulti.Dto.Response.getupdatemobotpres_dto;
import com.app.supermulti.Dto.Response.getupdatemobres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.api.ApiService;

import app.fragments.DashboardFragment;
import app.fragments.FundRequestFragment;
import app.fragments.InvoiceListFragment;
import app.fragments.MarginFragment;
import app.fragments.PasswordFragment;
import app.fragments.PinFragment;
import app.fragments.SlabListFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class settings extends Fragment {

    /**
     * Root view inflated in onCreateView. Every later findViewById for the screen's rows and
     * labels searches this tree.
     */
    View rootView;
    LinearLayout passwordLayout,pinLayout,marginLayout,slabLayout,invoiceLayout,updateMobileLayout,shareLayout;
    RelativeLayout backLayout,editLayout,settingRelativeLayout;
    LinearLayout logoutLayout,termsLayout, policyLayout,lockLayout,downloadCertificateLayout;
    TextView mobileText,ownerNameText,nameText,emailText,outletNameText,versionText,fingerText,lockStatusText,speakerLockText,addressText,userTypeText;
    SharedPreferences prefs;
    /**
     * All of these are filled by loadUserPreferences and are null when the key was never saved.
     * The exceptions are oldMobile and newMobile, which only a successful OTP reply sets.
     * updateMobileNumber later sends newMobile.
     */
    String
            userName,
            outletName,
            mobile,
            email,
            address,
            tokenNumber,
            authKey,
            userId,
            oldMobile,
            newMobile,
            userType,
            cachedValue,
            speakerLockState,
            fingerLockState;

    static {
        // Runs once when the class is initialised. It loads the native library that backs
        // getBaseurl, so the native method is linked before any click handler calls it.
        System.loadLibrary("indiamulti");
    }
    Switch fingerLockSwitch,speakerMicSwitch;
    RelativeLayout rootLayout;
    LogoutDialog logoutDialog;
    UpdateMobileDialog updateMobileDialog;
    ImageView micImage;
    Dashboard dashboard;
    LoadingDialog progressDialog;

    /**
     * Native method whose string is the prefix for the terms and privacy page URLs built in the
     * click handlers.
     */
    public static native String getBaseurl();

    //----------------------Logout Dialog ----------------------
    public static class LogoutDialog extends Dialog {
        /**
         * The views are static so the fragment can attach listeners as LogoutDialog.yesButton and
         * so on. Constructing another LogoutDialog replaces them with the new instance's views.
         */
        public static RelativeLayout backLayout;
        public static Button yesButton, noButton;


        public LogoutDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content view must be set before the lookups below, because findViewById only
            // finds views in the inflated layout.
            setContentView(R.layout.dialog_logout);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            yesButton = findViewById(R.id.yes);
            noButton = findViewById(R.id.no);

        }
    }

    /**
     * Dialog for the number change. All of its views are static and shared across instances.
     * mobileNumber holds the text read when the transfer button is pressed.
     */
    public static class UpdateMobileDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button transferButton, applyButton;
        public static EditText mobileNumberEdit;
        public static TextInputEditText oldOtpEdit,newOtpEdit;
        public static CardView oldOtpCard,newOtpCard;
        public static TextView oldOtpLabel,newOtpLabel,mobileLabel;
        public static TextInputLayout mobileInputLayout;
        public static String mobileNumber;



        @SuppressLint("MissingInflatedId")
        public UpdateMobileDialog(Context context, int themeResId) {
            super(context, themeResId);
            // Inflates the layout first so the static lookups that follow return this dialog's
            // views.
            setContentView(R.layout.dialog_updatemob);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            applyButton = findViewById(R.id.apply2);
            mobileNumberEdit = findViewById(R.id.amount_edt);
            oldOtpLabel = findViewById(R.id.old);
            newOtpLabel = findViewById(R.id.new_);
            oldOtpCard = findViewById(R.id.cv1);
            newOtpCard = findViewById(R.id.cv2);
            oldOtpEdit = findViewById(R.id.oldotp);
            newOtpEdit = findViewById(R.id.newotp);
            mobileLabel = findViewById(R.id.mobileT);
            mobileInputLayout = findViewById(R.id.mobet);
            // Starts at step one, with the cv1 card shown and the cv2 card hidden.
            // requestMobileOtp swaps them after a successful reply, and each reopen of the dialog
            // swaps them back.
            oldOtpCard.setVisibility(View.VISIBLE);
            newOtpCard.setVisibility(View.GONE);

        }
    }


    /**
     * The order here matters. The dialogs are built before their static views get listeners
     * further down. loadUserPreferences runs after the header TextViews are found, because it
     * writes into them. It also runs before the switch setup, because that setup reads
     * fingerLockState and speakerLockState.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.settings,container,false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The first build fills the UpdateMobileDialog static fields that the listeners below
        // depend on.
        updateMobileDialog = new UpdateMobileDialog(getContext(), R.style.ThemeDialogCustom);
        logoutDialog = new LogoutDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        passwordLayout=rootView.findViewById(R.id.password);
        pinLayout=rootView.findViewById(R.id.pin);
        marginLayout=rootView.findViewById(R.id.margin);
        slabLayout=rootView.findViewById(R.id.slabll);
        invoiceLayout=rootView.findViewById(R.id.invoice);
        updateMobileLayout = rootView.findViewById(R.id.updateno);
        shareLayout=rootView.findViewById(R.id.share);
        backLayout=rootView.findViewById(R.id.back);
        editLayout=rootView.findViewById(R.id.edit);
        logoutLayout=rootView.findViewById(R.id.logout);
        termsLayout=rootView.findViewById(R.id.terms);
        policyLayout=rootView.findViewById(R.id.policy);
        versionText=rootView.findViewById(R.id.version);
        micImage=rootView.findViewById(R.id.mic_img);
        rootLayout = rootView.findViewById(R.id.rl);
        lockLayout=rootView.findViewById(R.id.lock);
        lockStatusText=rootView.findViewById(R.id.statusLock);
        fingerText=rootView.findViewById(R.id.finger);
        fingerLockSwitch=rootView.findViewById(R.id.fingerlock);
        speakerMicSwitch=rootView.findViewById(R.id.speakermiclock);
        speakerLockText=rootView.findViewById(R.id.speakerLock);

        mobileText=rootView.findViewById(R.id.mob);
        ownerNameText=rootView.findViewById(R.id.oname);
        nameText=rootView.findViewById(R.id.name);
        emailText=rootView.findViewById(R.id.mail);
        addressText=rootView.findViewById(R.id.addr);
        userTypeText=rootView.findViewById(R.id.usertype);
        outletNameText=rootView.findViewById(R.id.outletname);
        downloadCertificateLayout=rootView.findViewById(R.id.download_certificate);
        settingRelativeLayout = rootView.findViewById(R.id.settingRL);

        // The cast means the fragment only works when hosted by Dashboard. In any other activity
        // the cast throws ClassCastException.
        dashboard=(Dashboard)getActivity();

        // One shared loading dialog. The certificate and mobile-number calls show it, and their
        // callbacks cancel it.
        progressDialog=new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);

        // Loading values from sharedPreference
        loadUserPreferences();

        //To get the current version name

        try {
            // Reads versionName for this app's own package. If the lookup throws
            // NameNotFoundException, the version label keeps its layout text.
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            String version = info.versionName;
            versionText.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager;

        // The condition short-circuits. Below API level M the fingerprint service is never
        // requested, and a null service skips the hardware check. The lock row is enabled only
        // when hardware is detected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE)) != null
                && fingerprintManager.isHardwareDetected()) {

            // Fingerprint hardware is supported
            fingerText.setTextColor(getContext().getResources().getColor(R.color.black));
            lockStatusText.setTextColor(getContext().getResources().getColor(R.color.colortext2));

            // Restores the saved flag. "yes" checks the switch and "no" clears it. Null or any
            // other value leaves the switch in its layout default.
            if(fingerLockState != null) {
                if(fingerLockState.contentEquals("yes")) {
                    fingerLockSwitch.setChecked(true);
                } else if (fingerLockState.contentEquals("no")) {
                    fingerLockSwitch.setChecked(false);
                }
            }
            // Keeps the switch usable, because the unsupported branch makes it unclickable.
            fingerLockSwitch.setClickable(true);
            lockLayout.setVisibility(View.VISIBLE);


        } else {

            // Fingerprint hardware is not supported
            fingerText.setTextColor(getContext().getResources().getColor(R.color.viewbg));
            lockStatusText.setTextColor(getContext().getResources().getColor(R.color.viewbg));
            // Forces the switch off with no hardware. No listener is attached yet, so this does
            // not overwrite the saved "isLocked" value.
            fingerLockSwitch.setChecked(false);
            fingerLockSwitch.setClickable(false);
        }

        // The label follows the switch's final state, whichever branch set it. For example, a
        // saved "yes" on supported hardware shows "Enabled".
        if(!fingerLockSwitch.isChecked())
            lockStatusText.setText("Disabled");
        else if(fingerLockSwitch.isChecked())
            lockStatusText.setText("Enabled");

        // Attached after the initial setChecked calls, so restoring the saved state does not write
        // it back. Only user toggles reach this listener.
        fingerLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==false){
                    lockStatusText.setText("Disabled");
                    // commit() writes synchronously on the main thread, so the flag is saved
                    // before the handler returns.
                    prefs.edit().putString("isLocked", "no").commit();
                }
                else if(b==true){
                    lockStatusText.setText("Enabled");
                    prefs.edit().putString("isLocked", "yes").commit();
                }
            }
        });

        // Same restore pattern as the fingerprint switch, but with no hardware check. Null or an
        // unrecognised value leaves the switch, label and image at their layout defaults.
        if(speakerLockState != null) {
            if (speakerLockState.contentEquals("yes")) {
                speakerMicSwitch.setChecked(true);
                micImage.setImageResource(R.drawable.speaker5);
                speakerLockText.setText("Enabled");
            } else if (speakerLockState.contentEquals("no")) {
                speakerMicSwitch.setChecked(false);
                speakerLockText.setText("Disabled");
                micImage.setImageResource(R.drawable.speaker_off);
            }
        }
        // Clickable in every case, unlike the fingerprint switch.
        speakerMicSwitch.setClickable(true);

        // Registered after the restore above, so only user changes update the label, the image and
        // the "isLocked1" preference.
        speakerMicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==false){
                    speakerLockText.setText("Disabled");
                    micImage.setImageResource(R.drawable.speaker_off);
                    // Stored as the same "yes"/"no" strings that the restore block compares with
                    // contentEquals.
                    prefs.edit().putString("isLocked1", "no").commit();
                }
                else if(b==true){
                    speakerLockText.setText("Enabled");
                    micImage.setImageResource(R.drawable.speaker5);
                    prefs.edit().putString("isLocked1", "yes").commit();
                }
            }
        });


        // Each navigation row hands a fresh fragment instance to Dashboard.showFragment, which
        // swaps the visible content.
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboard.showFragment(new PasswordFragment());
            }
        });

        pinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboard.showFragment(new PinFragment());
            }
        });

        marginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboard.showFragment(new MarginFragment());
            }
        });

        // Lambda form of the same navigation pattern used by the rows above.
        slabLayout.setOnClickListener(v -> dashboard.showFragment(new SlabListFragment()));


        // Starts the certificate chain: progress dialog, then server call, then DownloadManager,
        // then receiver.
        downloadCertificateLayout.setOnClickListener(v -> {
            startCertificateDownload(v);
        });
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                dashboard.showFragment(new InvoiceListFragment());
            }
        });
        // Looked up inline because no field keeps the fund request row.
        rootView.findViewById(R.id.fundrequest).setOnClickListener(v -> dashboard.showFragment(new FundRequestFragment()));



        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Url","abcdefgh");
                // The full address is the native base URL plus the page path, opened through
                // whatever app handles ACTION_VIEW for that URI.
                Uri uri= Uri.parse(getBaseurl()+"/terms-and-conditions");
                Log.d("Uri",""+uri);
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same construction as the terms link, with the privacy path appended.
                Uri uri= Uri.parse(getBaseurl()+"/privacy-policy");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The package name goes into the store link in the share text, so the link always
                // points at the installed app's own listing.
                String packageName = getContext().getPackageName();
                try {
                    // Decodes the launcher logo and writes it to a shareable URI through
                    // NetworkUtils.createImageUri. That step can throw IOException, which is
                    // caught below.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    Uri bmpUri = NetworkUtils.createImageUri(getContext(), bitmap);
                    // The share text ends with a store link whose referrer parameter is the userId
                    // as encoded by NetworkUtils.encodeReferrer.
                    NetworkUtils.shareImage(getContext(), bmpUri, "This application provides all Digital services like Mobile Recharge, DTH Recharge, Money Transfer, AEPS, Electricity Bill.\nIt is mobile recharge app that is convenient, secure, and lightning-fast.\nhttps://play.google.com/store/apps/details?id=" + packageName + "&referrer="
                            + NetworkUtils.encodeReferrer(userId));

                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException from creating or sharing the image ends with this toast
                    // instead of a share sheet.
                    Toast.makeText(getContext(), "Unable to share the app", Toast.LENGTH_SHORT).show();
                }
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the confirmation and changes the root background to the transparent
                // colour. The back and no handlers restore blureColor2 when the dialog closes.
                logoutDialog.show();
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparentColor));
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static defaultValue on Edit_profile before starting that activity.
                Edit_profile.defaultValue="";
                Intent intent=new Intent(getContext(), Edit_profile.class);
                startActivity(intent);
            }
        });


        // These listeners use the static views filled by the LogoutDialog constructor earlier in
        // onCreateView. Without that build, the fields would still be null.
        LogoutDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blureColor2));
            }
        });

        LogoutDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blureColor2));
            }
        });

        LogoutDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before navigating so the dialog does not stay attached to the activity
                // window.
                logoutDialog.dismiss();
                prefs.edit().putString("false", "false").commit();
                // Starts Login as a new activity. Nothing here finishes the current activity.
                Intent intent=new Intent(getContext(), Login.class);
                startActivity(intent);
            }
        });

        //-------------------------------Update Mobile click listener-----------------------------------
        updateMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every open resets the dialog to step one and clears the number field. The
                // transfer listener is reassigned on each open, replacing the previous one.
                UpdateMobileDialog.oldOtpCard.setVisibility(View.VISIBLE);
                UpdateMobileDialog.newOtpCard.setVisibility(View.GONE);
                UpdateMobileDialog.mobileNumberEdit.setText("");
                updateMobileDialog.show();

                //on transfer button click listener
                UpdateMobileDialog.transferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the entered text in the static mobileNumber. requestMobileOtp
                        // reads the edit field again itself rather than this value.
                        UpdateMobileDialog.mobileNumber = UpdateMobileDialog.mobileNumberEdit.getText().toString();
                        // Validation fails only on empty text. Otherwise a network check decides
                        // between showing progress and calling requestMobileOtp, or showing a
                        // message.
                        if(validateMobileNumber(UpdateMobileDialog.mobileNumber)) {
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                progressDialog.show();
                                requestMobileOtp();
                            } else {
                                DialogUtils.showMessage(Edit_profile.rootLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }
                });
            }
        });

        UpdateMobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateMobileDialog.dismiss();
            }
        });

        UpdateMobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both OTP fields must be non-empty. If either is blank, no request is sent and
                // the prompt appears on the cv2 card.
                if(UpdateMobileDialog.oldOtpEdit.getText().toString().isEmpty() || UpdateMobileDialog.newOtpEdit.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(UpdateMobileDialog.newOtpCard, "Please enter OTP", getActivity());
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        // Sends the number kept from the OTP step, together with both typed OTPs.
                        updateMobileNumber();
                    } else {
                        DialogUtils.showMessage(UpdateMobileDialog.newOtpCard, "No Internet Connection", getActivity());
                    }
                }
            }
        });



        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Dashboard as a new activity instead of popping a fragment.
                Intent intent=new Intent(getContext(), Dashboard.class);
                startActivity(intent);
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and given focus so that its key listener receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the release of the back key, opening DashboardFragment in the host.
                // The listener returns true for every key, so each key event reaching this view is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Dashboard)getContext()).openFragment(new DashboardFragment());
                }
                return true;
            }
        });
    }

    private void loadUserPreferences() {
        // Private preferences file shared with the rest of the app. Every getString below returns
        // null when its key is missing.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        cachedValue = prefs.getString(PrefKeys.KEY_CACHED_VALUE, null);
            userName = prefs.getString( "name", null);
            outletName = prefs.getString( "outletName", null);
            mobile = prefs.getString( "mob", null);
            authKey = prefs.getString("authoKey", null);
            userId = prefs.getString("userId", null);
            tokenNumber = prefs.getString("tokenNumber", null);
            userType = prefs.getString("userType", null);
            fingerLockState = prefs.getString("isLocked", null);
            speakerLockState = prefs.getString("isLocked1", null);
            email = prefs.getString( "email", null);
            address = prefs.getString( "address", null);

            // Fills the header. The phone label always gets the "+91 " prefix in front of the
            // saved number.
            nameText.setText(userName);
            ownerNameText.setText(email);
            mobileText.setText("+91 " + mobile);
            userTypeText.setText(userType);
            outletNameText.setText(outletName);
    }
    private void startCertificateDownload(View v) {
        // The progress dialog shown here is cancelled by fetchCertificate's error paths or by
        // handleDownloadComplete once the download ends.
        progressDialog.show();
        fetchCertificate();
   }
    private void fetchCertificate() {
        // The auth key travels as the "Authentication" header. The body wraps userId and
        // tokenNumber in the request's MOBILEAPPLICATION object.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getInstance().create(ApiService.class);
        GetCertificateReq.MOBILEAPPLICATION mobileapplication = new GetCertificateReq.MOBILEAPPLICATION(
                userId, tokenNumber);
        GetCertificateReq obj_request = new GetCertificateReq(mobileapplication);
        Call<GetCertificateRes> call_trivia = apiService.downloadCertificate(headers, obj_request);
        // enqueue runs the call asynchronously. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views.
        call_trivia.enqueue(new Callback<GetCertificateRes>() {
            @Override
            public void onResponse(Call<GetCertificateRes> call, Response<GetCertificateRes> response) {
                // body() is null for unsuccessful HTTP responses or empty bodies. In that case
                // only the progress dialog is cancelled.
                GetCertificateRes res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only the exact string "Success" starts a download. Any other value shows the
                // server's message on the settings layout.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    String certUrl = res.getMobileApplication().getCertUrl();
                    // The timestamp keeps names unique across repeated downloads. For example, the
                    // name becomes "BCCertificate12345.pdf" when currentTimeMillis returns 12345.
                    String certName = "BCCertificate" + System.currentTimeMillis() +".pdf";
                    // Progress stays visible here, because the download receiver cancels it when
                    // the download finishes.
                    downloadFile(certUrl, certName);
                } else {
                    progressDialog.cancel();
                    DialogUtils.showMessage(settingRelativeLayout, res.getMobileApplication().getMessage(),getContext());
                }
            }
            @Override
            public void onFailure(Call<GetCertificateRes> call, Throwable t) {
                // Network or conversion failures only dismiss the progress dialog. No message is
                // shown.
                progressDialog.cancel();
            }
        });
    }


    // Broadcast receiver to handle download completion
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters on the completion action, because the receiver is registered with that
            // IntentFilter.
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // Defaults to 0 when the extra is absent. That id is then queried like any other.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                handleDownloadComplete(context, id);
            }
        }
    };

    /**
     * Looks up the single download with the given id. If a row exists, it reads the status, local
     * URI and media type. The file is opened only when the status is STATUS_SUCCESSFUL and a local
     * URI is present. A failed download skips the open, but the cursor is still closed and the
     * progress dialog cancelled.
     */
    private void handleDownloadComplete(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String localUri = cursor.getString(uriIndex);
            int mimeTypeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
            String mimeType = cursor.getString(mimeTypeIndex);

            if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
               openDownloadedFile(context, Uri.parse(localUri), mimeType);
            }
        }
        cursor.close();
        progressDialog.cancel();
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void openDownloadedFile(Context context, Uri fileUri, String mimeType) {
        if (fileUri != null) {
            // Convert file URI to content URI using FileProvider
            if ("file".equals(fileUri.getScheme())) {
                File file = new File(fileUri.getPath());
                fileUri = FileProvider.getUriForFile(Objects.requireNonNull(getContext()), "com.app.supermulti.provider", file);
            }

            // The download's media type is passed along so the system can choose a matching
            // viewer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, mimeType);
            // Grants the receiving app temporary read access to the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app can handle the URI and type.
                Toast.makeText(context, " unable_to_open_file", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns at once for a null or empty URL. Otherwise it registers downloadReceiver, then
     * enqueues a PDF download into the public Downloads directory under fileName, with a
     * notification shown during and after the download.
     */
    public void downloadFile(String fileUrl, String fileName) {
        try {
            if (fileUrl == null || fileUrl.isEmpty()) {
                return;
            }

            Uri fileUri = Uri.parse(fileUrl);
            DownloadManager downloadManager;
            // Registered before enqueue so the completion broadcast cannot arrive before anything
            // is listening. Each call registers again, and onDestroy unregisters it.
            getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            DownloadManager.Request request = new DownloadManager.Request(fileUri);
            request.setMimeType("application/pdf");
            request.setTitle(fileName);
            request.setDescription("Downloading Certificate..");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // setDestinationInExternalPublicDir throws IllegalStateException when the external
            // public directory cannot be used, which the catch below handles.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (IllegalStateException e) {
            // Handle the case where the storage device is not ready or no external storage exists
            progressDialog.cancel();
            Toast.makeText(getContext(), "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
    }

    //---------------------------Update Mobile Number methods ------------------------------------
    private void requestMobileOtp() {
        // Step one of the number change sends userId, the typed number and tokenNumber. On
        // "Success" it saves currentBalance, keeps the server's old and new numbers for step two,
        // labels each OTP prompt and swaps to the cv2 card. On "Fail" it shows the server message
        // on the cv1 card.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getInstance().create(ApiService.class);
        getupdatemobotp_dto.MOBILEAPPLICATION mobileapplication = new getupdatemobotp_dto.MOBILEAPPLICATION(
                userId, UpdateMobileDialog.mobileNumberEdit.getText().toString(), tokenNumber);
        getupdatemobotp_dto obj_request = new getupdatemobotp_dto(mobileapplication);
        Call<getupdatemobotpres_dto> call_trivia = apiService.updateMobileOtp(headers, obj_request);
        call_trivia.enqueue(new Callback<getupdatemobotpres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobotpres_dto> call, Response<getupdatemobotpres_dto> response) {
                getupdatemobotpres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // currentBalance is stored as the toString of the returned value, so later
                    // reads get a string.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Taken from the reply rather than the edit field. updateMobileNumber sends
                    // this newMobile.
                    oldMobile = res.getMOBILEAPPLICATION().getOldMobile();
                    newMobile = res.getMOBILEAPPLICATION().getNewMobile();
                    UpdateMobileDialog.oldOtpLabel.setText("Enter OTP sent on " + oldMobile);
                    UpdateMobileDialog.newOtpLabel.setText("Enter OTP sent on " + newMobile);
                    UpdateMobileDialog.oldOtpCard.setVisibility(View.GONE);
                    UpdateMobileDialog.newOtpCard.setVisibility(View.VISIBLE);
                    progressDialog.cancel();

                    DialogUtils.showMessage(Dashboard.dashboardRoot, res.getMOBILEAPPLICATION().getMessage(), getActivity());

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(UpdateMobileDialog.oldOtpCard, res.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobotpres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    private void updateMobileNumber() {
        // Step two sends userId, newMobile, the new OTP, the old OTP and tokenNumber, in that
        // constructor order. On "Success" it saves currentBalance and the returned number under
        // "mob", closes the dialog and updates the header at once. The saved "mob" value is what
        // loadUserPreferences shows on the next view creation.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getInstance().create(ApiService.class);
        getupdatemob_dto.MOBILEAPPLICATION mobileapplication = new getupdatemob_dto.MOBILEAPPLICATION(
                userId, newMobile, UpdateMobileDialog.newOtpEdit.getText().toString(), UpdateMobileDialog.oldOtpEdit.getText().toString(), tokenNumber);
        getupdatemob_dto obj_request = new getupdatemob_dto(mobileapplication);
        Call<getupdatemobres_dto> call_trivia = apiService.updateMobileNumber(headers, obj_request);
        call_trivia.enqueue(new Callback<getupdatemobres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobres_dto> call, Response<getupdatemobres_dto> response) {
                getupdatemobres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    prefs.edit().putString("mob", res.getMOBILEAPPLICATION().getmobileNumber()).commit();
                    updateMobileDialog.dismiss();

                    mobileText.setText("+91 "+res.getMOBILEAPPLICATION().getmobileNumber());

                    progressDialog.cancel();
                    DialogUtils.showMessage(Dashboard.dashboardRoot, res.getMOBILEAPPLICATION().getMessage(), getActivity());
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    // Failures are reported on the cv1 card, which is hidden at this step, as the
                    // message anchor.
                    DialogUtils.showMessage(UpdateMobileDialog.oldOtpCard, res.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Checks only that the text is non-empty. For example, "" turns the label red, sets the box
     * stroke to rgb(230,106,106) and returns false, while "98" clears the label, restores a grey
     * stroke and returns true.
     */
    public boolean validateMobileNumber(String mobileNumber) {
        if(mobileNumber.isEmpty()) {
            UpdateMobileDialog.mobileLabel.setVisibility(View.VISIBLE);
            UpdateMobileDialog.mobileLabel.setTextColor(Color.RED);
            UpdateMobileDialog.mobileLabel.setText("Enter the mobile number");
            UpdateMobileDialog.mobileInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
            // Clearing focus before requesting it moves focus back onto the number field even when
            // it already had focus.
            UpdateMobileDialog.mobileNumberEdit.clearFocus();
            UpdateMobileDialog.mobileNumberEdit.requestFocus();
            return false;
        }

        UpdateMobileDialog.mobileLabel.setText("");
        UpdateMobileDialog.mobileInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // Uses the same getContext() that downloadFile registered the receiver with.
            getContext().unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered when no certificate download was started.
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so getView() returns the inflated tree and FontUtils can
        // walk its children.
        FontUtils.applyFont((ViewGroup) getView());
    }
}
