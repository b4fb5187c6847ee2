/*
 * Lets a collector enter note counts for each denomination, attach photos of mutilated and fake
 * notes, and submit all of it as a reference-confirmation request. Each count field has a
 * TextWatcher that writes that row's subtotal into a TextView, then calls updateTotal, which
 * re-sums all ten subtotal texts into the running total. The collect button reads those subtotal
 * texts again and requires a mobile number, a sum equal to the drop amount in
 * CmsConstants.validateDetails, and the checkbox and image rules. It then builds a
 * ReferenceConfirmationReqModel and hands it to SubmitTransactionTask, which posts it off the UI
 * thread and leaves either CmsConstants.addResponse or CmsConstants.errorMessage. onPostExecute
 * turns that into an error dialog or a move to OtpRefIdScreen, and photos come back through
 * onActivityResult into one of two bitmap lists chosen by the addingFakeImage flag.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.selbetix.ubercms_bc_sdk.cmsdata.AddResponse;
import com.selbetix.ubercms_bc_sdk.custom.NonScrollableListView;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.DenominationsBreakdown;
import com.selbetix.ubercms_bc_sdk.data.DenominationsDetails;
import com.selbetix.ubercms_bc_sdk.data.ReferenceConfirmationReqModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import ui.BitmapLoader;
import dialogs.ConfirmDialog;
import dialogs.ErrorDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the collected note denominations and note images are entered before submitting.
 */
public class CmsIciciDenominationsScreen extends Activity {

