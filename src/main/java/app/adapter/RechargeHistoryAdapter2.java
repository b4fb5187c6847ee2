/*
 * Binds transaction history records to list cards and drives a detail dialog for the tapped
 * record. onCreateViewHolder reads the stored credentials from shared preferences and builds the
 * detail, dispute and loading dialogs. onBindViewHolder fills a card and wires the dialog buttons,
 * and a tap runs showDetails, which copies the record into static fields that refresh, dispute,
 * print and share then read. Dialog views are held in static fields, so they always point at the
 * dialog instance built last, and the adapter's own dialog fields are replaced at the same moment.
 * Each network call goes through Retrofit with an Authentication header and reports back with a
 * message on the detail dialog's root layout.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.app.supermulti.Dto.Request.get_refreshdto;
import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Request.order_detailreq_dto;
import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.Dto.Response.get_refresh_res;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over the static record list. One instance holds the dialogs, credentials and receipt
 * state that the card and dialog listeners share.
 */
public class RechargeHistoryAdapter2 extends RecyclerView.Adapter<RechargeHistoryAdapter2.TransactionViewHolder> {


    /**
     * Static and assigned directly from the constructor argument, so a newer adapter replaces the
     * list that every instance and getItemCount see.
     */
    public static List<transaction_historyres_dto.Record> records;
    Context context;
    /**
     * Static copies of the record last opened by showDetails. The receipt rendering, refresh and
     * dispute all use these, so they act on whichever record was shown last.
     */
    public static String operatorName;

    public static String operatorIcon;
    public static String transactionId;
    public static String status;
    public static String transactionTime;
    public static String transactionAmount;
    public static String accountNumber;
    public static String formattedDateTime;
    public static String liveId;
    public static String operatorType;
    /**
     * Set in onCreateViewHolder together with the credential strings below. They stay null until
     * the first holder is created.
     */
    SharedPreferences prefs;
    String userId;
    String authKey;
    /**
     * Set by prepareReceiptPdf before savePdf and openPdf read it.
     */
    private String pdfPath;
    private Bitmap receiptBitmap;
    /**
     * Replaced by new instances on each onCreateViewHolder call, so these always refer to the
     * newest dialogs.
     */
    RechargeDetailDialog detailDialog;
    DisputeDialog disputeDialog;
    LoadingDialog loadingDialog;
    String tokenNumber;
    String outletName;

    public RechargeHistoryAdapter2(Context context, List<transaction_historyres_dto.Record> topups) {
        this.context = context;
        this.records = topups;

    }



    //Inner class with the definition of the views in the Recharge History DialogBox
    public static class RechargeDetailDialog extends Dialog {

        /**
         * Every view reference in this dialog is static, so constructing another dialog overwrites
         * them all, and code elsewhere reaches only the newest dialog's views.
         */
        public static ShimmerFrameLayout shimmerContainer;
        public static TextView transactionIdView, statusView, operatorView, balanceView, mobileView, liveIdView;
        public static RelativeLayout rootLayout, backButton, cancelButton, canceledLayout;

        public static RecyclerView recyclerView;
        LinearLayoutManager layoutManager;
        public static ImageView statusIcon, operatorImage, refreshIcon;
        public static LinearLayout printButton, pdfButton, shareButton;
        public static RelativeLayout refreshButton, disputeButton;
        public static ProgressBar smallLoader;
        public static CardView cardView;
        public static View orderedLine, packedLine, shippedLine;
        public static ImageView orderedIcon, packedIcon, shippedIcon, deliveredIcon;
        public static LinearLayout orderedLayout, packedLayout, shippedLayout, deliveredLayout;
        public static RelativeLayout statusTimelineLayout;

        /**
         * The content view is set first because findViewById returns null until a layout is
         * attached. The layout manager is installed here, so loadOrderDetail only has to set an
         * adapter.
         */
        public RechargeDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_recharge);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backButton = (RelativeLayout) findViewById(R.id.back);
            disputeButton = (RelativeLayout) findViewById(R.id.dispute);
            // canceledLayout and cancelButton both look up R.id.cancel, so they hold the same
            // view.
            canceledLayout = (RelativeLayout) findViewById(R.id.cancel);
            refreshButton = (RelativeLayout) findViewById(R.id.refresh);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            smallLoader = (ProgressBar) findViewById(R.id.loaderSmall);

