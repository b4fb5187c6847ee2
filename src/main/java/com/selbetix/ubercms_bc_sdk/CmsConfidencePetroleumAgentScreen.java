/*
 * Runs a cash-collection screen. onCreate fills the stop, client, total and a per-denomination
 * breakdown from the shared CmsConstants.qrInfo and qrResponse, then parses the incoming postmodel
 * extra. The agent may capture up to three photos through CameraActivity; they are kept in
 * capturedImages and shown in a list where a tap enlarges one and a long press offers deletion.
 * Collect checks the mobile number and checkboxes, builds a QrPostModel and runs
 * SubmitPostModelTask, which posts it and, when notes are enabled, uploads the photos as Base64
 * JPEG. Results come back through CmsConstants.errorMessage and retryPending: showMessageIfAny
 * either shows a dialog, or the task opens CmsSuccessScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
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

import app.db.LocalDatabase;

import ui.BitmapLoader;
import dialogs.ConfirmDialog;
import dialogs.MessageDialog;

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

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * The activity class to collect the cash.
 */

public class CmsConfidencePetroleumAgentScreen extends Activity {

    private EditText 			mobileEditText;
    private TextView 			stopIdText,clientNameText,totalAmountText;
    private NonScrollableListView	 	denominationsList;
    private CheckBox 			totalCheckBox,notesCheckBox;
    private LinearLayout 		imagesLayout;
    private TextView 			longClickText;
    private ImageView 			addImageButton;
    private ListView 			capturedImagesList;
    private Button   			collectButton;
    private View 				blurView;
    private ImageView 			popupImageView;
    private Button 			okButton;
    private TextView screenNameText;
    private RelativeLayout 		popupLayout;
    /**
     * Backing list of the captured-images adapter, so changing it and then calling refreshImages
     * is how the list updates; SubmitPostModelTask also reads it to build the upload.
     */
    private List<Bitmap> 		capturedImages=new ArrayList<Bitmap>();
    private CapturedImageAdapter 	capturedImageAdapter;
    private DenominationAdapter  	denominationAdapter;
    /**
     * Set by a long press on an image and consumed by deleteSelectedImage; null means no image is
     * waiting to be deleted.
     */
    private Bitmap 				selectedBitmap=null;
    private MessageDialog 		messageDialog;
    private Context 				appContext;
    /**
     * Rows of the denomination list, rebuilt by populateDetails with the TOTAL row last.
     */
    private List<DenominationData> 	denominationItems=new ArrayList<DenominationData>();
    private LocalDatabase          localDatabase;
    private Gson       			gson=new Gson();
    /**
     * Starts as the model parsed from the postmodel intent extra, whose FingPay id and status id
     * the collect click copies; after collect it refers to the submitted model, which
     * navigateToSuccess forwards.
     */
    private QrPostModel 			postModel;
    /**
     * Set on the background thread when the server answers with status code 10006 or 10018, then
     * read and cleared on the main thread by showMessageIfAny, which passes true as the dialog's
     * last argument.
     */
    private boolean 				retryPending=false;
    /**
     * Used for the image upload body: with HTML escaping off, the '=' padding in Base64 strings is
     * written as-is rather than as a Unicode escape.
     */
    private Gson                        requestGson=new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Mirrors the notes checkbox through checkedListener and decides whether SubmitPostModelTask
     * uploads images.
     */
    private boolean 			notesEnabled=false;

    /***
     * Launches the camera.
     */

    private void launchCamera(){

        // onActivityResult reads the captured image back as a Uri stored under Intent.EXTRA_STREAM
        // in the returned intent.
        Intent intent=new Intent(appContext,CameraActivity.class);
        // request code 1 marks the camera result
        startActivityForResult(intent, 1);
    }

