/*
 * Shows a cash drop collection described by a QR response model passed in the starting intent. The
 * agent confirms the total, can attach up to three camera photos of the notes, and submits the
 * collection. onCreate wires the views and listeners, then showCollectionDetails fills the header
 * fields and a denomination table parsed from a JSON string inside the model. The Collect button
 * validates the mobile number and both checkboxes, keeps the built request in postModel and runs
 * SubmitCollectionTask, which posts the request and, after a successful reply, uploads the photos
 * as Base64 JPEG strings. Background results travel through the static CmsConstants.errorMessage
 * and the retryPending flag; when no message remains, the screen hands the mobile number and both
 * models to the OTP screen and closes itself.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbetix.ubercms_bc_sdk.cmsdata.DenominationData;
import com.selbetix.ubercms_bc_sdk.cmsdata.GenericQrDenominations;
import com.selbetix.ubercms_bc_sdk.cmsdata.ImageUploadRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataInitPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.custom.NonScrollableListView;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import ui.BitmapLoader;
import dialogs.ConfirmDialog;
import dialogs.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CmsTataCapitalScreen extends Activity {

    /**
     * Read from the "RESP_MODEL" extra and forwarded unchanged to the OTP screen. It supplies the
     * header fields, the denomination JSON, the drop amount and transaction id for the request,
     * and the status id for the image upload. It is null when the extra is absent, and then
     * showCollectionDetails fills nothing.
     */
    TataCapitalQrResponseModel responseModel;
    private TextView clientNameView, stopIdView, screenNameView, totalAmountView;
    private EditText mobileInput;
    private ImageThumbnailAdapter imageAdapter;
    private DenominationAdapter denominationAdapter;
    private CheckBox totalCheckBox, notesCheckBox;
    private Button btnCollect, btnOk;
    private ImageView addImageButton;
    private RelativeLayout imagePopup;
    private View blurView;
    private ImageView popupImage;
    private LinearLayout imagesLayout;
    private TextView longClickHint;
    private MessageDialog alertDialog;
    /**
     * Photos in capture order. The thumbnail adapter is built over this same list object, so
     * adding or removing here and then calling notifyDataSetChanged is what updates the list view;
     * the background task also reads it to encode the uploads.
     */
    private List<Bitmap> capturedImages = new ArrayList<Bitmap>();
    /**
     * Holds the bitmap picked by a thumbnail long click while the confirm dialog is open, so
     * deleteSelectedImage knows what to remove; it is cleared after removal.
     */
    private Bitmap selectedBitmap = null;
    /**
     * showCollectionDetails replaces this with a new list and binds the denomination adapter to
     * that new list.
     */
    private List<DenominationData> denominations = new ArrayList<DenominationData>();

    private NonScrollableListView denominationList;
    private ListView imageListView;

    /**
     * Last request handed to the task, kept so openOtpScreen can pass the same object on as the
     * "postmodel" extra.
     */
    private TataInitPaymentReqModel postModel;

   private LocalDatabase prefs;
    private Context context;
    private Gson gson = new Gson();

    /**
     * Set by the background task when a response carries status code 10006 or 10018;
     * showErrorIfAny reads and resets it, and it picks the last MessageDialog argument.
     */
    private boolean retryPending = false;
    /**
     * Used only for the image upload body; pretty printing adds whitespace but does not change the
     * JSON values.
     */
    private Gson gsonPretty = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Mirror of the notes checkbox kept by checkedListener, so the background thread reads this
     * field instead of the view.
     */
    private boolean notesChecked = false;
    /**
     * Compresses to JPEG at quality 70 and Base64 encodes with NO_WRAP, so the result is a single
     * line with no line breaks and can sit as a JSON string value. A null bitmap throws at the
     * compress call.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encodedImage;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.iv_add) {
                // Opens the camera while 0, 1 or 2 photos are held, so at most three can be added;
                // a fourth tap only shows the max images toast.
                if (capturedImages.size() <= 2) {
                    openCamera();
                } else {
                    AppUtils.showToast(context, getString(StringIds.max_images));
                }
            } else if (id == ViewIds.btn_collect) {
                String mobile = mobileInput.getText().toString().trim();
                String error = null;

                // Only the trimmed length is checked here: exactly 10 characters pass, so
                // surrounding spaces do not count against the number.
                if (AppUtils.isNotBlank(mobile) && mobile.length() == 10) {
                    boolean isTotalChecked = totalCheckBox.isChecked();
                    if (isTotalChecked) {
                        // check, if capture notes is checked, atleast 1 picture should be selected
                        boolean isNotesChecked = notesCheckBox.isChecked();
                        // Passes when notes are unchecked, or when they are checked and at least
                        // one photo exists; checked with no photos yields the notes_confirm error.
                        if (isNotesChecked == false || (isNotesChecked && AppUtils.isNotEmpty((ArrayList<?>)capturedImages))) {
                            // ready to collect cash
                            AppUtils.hideKeyboard(mobileInput);
                            TataInitPaymentReqModel model = new TataInitPaymentReqModel();
                            model.setMobileNumber(mobile);
                            // The BC login id is the user name stored in local preferences.
                            model.setBcLoginId(prefs.preferences.getValue("USERNAME_PREF"));
                            // The same super merchant id that picks the title is sent as the corporate super
                            // merchant id.
                            model.setCorporateSuperMerchantId(CmsConstants.corporateSuperMerchantId);
                            // Without a response model the request carries no drop amount or
                            // transaction id; a blank transaction id is also left unset rather
                            // than sent empty.
                            if (responseModel != null) {
                                model.setDropAmount(responseModel.getTotalAmount());
                                String txnId = responseModel.getFingpayTxnId();
                                if (AppUtils.isNotBlank(txnId)) {
                                    model.setFingpayTxnId(txnId);
                                }
                            }
                          // Saved before the task starts, so openOtpScreen, which runs after the
                          // task finishes, forwards the same object.
                          postModel = model;
                            new SubmitCollectionTask().execute(model);
                        } else
                            error = getString(StringIds.notes_confirm);
                    } else {
                        // not total checked
                        error = getString(StringIds.total_confirm);
                    }
                } else {
                    error = getString(StringIds.valid_mobile);
                }
                // One message per tap: the first failing check, in the order mobile, total, notes,
                // decides which.
                if (error != null)
                    AppUtils.showAlert(CmsTataCapitalScreen.this, error);
            } else if (id == ViewIds.btn_ok) {
                // OK on the image preview only hides the popup; the photo stays in the list.
                imagePopup.setVisibility(View.GONE);
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking hides the photo section but keeps the captured photos; they are then not
            // uploaded, since the task tests notesChecked.
            if (isChecked) {
                imagesLayout.setVisibility(View.VISIBLE);
                notesChecked = true;
            } else {
                imagesLayout.setVisibility(View.GONE);
                notesChecked = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_agent_screen);
        context = this;
        prefs = new LocalDatabase(this);
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra gives null here, which leaves responseModel null.
            responseModel = (TataCapitalQrResponseModel) intent.getSerializableExtra("RESP_MODEL");
        }
            screenNameView = (TextView) findViewById(ViewIds.tv_screen_name);
        // The title depends on the super merchant id; for any other value the layout's own text stays.
        if(CmsConstants.corporateSuperMerchantId==1099)
            screenNameView.setText("Northwind Finance");
        else if(CmsConstants.corporateSuperMerchantId==1108)
            screenNameView.setText("Contoso Traders");
        else if(CmsConstants.corporateSuperMerchantId==1117)
            screenNameView.setText("Fabrikam Funds");

        stopIdView = (TextView) findViewById(ViewIds.tv_stop_id);
        clientNameView = (TextView) findViewById(ViewIds.tv_client_name);
        totalAmountView = (TextView) findViewById(ViewIds.tv_total_amount);
        mobileInput = (EditText) findViewById(ViewIds.et_mobile);
        denominationList = (NonScrollableListView) findViewById(ViewIds.lv_denominations);
        totalCheckBox = (CheckBox) findViewById(ViewIds.cb_total);
        notesCheckBox = (CheckBox) findViewById(ViewIds.cb_notes);
        notesCheckBox.setOnCheckedChangeListener(checkedListener);
        imagesLayout = (LinearLayout) findViewById(ViewIds.layout_images);
        longClickHint = (TextView) findViewById(ViewIds.tv_long_click);
        addImageButton = (ImageView) findViewById(ViewIds.iv_add);
        addImageButton.setOnClickListener(clickListener);
        imageListView = (ListView) findViewById(ViewIds.lv_cap_images);
        // The adapter shares capturedImages, so later list changes need only a notify call.
        imageAdapter = new ImageThumbnailAdapter(context, LayoutIds.image_child, capturedImages);
        imageListView.setAdapter(imageAdapter);
        btnCollect = (Button) findViewById(ViewIds.btn_collect);
        btnCollect.setOnClickListener(clickListener);
        imagePopup = (RelativeLayout) findViewById(ViewIds.layout_image_popup);
        blurView = (View) findViewById(ViewIds.view_blur_image);
        blurView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume touch events on the overlay to block them
                return true;
            }
        });
        popupImage = (ImageView) findViewById(ViewIds.iv_image_view);
        btnOk = (Button) findViewById(ViewIds.btn_ok);
        btnOk.setOnClickListener(clickListener);

        // Runs last because it writes into the views looked up above.
        showCollectionDetails();
    }
    /**
     * Runs the submission off the UI thread and reports only through CmsConstants.errorMessage and
     * retryPending; doInBackground always returns null, so onPostExecute decides the outcome from
     * those fields alone. onPreExecute clears the message and shows loading first.
     */
    class SubmitCollectionTask extends AsyncTask<TataInitPaymentReqModel, Object, String> {
        @Override
        protected String doInBackground(TataInitPaymentReqModel... args) {
            try {
                String baseUrl = ApiUrls.qrScanInitiateUrl();
                String postJson = "";
                TataInitPaymentReqModel postModel = args[0];
                // A blank URL or missing model leaves postJson empty, so nothing is sent, no
                // message is set, and onPostExecute goes on to the OTP screen.
                if (AppUtils.isNotBlank(baseUrl) && postModel != null) {
                    postJson = gson.toJson(postModel);
                }
                if (AppUtils.isNotBlank(postJson)) {
                    AppUtils.log(postJson);
                    InputStream is = ServiceClient.postJsonStream(baseUrl, postJson, context);
                    // A null stream keeps ServiceClient's message, or else records response_null.
                    if (is != null) {
                        // A body that parses to null records response_null, unless a message was
                        // already stored.
                        GeneralResponse response = AppUtils.parseJson(is, GeneralResponse.class);
                        if (response != null) {
                            AppUtils.log(response.toString());
                            long statusCode = response.getStatusCode();
                            // These two codes are checked before the status flag: they set
                            // retryPending, copy the server message and skip the photo upload.
                            if (statusCode == 10006 || statusCode == 10018) {
                                retryPending = true;
                                CmsConstants.errorMessage = response.getMessage();
                            } else {
                                boolean status = response.isStatus();
                                if (status) {
                                    // Photos go only after a successful init reply, only with the
                                    // notes box checked and at least one photo; the request uses
                                    // responseModel's status id, and images whose encoding comes
                                    // back blank are dropped from the list.
                                    if (notesChecked && AppUtils.isNotEmpty((ArrayList)capturedImages)) {
                                        String imgBaseUrl = ApiUrls.bankDropCashImagesUrl();
                                        ImageUploadRequest imgPostModel = new ImageUploadRequest();
                                        imgPostModel.setStatusId(responseModel.getStatusId());
                                        List<String> imgList = new ArrayList<String>();
                                        for (Bitmap imgBitmap : capturedImages) {
                                            String imgStr = encodeBitmap(imgBitmap);
                                            if (AppUtils.isNotBlank(imgStr))
                                                imgList.add(imgStr);
                                        }
                                        imgPostModel.setImages(imgList);
                                        String imgPostJson = gsonPretty.toJson(imgPostModel);
                                        if (AppUtils.isNotBlank(imgPostJson)) {
                                            InputStream imgIs = ServiceClient.postJsonStream(imgBaseUrl, imgPostJson, context);
                                            if (imgIs != null) {
                                                GeneralResponse imgResp = AppUtils.parseJson(imgIs, GeneralResponse.class);
                                                if (imgResp != null) {
                                                    AppUtils.log(imgResp.toString());
                                                    boolean imgRespStatus = imgResp.isStatus();
                                                    // A failed upload stores the server message either
                                                    // way, and the two special codes also set
                                                    // retryPending. A null upload stream or body stores
                                                    // nothing here, so the screen still moves on to OTP.
                                                    if (!imgRespStatus) {
                                                        statusCode = imgResp.getStatusCode();
                                                        if(statusCode == 10006 || statusCode == 10018){
                                                            retryPending = true;
                                                            CmsConstants.errorMessage = imgResp.getMessage();
                                                        }  else
                                                        CmsConstants.errorMessage = imgResp.getMessage();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                        // A false status with any other code shows the server's
                                        // message.
                                        CmsConstants.errorMessage = response.getMessage();
                                }
                            }
                        } else {
                            if(!AppUtils.isNotBlank(CmsConstants.errorMessage))
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }
            } catch (Exception e) {
                // The exception text is used only when nothing was recorded earlier, so a server
                // message takes precedence over it.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // showErrorIfAny returns true when no message is pending; only then is loading
            // dismissed and the OTP screen opened. With a message, the dialog is shown and this
            // screen stays open for another try.
            boolean isError = showErrorIfAny();
            if (isError) {
                AppUtils.dismissLoading();
                openOtpScreen();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Dismisses any earlier spinner before showing a new one, and clears the shared
            // message so an error left from an earlier run is not reported again.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }
    /**
     * FORWARD_RESULT hands this activity's result target to the OTP screen, so a result it sets
     * reaches whoever started this screen; finish then removes this screen from the back stack.
     * The mobile number is read again from the input field.
     */
    private void openOtpScreen() {
        Intent tempIntent = new Intent(context, CmsTataOtpScreen.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        tempIntent.putExtra("mobile", mobileInput.getText().toString().trim());
        tempIntent.putExtra("postmodel", postModel);
        tempIntent.putExtra("RESP_MODEL", responseModel);
        startActivity(tempIntent);
        finish();
    }

    /**
     * Returns true when errorMessage is null or empty. Otherwise it builds a non-cancelable
     * dialog, clears the message, dismisses loading, shows the dialog and returns false. For
     * example, code 10018 sets retryPending, so the dialog gets true as its last argument and the
     * flag resets, leaving the next error with false.
     */
    private boolean showErrorIfAny() {
        boolean noError = true;
        String error = CmsConstants.errorMessage;
        if (error != null && error.length() > 0) {
            if (retryPending) {
                retryPending = false;
                alertDialog = new MessageDialog(this, error, false, true);
            } else
                alertDialog = new MessageDialog(this, error, false, false);
            noError = false;
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
        }
        return noError;
    }

    private void openCamera() {
        Intent intent = new Intent(context, CameraActivity.class);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures return here and add nothing.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) {
            try {
                // The camera activity returns the image URI under EXTRA_STREAM; it is turned into
                // a string and parsed again before loading.
                String imgUri = ((Uri) data.getExtras().get(Intent.EXTRA_STREAM)).toString();
                Bitmap bitmap = BitmapLoader.loadBitmap(context, Uri.parse(imgUri));
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // rotate landscape captures to portrait
                    if (w > h)
                        matrix.postRotate(90);
                    // For a 1600x1200 capture, width exceeds height, so the 90 degree rotation
                    // gives 1200x1600; portrait or square images keep the identity matrix. The
                    // last argument, true, filters the transformed pixels.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                    capturedImages.add(rotatedBitmap);
                    refreshImages();
                }
            } catch (FileNotFoundException e) {
                // Load failures are only printed: no photo is added and the user sees no message.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshImages() {
        if (imageAdapter != null)
            imageAdapter.notifyDataSetChanged();
        // The long click hint shows only while at least one photo exists.
        longClickHint.setVisibility(AppUtils.isNotEmpty((ArrayList<?>)capturedImages) ? View.VISIBLE : View.GONE);
    }

    private void showCollectionDetails() {
        // With no response model nothing is filled and the denomination list gets no adapter;
        // blank text values leave the layout's own text.
        if (responseModel != null) {
            String stopId = responseModel.getStopId();
            if (AppUtils.isNotBlank(stopId))
                stopIdView.setText(stopId);
            String clientName = responseModel.getClientName();
            if (AppUtils.isNotBlank(clientName))
                clientNameView.setText(clientName);
            String totalAmountStr = AppUtils.formatAmount(responseModel.getTotalAmount());
            if (AppUtils.isNotBlank(totalAmountStr))
                totalAmountView.setText(totalAmountStr);
            denominations = new ArrayList<DenominationData>();
            double total = 0;
            int count = 0;
            GenericQrDenominations quickCollect = null;
            String denominationString = responseModel.getDenominations();
            if (AppUtils.isNotBlank(denominationString))
                quickCollect = gson.fromJson(denominationString, GenericQrDenominations.class);
            if (quickCollect != null) {
                AppUtils.log(quickCollect.toString());
                // Each non-null count adds one row, from the largest value to the smallest; a null
                // count gets no row, while a zero count still gets one.
                Integer count2000 = quickCollect.getDenominations2000();
                if (count2000 != null) {
                    double tot2000 = count2000 * 2000;
                    total += tot2000;
                    count += count2000;
                    denominations.add(new DenominationData("2000 X ", count2000, tot2000));
                }
                Integer count500 = quickCollect.getDenominations500();
                if (count500 != null) {
                    double tot500 = count500 * 500;
                    total += tot500;
                    count += count500;
                    denominations.add(new DenominationData("500 X ", count500, tot500));
                }
                Integer count200 = quickCollect.getDenominations200();
                if (count200 != null) {
                    double tot200 = count200 * 200;
                    total += tot200;
                    count += count200;
                    denominations.add(new DenominationData("200 X ", count200, tot200));
                }
                Integer count100 = quickCollect.getDenominations100();
                if (count100 != null) {
                    double tot100 = count100 * 100;
                    total += tot100;
                    count += count100;
                    denominations.add(new DenominationData("100 X ", count100, tot100));
                }
                Integer count50 = quickCollect.getDenominations50();
                if (count50 != null) {
                    double tot50 = count50 * 50;
                    total += tot50;
                    count += count50;
                    denominations.add(new DenominationData("50 X ", count50, tot50));
                }
                Integer count20 = quickCollect.getDenominations20();
                if (count20 != null) {
                    double tot20 = count20 * 20;
                    total += tot20;
                    count += count20;
                    denominations.add(new DenominationData("20 X ", count20, tot20));
                }
                Integer count10 = quickCollect.getDenominations10();
                if (count10 != null) {
                    double tot10 = count10 * 10;
                    total += tot10;
                    count += count10;
                    denominations.add(new DenominationData("10 X ", count10, tot10));
                }
                Integer count5 = quickCollect.getDenominations5();
                if (count5 != null) {
                    double tot5 = count5 * 5;
                    total += tot5;
                    count += count5;
                    denominations.add(new DenominationData("5 X", count5, tot5));
                }
                Integer count2 = quickCollect.getDenominations2();
                if (count2 != null) {
                    double tot2 = count2 * 2;
                    total += tot2;
                    count += count2;
                    denominations.add(new DenominationData("2 X", count2, tot2));
                }
                Integer count1 = quickCollect.getDenominations1();
                if (count1 != null) {
                    double tot1 = count1 * 1;
                    total += tot1;
                    count += count1;
                    denominations.add(new DenominationData("1 X", count1, tot1));
                }
            }
            // The TOTAL row is computed here from the rows, not taken from getTotalAmount.
            // Example: 3 × 500 and 2 × 100 give rows of 1500 and 200, then TOTAL with count 5 and
            // total 1700; if nothing was parsed it reads count 0, total 0.
            denominations.add(new DenominationData("TOTAL", count, total));
            denominationAdapter = new DenominationAdapter(context, LayoutIds.denomination_child, denominations);
            denominationList.setAdapter(denominationAdapter);
        }
    }

    public void showDeleteDialog() {
        // Built non-cancelable, so the user must answer it before going on.
        Dialog confirmDialog = new ConfirmDialog(CmsTataCapitalScreen.this, getString(StringIds.del_image));
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /** Called by the delete confirmation's Yes: drops the long-clicked image. */
    public void deleteSelectedImage() {
        if (selectedBitmap != null) {
            // List.remove(Object) drops the first element equal to the selected bitmap.
            capturedImages.remove(selectedBitmap);
            refreshImages();
            selectedBitmap = null;
        }
    }
    public class ImageThumbnailHolder {
        public ImageView image;
    }
    public class ImageThumbnailAdapter extends ArrayAdapter<Bitmap> {
        private int itemLayoutRes;
        private LayoutInflater inflater;

        public ImageThumbnailAdapter(Context context, int layoutRes, List<Bitmap> objects) {
            super(context, 0, objects);
            this.itemLayoutRes = layoutRes;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row. The position is stored as the image's tag, and both
            // listeners read it back to fetch the bitmap from the adapter.
            View row = inflater.inflate(itemLayoutRes, parent, false);
            ImageThumbnailHolder holder = new ImageThumbnailHolder();
            holder.image = (ImageView) row.findViewById(ViewIds.iv_image);
            holder.image.setTag(position);
            row.setTag(holder);
            Bitmap data = getItem(position);
            if (data != null) {
                holder.image.setImageBitmap(data);
            }

            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Remembers the bitmap, then asks for confirmation; returning true consumes
                    // the long press so no click follows it.
                    int pos = (int) v.getTag();
                    Bitmap img = getItem(pos);
                    if (img != null) {
                        selectedBitmap = img;
                        showDeleteDialog();
                    }
                    return true;
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    Bitmap image = getItem(pos);
                    if (image != null) {
                        // A tap shows the full image in the popup overlay.
                        popupImage.setImageBitmap(image);
                        imagePopup.setVisibility(View.VISIBLE);
                    }
                }
            });

            return row;
        }
    }

    public class DenominationHolder {
        public TextView denominationText, countText, valueText;
    }

    public class DenominationAdapter extends ArrayAdapter<DenominationData> {
        private int itemLayoutRes;
        private LayoutInflater inflater;

        public DenominationAdapter(Context context, int layoutRes, List<DenominationData> objects) {
            super(context, 0, objects);
            this.itemLayoutRes = layoutRes;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As with the thumbnails, a new row is inflated on each call.
            View row = inflater.inflate(itemLayoutRes, parent, false);
            DenominationHolder holder = new DenominationHolder();
            holder.denominationText = (TextView) row.findViewById(ViewIds.tv_denomination);
            holder.countText = (TextView) row.findViewById(ViewIds.tv_count);
            holder.valueText = (TextView) row.findViewById(ViewIds.tv_value);
            row.setTag(holder);
            DenominationData data = getItem(position);
            String denomination = data.getDenomination();
            if (AppUtils.isNotBlank(denomination))
                holder.denominationText.setText(denomination);
            int count = data.getCount();
            // A count of -1 is shown as a dash instead of a number.
            if (count != -1)
                holder.countText.setText(String.valueOf(count));
            else
                holder.countText.setText(" - ");
            // The total is formatted by AppUtils.formatNumber with this pattern; a blank result
            // leaves the layout's own text.
            String amountStr = AppUtils.formatNumber(data.getTotal(), "#,##,##,##0");
            if (AppUtils.isNotBlank(amountStr))
                holder.valueText.setText(amountStr);

            return row;
        }
    }
}
