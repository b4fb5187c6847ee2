/*
 * Lists recharge history records and, when a row is tapped, fills a shared detail dialog with that
 * transaction; from there the user can raise a dispute, save and open a PDF receipt of the dialog,
 * or share a text summary. The detail and dispute dialogs expose their views as static fields,
 * which point at whichever dialog was constructed last, and the tapped transaction is copied into
 * static strings that the share and dispute actions read afterwards. onCreateViewHolder builds the
 * dialogs and reads credentials from preferences, so it must run before binding wires the dialog
 * listeners. A dispute goes from the send button through a loading dialog to an asynchronous
 * Retrofit call whose reply closes the loading dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.HistoryViewHolder> {
    Context context;
    /**
     * Recreated in every onCreateViewHolder call; the static dialog views are rebound to the
     * newest instance at the same time, so this field and those views stay paired.
     */
    RechargeDetailDialog detailDialog;
    DisputeDialog disputeDialog;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * Static, so the last constructed adapter's list is the one every instance binds and counts
     * from.
     */
    public static List<getrechargereportres_dto.Record> records;
    private String pdfPath;
    private Bitmap receiptBitmap;
    /**
     * Hold the transaction last tapped in the list; the share text and the dispute request read
     * them, so both act on the most recent tap rather than on a position.
     */
    public static String operatorName, transactionId, status, transactionAmount, accountNumber, operatorIcon, transactionDate;
    /**
     * Read from preferences in onCreateViewHolder and sent with a dispute; each is null if its key
     * was never stored.
     */
    String token, authKey, userId;

    public RechargeHistoryAdapter(Context context, List<getrechargereportres_dto.Record> t_txn_hst) {
        this.context = context;
        this.records = t_txn_hst;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Preferences come from the constructor's context, while the dialogs are built on the
        // parent's context.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        token = prefs.getString("tokenNumber", null);
        detailDialog = new RechargeDetailDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Only the detail dialog gets the custom window animation; the dispute dialog opens with
        // its theme's default.
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {

        holder.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
        // Both parts come from the same transaction time, a string of seconds since the epoch that
        // the helpers below convert to milliseconds, joined as "date | time".
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.operatorText.setText(records.get(position).getOperatorName());
        holder.mobileText.setText(records.get(position).getAccountNumber());
        holder.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
        // Only these three exact, case-sensitive statuses get a colour; others use the default.
        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusText.setText(records.get(position).getStatus());
            // Rows are recycled, so a status outside the three above must restore the colour
            // captured when the holder was created, or it would keep a colour left by an earlier
            // row.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }
        // The icon is loaded from the record's URL and resized to fit the image view; the callback
        // does nothing on success or failure.
        Picasso.get().load(records.get(position).getOperatorIcon()).fit().into(holder.operatorImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the tapped transaction into the static fields that the share, dispute and
                // receipt actions read after the dialog is open.
                operatorName = records.get(position).getOperatorName();
                transactionId = records.get(position).getTransactionId();
                status = records.get(position).getStatus();
                transactionAmount = records.get(position).getTransactionAmount();
                accountNumber = records.get(position).getAccountNumber();
                operatorIcon = records.get(position).getOperatorIcon();
                transactionDate = formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime());

                // These static views belong to the most recently constructed detail dialog, which
                // is the instance held in detailDialog, so they are filled before it is shown.
                RechargeDetailDialog.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
                RechargeDetailDialog.operatorText.setText(records.get(position).getOperatorName());
                RechargeDetailDialog.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
                RechargeDetailDialog.mobileText.setText(records.get(position).getAccountNumber());
                RechargeDetailDialog.liveIdText.setText(records.get(position).getLiveId());
                Picasso.get().load(operatorIcon).fit().into(RechargeDetailDialog.operatorImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                // The dispute option is hidden first and shown again only for "Success", so it
                // never lingers from an earlier tap; for a status outside the three, the status
                // text and image keep what the previous tap set.
                RechargeDetailDialog.disputeLayout.setVisibility(View.GONE);
                if (records.get(position).getStatus().contentEquals("Success")) {
                    RechargeDetailDialog.disputeLayout.setVisibility(View.VISIBLE);
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getStatus().contentEquals("Pending")) {
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getStatus().contentEquals("Failed")) {
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_cancel_));
                }
                detailDialog.show();
            }
        });

        // Every bind reassigns these dialog listeners to equivalent handlers on the shared static
        // views, so the last assignment wins and behaviour is the same whichever row bound last.
        RechargeDetailDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        RechargeDetailDialog.disputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input before showing means each dispute starts with an empty
                // message.
                DisputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });

        DisputeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disputeDialog.dismiss();
            }
        });

        DisputeDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty message is rejected; whitespace counts as text. The
                // missing-network message is shown on the detail dialog's root layout, which stays
                // open behind the dispute dialog.
                if (DisputeDialog.messageInput.getText().toString().isEmpty())
                    DialogUtils.showMessage(DisputeDialog.rootLayout,
                            "Enter a message", context);
                else if (!NetworkUtils.isNetworkAvailable(context)) {
                    DialogUtils.showMessage(RechargeDetailDialog.rootLayout,
                            "No Internet Connection", context);
                } else {
                    // The dispute dialog is closed and the loading dialog shown before the request
                    // starts; the loading dialog is closed in the request's callbacks.
                    disputeDialog.dismiss();
                    loadingDialog.show();
                    submitDispute();
                }
            }
        });

        RechargeDetailDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the back button so it does not appear in the captured receipt
                RechargeDetailDialog.backLayout.setVisibility(View.GONE);
                // The back button comes back only inside savePdf, after the PDF has been written.
                createReceipt();
            }
        });

        RechargeDetailDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Share as Text
                String data = context.getResources().getString(R.string.app_name) + "\nOperator Name - " + operatorName +
                        "\nTransaction ID - " + transactionId + "\nStatus - " + status +
                        "\nRecharge Amount - ₹ " + transactionAmount + "\nConsumer ID - " + accountNumber +
                        "\nDate - " + transactionDate;
                // The summary is built from the static fields, so it describes the transaction
                // tapped last, with a fixed subject line.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, data);
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                // NEW_TASK lets the chooser start from a context that need not be an Activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            }
        });
    }

    /**
     * Casts the value to String, so any other CharSequence type throws ClassCastException and a
     * non-numeric string throws NumberFormatException; the seconds are multiplied by 1000 to get
     * milliseconds and formatted as day, full month name and four-digit year separated by dashes.
     */
    public String formatDate(CharSequence s) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) s) * 1000L);
        String dt = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return dt;
    }


    /**
     * Same conversion as formatDate, but formatted as a 12-hour time with an AM/PM marker and a
     * trailing space.
     */
    public String formatTime(CharSequence c) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) c) * 1000L);
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }

    /**
     * Builds a path under external storage in a folder named after the app, then names the file
     * from the app name and the current time in milliseconds, so each receipt gets a new file.
     */
    private void createReceipt() {
        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/RechargeReport/");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        pdfPath = myDir.getAbsolutePath();
        pdfPath = pdfPath + "/" + context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";

        // Captures the receipt area at its current laid-out size; a width or height of zero would
        // make bitmap creation throw.
        receiptBitmap = captureView(RechargeDetailDialog.pdfLayout,
                RechargeDetailDialog.pdfLayout.getWidth(), RechargeDetailDialog.pdfLayout.getHeight());

        savePdf();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size; the view is drawn at its own
     * origin, so the size should match its measured dimensions to avoid clipping.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Writes the captured receipt as a single-page PDF and opens it
    private void savePdf() {

        PdfDocument pdfDocument = new PdfDocument();
        // The page is exactly as big in points as the bitmap is in pixels and is numbered 1, so
        // the capture fills the page with no margins.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(receiptBitmap.getWidth(),
                receiptBitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // The page is filled white before the bitmap is drawn, so transparent parts of the capture
        // come out white.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(receiptBitmap, receiptBitmap.getWidth(), receiptBitmap.getHeight(), true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(scaledBitmap, 0, 0, null);
        pdfDocument.finishPage(page);

        File file = new File(pdfPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A write failure is logged and a message shown. openPdf then opens nothing if the file
            // was never created.
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the PDF", Toast.LENGTH_LONG).show();
        }
        // The document is closed only after writing, and the back button hidden for the capture is
        // made visible again whether or not the write succeeded.
        pdfDocument.close();
        RechargeDetailDialog.backLayout.setVisibility(View.VISIBLE);

        openPdf(pdfPath);
    }

    /**
     * Opens the file only if it exists, through a content URI whose authority is the package name
     * plus ".provider", which must match a FileProvider declared with that authority; the read
     * grant lets the viewer open it.
     */
    private void openPdf(String pdfPath) {
        File file = new File(pdfPath);
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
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

    /**
     * Sends the dispute with the stored auth key in the "Authentication" header and a body of the
     * user id, the last tapped transaction id, the typed message and the stored token.
     */
    private void submitDispute() {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication", authKey);
        getadddispute_dto getadddispute_dtos = new getadddispute_dto(new getadddispute_dto.MOBILEAPPLICATION(
                userId, transactionId, DisputeDialog.messageInput.getText().toString(), token
        ));
        Call<getadddisputeres_dto> call = apiService.addDispute(headerMap, getadddispute_dtos);
        call.enqueue(new Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(Call<getadddisputeres_dto> call, Response<getadddisputeres_dto> response) {
                getadddisputeres_dto getadddisputerespOjo = response.body();
                // A missing body, such as on a non-success HTTP code, only closes the loading
                // dialog and shows the user no message.
                if (getadddisputerespOjo == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Every reply closes the loading dialog and shows the server message. "Success" also
                // stores the new balance synchronously.
                if (getadddisputerespOjo.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", getadddisputerespOjo.
                            getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                }
                loadingDialog.cancel();
                String message = getadddisputerespOjo.getMOBILEAPPLICATION().getMessage();
                DialogUtils.showMessage(RechargeDetailDialog.rootLayout, message, context);
            }

            @Override
            public void onFailure(Call<getadddisputeres_dto> call, Throwable t) {
                // A transport failure also just closes the loading dialog, without telling the
                // user.
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Exposes its views as static fields set in the constructor, so each new dialog rebinds them
     * to its own layout and code elsewhere reaches the newest dialog's views without an instance.
     */
    public static class RechargeDetailDialog extends Dialog {
        public static RelativeLayout backLayout, disputeLayout, rootLayout;
        public static TextView transactionIdText, statusText, operatorText, balanceText, mobileText, liveIdText;
        public static LinearLayout printLayout, shareLayout, pdfLayout;
        public static ImageView statusImage, operatorImage;

        public RechargeDetailDialog(final Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_recharge);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            disputeLayout = findViewById(R.id.dispute);
            rootLayout = findViewById(R.id.rl);
            transactionIdText = findViewById(R.id.tid);
            statusText = findViewById(R.id.status);
            operatorText = findViewById(R.id.operator);
            mobileText = findViewById(R.id.mob);
            liveIdText = findViewById(R.id.lid);
            balanceText = findViewById(R.id.bal);
            printLayout = findViewById(R.id.print);
            shareLayout = findViewById(R.id.share);
            pdfLayout = findViewById(R.id.llpdf);

            statusImage = findViewById(R.id.stimg);
            operatorImage = findViewById(R.id.imageView);
        }
    }


    /**
     * Like the detail dialog, its static views point at the most recently constructed instance,
     * whose send button and message field the adapter wires and reads.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout, rootLayout;
        public static TextInputEditText messageInput;
        public static Button sendButton;

        public DisputeDialog(final Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            sendButton = findViewById(R.id.send);
            messageInput = findViewById(R.id.msg);
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdText, balanceText, statusText, operatorText, mobileText, dateText;
        ImageView operatorImage;
        LinearLayout rootLayout;
        ColorStateList defaultStatusColors;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            transactionIdText = itemView.findViewById(R.id.tid);
            balanceText = itemView.findViewById(R.id.bal);
            dateText = itemView.findViewById(R.id.date);
            mobileText = itemView.findViewById(R.id.mob);
            operatorText = itemView.findViewById(R.id.operator);
            statusText = itemView.findViewById(R.id.status);
            // Captured right after lookup, before any bind changes the colour, so unknown statuses
            // can return to the layout's original colours.
            defaultStatusColors = statusText.getTextColors();
            operatorImage = itemView.findViewById(R.id.imageView);
        }
    }
}
