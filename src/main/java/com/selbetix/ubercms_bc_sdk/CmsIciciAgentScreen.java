/*
 * Collects a cash drop at a stop: shows the QR stop details and note counts, takes a ten-digit
 * mobile number and up to three camera photos, then posts the confirmation. The click listener
 * builds a QrPostModel from CmsConstants, the screen's incoming post model and preferences, then
 * runs SubmitTask. SubmitTask posts the confirmation and, when notes are ticked and photos exist,
 * uploads them as Base64 JPEGs. SubmitTask reports failure only through CmsConstants.errorMessage
 * and retryPending, which showPendingMessage reads on the UI thread to pick between an alert and
 * the success screen.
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
import com.selbetix.ubercms_bc_sdk.cmsdata.ImageUploadRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrPostModel;
import com.selbetix.ubercms_bc_sdk.custom.NonScrollableListView;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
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

public class CmsIciciAgentScreen extends Activity {
    /**
     * Built from the "postmodel" intent extra in onCreate, then replaced by the model submitted on
     * collect, so the success screen receives what was actually sent.
     */
    private QrPostModel postModel;
    private MessageDialog alertDialog;

    private Context context;
    private LocalDatabase preferences;
    private TextView screenNameView, stopIdView, clientNameView, totalAmountView;
    private EditText mobileInput;
    private NonScrollableListView denominationList;
    private DenominationAdapter denominationAdapter;
    /**
     * Rows for the denomination list, rebuilt by populateFields with one row per non-zero note
     * count, an optional Coins row and a final TOTAL row.
     */
    private List<DenominationData> denominations = new ArrayList<>();

    private CheckBox totalCheck, notesCheck;
    private LinearLayout imagesLayout;
    private TextView longClickHint;
    private ImageView addImageView;
    private ListView capImageList;
    private ImageAdapter imageAdapter;
    /**
     * Captured photos in capture order; the same list backs imageAdapter, so changes here show
     * once refreshImageList notifies the adapter.
     */
    private List<Bitmap> images = new ArrayList<>();
    /**
     * Set by a long click on a thumbnail and consumed by deleteSelectedImage after the user
     * confirms.
     */
    private Bitmap selectedImage = null;

    private RelativeLayout imagePopup;
    private View blurView;
    private ImageView popupImage;
    private Button btnOk;
    private Button btnCollect;

    private Gson gson = new Gson();

    /**
     * Written by SubmitTask on a worker thread and read in onPostExecute on the UI thread; it
     * picks the retry form of the alert dialog and is cleared when that dialog is built.
     */
    private boolean retryPending = false;

    /**
     * Mirrors notesCheck through checkedListener; SubmitTask reads it to decide whether to upload
     * photos.
     */
    private boolean notesEnabled = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.iv_add) {
                // Opens the camera only while fewer than three photos exist: at sizes 0, 1 and 2
                // it opens, at 3 a toast is shown, so the list tops out at three.
                if (images.size() <= 2) {
                    openCamera();
                } else {
                    AppUtils.showToast(context, getString(StringIds.max_images));
                }
            } else if (id == ViewIds.btn_collect) {
                // Holds the mobile number typed by the user; the check below accepts only
                // non-blank input exactly ten characters long after trimming.
                String amount = mobileInput.getText().toString().trim();
                // Zero means no alert; each failed check stores the message to show instead.
                int textId = 0;
                if (AppUtils.isNotBlank(amount) && amount.length() == 10) {
                    if (totalCheck.isChecked()) {
                        // Proceeds when notes are not ticked, or when they are ticked and at least
                        // one photo exists; otherwise the user is asked to confirm the notes.
                        if (!notesCheck.isChecked() || (notesCheck.isChecked() && AppUtils.isNotEmpty((ArrayList<?>) images))) {
                            AppUtils.hideKeyboard(mobileInput);
                            QrPostModel qrPostModel = new QrPostModel();
                            qrPostModel.setQrInfo(CmsConstants.qrInfo);
                            QrPostModel model = CmsConstants.qrResponse.getData();
                            // With no data in the QR response nothing is submitted and textId
                            // stays zero, so no alert appears either.
                            if (model != null) {
                                CmsConstants.corporateSuperMerchantId = 443;
                                qrPostModel.setBcLatitude(model.getBcLatitude());
                                qrPostModel.setBcLongitude(model.getBcLongitude());
                                MerchantLoginData loginData = CmsConstants.merchantLoginData;
                                if (loginData != null) {
                                    Integer merchantId = loginData.getMerchantId();
                                    if (merchantId != null) {
                                        qrPostModel.setBcId(merchantId);
                                    }
                                }
                                qrPostModel.setBcLoginId(preferences.preferences.getValue("USERNAME_PREF"));
                                qrPostModel.setCorporateId(443);
                                String imei = AppUtils.getImei(context);
                                qrPostModel.setImei(imei);
                                qrPostModel.setMobileNumber(amount);
                                qrPostModel.setStatusId(model.getStatusId());
                                // Carries the transaction id and status from the model this screen
                                // was opened with into the new request.
                                if (postModel.getFingPayTransactionId() != null)
                                    qrPostModel.setFingPayTransactionId(postModel.getFingPayTransactionId());
                                qrPostModel.setStatusId(postModel.getStatusId());
                                qrPostModel.setQrInfo(CmsConstants.qrInfo);
                                // Keeps the submitted model so openSuccessScreen can forward it
                                // once the task reports success.
                                postModel = qrPostModel;
                                new SubmitTask().execute(qrPostModel);
                            }
                        } else {
                            textId = StringIds.notes_confirm;
                        }
                    } else {
                        textId = StringIds.total_confirm;
                    }
                } else {
                    textId = StringIds.valid_mobile;
                }
                if (textId != 0) {
                    AppUtils.showAlert(CmsIciciAgentScreen.this, getString(textId));
                }
            } else if (id == ViewIds.btn_ok) {
                imagePopup.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Request code 1 is the only one onActivityResult handles.
     */
    private void openCamera() {
        Intent intent = new Intent(context, CameraActivity.class);
        startActivityForResult(intent, 1);
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking notes shows the photo area and enables the upload step in SubmitTask;
            // unticking hides it but leaves captured photos in the list.
            if (isChecked) {
                imagesLayout.setVisibility(View.VISIBLE);
                notesEnabled = true;
            } else {
                imagesLayout.setVisibility(View.GONE);
                notesEnabled = false;
            }
        }
    };

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes with NO_WRAP, so the result is a single
     * line with no breaks, ready to embed as one JSON string.
     */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        return encodedImage;
    }


    /**
     * Always returns null; the outcome is passed through CmsConstants.errorMessage (empty means
     * success) and retryPending rather than through the result.
     */
    class SubmitTask extends AsyncTask<QrPostModel, Object, String> {

        @Override
        protected void onPreExecute() {
            // Clears any loading dialog still up before showing a new one, and empties the shared
            // error message so a stale one cannot make a good run look failed.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(QrPostModel... parameters) {
            try {
                String url = ApiUrls.bankDropCashConfirmQrUrl();
                String json = "";
                QrPostModel qrPostModel = parameters[0];
                if (AppUtils.isNotBlank(url) && qrPostModel != null) {
                    json = gson.toJson(qrPostModel);
                }
                // With a blank url or a null model, nothing is sent and an error message is set,
                // so onPostExecute shows an alert. The same holds when the confirm call returns a
                // null stream.
                if (AppUtils.isNotBlank(json)) {
                    AppUtils.log(json);
                    InputStream in = ServiceClient.postJsonStream(url, json, context);
                    if (in != null) {
                        PaymentResponse response = AppUtils.parseJson(in, PaymentResponse.class);
                        String errMessage = "";
                        if (response != null) {
                            AppUtils.log(response.toString());
                            // Confirm-step outcome: the listed codes set retryPending, a true
                            // status moves on to the photo step, and anything else records the
                            // server's message.
                            long code = response.getStatusCode();
                            // these status codes mark the alert dialog for a retry
                            if (code == 10006L || code == 10018L) {
                                retryPending = true;
                                errMessage = response.getMessage();
                            } else if (response.isStatus()) {
                                // Stores the successful confirmation response for use elsewhere
                                // before the optional photo upload.
                                CmsConstants.paymentResponse = response;
                                // With notes off or no photos the task ends here with an empty
                                // error message, so onPostExecute treats the drop as successful.
                                if (!notesEnabled || !AppUtils.isNotEmpty((ArrayList<?>) images)) {
                                    return null;
                                }
                                url = ApiUrls.bankDropCashImagesUrl();
                                ImageUploadRequest imageRequest = new ImageUploadRequest();
                                // The upload reuses the status id of the submitted model to tie
                                // the photos to this confirmation.
                                imageRequest.setStatusId(qrPostModel.getStatusId());
                                List<String> imageList = new ArrayList<>();
                                for (Bitmap bitmap : images) {
                                    String base64 = encodeImage(bitmap);
                                    // Photos that encode to a blank string are skipped, so the
                                    // list sent may be shorter than the list captured.
                                    if (AppUtils.isNotBlank(base64)) {
                                        imageList.add(base64);
                                    }
                                }
                                imageRequest.setImages(imageList);
                                // Uses imageGson so Base64 characters such as '=' are written
                                // literally instead of as Unicode escapes.
                                json = imageGson.toJson(imageRequest);
                                if (!AppUtils.isNotBlank(json)) {
                                    // Early returns in the upload step leave the error message
                                    // empty, so a blank body, null stream or unparsed reply still
                                    // counts as success.
                                    return null;
                                }
                                in = ServiceClient.postJsonStream(url, json, context);
                                if (in == null) {
                                    return null;
                                }
                                GeneralResponse genResponse = AppUtils.parseJson(in, GeneralResponse.class);
                                if (genResponse == null) {
                                    return null;
                                }
                                AppUtils.log(genResponse.toString());
                                // A true status means the photos were accepted; a false one
                                // records the server's message, and the listed codes also set
                                // retryPending.
                                if (genResponse.isStatus()) {
                                    return null;
                                }
                                code = genResponse.getStatusCode();
                                if (code == 10006L || code == 10018L) {
                                    retryPending = true;
                                    errMessage = genResponse.getMessage();
                                } else {
                                    errMessage = genResponse.getMessage();
                                }
                            } else {
                                errMessage = response.getMessage();
                            }
                        } else {
                            errMessage = getString(StringIds.response_null);
                        }
                        // Reached on every path of the confirm step that did not return early,
                        // including a failed photo upload.
                        CmsConstants.errorMessage = errMessage;
                    } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                } else {
                    CmsConstants.errorMessage = getString(StringIds.response_null);
                }
            } catch (Exception e) {
                // Any exception becomes the error message only if none was recorded earlier in
                // this run, so the more specific text wins.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // True means no error message was pending; the success screen then opens and this
            // screen finishes. On false the alert dialog has already been shown.
            boolean success = showPendingMessage();
            if (success) {
                AppUtils.dismissLoading();
                openSuccessScreen();
            }
            super.onPostExecute(result);
        }
    }

    private void openSuccessScreen(){
        Intent intent = new Intent(context,CmsSuccessScreen.class);
        intent.putExtra("mobile",mobileInput.getText().toString().trim());
        intent.putExtra("postmodel",new Gson().toJson(postModel));
        // FLAG_ACTIVITY_FORWARD_RESULT hands the result of the success screen to whoever started
        // this screen, which is needed because finish removes this one from the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Called after every add or delete; the long-click hint is shown only while at least one photo
     * exists.
     */
    private void refreshImageList() {
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        longClickHint.setVisibility(AppUtils.isNotEmpty((ArrayList<?>) images) ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless both the QR response and QR info are set, in which case the list gets no
     * adapter and the labels keep their layout text.
     */
    private void populateFields() {
        if (CmsConstants.qrResponse != null && CmsConstants.qrInfo != null) {
            String text = CmsConstants.qrInfo.getStopId();
            if (AppUtils.isNotBlank(text)) {
                stopIdView.setText(text);
            }
            QrPostModel model = CmsConstants.qrResponse.getData();
            text = model != null ? model.getClientName() : "";
            if (AppUtils.isNotBlank(text)) {
                clientNameView.setText(text);
            }
            text = AppUtils.formatAmount(CmsConstants.qrInfo.getTotalAmount());
            if (AppUtils.isNotBlank(text)) {
                totalAmountView.setText(text);
            }
            // Each note count adds count times face value: for example, 3 notes of 500 and 2 of
            // 100 give rows of 1500 and 200 and a TOTAL row of 5 notes worth 1700.
            denominations = new ArrayList<DenominationData>();
            int count = CmsConstants.qrInfo.getDenominations2000();
            int totalCount = 0;
            double totalAmount = 0;
            if (count > 0) {
                double total = 2000 * count;
                denominations.add(new DenominationData("2000 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations500();
            if (count > 0) {
                double total = 500 * count;
                denominations.add(new DenominationData("500 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations200();
            if (count > 0) {
                double total = 200 * count;
                denominations.add(new DenominationData("200 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations100();
            if (count > 0) {
                double total = 100 * count;
                denominations.add(new DenominationData("100 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations50();
            if (count > 0) {
                double total = 50 * count;
                denominations.add(new DenominationData("50 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations20();
            if (count > 0) {
                double total = 20 * count;
                denominations.add(new DenominationData("20 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }
            count = CmsConstants.qrInfo.getDenominations10();
            if (count > 0) {
                double total = 10 * count;
                denominations.add(new DenominationData("10 X ", count, total));
                totalCount += count;
                totalAmount += total;
            }

            // Coins
            count = CmsConstants.qrInfo.getDenominationsCoins();
            if (count > 0) {
                denominations.add(new DenominationData("Coins", -1, (double) count));
                totalAmount += count;
            }

            denominations.add(new DenominationData("TOTAL", totalCount, totalAmount));
            denominationAdapter = new DenominationAdapter(context, LayoutIds.denomination_child, denominations);
            denominationList.setAdapter(denominationAdapter);
        }
    }

    /**
     * Returns true when no error message is pending. Otherwise it shows a non-cancelable alert,
     * choosing the retry form when retryPending is set, clears the shared message so the next run
     * starts clean, and returns false.
     */
    private boolean showPendingMessage() {
        boolean status = true;
        if(CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            if (retryPending) {
                retryPending = false;
                alertDialog = new MessageDialog(CmsIciciAgentScreen.this, CmsConstants.errorMessage, false, true);
            } else {
                alertDialog = new MessageDialog(CmsIciciAgentScreen.this, CmsConstants.errorMessage, false, false);
            }
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
            status = false;
        }
        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored, and only request code 1 from openCamera is
        // handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    Bundle extras = data.getExtras();
                    // The camera screen returns the image location in EXTRA_STREAM; a missing
                    // extra or Uri throws outside the caught types.
                    Uri selectedImage = (Uri) extras.get(Intent.EXTRA_STREAM);
                    String path = selectedImage.toString();
                    Bitmap bitmap = BitmapLoader.load(context, Uri.parse(path));
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        // landscape captures are turned upright
                        if (width > height) {
                            matrix.postRotate(90);
                        }
                        // Rotation happens only for landscape images: a 1600x1200 capture comes
                        // out 1200x1600, while a portrait one is copied unchanged through the
                        // identity matrix.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        images.add(bitmap);
                        refreshImageList();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before populateFields and the listeners run, since both dereference
        // these fields.
        setContentView(LayoutIds.cms_icici_agent_screen);
        this.context = this;
        preferences = new LocalDatabase(this);
        screenNameView = (TextView) findViewById(ViewIds.tv_screen_name);
        screenNameView.setText(getString(StringIds.icici));
        stopIdView = (TextView) findViewById(ViewIds.tv_stop_id);
        clientNameView = (TextView) findViewById(ViewIds.tv_client_name);
        totalAmountView = (TextView) findViewById(ViewIds.tv_total_amount);
        mobileInput = (EditText) findViewById(ViewIds.et_mobile);
        denominationList = (NonScrollableListView) findViewById(ViewIds.lv_denominations);
        totalCheck = (CheckBox) findViewById(ViewIds.cb_total);
        notesCheck = (CheckBox) findViewById(ViewIds.cb_notes);
        notesCheck.setOnCheckedChangeListener(checkedListener);
        imagesLayout = (LinearLayout) findViewById(ViewIds.layout_images);
        longClickHint = (TextView) findViewById(ViewIds.tv_long_click);
        addImageView = (ImageView) findViewById(ViewIds.iv_add);
        addImageView.setOnClickListener(clickListener);
        capImageList = (ListView) findViewById(ViewIds.lv_cap_images);
        // The adapter wraps the images list itself, so later adds and removes need only a notify.
        imageAdapter = new ImageAdapter(context, LayoutIds.image_child, images);
        capImageList.setAdapter(imageAdapter);
        btnCollect = (Button) findViewById(ViewIds.btn_collect);
        btnCollect.setOnClickListener(clickListener);
        imagePopup = (RelativeLayout) findViewById(ViewIds.layout_image_popup);
        blurView = findViewById(ViewIds.view_blur_image);
        // Consuming every touch on the backdrop keeps the views under the image popup from
        // reacting while it is open.
        blurView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        popupImage = (ImageView) findViewById(ViewIds.iv_image_view);
        btnOk = (Button) findViewById(ViewIds.btn_ok);
        btnOk.setOnClickListener(clickListener);

        populateFields();
        // Parsed after populateFields, which does not use it; the collect click relies on it being
        // set.
        postModel=  new Gson().fromJson(getIntent().getStringExtra("postmodel"),QrPostModel.class);
        AppUtils.log("fp agent screen :"+ postModel);
    }

    /**
     * Holds the thumbnail view; set as the row tag but not read back, since each row is inflated
     * anew.
     */
    public class ImageHolder {
        public ImageView imageView;
    }

    /**
     * Shows captured photos as thumbnails; a tap opens the full-size popup and a long press asks
     * to delete.
     */
    public class ImageAdapter extends ArrayAdapter<Bitmap> {
        private LayoutInflater inflater;
        private int layoutId;

        public ImageAdapter(Context context, int id, List<Bitmap> list) {
            super(context, 0, list);
            this.layoutId = id;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and inflates a new row on every call, so each row's tag and
            // listeners always belong to the current position.
            View view = inflater.inflate(layoutId, parent, false);
            ImageHolder holder = new ImageHolder();
            holder.imageView = (ImageView) view.findViewById(ViewIds.iv_image);
            // The position stored on the view lets both listeners look up the bitmap behind the
            // tapped thumbnail.
            holder.imageView.setTag(position);
            view.setTag(holder);
            Bitmap bitmap = getItem(position);
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            }
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = (Integer) v.getTag();
                    Bitmap bmp = getItem(pos);
                    if (bmp != null) {
                        // The long-clicked bitmap is remembered here because the confirm dialog
                        // calls back later through deleteSelectedImage.
                        selectedImage = bmp;
                        showDeleteDialog();
                    }
                    return true;
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    Bitmap bmp = getItem(pos);
                    if (bmp != null) {
                        popupImage.setImageBitmap(bmp);
                        imagePopup.setVisibility(View.VISIBLE);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Holds a denomination row's three text views; set as the row tag but not read back.
     */
    public class DenominationHolder {
        public TextView denominationText, countText, valueText;
    }

    /**
     * Renders the rows from populateFields; a count of -1 marks the Coins row and shows a dash
     * instead of a number.
     */
    public class DenominationAdapter extends ArrayAdapter<DenominationData> {
        private LayoutInflater inflater;
        private int layoutId;

        public DenominationAdapter(Context context, int id, List<DenominationData> list) {
            super(context, 0, list);
            this.layoutId = id;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(layoutId, parent, false);

            DenominationHolder holder = new DenominationHolder();
            holder.denominationText = (TextView) view.findViewById(ViewIds.tv_denomination);
            holder.countText = (TextView) view.findViewById(ViewIds.tv_count);
            holder.valueText = (TextView) view.findViewById(ViewIds.tv_value);
            view.setTag(holder);

            DenominationData data = getItem(position);
            String text = data.getDenomination();
            if (AppUtils.isNotBlank(text)) {
                holder.denominationText.setText(text);
            }
            int count = data.getCount();
            if (count != -1) {
                holder.countText.setText("" + count);
            } else {
                holder.countText.setText(" - ");
            }
            // The total is formatted through AppUtils with the grouping pattern given here; a
            // blank result leaves the layout's text in place.
            text = AppUtils.formatNumber(data.getTotal(), "#,##,##,##0");
            if (AppUtils.isNotBlank(text)) {
                holder.valueText.setText(text);
            }

            return view;
        }
    }

    /**
     * Non-cancelable, so the user must answer; a Yes goes through deleteSelectedImage.
     */
    public void showDeleteDialog() {
        Dialog dialog = new ConfirmDialog(this, getString(StringIds.del_image));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Called by the delete confirmation's Yes: drops the long-clicked image. */
    public void deleteSelectedImage() {
        // Removes the first list entry equal to the remembered bitmap, refreshes the thumbnails
        // and hint, then forgets the selection so a repeat call does nothing.
        if (selectedImage != null) {
            images.remove(selectedImage);
            refreshImageList();
            selectedImage = null;
        }
    }

    /**
     * Instance field, so it is set at construction and ready before any SubmitTask runs despite
     * being declared last; HTML escaping is off so the Base64 padding goes out unchanged.
     */
    private Gson imageGson = (new GsonBuilder()).disableHtmlEscaping().create();
}