            transactionIdView = (TextView) findViewById(R.id.tid);
            recyclerView = (RecyclerView) findViewById(R.id.cart_list);
            statusView = (TextView) findViewById(R.id.status);
            operatorView = (TextView) findViewById(R.id.operator);
            mobileView = (TextView) findViewById(R.id.mob);
            liveIdView = (TextView) findViewById(R.id.lid);
            balanceView = (TextView) findViewById(R.id.bal);

            printButton = (LinearLayout) findViewById(R.id.print);
            shareButton = (LinearLayout) findViewById(R.id.share);
            pdfButton = (LinearLayout) findViewById(R.id.llpdf);
            statusIcon = (ImageView) findViewById(R.id.stimg);
            operatorImage = (ImageView) findViewById(R.id.imageView);
            refreshIcon = (ImageView) findViewById(R.id.refimg);
            cardView = (CardView) findViewById(R.id.cv2);
            shimmerContainer = findViewById(R.id.shimmer_view_container);
            orderedLayout=findViewById(R.id.ord_ll);
            packedLayout=findViewById(R.id.pack_ll);
            shippedLayout=findViewById(R.id.ship_ll);
            deliveredLayout=findViewById(R.id.del_ll);
            statusTimelineLayout=findViewById(R.id.rll_);
            cancelButton=findViewById(R.id.cancel);
            orderedIcon=findViewById(R.id.icon1);
            packedIcon=findViewById(R.id.icon2);
            shippedIcon=findViewById(R.id.icon3);
            deliveredIcon=findViewById(R.id.icon4);
            orderedLine=findViewById(R.id.vw1);
            packedLine=findViewById(R.id.vw2);
            shippedLine=findViewById(R.id.vw3);

            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);




        }
    }






    //Inner class with the definition of the views in the dispute dialog
    public static class DisputeDialog extends Dialog {

        /**
         * Static like the detail dialog's views. The send listener and submitDispute read the
         * message from the most recently built dispute dialog.
         */
        public static TextInputEditText messageInput;
        public static Button sendButton;
        public static RelativeLayout backButton, rootLayout;

        public DisputeDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButton = (RelativeLayout) findViewById(R.id.back);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);

            sendButton = findViewById(R.id.send);
            messageInput = findViewById(R.id.msg);


        }

    }


    //Hides the Recharge History Dialog box.
    private void onDismissClicked(View v) {
        // Dismisses the dialog referenced by detailDialog, which is the one built by the latest
        // onCreateViewHolder call.
        detailDialog.dismiss();
    }

    /**
     * Fills one card, then sets the listeners on every dialog button again. Each bind installs
     * equivalent handlers, because they act on the static views of the newest dialogs and on the
     * adapter's fields rather than on this holder.
     */
    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

        //Assigning the Recharge History Records Data to each card view.
        holder.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionNumber());

        // A non-numeric or null time makes the formatting throw before setText runs, so a recycled
        // card keeps the date it showed before.
        try {
            holder.dateView.setText(formatDate(records.get(position).getTransactionTime()) + " | " +
                    formatTime(records.get(position).getTransactionTime()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        holder.operatorView.setText(records.get(position).getOperatorName());

        holder.mobileView.setText(records.get(position).getAccountNumber());

        holder.balanceView.setText("₹ " + records.get(position).getTransactionAmount());

        // "Success", "Pending" and "Failed" get their own colour; any other status uses the default.
        // A null status throws from contentEquals.
        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusView.setText(records.get(position).getStatus());
            // defaultStatusColors was captured when the holder was created. A recycled card that
            // was coloured for another status therefore returns to the layout's own colour.
            holder.statusView.setTextColor(holder.defaultStatusColors);
        }
        // Both callbacks are empty, so a failed load leaves the image view as Picasso left it.
        Picasso.get().load(records.get(position).getOperatorIcon())
                .fit()
                .into(holder.operatorImage, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        RechargeDetailDialog.backButton.setOnClickListener(v -> onDismissClicked(v));
        // The lambda keeps the position from this bind. showDetails reads the record at that index
        // when the card is tapped.
        holder.rootLayout.setOnClickListener(v -> showDetails(position, v));
        RechargeDetailDialog.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loader replaces the icon until refreshTransaction's callback swaps them
                // back. A reply whose response is neither Success nor Fail leaves the loader
                // showing.
                RechargeDetailDialog.refreshIcon.setVisibility(View.GONE);
                RechargeDetailDialog.smallLoader.setVisibility(View.VISIBLE);

                // Passes the static transactionId, which is the id of the record last opened in
                // showDetails, not this card's record.
                refreshTransaction(transactionId);
            }
        });


        RechargeDetailDialog.disputeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared on each opening, so text from an earlier dispute is not
                // sent again.
                DisputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });

        DisputeDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disputeDialog.dismiss();
            }
        });


        DisputeDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit the dispute message
                if (DisputeDialog.messageInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(DisputeDialog.rootLayout, "Enter a message", context);
                } else {

                    // The dispute dialog closes and the loader opens before the call.
                    // submitDispute cancels the loader in both its failure and its response
                    // callbacks.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        disputeDialog.dismiss();
                        loadingDialog.show();
                        submitDispute();
                    } else {
                        // The message goes to the detail dialog's root layout rather than the
                        // dispute dialog's.
                        DialogUtils.showMessage(RechargeDetailDialog.rootLayout, "No Internet Connection", context);
                    }
                }
            }
        });


        //Hides the back button and saves the receipt as a PDF.
        RechargeDetailDialog.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savePdf makes the back button visible again after the write, including when the
                // write fails.
                RechargeDetailDialog.backButton.setVisibility(View.GONE);
                prepareReceiptPdf();
            }
        });


        //Renders the receipt of the selected recharge and shares it through the available apps.
        RechargeDetailDialog.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the static record fields, so share must follow showDetails. If saving
                // fails, the IOException is logged, a message is shown and nothing is shared.
                Bitmap receipt = renderReceiptBitmap();
                try {
                    NetworkUtils.shareImage(context, NetworkUtils.createImageUri(context, receipt), "I have completed a transaction!");
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, "Could not share the receipt", context);
                }

            }
        });
    }


    //Method for submit a dispute for a particular Recharge with Recharge id.
    private void submitDispute() {
        // Sends userId, the static transactionId, the dispute text and tokenNumber. The text is
        // read from the dispute dialog's field after that dialog was dismissed.
        HashMap<String, String> headerString = new HashMap<>();
        headerString.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);


        getadddispute_dto.MOBILEAPPLICATION appReq = new getadddispute_dto.MOBILEAPPLICATION(userId, transactionId, DisputeDialog.messageInput.getText().toString(), tokenNumber);
        getadddispute_dto request = new getadddispute_dto(appReq);

        api.addDispute(headerString, request).enqueue(new Callback<getadddisputeres_dto>() {
            @Override
            public void onFailure(Call<getadddisputeres_dto> call, Throwable t) {
                loadingDialog.cancel();

            }

            @Override
            public void onResponse(Call<getadddisputeres_dto> call, Response<getadddisputeres_dto> response) {
                // The loader is cancelled before any branch, so a null body or an unknown response
                // word still closes it.
                getadddisputeres_dto disputeResponse = response.body();
                loadingDialog.cancel();
                if (disputeResponse == null) {
                    return;
                }
                if (disputeResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit writes the returned balance synchronously on the main thread before
                    // the message appears. A null balance throws from toString.
                    prefs.edit().putString("currentBalance", disputeResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    String message = disputeResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);


                } else if (disputeResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = disputeResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);
                }

            }
        });


    }

    //Draws the receipt bitmap on a PDF page, writes it to pdfPath and opens it.
    private void savePdf() {

        // The page size in PDF points equals the bitmap's pixel size, so the receipt fills page 1
        // exactly. For example, a 720x1280 bitmap gives a 720x1280 page.
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                receiptBitmap.getWidth(), receiptBitmap.getHeight(), 1)
                .create();
        PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);
        Canvas canvas = myPage.getCanvas();
        Paint paint = new Paint();
        // The white fill goes under the bitmap, so transparent parts of the receipt appear white
        // on the page.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);
        // Scaling to the bitmap's own width and height produces a copy of the same size, drawn at
        // the page origin.
        Bitmap scaledbmp = Bitmap.createScaledBitmap(receiptBitmap, receiptBitmap.getWidth(), receiptBitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(scaledbmp, 0, 0, null);
        pdfDocument.finishPage(myPage);

        File pdfFile = new File(pdfPath);


        try {

            OutputStream fOut = new FileOutputStream(pdfPath);
            try {
                scaledbmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                OutputStream pdfOut = new FileOutputStream(pdfFile);
                try {
                    // pdfOut is closed in its own finally before the outer one closes fOut, so
                    // both streams are released even when writeTo throws.
                    pdfDocument.writeTo(pdfOut);
                } finally {
                    pdfOut.close();
                }
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // An IOException shows a toast and falls through. The document is still closed, the
            // back button is restored and openPdf runs, and openPdf does nothing if no file
            // exists.
            Toast.makeText(context, "Could not save the PDF", Toast.LENGTH_LONG).show();


        }
        // Runs after the write attempt whether or not it succeeded, releasing the document's
        // resources.
        pdfDocument.close();
        RechargeDetailDialog.backButton.setVisibility(View.VISIBLE);
        openPdf(pdfPath);
    }


    //Method for checking the status of a particular Recharge
    private void refreshTransaction(String transactionId) {
        // Asks the server for the current state of the given transaction and only displays the
        // server's message. Neither the list records nor the static fields are updated.
        HashMap<String, String> headerString = new HashMap<>();
        headerString.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);


        get_refreshdto.MOBILEAPPLICATION appReq = new get_refreshdto.MOBILEAPPLICATION(userId, transactionId, tokenNumber);
        get_refreshdto request = new get_refreshdto(appReq);

        api.refreshDth(headerString, request).enqueue(new Callback<get_refresh_res>() {
            @Override
            public void onFailure(Call<get_refresh_res> call, Throwable t) {
                // The icon and loader are swapped back on failure, on a null body, and on Success
                // and Fail replies.
                RechargeDetailDialog.refreshIcon.setVisibility(View.VISIBLE);
                RechargeDetailDialog.smallLoader.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<get_refresh_res> call, Response<get_refresh_res> response) {
                get_refresh_res refresh_res = response.body();
                if (refresh_res == null) {
                    RechargeDetailDialog.refreshIcon.setVisibility(View.VISIBLE);
                    RechargeDetailDialog.smallLoader.setVisibility(View.GONE);
                    return;
                }
                if (refresh_res.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    String message = refresh_res.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);
                    RechargeDetailDialog.refreshIcon.setVisibility(View.VISIBLE);
                    RechargeDetailDialog.smallLoader.setVisibility(View.GONE);


                } else if (refresh_res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    String message = refresh_res.getMOBILEAPPLICATION().getMessage();
                    RechargeDetailDialog.refreshIcon.setVisibility(View.VISIBLE);
                    RechargeDetailDialog.smallLoader.setVisibility(View.GONE);
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);
                }
            }
        });


    }


    //Loads the items of a shopping order by its service id and updates the order status timeline.
    private  void  loadOrderDetail(String serviceId){

        // Loads the order for the given service id. Each callback path stops and hides the
        // shimmer, except a reply whose response word is neither Success nor Fail.
        HashMap<String, String> headerString = new HashMap<>();
        headerString.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        order_detailreq_dto.MOBILEAPPLICATION appReq = new order_detailreq_dto.MOBILEAPPLICATION(userId, serviceId, tokenNumber);
        order_detailreq_dto request = new order_detailreq_dto(appReq);

        api.getOrderDetail(headerString, request).enqueue(new Callback<GetOrderdetailRes>() {
            @Override
            public void onFailure(Call<GetOrderdetailRes> call, Throwable t) {
                RechargeDetailDialog.shimmerContainer.stopShimmer();
                RechargeDetailDialog.shimmerContainer.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<GetOrderdetailRes> call, Response<GetOrderdetailRes> response) {

                GetOrderdetailRes getOrderDetail = response.body();
                if (getOrderDetail == null) {
                    RechargeDetailDialog.shimmerContainer.stopShimmer();
                    RechargeDetailDialog.shimmerContainer.setVisibility(View.GONE);
                    return;
                }

                if (getOrderDetail.getMobileApplication().getResponse().equals("Success")) {


                    // Each status fills the earlier stages with circular_blue and outlines the
                    // later ones with circular_borderblue. It colours the connectors up to the
                    // current stage green and the rest grey, and shows only the current stage's
                    // icon. For Packed: ordered is filled, shipped and delivered are outlined,
                    // only orderedLine is green, and only packedIcon is visible.
                    if(getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Ordered")){

                        RechargeDetailDialog.orderedIcon.setVisibility(View.VISIBLE);
                        RechargeDetailDialog.deliveredLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));
                        RechargeDetailDialog.packedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));
                        RechargeDetailDialog.shippedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));

                        RechargeDetailDialog.orderedLine.setBackgroundColor(context.getResources().getColor(R.color.txtgrey));
                        RechargeDetailDialog.packedLine.setBackgroundColor(context.getResources().getColor(R.color.txtgrey));
                        RechargeDetailDialog.shippedLine.setBackgroundColor(context.getResources().getColor(R.color.txtgrey));

                        RechargeDetailDialog.packedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.shippedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.deliveredIcon.setVisibility(View.GONE);

                        RechargeDetailDialog.canceledLayout.setVisibility(View.GONE);
                        RechargeDetailDialog.statusTimelineLayout.setVisibility(View.VISIBLE);

                    }else if(getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Packed")){
                        RechargeDetailDialog.orderedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));

                        RechargeDetailDialog.deliveredLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));
                        RechargeDetailDialog.shippedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));

                        RechargeDetailDialog.packedIcon.setVisibility(View.VISIBLE);

                        RechargeDetailDialog.orderedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));
                        RechargeDetailDialog.packedLine.setBackgroundColor(context.getResources().getColor(R.color.txtgrey));
                        RechargeDetailDialog.shippedLine.setBackgroundColor(context.getResources().getColor(R.color.txtgrey));

                        RechargeDetailDialog.orderedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.shippedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.deliveredIcon.setVisibility(View.GONE);

                        RechargeDetailDialog.canceledLayout.setVisibility(View.GONE);
                        RechargeDetailDialog.statusTimelineLayout.setVisibility(View.VISIBLE);

                    }else if(getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Shipped")){
                        RechargeDetailDialog.orderedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));
                        RechargeDetailDialog.packedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));
                        RechargeDetailDialog.deliveredLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_borderblue));

                        RechargeDetailDialog.shippedIcon.setVisibility(View.VISIBLE);

                        RechargeDetailDialog.orderedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));
                        RechargeDetailDialog.packedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));
                        RechargeDetailDialog.shippedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));

                        RechargeDetailDialog.orderedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.packedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.deliveredIcon.setVisibility(View.GONE);

                        RechargeDetailDialog.canceledLayout.setVisibility(View.GONE);
                        RechargeDetailDialog.statusTimelineLayout.setVisibility(View.VISIBLE);

                    }else if(getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Delivered") ||
                            getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Delivered")){
                        RechargeDetailDialog.orderedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));
                        RechargeDetailDialog.packedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));
                        RechargeDetailDialog.shippedLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_blue));

                        RechargeDetailDialog.deliveredIcon.setVisibility(View.VISIBLE);

                        RechargeDetailDialog.orderedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));
                        RechargeDetailDialog.packedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));
                        RechargeDetailDialog.shippedLine.setBackgroundColor(context.getResources().getColor(R.color.dgreen));

                        RechargeDetailDialog.orderedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.shippedIcon.setVisibility(View.GONE);
                        RechargeDetailDialog.packedIcon.setVisibility(View.GONE);

                        RechargeDetailDialog.canceledLayout.setVisibility(View.GONE);
                        RechargeDetailDialog.statusTimelineLayout.setVisibility(View.VISIBLE);

                    }else if(getOrderDetail.getMobileApplication().getOrderStatus().contentEquals("Canceled")){
                        // Canceled hides the timeline and shows the cancelled view. Any other
                        // status word leaves both as showDetails set them, which is hidden.
                        RechargeDetailDialog.statusTimelineLayout.setVisibility(View.GONE);
                        RechargeDetailDialog.canceledLayout.setVisibility(View.VISIBLE);
                    }

                    // The items adapter is built from the whole response for every Success reply,
                    // whatever the order status.
                    OrderDetailAdapter adapter = new OrderDetailAdapter(context, getOrderDetail);
                    RechargeDetailDialog.recyclerView.setAdapter(adapter);
                    RechargeDetailDialog.shimmerContainer.stopShimmer();
                    RechargeDetailDialog.shimmerContainer.setVisibility(View.GONE);
                } else if (getOrderDetail.getMobileApplication().getResponse().equals("Fail")) {

                    RechargeDetailDialog.shimmerContainer.stopShimmer();
                    RechargeDetailDialog.shimmerContainer.setVisibility(View.GONE);
                    String message = getOrderDetail.getMobileApplication().getMessage();
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);
                }
            }
        });
    }

    /*
    Fills the Recharge History dialog with the record at the given position and shows it.*/
    private void showDetails(int position, View v) {

        // Refresh and dispute start hidden for every record; refresh is shown again only for recent
        // DTH recharges, dispute only for successful ones below.
        RechargeDetailDialog.refreshButton.setVisibility(View.GONE);
        RechargeDetailDialog.disputeButton.setVisibility(View.GONE);

        // These statics feed the receipt, refresh and dispute handlers until another record is
        // opened.
        operatorName = records.get(position).getOperatorName();
        operatorType = records.get(position).getOperatorType();
        transactionId = records.get(position).getTransactionId();
        status = records.get(position).getStatus();
        transactionAmount = records.get(position).getTransactionAmount();
        accountNumber = records.get(position).getAccountNumber();
        operatorIcon = records.get(position).getOperatorIcon();
        liveId = records.get(position).getLiveId();
        transactionTime = records.get(position).getTransactionTime();
        // Unlike the card binding, this formatting is not inside a try, so a non-numeric or null
        // time throws before the dialog is shown.
        formattedDateTime = formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime());
        // The service id is parsed only when the type is Shopping, because && short-circuits.
        // serviceId "42" loads the order, "0" hides the card, and a non-numeric id throws
        // NumberFormatException.
        if (records.get(position).getOperatorType().contentEquals("Shopping") &&
                Integer.parseInt(records.get(position).getServiceId()) != 0){
            RechargeDetailDialog.cardView.setVisibility(View.VISIBLE);
            RechargeDetailDialog.canceledLayout.setVisibility(View.GONE);
            RechargeDetailDialog.statusTimelineLayout.setVisibility(View.GONE);
            // The shimmer runs until loadOrderDetail's callback stops it.
            RechargeDetailDialog.shimmerContainer.startShimmer();
            loadOrderDetail(records.get(position).getServiceId());


        }else{
            RechargeDetailDialog.cardView.setVisibility(View.GONE);
        }

        //The refresh button is offered only for DTH recharges made within the last five days
        if (operatorType.contentEquals("DTH")) {
            // Counts whole calendar days from today, so 5 keeps refresh visible and 6 hides it. A
            // type other than DTH skips this block, and refresh stays hidden from the reset above.
            if(daysBetween(transactionTime) > 5){
                RechargeDetailDialog.refreshButton.setVisibility(View.GONE);
            }else
                RechargeDetailDialog.refreshButton.setVisibility(View.VISIBLE);
        }

        RechargeDetailDialog.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionNumber());
        RechargeDetailDialog.operatorView.setText(records.get(position).getOperatorName());
        RechargeDetailDialog.balanceView.setText("₹ " + records.get(position).getTransactionAmount());
        RechargeDetailDialog.mobileView.setText(records.get(position).getAccountNumber());
        RechargeDetailDialog.liveIdView.setText(records.get(position).getLiveId());
        // Uses ImageCallback, whose methods are empty, so a failed icon load is silent.
        Picasso.get().load(operatorIcon)
                .fit()
                .into(RechargeDetailDialog.operatorImage, new ImageCallback());
        // Status text, colour and icon change only for these three words. Any other status leaves
        // the values set by the previously opened record.
        if (records.get(position).getStatus().contentEquals("Success")) {
            RechargeDetailDialog.disputeButton.setVisibility(View.VISIBLE);
            RechargeDetailDialog.statusView.setText(records.get(position).getStatus());
            RechargeDetailDialog.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
            RechargeDetailDialog.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            RechargeDetailDialog.statusView.setText(records.get(position).getStatus());
            RechargeDetailDialog.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
            RechargeDetailDialog.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            RechargeDetailDialog.statusView.setText(records.get(position).getStatus());
            RechargeDetailDialog.statusView.setTextColor(context.getResources().getColor(R.color.red));
            RechargeDetailDialog.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
        }
        detailDialog.show();
    }




    //Opens the pdf at the given path in an external viewer through the FileProvider
    private void openPdf(String path) {
        // Nothing happens when the file is missing, for example after a failed write.
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FileProvider.getUriForFile needs a provider declared with this authority and a path
            // covering the file, and throws IllegalArgumentException otherwise. The read grant
            // lets the chosen viewer open the content URI.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }



    //Builds the pdf path under Documents/Payments, renders the receipt and saves it as a pdf
    private void prepareReceiptPdf() {

        // mkdir creates only the Payments folder, not missing parents. If the folder cannot be
        // made, the write in savePdf fails and shows its toast.
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "Payments");
        if (!dir.exists()) {
            dir.mkdir();
        }
        pdfPath = dir.getAbsolutePath();
        // Overwrites the directory path set above with a file name made from the current time in
        // milliseconds, so each print creates a new file rather than replacing the last one.
        pdfPath = dir + File.separator + System.currentTimeMillis() + ".pdf";

        // receiptBitmap must be set before savePdf, which sizes the PDF page from it.
        receiptBitmap = renderReceiptBitmap();

        //Create Pdf and save
        savePdf();
    }




    //Renders the receipt layout of the selected recharge into a bitmap
    private Bitmap renderReceiptBitmap() {
        // Builds an off-screen copy of the receipt from the static record fields and outletName,
        // separate from the dialog's views, so hiding or showing dialog views does not change the
        // image.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View preview;
        ViewGroup parent = new RelativeLayout(context);

        // With attachToRoot true, inflate returns the new RelativeLayout parent. So preview is
        // that wrapper, and findViewById searches the inflated receipt inside it.
        preview = inflater.inflate(R.layout.dialog_invoiceshare, parent, true);
        TextView mob = (TextView) preview.findViewById(R.id.mob);
        TextView op = (TextView) preview.findViewById(R.id.op);
        TextView amt = (TextView) preview.findViewById(R.id.amt);
        TextView tid = (TextView) preview.findViewById(R.id.tid);
        TextView lid = (TextView) preview.findViewById(R.id.lid);
        TextView date = (TextView) preview.findViewById(R.id.date);
        TextView statusTextView = (TextView) preview.findViewById(R.id.status);
        TextView oname = (TextView) preview.findViewById(R.id.oname);
        TextView lidtv = (TextView) preview.findViewById(R.id.lidtv);


        mob.setText(accountNumber);
        op.setText(operatorName);

        amt.setText("₹ " + transactionAmount);
        tid.setText(transactionId);
        lid.setText(liveId);
        date.setText(formattedDateTime);
        oname.setText(outletName);

        // A null status throws here. Any word other than these three leaves the layout's default
        // status text and colour.
        if (status.contentEquals("Success")) {
            statusTextView.setText(status);
            statusTextView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (status.contentEquals("Pending")) {
            statusTextView.setText(status);
            statusTextView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (status.contentEquals("Failed")) {

            statusTextView.setText(status);
            statusTextView.setTextColor(context.getResources().getColor(R.color.red));
        }

        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the detached view take its natural content size. layout then places it
        // at that size, which draw needs to produce any output.
        preview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        preview.layout(0, 0, preview.getMeasuredWidth(), preview.getMeasuredHeight());
        // Uses 4 bytes per pixel, so 720x1280 takes 3,686,400 bytes. A zero measured width or
        // height makes createBitmap throw IllegalArgumentException.
        final Bitmap bitmap = Bitmap.createBitmap(preview.getMeasuredWidth(),
                preview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        preview.draw(canvas);
        return bitmap;
    }


    @Override
    public int getItemCount() {
        // Reads the static list, so it reflects the records of the latest adapter; a null list
        // throws.
        return records.size();
    }


    //To create a viewholder and implement the properties of the recharge_history_customlist_ item using the views defined
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one history card, found once per holder and reused on every bind.
         */
        TextView dateView, statusView, operatorView, balanceView, mobileView, transactionIdView;
        ImageView operatorImage;
        LinearLayout rootLayout;
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.rl);
            transactionIdView = (TextView) view.findViewById(R.id.tid);
            balanceView = (TextView) view.findViewById(R.id.bal);
            dateView = (TextView) view.findViewById(R.id.date);
            mobileView = (TextView) view.findViewById(R.id.mob);
            operatorView = (TextView) view.findViewById(R.id.operator);
            statusView = (TextView) view.findViewById(R.id.status);
            // Captured before onBindViewHolder recolours the view, so it holds the layout's
            // original colours.
            defaultStatusColors = statusView.getTextColors();
            operatorImage = (ImageView) view.findViewById(R.id.imageView);
        }

    }


    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View transview = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        // Each holder creation builds a new loading dialog, detail dialog and dispute dialog. Each
        // one replaces the adapter's fields and, through the static view fields, the views that
        // the bind listeners act on.
        loadingDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key yields null, which is then sent in the Authentication header and in
        // request bodies.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        outletName = prefs.getString("outletName", null);

        detailDialog = new RechargeDetailDialog(parent.getContext(), R.style.ThemeDialogCustom);

        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        //set animation for dialog
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;



        return new TransactionViewHolder(transview);

    }




    //Number of days between the transaction date and today
    public Long daysBetween(CharSequence createdDate) {
        // Stays 0 when date parsing fails.
        Long days = 0L;

        try {

            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // The input is epoch seconds held in a String. A CharSequence of another type fails
            // the cast, and a non-numeric string throws NumberFormatException, which the catch
            // below does not handle.
            calendar.setTimeInMillis(Long.parseLong((String) createdDate) * 1000L);
            // Converting to an MM/dd/yyyy string and parsing it back drops the time of day. Both
            // dates become local midnights, so partial days do not count: a recharge late one
            // evening checked early in the morning two days later gives 2.
            String dateString = DateFormat.format("MM/dd/yyyy", calendar).toString();

            SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String todayString = DateFormat.format("MM/dd/yyyy", Calendar.getInstance(Locale.ENGLISH)).toString();

            Date date1 = myFormat.parse(dateString);
            Date date2 = myFormat.parse(todayString);
            long diff = (date2.getTime() - date1.getTime());
            // abs makes dates after today count the same as earlier ones. convert truncates toward
            // zero, so 172,799,999 ms is 1 day and 172,800,000 ms is 2.
            days = TimeUnit.DAYS.convert(Math.abs(diff),TimeUnit.MILLISECONDS);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }




//To convert the transaction date in dd-MMMM-yyyy format /recharge history view.
    public String formatDate(CharSequence dateTime) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Seconds are multiplied by 1000 to get milliseconds, so "60" becomes 60000. MMMM writes
        // the full month name in the device's time zone, and a non-numeric string throws
        // NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong((String) dateTime) * 1000L);
        return DateFormat.format("dd-MMMM-yyyy", calendar).toString();
    }


    //To convert the transaction time in hh:mm a format /recharge history view.
    public String formatTime(CharSequence dateTime) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) dateTime) * 1000L);
        // hh is the 12-hour clock with a leading zero and a adds the AM/PM marker. The trailing
        // space in the pattern is part of the returned text.
        return DateFormat.format("hh:mm a ", calendar).toString();
    }


    //Picasso callback for the operator icon in the detail dialog
    class ImageCallback implements com.squareup.picasso.Callback {

        /**
         * Both methods are empty, so success and failure leave the detail dialog's operator image
         * as Picasso set it.
         */
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
