/*
 * Runs the collection SDK's screens one after another under Robolectric. Each step builds the next
 * activity from the Intent the previous one started, and the base class's cms holds the server's
 * merchants, references, OTPs and request log, which the assertions read back. openPage keeps
 * cms_page and its LoginScreen request in fields, so a later result can be delivered back to that
 * page. countNotes and notesScreen walk from the reference id screen to the notes screen, while
 * photo and push feed in camera results and push messages the way the system would. Views that
 * fill from background requests are read only after drainTasks or waitUntil.
 */
package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.supermulti.Activity.cms_page;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.cms.CmsStandIn;


/**
 * The collection SDK entered from the app: login, corporates, collection by reference id, history, camera; and the
 * SDK's push messages.
 */
public class CmsCollectionTest extends LenderFlowTestBase {
    /**
     * The cms_page built by openPage. Later steps read its result view and click its buttons.
     */
    private cms_page page;
    /**
     * The LoginScreen request that cms_page started. Its intent is used to build LoginScreen, and
     * it also tells page which request a delivered result answers.
     */
    private ShadowActivity.IntentForResult login;

    /** The dashboard dialog's choice opens cms_page, which starts the SDK's LoginScreen for a result. */
    private void openPage(String typeRef) {
        page = Robolectric.buildActivity(cms_page.class, new Intent().putExtra("TYPE_REF", typeRef)).setup().get();
        login = shadowOf(page).getNextStartedActivityForResult();
        // The login request must carry request code 2136, or the flow stops here.
        assertEquals(2136, login.requestCode);
        // Removes the next plain started activity from page's queue, so a later read of that queue
        // does not return it.
        shadowOf(page).getNextStartedActivity();
    }

    /** cms_page and LoginScreen, which logs in and opens the chosen collection's screen. */
    private Intent enter(String typeRef) {
        openPage(typeRef);
        // Login runs in the background, so next() polls until LoginScreen starts its following
        // screen. The Intent it returns names the collection screen for typeRef.
        return next(Robolectric.buildActivity(LoginScreen.class, login.intent).setup().get());
    }

    /**
     * Gives "" when there is no dialog or it has no message view, so assertEquals always compares
     * text instead of failing on null.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Validates the reference and types notes worth its amount; returns the OTP screen's Intent. */
    private Intent countNotes(Intent referenceScreen, String referenceId) {
        // Each screen is built from the Intent the screen before it started, which carries that
        // screen's extras forward.
        ReferenceScreen reference = Robolectric.buildActivity(ReferenceScreen.class, referenceScreen).setup().get();
        type(reference, R.id.et_refernceid, referenceId);
        reference.findViewById(R.id.btn_next).performClick();
        CmsIciciDenominationsScreen notes = Robolectric.buildActivity(CmsIciciDenominationsScreen.class,
                next(reference)).setup().get();
        // One 2000 note and five 100 notes give 2000 + 5 × 100 = 2500, the amount the success text
        // later shows as "Rs 2500.00".
        type(notes, R.id.et_twothousand, "1");
        type(notes, R.id.et_hundred, "5");
        ((android.widget.CheckBox) notes.findViewById(R.id.cb_total)).setChecked(true);
        notes.findViewById(R.id.btn_collect).performClick();
        // The OTP screen starts only after the collect request returns; next() waits for it.
        return next(notes);
    }