	/**
	 * Compresses the bitmap to JPEG at quality 70 and returns it as Base64 with NO_WRAP, so the
	 * string has no line breaks. The collect handler uses this form for every mutilated and fake
	 * note image placed in the request.
	 */
	public static String encodeBitmapCompressed(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
	
	/**
	 * Holds Base64 of the last gallery-picked image at JPEG quality 100. onActivityResult writes
	 * it and logs it, while the request lists are built separately from the bitmap lists at submit
	 * time.
	 */
	private String encodedImage = "";
	/**
	 * Overwritten on each image result: the string form of the camera output URI for a capture, or
	 * the picked URI's path for a gallery pick.
	 */
	private String imagePath = "";
	private String errorMessage = "";
	

	private ImageView addImageButton;
	/**
	 * URI of the media store row the camera writes into. It is set just before the camera starts
	 * so that case 0 of onActivityResult can load the photo from it, and it is null when the
	 * insert returned null.
	 */
	private Uri captureImageUri;

	/**
	 * Static so that SubmitTransactionTask, the image source dialog and the adapters can reach the
	 * activity as a Context; onCreate assigns it, so it refers to the most recently created
	 * instance.
	 */
	private static Context screenContext;

	private Button collectButton;

	private TextView screenNameText;
	private TextView clientNameText;
	private TextView totalAmountText;

	private NonScrollableListView denominationsList;
	private CheckBox totalCheckBox;
	private CheckBox notesCheckBox;
	private LinearLayout imagesLayout;
	private TextView capturedEmptyText;
	private TextView fakeEmptyText;
	private ListView capturedImagesList;
	/**
	 * Bitmaps of mutilated notes backing capturedAdapter. The add button admits a new photo only
	 * while the list holds at most two, and each bitmap is encoded only when collect is pressed.
	 */
	private List<Bitmap> capturedImages = new ArrayList<Bitmap>();
	private ImageAdapter capturedAdapter;
	/**
	 * Popup used to view a tapped thumbnail from either image list; the btn_ok branch of the click
	 * listener hides it again.
	 */
	private RelativeLayout imagePopupLayout;
	private ImageView popupImageView;
	private Button okButton;
	private RelativeLayout fakeImagePopupLayout;
	private ImageView fakePopupImageView;
	private Button fakeOkButton;
	/**
	 * Reassigned in onCreate, so after setup it refers to the fake popup's blur view.
	 */
	private View blurView;

	// twothousand
	private EditText twoThousandInput;
	// fivehundred
	private EditText fiveHundredInput;
	// twohunred
	private EditText twoHundredInput;
	// one hundred
	private EditText hundredInput;
	// fifty
	private EditText fiftyInput;
	// twenty
	private EditText twentyInput;
	// ten
	private EditText tenInput;
	// five
	private EditText fiveInput;
	// two
	private EditText twoInput;
	// one
	private EditText oneInput;
	// total two thousand
	private TextView twoThousandTotalText;
	// total 500
	private TextView fiveHundredTotalText;
	// total 200
	private TextView twoHundredTotalText;
	// total 100
	private TextView hundredTotalText;
	// total 50
	private TextView fiftyTotalText;
	// total 20
	private TextView twentyTotalText;
	// total 10
	private TextView tenTotalText;
	// total 5
	private TextView fiveTotalText;
	// total 2
	private TextView twoTotalText;
	// total 1
	private TextView oneTotalText;
	/**
	 * Written only by updateTotal, as the formatted sum of the ten subtotal texts, or "0" when
	 * that sum is zero.
	 */
	private TextView totalCountText;

	/**
	 * Recomputes the 2000 row on every edit. Its subtotal text is written before updateTotal runs,
	 * because updateTotal reads the subtotal TextViews rather than the count fields. Example:
	 * typing "3" gives 3 × 2000 = 6000 in twoThousandTotalText.
	 */
	private TextWatcher twoThousandWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String twoThousand = twoThousandInput.getText().toString().trim();
			if (AppUtils.isNotBlank(twoThousand)) {
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// number. The product is an int, so counts above 1073741 exceed Integer.MAX_VALUE:
				// 1073742 × 2000 = 2147484000.
				int twoThousandTotal = Integer.parseInt(twoThousand) * 2000;
				twoThousandTotalText.setText(String.valueOf(twoThousandTotal));
				// Adds the subtotal to the field totalAmount. The figure shown on screen comes
				// from updateTotal, which does not read this field.
				totalAmount = totalAmount + twoThousandTotal;
				updateTotal();
			} else {
				// For a blank count the subtotal text is cleared, and parseAmount then counts this
				// row as zero in later sums.
				updateTotal();
				twoThousandTotalText.setText("");
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Same steps for the 500 row. Example: a count of "2" writes 2 × 500 = 1000 into
	 * fiveHundredTotalText before the total is re-summed.
	 */
	private TextWatcher fiveHundredWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String fiveHundred = fiveHundredInput.getText().toString().trim();
			if (AppUtils.isNotBlank(fiveHundred)) {
				int fiveHundredTotal = Integer.parseInt(fiveHundred) * 500;
				fiveHundredTotalText.setText(String.valueOf(fiveHundredTotal));
				totalAmount = totalAmount + fiveHundredTotal;
				updateTotal();
			} else {
				updateTotal();
				fiveHundredTotalText.setText("");
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Same steps for the 200 row. Example: a count of "5" writes 1000 into twoHundredTotalText.
	 */
	private TextWatcher twoHundredWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String twoHundred = twoHundredInput.getText().toString().trim();
			if (AppUtils.isNotBlank(twoHundred)) {
				int twoHundredTotal = Integer.parseInt(twoHundred) * 200;
				twoHundredTotalText.setText(String.valueOf(twoHundredTotal));
				totalAmount = totalAmount + twoHundredTotal;
				updateTotal();
			} else {
				updateTotal();
				twoHundredTotalText.setText("");
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Same steps for the 100 row. Example: a count of "4" writes 400 into hundredTotalText.
	 */
	private TextWatcher hundredWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String hundred = hundredInput.getText().toString().trim();
			if (AppUtils.isNotBlank(hundred)) {
				int hundredTotal = Integer.parseInt(hundred) * 100;
				hundredTotalText.setText(String.valueOf(hundredTotal));
				 totalAmount = totalAmount + hundredTotal;
				updateTotal();
			} else {
				updateTotal();
				hundredTotalText.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Same steps for the 50 row. Example: a count of "7" writes 350 into fiftyTotalText.
	 */
	private TextWatcher fiftyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String fifty = fiftyInput.getText().toString().trim();
			if (AppUtils.isNotBlank(fifty)) {
				int fiftyTotal = Integer.parseInt(fifty) * 50;
				fiftyTotalText.setText(String.valueOf(fiftyTotal));
				 totalAmount = totalAmount + fiftyTotal;
				updateTotal();
			} else {
				updateTotal();
				fiftyTotalText.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Same steps for the 20 row. Example: a count of "6" writes 120 into twentyTotalText.
	 */
	private TextWatcher twentyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String twenty = twentyInput.getText().toString().trim();
			if (AppUtils.isNotBlank(twenty)) {
				int twentyTotal = Integer.parseInt(twenty) * 20;
				twentyTotalText.setText(String.valueOf(twentyTotal));
				totalAmount = totalAmount + twentyTotal;
				updateTotal();
			} else {
				updateTotal();
				twentyTotalText.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Same steps for the 10 row. Example: a count of "9" writes 90 into tenTotalText.
	 */
	private TextWatcher tenWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String ten = tenInput.getText().toString().trim();
			if (AppUtils.isNotBlank(ten)) {
				int tenTotal = Integer.parseInt(ten) * 10;
				tenTotalText.setText(String.valueOf(tenTotal));
				totalAmount = totalAmount + tenTotal;
				updateTotal();
			} else {
				updateTotal();
				tenTotalText.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Same steps for the 5 row. Example: a count of "3" writes 15 into fiveTotalText.
	 */
	private TextWatcher fiveWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String five = fiveInput.getText().toString().trim();
			if (AppUtils.isNotBlank(five)) {
				int fiveTotal = Integer.parseInt(five) * 5;
				fiveTotalText.setText(String.valueOf(fiveTotal));
				totalAmount = totalAmount + fiveTotal;
				updateTotal();
			} else {
				updateTotal();
				fiveTotalText.setText("");
				// Adding 0.0 leaves totalAmount unchanged.
				totalAmount = totalAmount + 0.0;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * For the 2 row the subtotal is a double, so a count of "3" writes "6.0". parseAmount reads
	 * that text with Double.parseDouble, so the sum still adds 6.
	 */
	private TextWatcher twoWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String two = twoInput.getText().toString().trim();
			if (AppUtils.isNotBlank(two)) {
				double twoTotal = Integer.parseInt(two) * 2;
				twoTotalText.setText(String.valueOf(twoTotal));
				totalAmount = totalAmount + twoTotal;
				updateTotal();
			} else {
				updateTotal();
				twoTotalText.setText("");
				totalAmount = totalAmount + 0.0;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		
		}
	};
	/**
	 * Same steps for the 1 row, which also logs totalAmount after each edit. Example: a count of
	 * "8" writes 8 into oneTotalText.
	 */
	private TextWatcher oneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String one = oneInput.getText().toString().trim();
			if (AppUtils.isNotBlank(one)) {
				int oneTotal = Integer.parseInt(one) * 1;
				oneTotalText.setText(String.valueOf(oneTotal));
				totalAmount = totalAmount + oneTotal;
				AppUtils.log("total :" + totalAmount);
				updateTotal();
				
			} else {
				updateTotal();
				oneTotalText.setText("");
				totalAmount = totalAmount + 0.0;
				AppUtils.log("total :" + totalAmount);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Incremented by the watchers and logged by oneWatcher. Neither updateTotal nor the collect
	 * check reads it.
	 */
	double totalAmount = 0.0;
	int denominationCount = 0;
	private EditText fakeDenomination1;
	private EditText fakeCount1;
	private LinearLayout fakeImagesLayout;
	private EditText fakeCount3;
	private EditText fakeDenomination3;
	private EditText fakeCount2;
	private EditText fakeDenomination2;
	private CheckBox fakeNotesCheckBox;
	/**
	 * Set by a long press in ImageAdapter or FakeImageAdapter. Each adapter clears the other
	 * adapter's selection, so at most one of these two fields is non-null when deleteSelectedImage
	 * runs.
	 */
	private Bitmap selectedCapturedImage = null;
	private Bitmap selectedFakeImage = null;
	/** Set by the add button tapped: the next photo goes to fakeImages, else to capturedImages. */
	private boolean addingFakeImage = false;
	private FakeImageAdapter fakeAdapter;
	/**
	 * Bitmaps of fake notes backing fakeAdapter. They are capped at three by the same add check as
	 * capturedImages, and encoded only when collect is pressed.
	 */
	private List<Bitmap> fakeImages = new ArrayList<Bitmap>();
	private ListView fakeImagesList;
	private List<Object> pendingItems= new ArrayList<Object>();
	/**
	 * The last ErrorDialog built by showResultIfPresent.
	 */
	private ErrorDialog alertDialog;
	private Gson gson = new Gson();
	/**
	 * Only ever reset to false, by showResultIfPresent, whose two branches build the same dialog.
	 */
	private boolean firstDialogShown = false;
	private ImageView fakeAddImageButton;
	private Gson jsonMapper = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * imei and superMerchantId come from the launching intent's extras. They are passed to
	 * ServiceClient with the request and forwarded to OtpRefIdScreen on success.
	 */
	private String imei;
	private String merchantId;
	private LocalDatabase dataStore;
	private String superMerchantId;

	/**
	 * Handles the two add-image buttons, the two popup OK buttons and the collect button,
	 * switching on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			int viewId = view.getId();
			if (viewId == ViewIds.iv_add) {

				// The check size <= 2 allows adding while the list holds 0, 1 or 2 images, so the
				// list can reach three. A tap with three images shows the max_images toast
				// instead.
				if (capturedImages.size() <= 2) {
					// Set before the dialog opens because the photo arrives later in
					// onActivityResult, which reads this flag to choose the target list.
					addingFakeImage = false;
					showImageSourceDialog();
				} else {
					AppUtils
							.showToast(screenContext, getString(StringIds.max_images));
				}
			} else if (viewId == ViewIds.iv_fakeadd) {
				if (fakeImages.size() <= 2) {
					// Same rule for fake notes: the flag is set to true so the next photo goes to
					// fakeImages.
					addingFakeImage = true;
					showImageSourceDialog();
				} else {
					AppUtils
							.showToast(screenContext, getString(StringIds.max_images));
				}

			} else if (viewId == ViewIds.btn_ok) {
				imagePopupLayout.setVisibility(View.GONE);
				return;
			} else if (viewId == ViewIds.btn_ok_fake) {
				fakeImagePopupLayout.setVisibility(View.GONE);
				return;
			}
				else if (viewId == ViewIds.btn_collect) {
				// The fake note rows are read as text here: three counts and three denomination
				// values.
				String fakeDenomination1Count = fakeCount1.getText().toString().trim();
				String fakeDenomination2Count = fakeCount2.getText().toString().trim();
				String fakeDenomination3Count = fakeCount3.getText().toString().trim();
				
				
				String fakeValue1 =fakeDenomination1.getText().toString().trim();
				String fakeValue2 =fakeDenomination2.getText().toString().trim();
				String fakeValue3 =fakeDenomination3.getText().toString().trim();
				// The amount check reads the subtotal TextViews filled by the watchers, not the
				// count fields, so it uses the figures the user sees.
				String twoThousandTotal = twoThousandTotalText.getText().toString()
						.trim();
				String fiveHundredTotal = fiveHundredTotalText.getText().toString()
						.trim();
				String twoHundredTotal = twoHundredTotalText.getText().toString()
						.trim();
				String hundredTotal = hundredTotalText.getText().toString().trim();
				String fiftyTotal = fiftyTotalText.getText().toString().trim();
				String twentyTotal = twentyTotalText.getText().toString().trim();
				String tenTotal = tenTotalText.getText().toString().trim();
				String fiveTotal = fiveTotalText.getText().toString().trim();
				String twoTotal = twoTotalText.getText().toString().trim();
				String oneTotal = oneTotalText.getText().toString().trim();
				
				String mobileNumber = mobileInput.getText().toString().trim();
				

				// Example: counts of 3 for 2000 and 4 for 100 give 6000 + 400 = 6400. Blank
				// subtotals add 0.0 through parseAmount.
				double total = parseAmount(twoThousandTotal) + parseAmount(fiveHundredTotal)
						+ parseAmount(twoHundredTotal) + parseAmount(hundredTotal)
						+ parseAmount(fiftyTotal) + parseAmount(twentyTotal)
						+ parseAmount(tenTotal) + parseAmount(fiveTotal)
						+ parseAmount(twoTotal) + parseAmount(oneTotal);
				// Checks run in order: non-blank mobile number, sum equal to the drop amount,
				// total checkbox, notes rule, fake notes rule. The first failure shows its alert
				// and nothing is sent.
				if(AppUtils.isNotBlank(mobileNumber)){
				// This is an exact double comparison: a drop amount of 6400 passes only when the
				// sum is exactly 6400.0. validateDetails and its drop amount must be non-null at
				// this point.
				if (total == CmsConstants.validateDetails.getDropAmount().doubleValue()) {

					if (totalCheckBox.isChecked()) {
						// The condition reduces to: notes box checked and no mutilated image
						// captured. So ticking the notes box requires at least one photo before
						// submitting.
						if (notesCheckBox.isChecked() && (!notesCheckBox.isChecked()
								|| !AppUtils.isNotEmpty((ArrayList) capturedImages))) {

							AppUtils.log("3");
							AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
									getString(StringIds.notes_confirm), false, false, false,
									false, false);
						} else if (fakeNotesCheckBox.isChecked()
								&& (!(fakeNotesCheckBox.isChecked()
										&& (AppUtils.isNotBlank(fakeDenomination1Count)
												|| AppUtils.isNotBlank(fakeDenomination2Count)
												|| AppUtils.isNotBlank(fakeDenomination3Count)
												|| AppUtils.isNotBlank(fakeValue1)
												|| AppUtils.isNotBlank(fakeValue2)
												|| AppUtils.isNotBlank(fakeValue3)))
								|| !(fakeNotesCheckBox.isChecked()
										&& AppUtils.isNotEmpty((ArrayList) fakeImages)))) {
									
							// Reached when the fake notes box is checked and either all three
							// counts and all three values are blank, or fakeImages is empty; the
							// compound condition reduces to exactly that.
							AppUtils.log("4");
							AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
									getString(StringIds.fakenotes_confirm), false, false, false,
									false, false);
						}
						else {

							// Every check has passed, so the count fields are read again as raw
							// counts to build the request.
							AppUtils.log("collect");
							String twoThousandDenom = twoThousandInput.getText()
									.toString().trim();
							String fiveHundredDenom = fiveHundredInput.getText()
									.toString().trim();
							String twoHundredDenom = twoHundredInput.getText()
									.toString().trim();
							String hundredDenom = hundredInput.getText().toString()
									.trim();
							String fiftyDenom = fiftyInput.getText().toString()
									.trim();
							String twentyDenom = twentyInput.getText().toString()
									.trim();
							String tenDenom = tenInput.getText().toString()
									.trim();
							String fiveDenom = fiveInput.getText().toString().trim();
							String twoDenom = twoInput.getText().toString()
									.trim();
							String oneDenom = oneInput.getText().toString()
									.trim();
							
							// The request carries the FingPay transaction id and reference id from
							// validateDetails, the mobile number as typed, the per-denomination
							// counts and, when their boxes are checked, the encoded image lists.
							ReferenceConfirmationReqModel refConfModel = new ReferenceConfirmationReqModel();
							DenominationsDetails denominationDetails = new DenominationsDetails();
							DenominationsBreakdown denominationsBreakdown = new DenominationsBreakdown();
							
						
							refConfModel.setFingpayTransactionId(CmsConstants.validateDetails.getFingPayTransactionId());
							refConfModel.setReferenceId(CmsConstants.validateDetails.getReferenceId());
							refConfModel.setMobileNumber(mobileNumber);
							
							// Only non-blank counts are set, so blank rows keep the
							// DenominationsDetails defaults. setNotesType(1) runs once for each
							// filled row, so any filled row sets it. Integer.parseInt throws on
							// non-numeric text.
							if (AppUtils.isNotBlank(tenDenom)) {
								denominationDetails.setDenominations10(Integer
										.parseInt(tenDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(twentyDenom)) {
								denominationDetails.setDenominations20(Integer
										.parseInt(twentyDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(fiftyDenom)) {
								denominationDetails.setDenominations50(Integer
										.parseInt(fiftyDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(hundredDenom)) {
								denominationDetails.setDenominations100(Integer
										.parseInt(hundredDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(twoHundredDenom)) {
								denominationDetails.setDenominations200(Integer
										.parseInt(twoHundredDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(fiveHundredDenom)) {
								denominationDetails.setDenominations500(Integer
										.parseInt(fiveHundredDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(twoThousandDenom)) {
								denominationDetails.setDenominations2000(Integer
										.parseInt(twoThousandDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(fiveDenom)) {
								denominationDetails.setDenominations5(Integer
										.parseInt(fiveDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(twoDenom)) {
								denominationDetails.setDenominations2(Integer
										.parseInt(twoDenom));
								denominationDetails.setNotesType(1);
							}
							if (AppUtils.isNotBlank(oneDenom)) {
								denominationDetails.setDenominations1(Integer
										.parseInt(oneDenom));
								denominationDetails.setNotesType(1);
							}
							refConfModel.setDenominations(denominationDetails);

							// Mutilated images are encoded while the notes checkbox is checked,
							// and fake images while the fake notes checkbox is checked.
							if ((notesCheckBox.isChecked()
									&& AppUtils.isNotEmpty((ArrayList) capturedImages))) {
								// Each bitmap is encoded at quality 70. setMutilatedNotesList is
								// called after every add with the same list object, so by the end
								// of the loop the request holds all encoded images.
								List<String> mutilatedBitmap = new ArrayList<String>();
								for (Bitmap mutilatedBmp : capturedImages) {
									String encodedMutilatedImage = encodeBitmapCompressed(mutilatedBmp);
									if (AppUtils.isNotBlank(encodedMutilatedImage)) {
										mutilatedBitmap.add(encodedMutilatedImage);
										refConfModel.setMutilatedNotesList(mutilatedBitmap);
									}
								}
							}

							if ((fakeNotesCheckBox.isChecked()
									&& AppUtils.isNotEmpty((ArrayList) fakeImages))) {
								// Fake images are encoded the same way. The row checks and the
								// breakdown filling below sit inside this loop, so they run once
								// per image and set the same values each pass.
								List<String> fakeBitmap = new ArrayList<String>();
								for (Bitmap fakeBmp : fakeImages) {
									String encodedFakeImage = encodeBitmapCompressed(fakeBmp);
									if (AppUtils.isNotBlank(encodedFakeImage)) {
										fakeBitmap.add(encodedFakeImage);
										// The fake image list is attached only when the first fake
										// row has both a count and a value. Otherwise the alert is
										// shown, and nothing is submitted.
										if(AppUtils.isNotBlank(fakeDenomination1Count) && AppUtils.isNotBlank(fakeValue1)){
										refConfModel.setFakeNotesList(fakeBitmap);
										}else{
											AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
													getString(StringIds.confirm_value_denom), false, false, false,
													false, false);
											return;
											
										}
										
										// Repeats the condition checked just above, which already
										// returned on failure, so this block runs whenever the
										// loop gets here.
										if(AppUtils.isNotBlank(fakeDenomination1Count)&& AppUtils.isNotBlank(fakeValue1)){
											
										
										// The fake value is matched as text against 2000, 500,
										// 200, 100, 50, 20 and 10. Any other value leaves the
										// breakdown unchanged for that row. A later row with the
										// same value overwrites an earlier one. The breakdown goes
										// with the request.
										refConfModel.setFakeNotesdenominations(denominationsBreakdown);
										// Example: value "500" with count "4" sets
										// denominations500 to 4. Integer.valueOf throws
										// NumberFormatException on a count that is not a whole
										// number.
										if(fakeValue1.equalsIgnoreCase("2000")){
											denominationsBreakdown.setDenominations2000(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("500")){
											denominationsBreakdown.setDenominations500(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("200")){
											denominationsBreakdown.setDenominations200(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("100")){
											denominationsBreakdown.setDenominations100(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("50")){
											denominationsBreakdown.setDenominations50(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("20")){
											denominationsBreakdown.setDenominations20(Integer.valueOf(fakeDenomination1Count));
										}else if(fakeValue1.equalsIgnoreCase("10")){
											denominationsBreakdown.setDenominations10(Integer.valueOf(fakeDenomination1Count));
										}
										
										// Rows 2 and 3 are gated only on a non-blank count. A
										// blank or unlisted value matches none of the branches, so
										// that row adds nothing to the breakdown.
										if(AppUtils.isNotBlank(fakeDenomination2Count)){
										if(fakeValue2.equalsIgnoreCase("2000")){
											denominationsBreakdown.setDenominations2000(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("500")){
											denominationsBreakdown.setDenominations500(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("200")){
											denominationsBreakdown.setDenominations200(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("100")){
											denominationsBreakdown.setDenominations100(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("50")){
											denominationsBreakdown.setDenominations50(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("20")){
											denominationsBreakdown.setDenominations20(Integer.valueOf(fakeDenomination2Count));
										}else if(fakeValue2.equalsIgnoreCase("10")){
											denominationsBreakdown.setDenominations10(Integer.valueOf(fakeDenomination2Count));
										}
										}
										
										if(AppUtils.isNotBlank(fakeDenomination3Count)){
										if(fakeValue3.equalsIgnoreCase("2000")){
											denominationsBreakdown.setDenominations2000(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("500")){
											denominationsBreakdown.setDenominations500(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("200")){
											denominationsBreakdown.setDenominations200(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("100")){
											denominationsBreakdown.setDenominations100(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("50")){
											denominationsBreakdown.setDenominations50(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("20")){
											denominationsBreakdown.setDenominations20(Integer.valueOf(fakeDenomination3Count));
										}else if(fakeValue3.equalsIgnoreCase("10")){
											denominationsBreakdown.setDenominations10(Integer.valueOf(fakeDenomination3Count));
										}
										}
										}
									}
								}
							}
								
							
							// The request runs on a background thread and the click handler
							// returns at once. What the screen does next is decided in
							// onPostExecute.
							SubmitTransactionTask submitTransTask = new SubmitTransactionTask();
							submitTransTask.execute(refConfModel);

							AppUtils.log("model :" + refConfModel.toString());
						}

					} else {
						// The total confirmation checkbox is unchecked.
						AppUtils.log("2");
						AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
								getString(StringIds.total_confirm), false, false, false,
								false, false);
					}

				} else {

					// The summed subtotals differ from the drop amount, so the amount_match alert
					// is shown.
					AppUtils.log("1");
					AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
							getString(StringIds.amount_match), false, false, false,
							false, false);
				}
			}else {		
				// The mobile field is blank after trimming.
				AppUtils.showAlertWithOptions(CmsIciciDenominationsScreen.this,
						getString(StringIds.valid_mobile), false, false, false,
						false, false);
				}

	}
		}
		};

		/**
		 * Filled from validateDetails in populateTransactionData and read at submit; no watcher is
		 * attached, so typing here does not touch the totals.
		 */
		private EditText mobileInput;
		

	
	
	
	/**
	 * Reports back only through CmsConstants. An empty errorMessage after doInBackground means
	 * success, and the response is then in CmsConstants.addResponse.
	 */
	class SubmitTransactionTask extends
		AsyncTask<ReferenceConfirmationReqModel, Object, Object> {

		@Override
		protected void onPreExecute() {

			// Cleared first so that a message left from an earlier attempt is not taken as this
			// attempt's result.
			CmsConstants.errorMessage = "";
			try {

				// Any current loading indicator is dismissed before a new one is shown. A failure
				// here is only logged, and the request still runs.
				AppUtils.dismissLoading();
				AppUtils.showLoading(CmsIciciDenominationsScreen.screenContext);
			} catch (Exception e) {
				AppUtils.logMessage(e.toString());
			}
		}

		@Override
		protected Object doInBackground(ReferenceConfirmationReqModel... params) {

			try {
				String baseUrl = ApiUrls.addDenominationsUrl();			
				ReferenceConfirmationReqModel refRequest = params[0];
				
				// If the URL is blank or the request is null, no message is set. onPostExecute
				// then continues as on success.
				if (AppUtils.isNotBlank(baseUrl) && refRequest != null) {
					// Serialised with the plain gson instance; a blank JSON string skips the call
					// and sets no message.
					String requestJson = gson.toJson(refRequest);
					if (AppUtils.isNotBlank(requestJson)) {

						// Posts the JSON with the context, imei and superMerchantId. A null stream
						// sets response_null only when no message is already stored, so an
						// existing message is kept.
						InputStream inputStream = ServiceClient.postJsonStreamWithMerchant(
								baseUrl, requestJson,
								screenContext, imei,
								superMerchantId);
						if (inputStream != null) {
							// The stream is parsed into AddResponse, with the gzip setting read
							// from the context.
							AddResponse response = (AddResponse) AppUtils
									.parseResponse(
											inputStream,
											AddResponse.class,
											AppUtils.isGzipEnabled(screenContext),
											screenContext);
							if (response != null) {
								AppUtils.log(response.toString());
								// A true status stores the response and returns with errorMessage
								// still empty, which onPostExecute treats as success.
								if (response.isStatus()) {
									// The successful response is kept in CmsConstants.addResponse
									// for the next screen.
									CmsConstants.addResponse = response;
									return null;
								} else {

									// A false status makes the server message the error. If that
									// message is null or empty, showResultIfPresent still treats
									// the attempt as success.
									CmsConstants.errorMessage = response.getMessage();
								}
							} else {
								CmsConstants.errorMessage = getString(StringIds.response_null);
							}

						} else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
							CmsConstants.errorMessage = getString(StringIds.response_null);
						}
					}
				}
			} catch (Exception e) {
				// An exception's text becomes the error only when no message was already set, so a
				// more specific message survives.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			// With no stored message, OtpRefIdScreen starts with FLAG_ACTIVITY_FORWARD_RESULT, so
			// the result it sets goes to this activity's caller, and this screen finishes. On
			// failure an ErrorDialog is shown and the form stays open for another attempt.
			if (showResultIfPresent()) {
				Intent otpRefIdScreen = new Intent(screenContext,
						OtpRefIdScreen.class);
				otpRefIdScreen.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				otpRefIdScreen.putExtra("IMEI", imei);
				otpRefIdScreen.putExtra("SUPER_MERCHANTID",
					superMerchantId);
				startActivity(otpRefIdScreen);
				finish();
			}

			// Runs on both paths. showResultIfPresent has already dismissed the indicator on the
			// error path.
			AppUtils.dismissLoading();
			super.onPostExecute(result);
		}


	}
	/**
	 * Same encoding as encodeBitmapCompressed but at JPEG quality 100. It is used only for the
	 * gallery-pick value kept in encodedImage.
	 */
	private String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		String encodedImage = Base64.encodeToString(byteArray,
				Base64.NO_WRAP);
		return encodedImage;
	}
	/**
	 * Queries the whole external images table, newest DATE_ADDED first, and returns the
	 * ORIENTATION of the first row, or 0 when there is none. imageUri takes no part in the query,
	 * so the value belongs to the most recently added image.
	 */
	private static int getImageOrientation(Context context, Uri imageUri) {
		Cursor cursor = context.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns.ORIENTATION,
								MediaStore.Images.ImageColumns.DATE_ADDED }, null, null,
						MediaStore.Images.ImageColumns.DATE_ADDED + " desc");

		int rotation = 0;
		if (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
			rotation = cursor.getInt(0);
		}
		cursor.close();
		return rotation;
	}
	/**
	 * Inserts a new media store row titled with the current time in milliseconds and returns its
	 * URI. A null result leaves the camera intent without EXTRA_OUTPUT.
	 */
	private Uri createCaptureImageUri() {
		AppUtils.log("getCaptureImageOutputUri");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, String.valueOf(System.currentTimeMillis()) + ".png");
		Uri outputFileUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return outputFileUri;
	}
	/**
	 * Notifies the adapter and then toggles tv_long_click: visible while at least one captured
	 * image exists, gone when the list is empty.
	 */
	private void refreshCapturedImages() {
		AppUtils.log("referesh ");
		if (capturedAdapter != null) {
			capturedAdapter.notifyDataSetChanged();
		}

		if (AppUtils.isNotEmpty((ArrayList) capturedImages)) {
			AppUtils.log(" refresh array valid");
			capturedEmptyText.setVisibility(View.VISIBLE);
		}

		else {
			capturedEmptyText.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as refreshCapturedImages, for fakeImages and tv_long_click_fake.
	 */
	private void refreshFakeImages() {
		AppUtils.log("referesh fake");
		if (fakeAdapter != null) {
			fakeAdapter.notifyDataSetChanged();
		}

		if (AppUtils.isNotEmpty((ArrayList) fakeImages)) {
			AppUtils.log("fake refresh array valid");
			fakeEmptyText.setVisibility(View.VISIBLE);
		}

		else {
			fakeEmptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * With activityResult true, the degree argument is replaced by getImageOrientation. Degree 0
	 * returns the same bitmap; any other degree returns a new rotated bitmap and recycles the
	 * input, so callers must use only the returned one. Example: 90 on a 4000×3000 bitmap gives
	 * 3000×4000.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, Uri imagePath, int degree,
								boolean activityResult) {
		Matrix matrix;
		Bitmap rotatedBitmap;
		if (activityResult) {
			degree = getImageOrientation(screenContext, imagePath);
		}
		AppUtils.log("Rotation : " + degree);

		if (degree != 0) {
			matrix = new Matrix();
			matrix.postRotate(degree);

			rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			return rotatedBitmap;
		} else {
			return bitmap;
		}
	}
	/**
	 * Offers the take_picture item; choosing item 0 launches the camera with request code 0.
	 */
	private void showImageSourceDialog() {
		AppUtils.log("selimage");
		final CharSequence[] items = { getString(StringIds.take_picture) };

		AlertDialog.Builder builder = new AlertDialog.Builder(screenContext);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent captureImageIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Asks the camera for landscape orientation through the screenOrientation
					// extra.
					captureImageIntent.putExtra(
							"android.intent.extra.screenOrientation",
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					Uri outputFileUri = createCaptureImageUri();
					// Stored before startActivityForResult so the result handler can load the
					// photo. When it is null, case 0 ignores the result.
					captureImageUri = outputFileUri;
					if (outputFileUri != null) {
						captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								outputFileUri);
					}
					AppUtils.log("image");
					startActivityForResult(captureImageIntent, 0);
				} else {
					Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					AppUtils.log("pick");
					startActivityForResult(in, 1);
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Request code 0 is the camera and 1 is a gallery pick. Cancelled results are ignored. The new
	 * image goes to fakeImages when the fake notes add button was tapped, and to capturedImages
	 * otherwise.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.log("on activity");
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			// User cancelled the image capture
		} else
			switch (requestCode) {
				case 0:
					if (resultCode == RESULT_OK && captureImageUri != null) {

						String photoPath = captureImageUri.toString();
						imagePath = photoPath;
						
						Bitmap bitmap = null;
						try {
						    // Loads the photo from the camera output URI. An IOException is logged
						    // and no image is added.
						    bitmap = BitmapLoader.loadBitmap(screenContext, Uri.parse(photoPath));	
						    if (bitmap != null) {
								
								int width = bitmap.getWidth();
								int height = bitmap.getHeight();
								Matrix matrix = new Matrix();
								// Landscape photos are turned 90 degrees so every stored image is
								// at least as tall as it is wide: 4000×3000 becomes 3000×4000,
								// while 3000×4000 is copied unrotated through the identity matrix.
								if (width > height) {
									matrix.postRotate(90);
								}
								Bitmap newBit = Bitmap.createBitmap(bitmap, 0, 0, width, height,
										matrix, true);

								// The flag set by the add button decides the list; refreshing that
								// list's adapter makes the thumbnail appear.
								if (addingFakeImage) {
									AppUtils.log("refreshfake call");
									fakeImages.add(newBit);
									refreshFakeImages();
								} else {
									AppUtils.log("refresh call");
									capturedImages.add(newBit);
									refreshCapturedImages();

								}
							}
						} catch (IOException e) {
							AppUtils.logException(e);
						}
						
					}
					
					
				break;

				case 1:
					if (resultCode == RESULT_OK && data != null) {
						Bitmap rotatedBitmap = null;
						Uri imageUri = data.getData();
						int rotation = 0;
						String[] imageProjection = { MediaStore.Images.Media.DATA };

						if (imageUri != null) {
							// The DATA column of the picked URI gives a file path for
							// BitmapFactory.decodeFile. If no bitmap is decoded, nothing is added.
							Cursor cursor = getContentResolver().query(imageUri,
									imageProjection, null, null, null);

							if (cursor != null) {
								cursor.moveToFirst();
								// The orientation is read from the picked URI itself and applied
								// by rotateBitmap with activityResult false, so the passed degree
								// is used as is.
								Cursor orientationCursor = getContentResolver().query(
										imageUri,
										new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
										null,
										null,
										MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
								if (orientationCursor != null
										&& orientationCursor.getCount() != 0
										&& orientationCursor.moveToNext()) {
									rotation = orientationCursor.getInt(0);

									AppUtils.log("Rot : " + rotation);
								}
								imagePath = imageUri.getPath();

								String filePath = cursor.getString(cursor
										.getColumnIndex(imageProjection[0]));
								Bitmap bitmap = BitmapFactory.decodeFile(filePath);
								if (bitmap != null) {

									rotatedBitmap = rotateBitmap(bitmap, imageUri, rotation,
											false);					
									// encodedImage is taken from the orientation-corrected bitmap,
									// before the landscape turn below.
									encodedImage = encodeBitmap(rotatedBitmap);
									if (rotatedBitmap != null) {
										
										int width = rotatedBitmap.getWidth();
										int height = rotatedBitmap.getHeight();
										Matrix matrix = new Matrix();
										// Example: orientation 90 on a 4000×3000 file gives
										// 3000×4000 above, so no further turn is made here.
										// Orientation 0 on the same file is turned here instead.
										if (width > height) {
											matrix.postRotate(90);
										}
										Bitmap newBit = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height,
												matrix, true);
										if (addingFakeImage) {
											AppUtils.log("refreshfake call");
											fakeImages.add(newBit);
											refreshFakeImages();
										} else {
											AppUtils.log("refresh call");
											capturedImages.add(newBit);
											refreshCapturedImages();

										}
									}

								}
								// Closes the path cursor once the bitmap has been decoded and
								// added.
								cursor.close();

								if (AppUtils.isNotBlank(encodedImage)) {
									AppUtils.log("base " + encodedImage);
								}

							}
						}

						
					}
					break;
			}
	}

	/**
	 * Copies name, drop amount and mobile number from CmsConstants.validateDetails into the views, skipping
	 * blank values. Nothing is written when CmsConstants.validateDetails is null.
	 */
	private void populateTransactionData() {
		AppUtils.log("set data");
		if (CmsConstants.validateDetails != null) {
			String name = CmsConstants.validateDetails.getName();
			AppUtils.log("name :" + name);
			if (AppUtils.isNotBlank(name)) {
				clientNameText.setText(name);
			}
			
			String amount = String.valueOf(CmsConstants.validateDetails.getDropAmount());
			AppUtils.log("amount :" + amount);
			if (AppUtils.isNotBlank(amount)) {
				totalAmountText.setText(amount);
			}
			
			String mobileNumber = CmsConstants.validateDetails.getMobileNumber();
			AppUtils.log("mobile :" + mobileNumber);
			if (AppUtils.isNotBlank(mobileNumber)) {
				mobileInput.setText(mobileNumber);
			}
			

		}	
	}

	/**
	 * Parses a denomination total; a blank value counts as zero.
	 */
	private static double parseAmount(String value) {
		// Double.parseDouble accepts both the int texts such as "6000" and the double text "6.0"
		// written by the 2 row.
		return AppUtils.isNotBlank(value) ? Double.parseDouble(value) : 0.0;
	}

	/**
	 * Sums the ten subtotal TextViews, not the count fields, so it matches what the rows show.
	 * Example: 6000 and 400 give 6400, shown through AppUtils.formatDecimal; a zero sum is shown
	 * as "0".
	 */
	private void updateTotal() {
		AppUtils.log("set total");
		double total = parseAmount(twoThousandTotalText.getText().toString().trim())
				+ parseAmount(fiveHundredTotalText.getText().toString().trim())
				+ parseAmount(twoHundredTotalText.getText().toString().trim())
				+ parseAmount(hundredTotalText.getText().toString().trim())
				+ parseAmount(fiftyTotalText.getText().toString().trim())
				+ parseAmount(twentyTotalText.getText().toString().trim())
				+ parseAmount(tenTotalText.getText().toString().trim())
				+ parseAmount(fiveTotalText.getText().toString().trim())
				+ parseAmount(twoTotalText.getText().toString().trim())
				+ parseAmount(oneTotalText.getText().toString().trim());
		AppUtils.log("total test :" + total);
		AppUtils.log("total amount :" + total);
		if (total != 0.0) {
			String totalAmount = AppUtils.formatDecimal(total);
			totalCountText.setText(totalAmount);
		} else {
			totalCountText.setText(String.valueOf(0));
		}
	}
	/**
	 * Returns true when no error message is stored. Otherwise it shows a non-cancelable
	 * ErrorDialog with alert_dialog_title, clears the message so the next attempt starts clean,
	 * and returns false.
	 */
	private boolean showResultIfPresent() {
		boolean aBoolean = false;
		if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {

			// Both branches build the same dialog; the only difference is that this one resets
			// firstDialogShown.
			if (firstDialogShown) {
				firstDialogShown = false;
				alertDialog = new ErrorDialog(this, CmsConstants.errorMessage, true,
					false, false, true, false);
			} else {
				alertDialog = new ErrorDialog(this, CmsConstants.errorMessage, true,
					false, false, true, false);
			}
			alertDialog.setTitle(getString(StringIds.alert_dialog_title));
			alertDialog.setCancelable(false);
			CmsConstants.errorMessage = "";

			AppUtils.dismissLoading();
			alertDialog.show();
		} else {

			aBoolean = true;
		}
		return aBoolean;

	}
	/**
	 * Attached as the row view's tag. getView creates a new holder for every row it builds.
	 */
	public class ImageViewHolder {

		public ImageView imageView;

	}
	/**
	 * Returns TRANS_STATUS false and MESSAGE to the caller, then finishes. A non-blank message is
	 * sent with RESULT_OK and a blank one with RESULT_CANCELED.
	 */
	public void closeWithError(String message) {
		
		AppUtils.log("closeError");
		Intent data = new Intent();
		data.putExtra("TRANS_STATUS", false);
		AppUtils.log("TRANS_STATUS : " + false);
		data.putExtra("MESSAGE", message);
		AppUtils.log("MESSAGE : " + message);

		if (AppUtils.isNotBlank(message)) {
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED, data);
		}
		finish();
		
	}
	
	/**
	 * Passes 0 to the super constructor and keeps the layout id itself, because getView inflates
	 * that layout directly. getView inflates a new row on every call and does not reuse the view
	 * it is given.
	 */
	public class FakeImageAdapter extends ArrayAdapter<Bitmap> {

		private int layoutId;
		private LayoutInflater inflater;

		public FakeImageAdapter(Context context,
				int resource, List<Bitmap> images) {
			super(context, 0, images);
			layoutId = resource;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			ImageViewHolder holder = new ImageViewHolder();
			view = inflater.inflate(layoutId, parent, false);
			holder.imageView = (ImageView) view.findViewById(ViewIds.iv_image);
			// The position is stored on the image view so that both listeners can read it back
			// with getTag and fetch the bitmap.
			holder.imageView.setTag(pos);
			view.setTag(holder);
				
			Bitmap item = getItem(pos);
			
			if (item != null) {
				holder.imageView.setImageBitmap(item);
			}

			// A long press selects this fake image and clears the captured selection, so
			// deleteSelectedImage removes from fakeImages.
			holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int pos = (Integer) v.getTag();
					Bitmap item = getItem(pos);
					if (item != null) {
						selectedFakeImage = item;
						selectedCapturedImage = null;
						showDeleteImageDialog();
					}
					return true;
				}
			});

			// A tap shows the bitmap in popupImageView inside imagePopupLayout, the same popup the
			// captured list uses, and btn_ok hides it.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					Bitmap item = getItem(pos);
					if (item != null) {
						popupImageView.setImageBitmap(item);			
						imagePopupLayout.setVisibility(View.VISIBLE);
					}

				}
			});

			return view;
		}
	}
	
	
	/**
	 * Works like FakeImageAdapter over capturedImages: it inflates a fresh row each call and
	 * stores the position as the image view's tag.
	 */
	public class ImageAdapter extends ArrayAdapter<Bitmap> {

