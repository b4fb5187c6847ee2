/*
 * Collects bank account details on the last page of a multi-page onboarding form, prefilled from
 * the onboarding details held by activity_aeps, and submits them together with the personal,
 * address and shop fields that other pages expose as static fields. Pressing next checks the
 * fields of every page in a fixed order and shows only the first failing message; when all pass,
 * submitOnboarding posts the request using the key, user id and token read from shared preferences
 * in onCreateView. A static image-source dialog lets the user pick a document from the gallery or
 * the camera, both started through the host activity cast to stepform. The dialog's layouts are
 * static, so onCreateView must build the dialog before wiring their listeners, and onDestroyView
 * clears them.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.ui.FormPager;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.Dto.Request.UserOnboardingReq;
import com.app.supermulti.Dto.Response.UserOnboardingRes;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingFormFragment extends Fragment {

    /**
     * Set to true after a successful submission and never reset here; it is a Boolean object, so
     * it stays null until the first success, and being static it is shared by every instance.
     */
    public static Boolean detailsSaved;



    RelativeLayout rl;

    TextInputEditText amountRangeTv;
    TextInputEditText bankName;
    TextInputEditText branchName;
    TextInputEditText accountNumber;
    TextInputEditText IfscCode;
    Button next;
    LoadingDialog progressDialog;
    SharedPreferences pref;
    /**
     * Both are read from the "Mypreference" file in onCreateView and are null when the key is
     * absent.
     */
    String userId, tokenNumber;
    String Auth_key;
    View rootView;
    String emailRegex;
    /**
     * Holds the one dialog built by the latest onCreateView; it is nulled in onDestroyView.
     */
    static ImageSourceDialog imageSourceDialog;
    /**
     * Content URI of the file the camera writes to, set by openCamera.
     */
    Uri photoUri;
    /**
     * Captured in onCreateView; openCamera and openGallery cast it to stepform, so the host
     * activity must be a stepform.
     */
    Context context;



    /**
     * Creates an empty JPEG under DCIM/Camera named "JPEG_", a yyyyMMdd_HHmmss timestamp, "_", a
     * unique part added by createTempFile and ".jpg", then stores its path with a "file:" prefix
     * in the shared stepform.currentPhotoPath; it throws IOException when the file cannot be
     * created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        stepform.currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Posts the stored key in an "Authentication" header with the user, token, the activity's
     * latitude and longitude, the values of every form page and the chosen document.
     */
    private void submitOnboarding() {
        // Shown before the request is built and cancelled on failure, on a missing body, on
        // "Success" and on "Fail".
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", Auth_key);
        ApiService apiInterface = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);

        // Reads the other pages' static fields at submission time, so their views must already
        // exist; the argument order has to match the constructor.
        UserOnboardingReq.MobileApplication userOnboardingDetails = new UserOnboardingReq.MobileApplication(userId,
                stepform.latitude, stepform.longitude, tokenNumber, PersonalDetailsForm.nameField.getText().toString(),
                PersonalDetailsForm.mobileField.getText().toString(), PersonalDetailsForm.emailField.getText().toString(),
                PersonalDetailsForm.panField.getText().toString(), PersonalDetailsForm.aadharField.getText().toString(),
                AddressDetailsForm.addressField.getText().toString(), AddressDetailsForm.cityField.getText().toString(),
                AddressDetailsForm.stateField.getText().toString(), AddressDetailsForm.pinField.getText().toString(),
                ShopDetailsForm.shopName.getText().toString(), amountRangeTv.getText().toString(), bankName.getText().toString(),
                branchName.getText().toString(), accountNumber.getText().toString(), IfscCode.getText().toString(), stepform.documentImage);
        UserOnboardingReq userOnboardingReq = new UserOnboardingReq(userOnboardingDetails);
        Call<UserOnboardingRes> call = apiInterface.onboardUser(map,userOnboardingReq);

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be touched here.
        call.enqueue(new Callback<UserOnboardingRes>() {
            @Override
            public void onFailure(Call<UserOnboardingRes> call, Throwable t) {

                // Any exception from showing the message is printed, and the loading dialog is
                // still cancelled after it.
                try {
                    DialogUtils.showMessage(rl, t.getMessage(),
                            getActivity());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<UserOnboardingRes> call, Response<UserOnboardingRes> response) {
                // Retrofit leaves the body null for a non-2xx status or an unparsed reply, and
                // response.message() then gives the HTTP reason phrase.
                UserOnboardingRes userOnboardingRes = response.body();
                if (userOnboardingRes == null) {
                    progressDialog.cancel();
                    try {
                        DialogUtils.showMessage(rl, response.message(),
                                getActivity());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    return;
                }
                // The result string is compared exactly and case-sensitively; only "Success" and
                // "Fail" are handled.
                if (userOnboardingRes.getMobileApplication().getResponse().equals("Success")) {
                        String msg = userOnboardingRes.getMobileApplication().getMessage();
                    // The flag, the step icon and the pager are updated before the activity is
                    // finished.
                    detailsSaved = true;
                    stepform.bankStepIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done));
                    // Moves the shared pager to index 4.
                    FormPager.pager.setCurrentItem(4);
                    getActivity().finish();
                    try {
                        // Uses the saved context rather than getActivity(), which was finished just above.
                        Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                    // Cancelled after finish, through the dialog object this fragment still holds.
                    progressDialog.cancel();
                } else if (userOnboardingRes.getMobileApplication().getResponse().equals("Fail")) {
                        progressDialog.cancel();
                        String msg = userOnboardingRes.getMobileApplication().getMessage();
                        try {
                            DialogUtils.showMessage(rl, msg,
                                    getActivity());
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    }

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutform4, container, false);
        // Must come before the listeners below, since the constructor fills the static layouts
        // they are set on; each call replaces both the dialog and those layouts.
        imageSourceDialog = new OnboardingFormFragment.ImageSourceDialog(getContext(), R.style.ThemeDialogCustom);
        context = getContext();
        rl = (RelativeLayout) rootView.findViewById(R.id.rl);

        amountRangeTv = (TextInputEditText) rootView.findViewById(R.id.amountRangeTv);
        bankName = (TextInputEditText) rootView.findViewById(R.id.bankName);
        branchName = (TextInputEditText) rootView.findViewById(R.id.branchName);
        accountNumber = (TextInputEditText) rootView.findViewById(R.id.accountNumber);
        IfscCode = (TextInputEditText) rootView.findViewById(R.id.IfscCode);

        //Button
        next = (Button) rootView.findViewById(R.id.next);


        // Prefills from activity_aeps.onboardingDetails, which must be loaded before this page is
        // created; amountRangeTv holds the account name, which is why its check asks for a name.
        amountRangeTv.setText(activity_aeps.onboardingDetails.getMobileApplication().getAccountDetail().getAccountName());
        bankName.setText(activity_aeps.onboardingDetails.getMobileApplication().getAccountDetail().getBankName());
        branchName.setText(activity_aeps.onboardingDetails.getMobileApplication().getAccountDetail().getBankBranchName());
        IfscCode.setText(activity_aeps.onboardingDetails.getMobileApplication().getAccountDetail().getIfscCode());
        accountNumber.setText(activity_aeps.onboardingDetails.getMobileApplication().getAccountDetail().getAccountNumber());

        emailRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Private preference file; the three keys below supply the header key, the user id and the
        // token for the request.
        pref = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        Auth_key = pref.getString("authoKey", null);
        userId = pref.getString("userId", null);
        tokenNumber = pref.getString("tokenNumber", null);

        rootView.findViewById(R.id.document).setOnClickListener(v -> imageSourceDialog.show());
        ImageSourceDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSourceDialog.dismiss();
            }
        });
        // Opens the picker first, then dismisses the dialog.
        ImageSourceDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                imageSourceDialog.dismiss();
            }
        });
        ImageSourceDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the photo file cannot be created the error is printed, no camera is launched
                // and the dialog is still dismissed.
                try {
                    openCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                imageSourceDialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom across all pages and stop at the first failure; for
                // example a mobile value "98765" is not empty but is shorter than 10, so "Please
                // enter a valid mobile number" is shown and nothing later is checked.
                if (PersonalDetailsForm.nameField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter first name",
                            getActivity());
                } else if (PersonalDetailsForm.mobileField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter mobile number",
                            getActivity());
                } else if (PersonalDetailsForm.mobileField.getText().toString().length() < 10) {

                    DialogUtils.showMessage(rl,
                            "Please enter a valid mobile number",
                            getActivity());
                } else if (PersonalDetailsForm.emailField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter mail id",
                            getActivity());
                } else if (!PersonalDetailsForm.emailField.getText().toString().matches(emailRegex)) {

                    DialogUtils.showMessage(rl,
                            "Invalid email address",
                            getActivity());
                } else if (PersonalDetailsForm.panField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter PAN number",
                            getActivity());
                } else if (PersonalDetailsForm.aadharField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter Aadhaar number",
                            getActivity());
                } else if (AddressDetailsForm.addressField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter address",
                            getActivity());
                } else if (AddressDetailsForm.cityField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter city",
                            getActivity());
                } else if (AddressDetailsForm.stateField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter state",
                            getActivity());
                } else if (AddressDetailsForm.pinField.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter pincode",
                            getActivity());
                } else if (AddressDetailsForm.pinField.getText().toString().length() < 6) {

                    DialogUtils.showMessage(rl,
                            "Please enter valid pincode",
                            getActivity());
                } else if (ShopDetailsForm.shopName.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter shop name",
                            getActivity());
                } else if (amountRangeTv.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter name",
                            getActivity());
                } else if (bankName.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter Bank name",
                            getActivity());
                } else if (branchName.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter Bank Branch name",
                            getActivity());
                } else if (accountNumber.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter Account Number",
                            getActivity());
                } else if (IfscCode.getText().toString().isEmpty()) {

                    DialogUtils.showMessage(rl,
                            "Please enter Ifsc Code",
                            getActivity());
                }
                else {
                    // The flag, icon and page change happen only once the request succeeds.
                    submitOnboarding();
                }
            }
        });

        return rootView;
    }


    /**
     * Its layouts are static so the fragment can reach them through the class; each construction
     * overwrites them with the newest dialog's views.
     */
    public static class ImageSourceDialog extends Dialog {

        public static RelativeLayout cameraLayout,galleryLayout;
        
        public static RelativeLayout backLayout;

        public ImageSourceDialog(Context context, int theme) {
            super(context, theme);

            setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            cameraLayout = findViewById(R.id.camrl);
            galleryLayout = findViewById(R.id.gallrl);


        }
    }

    /**
     * The file is created first so the camera has a target; FileProvider needs this authority to
     * match a provider declared in the manifest, and the result arrives at the stepform activity
     * with request code 1.
     */
    public void openCamera() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
             photoUri = FileProvider.getUriForFile(context,
                     "com.app.supermulti.provider",
                     photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((stepform) context).startActivityForResult(takePictureIntent, 1);

    }



    /**
     * Image picker started through the host activity, so its result goes to that activity's
     * onActivityResult with request code 11, not to this fragment.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((stepform) context).startActivityForResult(intent, 11);
    }

    /**
     * Dismisses the dialog and nulls the static references so they stop holding the old dialog,
     * its views and its context once this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (imageSourceDialog != null) {
            imageSourceDialog.dismiss();
        }
        imageSourceDialog = null;
        ImageSourceDialog.backLayout = null;
        ImageSourceDialog.cameraLayout = null;
        ImageSourceDialog.galleryLayout = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned, so getView() yields the inflated root whose
        // children get the font.
        FontUtils.applyFont((ViewGroup) getView());
    }
}