    @Test
    public void billerChoiceLogsInAndListsTheServersCorporates() {
        // "BILLERS" leads LoginScreen to CmsScreen, while "REF_ID" leads to ReferenceScreen, as
        // the reference test asserts.
        Intent corporates = enter("BILLERS");
        assertEquals(CmsScreen.class.getName(), corporates.getComponent().getClassName());
        // The device's push token went to the collection server with the merchant's registration.
        assertEquals(new app.db.LocalDatabase(page).preferences.getValue("FCM_TOKEN"),
                cms.merchants.get(CmsStandIn.MERCHANT_ID).fcmToken);

        CmsScreen screen = Robolectric.buildActivity(CmsScreen.class, corporates).setup().get();
        ListView list = screen.findViewById(R.id.lv_corporates);
        // The corporate list fills only when its request finishes on the serial AsyncTask
        // executor, so the count is read after drainTasks.
        drainTasks();
        assertEquals(14, list.getAdapter().getCount());
        // The search narrows the list straight away. "amu" leaves only "Amul", so the match takes
        // part of the name and ignores case.
        type(screen, R.id.et_search, "amu");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Amul", ((CorporateMasterModel) list.getAdapter().getItem(0)).getSuperMerchantName());
    }

    @Test
    public void corporateTappedOpensItsLendersScreen() {
        Intent corporates = enter("BILLERS");
        // names and screens are paired by index. Each name must leave its corporate as the only or
        // first row, because row 0 is clicked.
        String[] names = {"Svatantra", "Samasta", "Midland", "Capital finance QR"};
        Class<?>[] screens = {CmsSvatantraNewScreen.class, CmsSamastaBranchScreen.class, CmsMidlandScreen.class,
                CmsTataCapitalScanScreen.class};
        for (int i = 0; i < names.length; i++) {
            // A fresh CmsScreen is built for each corporate from the same Intent. Each search
            // therefore starts from the full list, and each next() reads only that screen's
            // started activity.
            CmsScreen screen = Robolectric.buildActivity(CmsScreen.class, corporates).setup().get();
            ListView list = screen.findViewById(R.id.lv_corporates);
            drainTasks();
            type(screen, R.id.et_search, names[i]);
            // Clicks position 0 with no row view, so the screen's listener works from the position
            // alone.
            list.performItemClick(null, 0, 0);
            assertEquals(screens[i].getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void referenceCollectionWithNotesAndOtpReturnsItsResultToCmsPage() {
        Intent referenceScreen = enter("REF_ID");
        assertEquals(ReferenceScreen.class.getName(), referenceScreen.getComponent().getClassName());
        OtpRefIdScreen otp = Robolectric.buildActivity(OtpRefIdScreen.class, countNotes(referenceScreen, "REF1001"))
                .setup().get();
        // The OTP screen shows the mobile number the code went to. That same number then fetches
        // the code the server sent.
        assertEquals("9123456780", ((TextView) otp.findViewById(R.id.tv_mob_num)).getText().toString());
        type(otp, R.id.et_otp, cms.lastOtpTo("9123456780"));
        otp.findViewById(R.id.btn_collect).performClick();

        Successscreen success = Robolectric.buildActivity(Successscreen.class, next(otp)).setup().get();
        // Printing the receipt ends the success screen with RESULT_OK and a result Intent.
        success.findViewById(R.id.btn_print_receipt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        // The screens forward the result to cms_page, which shows it.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(success).getResultIntent());
        String shown = ((TextView) page.findViewById(com.app.supermulti.R.id.tv_cms_result)).getText().toString();
        // Only the prefix is compared, because the text after "MTX" is not fixed by this test.
        assertTrue(shown, shown.startsWith("Success\nAmount of Rs 2500.00 collected for REF1001\nTxn ID: MTX"));
        // The server stored five 100 notes under denominations100, matching the "5" typed into
        // et_hundred.
        assertTrue(cms.references.get("REF1001").denominations.toString().contains("\"denominations100\":5"));
    }

    @Test
    public void fakeNotesWithoutTheirImagesAreRefusedOnScreen() {
        CmsIciciDenominationsScreen notes = notesScreen("REF-FAKE");
        type(notes, R.id.et_twothousand, "1");
        type(notes, R.id.et_hundred, "5");
        ((android.widget.CheckBox) notes.findViewById(R.id.cb_total)).setChecked(true);
        ((android.widget.CheckBox) notes.findViewById(R.id.cb_fakenotes)).setChecked(true);
        // One fake 500 note is declared, but no fake note photo is added.
        type(notes, R.id.fake_count1, "1");
        type(notes, R.id.et_fakedenomination, "500");
        // The log size before the click lets the test prove no request reached the server.
        int sent = cms.log.size();
        notes.findViewById(R.id.btn_collect).performClick();
        drainTasks();
        // The screen refuses the collection with the fakenotes_confirm dialog, starts no screen
        // and sends nothing.
        assertEquals(notes.getString(R.string.fakenotes_confirm), dialogMessage());
        assertNull(shadowOf(notes).getNextStartedActivity());
        assertEquals(sent, cms.log.size());
    }

    /** The notes screen of a new 2500.00 reference, reached through the reference id screen. */
    private CmsIciciDenominationsScreen notesScreen(String referenceId) {
        // The reference has to exist on the server before the reference screen can validate it.
        cms.addReference(referenceId, "Asha Rao", "9876501234", 2500.00, 1);
        // enter("REF_ID") returns the reference screen's Intent, which carries login's extras.
        ReferenceScreen reference = Robolectric.buildActivity(ReferenceScreen.class, enter("REF_ID")).setup().get();
        type(reference, R.id.et_refernceid, referenceId);
        reference.findViewById(R.id.btn_next).performClick();
        return Robolectric.buildActivity(CmsIciciDenominationsScreen.class, next(reference)).setup().get();
    }

    /** The camera app's photo for the notes section whose add button was tapped. */
    private static void photo(CmsIciciDenominationsScreen notes, int addButton) {
        // The add button opens a choice dialog. Item 0 is the choice that starts the camera Intent
        // read on the next line.
        notes.findViewById(addButton).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(notes).getNextStartedActivity();
        // A 40 by 30 PNG is registered as the content behind the EXTRA_OUTPUT Uri the screen
        // handed the camera. When the screen opens that Uri after the result, it finds image
        // bytes.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(notes.getContentResolver()).registerInputStream(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT),
                new java.io.ByteArrayInputStream(png.toByteArray()));
        // The result carries no data Intent, so the screen has to load the photo from its own
        // output Uri.
        shadowOf(notes).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void mutilatedAndFakeNotePhotosKeepToTheirOwnListsWhenAddedAndDeleted() {
        CmsIciciDenominationsScreen notes = notesScreen("REF-PHOTO");
        ((android.widget.CheckBox) notes.findViewById(R.id.cb_notes)).setChecked(true);
        ((android.widget.CheckBox) notes.findViewById(R.id.cb_fakenotes)).setChecked(true);
        ListView mutilated = notes.findViewById(R.id.lv_cap_images);
        ListView fake = notes.findViewById(R.id.lv_cap_fakeimages);
        // Each section gets one photo through its own add button, iv_add for mutilated notes and
        // iv_fakeadd for fake ones.
        photo(notes, R.id.iv_add);
        photo(notes, R.id.iv_fakeadd);
        assertEquals(1, mutilated.getAdapter().getCount());
        assertEquals(1, fake.getAdapter().getCount());
        // populateItems makes the ListView create its row views, so that getChildAt(0) returns a
        // row.
        shadowOf(mutilated).populateItems();
        // A long press asks to confirm the deletion. Confirming removes the photo from the
        // mutilated list while the fake list keeps its one photo.
        mutilated.getChildAt(0).findViewById(R.id.iv_image).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        assertEquals(0, mutilated.getAdapter().getCount());
        assertEquals(1, fake.getAdapter().getCount());
    }

    @Test
    public void blankReferenceIdIsRefusedOnScreen() {
        // The screen is built directly with only an IMEI extra. The blank check happens before any
        // request is sent.
        ReferenceScreen reference = Robolectric.buildActivity(ReferenceScreen.class,
                new Intent().putExtra("IMEI", "356938035643809")).setup().get();
        // Input made only of spaces counts as blank, so it is refused with the dialog and no
        // screen starts.
        type(reference, R.id.et_refernceid, "  ");
        reference.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter a valid Reference Id", dialogMessage());
        assertNull(shadowOf(reference).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefusedAndResendGivesANewOne() {
        cms.addReference("REF-OTP", "Asha Rao", "9876501234", 2500.00, 1);
        OtpRefIdScreen otp = Robolectric.buildActivity(OtpRefIdScreen.class, countNotes(enter("REF_ID"), "REF-OTP"))
                .setup().get();
        String sent = cms.lastOtpTo("9876501234");
        // Picks a code that surely differs from the one sent. If 111111 was sent, 222222 is typed;
        // otherwise 111111 is typed.
        type(otp, R.id.et_otp, sent.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btn_collect).performClick();
        // The OTP check runs in the background, so the test polls until the dialog reads "Invalid
        // OTP".
        waitUntil(() -> dialogMessage().equals("Invalid OTP"));

        otp.findViewById(R.id.btn_resend).performClick();
        // The code is read again only after the resend toast. By then cms holds the newer code for
        // this mobile, and that code is accepted.
        waitUntil(() -> "OTP sent again to 9876501234".equals(ShadowToast.getTextOfLatestToast()));
        type(otp, R.id.et_otp, cms.lastOtpTo("9876501234"));
        otp.findViewById(R.id.btn_collect).performClick();
        assertEquals(Successscreen.class.getName(), next(otp).getComponent().getClassName());
    }

    @Test
    public void pendingRequestOpenedFromCmsPageIsAccepted() {
        cms.addReference("REF-PEND", "Mohan Lal", "9876505678", 800.00, 0);
        openPage("REF_ID");
        page.findViewById(com.app.supermulti.R.id.btn_cms_pending).performClick();
        HistoryScreen pending = Robolectric.buildActivity(HistoryScreen.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView list = pending.findViewById(R.id.lv_history);
        View rows = pending.findViewById(R.id.layout_history);
        // Rows become visible only when the pending request's reply is shown.
        waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        // The row is matched by name rather than by position, so the list's order does not matter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Mohan Lal".equals(((HistoryScreen.HistoryAdapter) list.getAdapter()).getItem(i).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        // Accepting finishes the screen with a MESSAGE extra and leaves REF-PEND's activeFlag at 2
        // on the server.
        pending.findViewById(R.id.btn_accept).performClick();
        waitUntil(pending::isFinishing);
        assertEquals("Request REF-PEND accepted", shadowOf(pending).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals(2, cms.references.get("REF-PEND").activeFlag);
    }

    @Test
    public void historyOpenedFromCmsPageShowsTodaysCollections() {
        // Marks the reference as collected by this merchant with a timestamp taken now, in
        // dd-MM-yyyy HH:mm:ss format, so it counts among today's collections.
        CmsStandIn.Reference done = cms.addReference("REF-HIST", "Kiran Das", "9876509999", 1750.00, 0);
        done.transactionId = "CMS990001";
        done.collected = true;
        done.collectedBy = CmsStandIn.MERCHANT_ID;
        done.collectedTimestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        openPage("REF_ID");
        page.findViewById(com.app.supermulti.R.id.btn_cms_history).performClick();
        HistoryNewScreen history = Robolectric.buildActivity(HistoryNewScreen.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        View rows = history.findViewById(R.id.layout_history);
        waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        ListView list = history.findViewById(R.id.lv_history);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("REF-HIST".equals(((HistoryNewScreen.HistoryAdapter) list.getAdapter()).getItem(i).getReferenceId())) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals("CMS990001", ((TextView) history.findViewById(R.id.tv_tr_id_details)).getText().toString());
        // The amount is shown with grouping, so 1750.00 appears as "1,750.00".
        assertEquals("1,750.00", ((TextView) history.findViewById(R.id.tv_amount_details)).getText().toString());
    }

    @Test
    public void cameraReturnsThePhotoAsSoonAsItIsTaken() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.button_capture).performClick();
        // The activity's private "camera" field is read by reflection so the test can fire that
        // camera's autofocus callback.
        Camera device = ReflectionHelpers.getField(camera, "camera");
        // A successful focus makes the screen take the picture and finish straight away with
        // RESULT_OK.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Uri photo = shadowOf(camera).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo's path must end in a temp_photo.jpg entry inside a temp_photo.jpg directory.
        assertTrue(photo.getPath(), photo.getPath().endsWith("temp_photo.jpg/temp_photo.jpg"));
    }

    @Test
    public void termsPageLoadsItsAddressAndShowsItWhenLoaded() {
        WebPage page = Robolectric.buildActivity(WebPage.class,
                new Intent().putExtra("URL", "https://portal.example/terms.html")).setup().get();
        WebView view = page.findViewById(R.id.wv_page);
        assertEquals("https://portal.example/terms.html", shadowOf(view).getLastLoadedUrl());
        // The WebView stays hidden while the page loads. At progress 100 it is shown and the
        // pb_page progress bar is hidden.
        assertEquals(View.GONE, view.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pb_page).getVisibility());
    }

    /** A data message as the push service hands it to a messaging service. */
    private static Intent push(String... keyValues) {
        // Carries the "from" and "google.message_id" extras of a delivered data message. nanoTime
        // keeps each built message's id distinct.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "100000000001")
                .putExtra("google.message_id", "0:" + System.nanoTime());
        // Arguments alternate key, value. An odd count would throw on the last key.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        return intent;
    }

    private static Notification posted() {
        // The notification posted with id 0, or null before one is posted; waitUntil polls on that
        // null.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void pushedDataMessageBecomesANotificationThatOpensTheSdk() throws Exception {
        // The phone's part when firebase-messaging binds its MESSAGING_EVENT service: the service that intent
        // resolves to in the manifest is created and its binder handed over.
        Application app = RuntimeEnvironment.getApplication();
        // The manifest decides which service handles MESSAGING_EVENT. Its class name is resolved,
        // and that service's binder is registered for bindService to return.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String declared = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, declared), Robolectric.buildService(
                Class.forName(declared).asSubclass(Service.class), event).create().get().onBind(event));
        // The push service hands the message to the app as an ordered broadcast to its package.
        app.sendOrderedBroadcast(push("title", "Cash pickup", "msg", "Collect Rs 800 from Mohan Lal").setPackage(app.getPackageName()), null);
        // The message is handled off the main thread, so the test polls until the notification
        // appears.
        waitUntil(() -> posted() != null);
        Notification shown = posted();
        assertEquals("Cash pickup", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Collect Rs 800 from Mohan Lal", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content Intent opens LoginScreen.
        assertEquals(LoginScreen.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushedRequestOpensConfirmationWithItsMessageAndReferenceToAccept() {
        cms.addReference("REF-PUSH", "Leela Nair", "9876504321", 600.00, 0);
        enter("REF_ID");
        // handleIntent is called directly on the service, which skips binding. Type "1" with data
        // "REF-PUSH" makes the posted notification open ConfirmationScreen.
        Robolectric.buildService(MyFirebaseMessagingServiceTest.class).create().get()
                .handleIntent(push("type", "1", "pushMessage", "Cash pickup of 600.00 from Leela Nair", "data", "REF-PUSH"));

        ConfirmationScreen confirm = Robolectric.buildActivity(ConfirmationScreen.class,
                shadowOf(posted().contentIntent).getSavedIntent()).setup().get();
        assertEquals("Cash pickup of 600.00 from Leela Nair",
                ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("REF-PUSH", ((TextView) confirm.findViewById(R.id.tv_ref)).getText().toString());
        confirm.findViewById(R.id.btn_accept).performClick();
        // Accepting runs in the background, so the test waits for the screen to finish before
        // reading its result.
        waitUntil(confirm::isFinishing);
        assertEquals("Request REF-PUSH accepted", shadowOf(confirm).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals(2, cms.references.get("REF-PUSH").activeFlag);
    }
}