		private int layoutId;
		private LayoutInflater inflater;

		public ImageAdapter(Context context,
								int resource, List<Bitmap> images) {
			super(context, 0, images);
			layoutId = resource;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

            ImageViewHolder holder = new ImageViewHolder();
            view = inflater.inflate(layoutId, parent, false);
            holder.imageView = (ImageView) view.findViewById(ViewIds.iv_image);
            holder.imageView.setTag(pos);
            view.setTag(holder);

			Bitmap item = getItem(pos);
			if (item != null) {
				holder.imageView.setImageBitmap(item);
			}

			// A long press selects this captured image and clears the fake selection before the
			// delete dialog opens.
			holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int pos = (Integer) v.getTag();
					Bitmap item = getItem(pos);
					if (item != null) {
						selectedCapturedImage = item;
						selectedFakeImage = null;
						showDeleteImageDialog();
					}
					return true;
				}
			});

			// A tap shows the bitmap full size in the shared image popup.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					Bitmap item = getItem(pos);
					if (item != null) {
						AppUtils.log("adapter image");
						popupImageView.setImageBitmap(item);
						imagePopupLayout.setVisibility(View.VISIBLE);
					}

				}
			});

			return view;
		}
	}
	/**
	 * The list to delete from is the one the long-pressed image came from. remove(Object) drops
	 * the first entry equal to the selected bitmap.
	 */
	public void deleteSelectedImage() {
		// A fake selection takes precedence. Each selection is cleared after removal, so a second
		// call without a new long press removes nothing.
		if (selectedFakeImage != null) {
			fakeImages.remove(selectedFakeImage);
			refreshFakeImages();
			selectedFakeImage = null;
		} else {

			if (selectedCapturedImage != null) {
				capturedImages.remove(selectedCapturedImage);
				refreshCapturedImages();
				selectedCapturedImage = null;
			}
		}

	}
	/**
	 * Shows a non-cancelable ConfirmDialog with the del_image message for the image chosen by the
	 * last long press.
	 */
	public void showDeleteImageDialog() {
	
		Dialog alertDialog = new ConfirmDialog(this,
				getString(StringIds.del_image));
		alertDialog.setCancelable(false);
		alertDialog.show();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cms_icici_denominations_screen);
		// Assigned before the adapters are built, because they receive screenContext as their
		// Context.
		screenContext = this;
		dataStore = new LocalDatabase(this);

		screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
		screenNameText.setText("Cash Collection Desk");
		clientNameText =(TextView) findViewById(ViewIds.tv_client_name) ;
		totalAmountText=(TextView) findViewById(ViewIds.tv_total_amount);
		denominationsList = (NonScrollableListView) findViewById(ViewIds.lv_denominations);
		totalCheckBox = (CheckBox) findViewById(ViewIds.cb_total);
		notesCheckBox = (CheckBox) findViewById(ViewIds.cb_notes);
		// Visibility of the image sections follows the checkboxes, while the collect handler reads
		// the checkboxes' states directly.
		notesCheckBox.setOnCheckedChangeListener(notesCheckedListener);
		fakeNotesCheckBox = (CheckBox) findViewById(ViewIds.cb_fakenotes);
		fakeNotesCheckBox.setOnCheckedChangeListener(fakeNotesCheckedListener);
		imagesLayout = (LinearLayout) findViewById(ViewIds.layout_images);
		fakeImagesLayout = (LinearLayout) findViewById(ViewIds.layout_fakeimages);
		capturedEmptyText = (TextView) findViewById(ViewIds.tv_long_click);
		fakeEmptyText = (TextView) findViewById(ViewIds.tv_long_click_fake);
		addImageButton = (ImageView) findViewById(ViewIds.iv_add);
		addImageButton.setOnClickListener(clickListener);
		fakeAddImageButton = (ImageView) findViewById(ViewIds.iv_fakeadd);
		fakeAddImageButton.setOnClickListener(clickListener);
		capturedImagesList = (ListView) findViewById(ViewIds.lv_cap_images);
		fakeImagesList = (ListView) findViewById(ViewIds.lv_cap_fakeimages);
		// The adapters wrap capturedImages and fakeImages themselves, so adding to a list and
		// calling notifyDataSetChanged is enough to show a new thumbnail.
		capturedAdapter = new ImageAdapter(screenContext, LayoutIds.image_child,	capturedImages);
	
		capturedImagesList.setAdapter(capturedAdapter);
		fakeAdapter = new FakeImageAdapter(screenContext, LayoutIds.image_child, fakeImages);
		fakeImagesList.setAdapter(fakeAdapter);
	
		collectButton = (Button) findViewById(ViewIds.btn_collect);
		collectButton.setOnClickListener(clickListener);

	
		imagePopupLayout = (RelativeLayout) findViewById(ViewIds.layout_image_popup);
		blurView = (View) findViewById(ViewIds.view_blur_image);
		// The blur view consumes every touch, so taps behind an open popup do not reach the form.
		blurView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		fakeImagePopupLayout = (RelativeLayout) findViewById(ViewIds.layout_fakeimage_popup);
		// blurView now refers to the fake popup's blur view; the captured popup's listener stays
		// attached to its own view.
		blurView = (View) findViewById(ViewIds.view_blur_image_fake);
		blurView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		

		// Watchers are attached before the subtotal TextViews are bound. No count field is set
		// during onCreate, so the watchers first run on user edits, after every view is found.
		twoThousandInput = (EditText) findViewById(ViewIds.et_twothousand);
		twoThousandInput.addTextChangedListener(twoThousandWatcher);
		fiveHundredInput = (EditText) findViewById(ViewIds.et_fivehundred);
		fiveHundredInput.addTextChangedListener(fiveHundredWatcher);
		twoHundredInput = (EditText) findViewById(ViewIds.et_twohundred);
		twoHundredInput.addTextChangedListener(twoHundredWatcher);
		hundredInput = (EditText) findViewById(ViewIds.et_hundred);
		hundredInput.addTextChangedListener(hundredWatcher);

		fiftyInput = (EditText) findViewById(ViewIds.et_fifty);
		fiftyInput.addTextChangedListener(fiftyWatcher);
		twentyInput = (EditText) findViewById(ViewIds.et_twenty);
		twentyInput.addTextChangedListener(twentyWatcher);
		tenInput = (EditText) findViewById(ViewIds.et_ten);
		tenInput.addTextChangedListener(tenWatcher);
		fiveInput = (EditText) findViewById(ViewIds.et_five);
		fiveInput.addTextChangedListener(fiveWatcher);

		twoInput = (EditText) findViewById(ViewIds.et_two);
		twoInput.addTextChangedListener(twoWatcher);
		oneInput = (EditText) findViewById(ViewIds.et_one);
		oneInput.addTextChangedListener(oneWatcher);

		twoThousandTotalText = (TextView) findViewById(ViewIds.tv2000);
		fiveHundredTotalText = (TextView) findViewById(ViewIds.tv_500);
		twoHundredTotalText = (TextView) findViewById(ViewIds.tv200);
		hundredTotalText = (TextView) findViewById(ViewIds.tv100);
		fiftyTotalText = (TextView) findViewById(ViewIds.tv50);
		twentyTotalText = (TextView) findViewById(ViewIds.tv20);
		tenTotalText = (TextView) findViewById(ViewIds.tv10);
		fiveTotalText = (TextView) findViewById(ViewIds.tv5);
		twoTotalText = (TextView) findViewById(ViewIds.tv2);
		oneTotalText = (TextView) findViewById(ViewIds.tv1);
		
		fakeDenomination1 = (EditText) findViewById(ViewIds.et_fakedenomination);
		fakeDenomination2 = (EditText) findViewById(ViewIds.et_fakedenomination2);
		fakeDenomination3 =  (EditText) findViewById(ViewIds.et_fakedenomination3);
		fakeCount1 = (EditText) findViewById(ViewIds.fake_count1);
		fakeCount2 = (EditText) findViewById(ViewIds.fake_count2);
		fakeCount3 = (EditText) findViewById(ViewIds.fake_count3);

		totalCountText  = (TextView) findViewById(ViewIds.tv_total_count);
		
		popupImageView = (ImageView) findViewById(ViewIds.iv_image_view);
		okButton = (Button) findViewById(ViewIds.btn_ok);
		okButton.setOnClickListener(clickListener);
		
		fakePopupImageView    = (ImageView) findViewById(ViewIds.iv_image_view_fake);
		fakeOkButton = (Button) findViewById(ViewIds.btn_ok_fake);
		fakeOkButton.setOnClickListener(clickListener);
		
		mobileInput = (EditText) findViewById(ViewIds.et_mobile);
		
		
		// Missing extras leave merchantId, imei and superMerchantId null.
		Intent newIntent = getIntent();
		if (newIntent != null) {
			merchantId  = newIntent.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:"+ merchantId);
			imei  = newIntent.getStringExtra("IMEI");
			superMerchantId = newIntent
					.getStringExtra("SUPER_MERCHANTID");
		}
		
	
		
		// Called last because it writes into clientNameText, totalAmountText and mobileInput,
		// which must already be bound.
		populateTransactionData();
	}
	
	/**
	 * The notes checkbox shows or hides the note images. Submit reads the checkboxes themselves.
	 */
	private CompoundButton.OnCheckedChangeListener notesCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking the box shows the mutilated images section, and unchecking hides it; the
			// list contents stay.
			if (isChecked) {
				imagesLayout.setVisibility(View.VISIBLE);

			} else {
				imagesLayout.setVisibility(View.GONE);
			}
		}

	};
	/**
	 * Toggles both image sections together, so checking fake notes also shows the mutilated
	 * images, and unchecking it hides both.
	 */
	private CompoundButton.OnCheckedChangeListener fakeNotesCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				imagesLayout.setVisibility(View.VISIBLE);
				fakeImagesLayout.setVisibility(View.VISIBLE);
			} else {
				imagesLayout.setVisibility(View.GONE);
				fakeImagesLayout.setVisibility(View.GONE);
			}
		}

	};

		
	}