    /**
     * Encodes a bitmap to String.
     * @param bitmap
     * @return
     * 		String
     */
    public static String encodeBitmap(Bitmap bitmap){
        final int BITMAP_QUALITY = 70;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 70 in memory; NO_WRAP keeps the Base64 output on one line
        // so it fits a JSON string without embedded newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, outputStream);
        String encodedString = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        return encodedString;
    }

    /** Navigates to Success Screen.**/
    private void navigateToSuccess(){

        Intent intent = new Intent(appContext,CmsSuccessScreen.class);
        intent.putExtra("mobile", mobileEditText.getText().toString().trim());
        // The submitted model travels as JSON so CmsSuccessScreen can rebuild it; FORWARD_RESULT
        // hands any result owed by this activity on to the success screen, and finish removes this
        // screen from the back stack.
        intent.putExtra("postmodel",new Gson().toJson(postModel));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Notifies images list and long desc.
     */
    private void refreshImages(){

        if(capturedImageAdapter!=null){

            capturedImageAdapter.notifyDataSetChanged();
        }
        // The long-press hint is visible only while at least one image is held, so this must run
        // after every change to capturedImages.
        longClickText.setVisibility(AppUtils.isNotEmpty((ArrayList<?>)capturedImages)? View.VISIBLE:View.GONE);
    }

    /** Populates the details.**/
    private void populateDetails(){

        // Both shared objects must be set before this screen starts; if either is null the labels
        // keep their layout text and the denomination list gets no adapter.
        if(CmsConstants.qrResponse!=null && CmsConstants.qrInfo!=null){

            String stopId=CmsConstants.qrInfo.getStopId();
            if(AppUtils.isNotBlank(stopId)) stopIdText.setText(stopId);

            String clientName=CmsConstants.qrResponse.getData().getClientName();
            if(AppUtils.isNotBlank(clientName)) clientNameText.setText(clientName);

            double total=CmsConstants.qrInfo.getTotalAmount();
            String totalAmount= AppUtils.formatAmount(total);
            if(AppUtils.isNotBlank(totalAmount)) totalAmountText.setText(totalAmount);

            denominationItems=new ArrayList<DenominationData>();
            // count sums note pieces only and totalValue sums money; each note size with a
            // positive count adds one row of count times face value. Example: 2 of 2000, 3 of 500
            // and coins 45 give rows 4000 and 1500, a Coins row of 45, and TOTAL with count 5 and
            // value 5545.
            double totalValue=0;int count=0;
            //2000

            int cnt2000=CmsConstants.qrInfo.getDenominations2000();
            if(cnt2000>0){

                double amount=cnt2000*2000;
                count+=cnt2000;
                totalValue+=amount;
                DenominationData data=new DenominationData("2000 X ", cnt2000, amount );
                denominationItems.add(data);
            }

            //500

            int cnt500=CmsConstants.qrInfo.getDenominations500();
            if(cnt500>0){

                double amount=cnt500*500;
                count+=cnt500;
                totalValue+=amount;
                DenominationData data=new DenominationData("500 X ", cnt500, amount );
                denominationItems.add(data);
            }

            //200

            int cnt200=CmsConstants.qrInfo.getDenominations200();
            if(cnt200>0){

                double amount=cnt200*200;
                count+=cnt200;
                totalValue+=amount;
                DenominationData data=new DenominationData("200 X ", cnt200, amount );
                denominationItems.add(data);
            }

            //100

            int cnt100=CmsConstants.qrInfo.getDenominations100();
            if(cnt100>0){

                double amount=cnt100*100;
                count+=cnt100;
                totalValue+=amount;
                DenominationData data=new DenominationData("100 X ", cnt100,amount);
                denominationItems.add(data);
            }

            //50

            int cnt50=CmsConstants.qrInfo.getDenominations50();
            if(cnt50>0){

                double amount=cnt50*50;
                count+=cnt50;
                totalValue+=amount;
                DenominationData data=new DenominationData("50 X ", cnt50,amount);
                denominationItems.add(data);
            }

            //20

            int cnt20=CmsConstants.qrInfo.getDenominations20();
            if(cnt20>0){

                double amount=cnt20*20;
                count+=cnt20;
                totalValue+=amount;
                DenominationData data=new DenominationData("20 X ", cnt20,amount );
                denominationItems.add(data);
            }

            //10

            int cnt10=CmsConstants.qrInfo.getDenominations10();
            if(cnt10>0){

                double amount=cnt10*10;
                count+=cnt10;
                totalValue+=amount;
                DenominationData data=new DenominationData("10 X ", cnt10,amount);
                denominationItems.add(data);
            }

            //coins

            int coinsCount=CmsConstants.qrInfo.getDenominationsCoins();
            if(coinsCount>0){

                // The coins figure is taken as a money amount, not a piece count: it is added to
                // totalValue but not to count, and its row carries count -1, which the adapter
                // shows as " - ".
                totalValue+=coinsCount;
                DenominationData data=new DenominationData("Coins",-1, coinsCount );
                denominationItems.add(data);
            }

            // The TOTAL row is appended even when every count is zero, in which case it shows 0
            // and 0.
            DenominationData sum=new DenominationData("TOTAL",count, totalValue );
            denominationItems.add(sum);
            // A new adapter over the new list replaces any earlier one.
            denominationAdapter=new DenominationAdapter(appContext, LayoutIds.denomination_child, denominationItems);
            denominationsList.setAdapter(denominationAdapter);
        }
    }
    /**
     * Returns true when CmsConstants.errorMessage is empty, meaning the caller may go on;
     * otherwise it shows the message in a non-cancelable dialog, hides the loading indicator,
     * clears the message so it is not shown twice, and returns false.
     */
    private boolean showMessageIfAny(){

        String errorMsg=CmsConstants.errorMessage;

        boolean onSuccess=true;
        if(errorMsg!=null && errorMsg.length()>0){

            // The retry flag is consumed here, so only the dialog for that one response gets the
            // true argument.
            if(retryPending){

                retryPending=false;
                messageDialog=new MessageDialog(this, CmsConstants.errorMessage,  false,true);
            } else {

                messageDialog=new MessageDialog(this, CmsConstants.errorMessage, false,false);
            }

            messageDialog.setTitle(getString(StringIds.alert_dialog_title));
            messageDialog.setCancelable(false);
            CmsConstants.errorMessage="";
            AppUtils.dismissLoading();
            messageDialog.show();
            onSuccess=false;
        }
        return onSuccess;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent argumentsIntent) {

        // A cancelled or failed camera result is ignored and no image is added.
        if (resultCode != RESULT_OK)  return;

        try {
            //Returning camera image here
            if(requestCode==1){

                Bundle extras = argumentsIntent.getExtras();
                Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
                String value = uri.toString();
                Uri cameraUri = Uri.parse(value);
                Bitmap bitmap = BitmapLoader.loadBitmap(appContext, cameraUri);

                if(bitmap!=null){
                    int bitmapWidth=bitmap.getWidth();
                    int bitmapHeight=bitmap.getHeight();
                    Matrix matrix=new Matrix();
                    // Landscape captures are turned 90 degrees so stored images are portrait; for
                    // example a 4000×3000 bitmap becomes 3000×4000, while a square or portrait one
                    // is kept unrotated.
                    if(bitmapWidth>bitmapHeight) matrix.postRotate(90);
                    Bitmap rotatedBitmap= Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix,true);
                    capturedImages.add(rotatedBitmap);
                    refreshImages();
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedListener=new
            CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {

                    // Showing the images section and setting notesEnabled go together, so the
                    // upload in SubmitPostModelTask happens only while the notes box is ticked.
                    if(checked){

                        imagesLayout.setVisibility(View.VISIBLE);
                        notesEnabled=true;

                    } else {

                        imagesLayout.setVisibility(View.GONE);
                        notesEnabled=false;
                    }
                }
            };

    private View.OnClickListener clickListener=new View.OnClickListener(){

        public void onClick(View view) {

            int viewId=view.getId();

            if(viewId==ViewIds.iv_add){

                // Sizes 0, 1 and 2 still allow a capture, so at most three images can be held.
                if(capturedImages.size()<=2){

                    launchCamera();
                } else {

                    AppUtils.showToast(appContext,getString(StringIds.max_images));
                }

            } else if(viewId==ViewIds.btn_collect){

                String mobile=mobileEditText.getText().toString().trim();
                // The mobile number must be exactly 10 characters after trimming; blank input
                // fails the same check. The checks run in order and stop at the first failure,
                // each with its own alert.
                if(!AppUtils.isNotBlank(mobile) || (mobile.length()!=10)){

                    AppUtils.showAlert(CmsConfidencePetroleumAgentScreen.this,getString(StringIds.valid_mobile));
                    return;
                }

                if(!totalCheckBox.isChecked()){

                    AppUtils.showAlert(CmsConfidencePetroleumAgentScreen.this,getString(StringIds.total_confirm));
                    return;
                }

                // With notes ticked, at least one captured image is required.
                if((notesCheckBox.isChecked()) && (!AppUtils.isNotEmpty((ArrayList<?>)capturedImages))){

                    AppUtils.showAlert(CmsConfidencePetroleumAgentScreen.this,getString(StringIds.notes_confirm));
                    return;
                }

                AppUtils.hideKeyboard(mobileEditText);

                QrPostModel model = new QrPostModel();

                model.setQrInfo(CmsConstants.qrInfo);
                // The model from the QR response supplies coordinates and status; when it is null,
                // nothing is submitted and no alert appears.
                QrPostModel cmsModel = CmsConstants.qrResponse.getData();

                if(cmsModel!=null){

                    CmsConstants.corporateSuperMerchantId=443;

                    model.setBcLatitude(cmsModel.getBcLatitude());
                    model.setBcLongitude(cmsModel.getBcLongitude());

                    MerchantLoginData loginData = CmsConstants.merchantLoginData;
                    if(loginData!=null){

                        // The merchant id is copied only when login data and its id are both
                        // present.
                        Integer bcId=loginData.getMerchantId();
                        if(bcId!=null){

                            model.setBcId(bcId);
                        }
                    }

                    // The login id is read from local preferences under the USERNAME_PREF key.
                    String userName = localDatabase.preferences.getValue("USERNAME_PREF");
                    model.setBcLoginId(userName);
                    model.setCorporateId(443);
                    model.setImei(AppUtils.getImei(CmsConfidencePetroleumAgentScreen.this.appContext));
                    model.setMobileNumber(mobile);
                    model.setStatusId(cmsModel.getStatusId());

                    // The FingPay transaction id from the intent's model is carried over only when
                    // present.
                    if(postModel.getFingPayTransactionId()!=null){

                        model.setFingPayTransactionId(postModel.getFingPayTransactionId());
                    }

                    // This replaces the status id taken from cmsModel with the one from the
                    // intent's postModel, so the submitted status comes from the incoming model.
                    model.setStatusId(postModel.getStatusId());
                    model.setQrInfo(CmsConstants.qrInfo);
                    // postModel now refers to the submitted model, which navigateToSuccess later
                    // forwards.
                    postModel=model;
                    SubmitPostModelTask task=new SubmitPostModelTask();
                    task.execute(model);
                }

            } else if(viewId==ViewIds.btn_ok){

                // The OK button closes the enlarged-image popup that a tap on a captured image
                // opened.
                popupLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        CmsConfidencePetroleumAgentScreen.this.setContentView(LayoutIds.cms_icici_agent_screen);
        appContext=CmsConfidencePetroleumAgentScreen.this;
        localDatabase = new LocalDatabase(appContext);

        screenNameText=(TextView)findViewById(ViewIds.tv_screen_name);
        screenNameText.setText(getString(StringIds.confidence_petroleum));

        stopIdText=(TextView)findViewById(ViewIds.tv_stop_id);
        clientNameText=(TextView)findViewById(ViewIds.tv_client_name);
        totalAmountText=(TextView)findViewById(ViewIds.tv_total_amount);
        mobileEditText=(EditText)findViewById(ViewIds.et_mobile);
        denominationsList=(NonScrollableListView)findViewById(ViewIds.lv_denominations);
        totalCheckBox=(CheckBox)findViewById(ViewIds.cb_total);
        notesCheckBox=(CheckBox)findViewById(ViewIds.cb_notes);
        notesCheckBox.setOnCheckedChangeListener(checkedListener);

        imagesLayout=(LinearLayout)findViewById(ViewIds.layout_images);
        longClickText=(TextView)findViewById(ViewIds.tv_long_click);
        addImageButton=(ImageView)findViewById(ViewIds.iv_add);
        addImageButton.setOnClickListener(clickListener);
        capturedImagesList=(ListView)findViewById(ViewIds.lv_cap_images);

        // The adapter wraps capturedImages directly, so later adds and removes show up after
        // notifyDataSetChanged.
        capturedImageAdapter=new CapturedImageAdapter(appContext,
                LayoutIds.image_child,capturedImages);
        capturedImagesList.setAdapter(capturedImageAdapter);

        collectButton=(Button)findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);

        popupLayout=(RelativeLayout)findViewById(ViewIds.layout_image_popup);
        blurView=findViewById(ViewIds.view_blur_image);

        // The blur overlay consumes every touch by returning true, so views under the popup do not
        // react while it is visible.
        blurView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                return true;
            }
        });

        popupImageView=(ImageView)findViewById(ViewIds.iv_image_view);
        okButton=(Button)findViewById(ViewIds.btn_ok);
        okButton.setOnClickListener(clickListener);
        populateDetails();
        // postModel must be parsed before collect is pressed, since the click handler reads its
        // FingPay id and status id.
        postModel=new Gson().fromJson(getIntent().getStringExtra("postmodel"), QrPostModel.class);
        AppUtils.log("fp agent screen :"+postModel);
    }

    public void showDeleteConfirm(){

        // Only shows the dialog; the removal happens in deleteSelectedImage, using the
        // selectedBitmap that the long press set beforehand.
        ConfirmDialog dialog= new ConfirmDialog(this,getString(StringIds.del_image));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Called by the delete confirmation's Yes: drops the long-clicked image. */
    public void deleteSelectedImage(){

        if(selectedBitmap!=null){

            // Removes the first element equal to the selected bitmap; clearing selectedBitmap
            // afterwards makes a second call do nothing.
            capturedImages.remove(selectedBitmap);
            refreshImages();
            selectedBitmap=null;
        }
    }

    public class DenominationAdapter extends  ArrayAdapter<DenominationData>{

        private int layoutId;
        private LayoutInflater inflater;

        public DenominationAdapter(Context context, int resource,List<DenominationData> objects) {

            super(context, 0, objects);
            layoutId = resource;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so the holder is
            // rebuilt each time.
            View view = inflater.inflate(layoutId, parent, false);
            DenominationViewHolder denomHolder = new DenominationViewHolder();
            denomHolder.denominationText=(TextView)view.findViewById(ViewIds.tv_denomination);
            denomHolder.countText=(TextView)view.findViewById(ViewIds.tv_count);
            denomHolder.valueText=(TextView)view.findViewById(ViewIds.tv_value);
            view.setTag(denomHolder);

            DenominationData data=this.getItem(position);
            String denomination=data.getDenomination();
            if(AppUtils.isNotBlank(denomination)) denomHolder.denominationText.setText(denomination);

            int count=data.getCount();
            // Count -1 marks the Coins row, whose count column shows a dash.
            if(count!=-1){

                denomHolder.countText.setText(String.valueOf(count));
            } else {

                denomHolder.countText.setText(" - ");
            }

            double value=data.getTotal();
            // The total is formatted through AppUtils.formatNumber with the pattern shown; a blank
            // result leaves the cell's layout text.
            String valueString=AppUtils.formatNumber(value, "#,##,##,##0");
            if(AppUtils.isNotBlank(valueString)) denomHolder.valueText.setText(valueString);
            return view;
        }
    }

    public class DenominationViewHolder{

        public TextView		denominationText;
        public TextView 	countText;
        public TextView		valueText;
    }

    public class CapturedImageAdapter extends  ArrayAdapter<Bitmap>{

        private int layoutId;
        private LayoutInflater inflater;

        public CapturedImageAdapter(Context context, int resource,List<Bitmap> objects) {

            super(context, 0, objects);
            layoutId = resource;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // As in DenominationAdapter, every call inflates a fresh row.
            View view = inflater.inflate(layoutId, parent, false);
            ImageViewHolder imageHolder = new ImageViewHolder();
            imageHolder.imageView=(ImageView)view.findViewById(ViewIds.iv_image);
            // The position stored as the image view's tag is how both listeners below find their
            // bitmap.
            imageHolder.imageView.setTag(position);
            view.setTag(imageHolder);

            Bitmap bitmap=this.getItem(position);

            if(bitmap!=null){

                imageHolder.imageView.setImageBitmap(bitmap);
            }

            imageHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View arg0) {

                    int position=(Integer)arg0.getTag();
                    Bitmap bitmap=CapturedImageAdapter.this.getItem(position);

                    if(bitmap!=null){
                        // Remembers the bitmap for deleteSelectedImage before asking; returning
                        // true consumes the long press, so the tap listener does not also fire.
                        selectedBitmap=bitmap;
                        showDeleteConfirm();
                    }
                    return true;
                }
            });

            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    int position=(Integer)arg0.getTag();
                    Bitmap bitmap=CapturedImageAdapter.this.getItem(position);
                    if(bitmap!=null){

                        // The tapped image fills the popup until the OK button hides it again.
                        popupImageView.setImageBitmap(bitmap);
                        popupLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            return view;
        }
    }

    public class ImageViewHolder{

        public ImageView imageView;
    }

    /**
     * Posts the collection and, if needed, the images off the main thread; it reports only through
     * CmsConstants.errorMessage, CmsConstants.paymentResponse and retryPending, and every path
     * returns null as its result.
     */
    class SubmitPostModelTask extends AsyncTask<QrPostModel, Object, String>{

        protected String doInBackground(QrPostModel...args ) {

            String url="";String requestBody="";

            // This local shadows the activity's postModel and holds the model passed by the
            // collect click.
            QrPostModel postModel;

            try {
                //Preparing and sending transactions to server

                url=ApiUrls.bankDropCashConfirmQrUrl();
                postModel=args[0];
                // A body is built only when the URL is non-blank and a model was passed; otherwise
                // nothing is sent and errorMessage stays empty.
                if(AppUtils.isNotBlank(url) && (postModel!=null)){

                    requestBody=gson.toJson(postModel);
                }

                if(AppUtils.isNotBlank(requestBody)){

                    AppUtils.log(requestBody);
                    InputStream stream= ServiceClient.postJsonStream(url, requestBody,appContext);
                    // When the post returns no stream, errorMessage is not written here, so it
                    // stays as onPreExecute cleared it.
                    if(stream!=null){

                        PaymentResponse  paymentResponse =AppUtils.parseJson(stream, PaymentResponse .class);
                        String message="";
                        if(paymentResponse !=null){


                            //Compares the results with error numbers

                            AppUtils.log(paymentResponse.toString());
                            long errorNumber= paymentResponse.getStatusCode();

                            // Codes 10006 and 10018 are checked before isStatus and set
                            // retryPending along with the server's message.
                            if((errorNumber==10006) || (errorNumber==10018)){

                                retryPending=true;
                                message= paymentResponse.getMessage();

                            } else {

                                boolean onSuccess=paymentResponse.isStatus();

                                if(onSuccess){

                                    CmsConstants.paymentResponse=paymentResponse;

                                    // With notes off or no images, the task returns at once:
                                    // errorMessage stays empty and onPostExecute opens the success
                                    // screen.
                                    if((notesEnabled) && (AppUtils.isNotEmpty((ArrayList<?>)capturedImages))){
                                        //Uploading images
                                        String uploaderUrl=ApiUrls.bankDropCashImagesUrl();
                                        message="";
                                        ImageUploadRequest request=new ImageUploadRequest();
                                        // The upload is linked to the submission through the
                                        // submitted model's status id.
                                        request.setStatusId(postModel.getStatusId());
                                        List<String> images=new ArrayList<String>();

                                        for(Bitmap bitmap:capturedImages){

                                            String encodedImage=encodeBitmap(bitmap);

                                            // Images whose encoding comes back blank are left out
                                            // of the upload list.
                                            if(AppUtils.isNotBlank(encodedImage)){

                                                images.add(encodedImage);
                                            }
                                        }

                                        request.setImages(images);
                                        requestBody=requestGson.toJson(request);

                                        if(AppUtils.isNotBlank(requestBody)){

                                            stream=ServiceClient.postJsonStream(uploaderUrl, requestBody,appContext);

                                            if(stream==null){

                                                // A missing upload response returns with no message
                                                // set, and onPostExecute then proceeds as on
                                                // success. The payment response is already kept in
                                                // paymentResponse.
                                                return null;
                                            }

                                            GeneralResponse response =AppUtils.parseJson(stream, GeneralResponse.class);

                                            if(response ==null){

                                                return null;
                                            }

                                            AppUtils.log(response.toString());
                                            boolean status= response.isStatus();

                                            if(status){

                                                // A successful upload leaves the message empty,
                                                // which onPostExecute treats as success.
                                                message="";
                                            } else {

                                                long uploadError= response.getStatusCode();
                                                // The same two codes as the payment check set
                                                // retryPending; any other failure just carries the
                                                // server's message.
                                                if((uploadError==10006) || (uploadError==10018)){

                                                    retryPending=true;
                                                    message= response.getMessage();

                                                } else {

                                                    message= response.getMessage();
                                                }
                                            }
                                        }

                                    } else {

                                        return null;
                                    }

                                } else {
                                    message= paymentResponse.getMessage();
                                }
                            }

                        } else {

                            // An unparseable payment response is reported with the response_null
                            // string.
                            message=getString(StringIds.response_null);
                        }
                        // An empty message here means success; any other text makes
                        // showMessageIfAny show it instead of navigating.
                        CmsConstants.errorMessage=message;
                    }
                }

            } catch (Exception e) {

                // An exception keeps any message already set and otherwise records the exception
                // text, which onPostExecute then shows as an error.
                if(!AppUtils.isNotBlank(CmsConstants.errorMessage)) CmsConstants.errorMessage=e.toString();
            }

            return null;
        }
        protected void onPostExecute(String result){

            // Runs on the main thread; only when no message was recorded does it hide the loading
            // indicator and go to the success screen.
            if(showMessageIfAny()){

                AppUtils.dismissLoading();
                navigateToSuccess();
            }
            super.onPostExecute(result);
        }
        protected void onPreExecute(){

            AppUtils.dismissLoading();
            // Clears errorMessage before the background work so a message left from an earlier run
            // is not taken as this run's failure.
            CmsConstants.errorMessage="";
            AppUtils.showLoading(CmsConfidencePetroleumAgentScreen.this.appContext);
        }
    }

}
