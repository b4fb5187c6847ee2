/*
 * Robolectric tests for the group and agent-token collections opened with corporate 410 and the
 * bulk QR pickup opened with 1099, built on LenderFlowTestBase helpers. foundGroup looks up a
 * group, and group confirms it to reach the customers screen. payWithOtp finishes a flow from its
 * OTP screen: it clicks Print receipt and checks for a RESULT_OK result with TRANS_STATUS and an
 * MTX transaction id. Bulk QR tests grant the camera permission before opening the scan screen.
 * Refusal tests compare cms.log sizes to show nothing was sent.
 */
package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The microfinance (410) and bulk QR (1099) flows, each entered from the home screen's CMS tile. */
public class LenderFlows4Test extends LenderFlowTestBase {
    /** Types the OTP last sent to the mobile and ends on the success screen, whose Home gives the result. */
    private CmsSuccessScreen payWithOtp(Activity otp, String mobile) {
        // The OTP typed is whatever the cms fixture last sent to this mobile, so mobile must be
        // the number the flow sent it to.
        type(otp, ViewIds.et_otp, cms.lastOtpTo(mobile));
        click(otp, ViewIds.btn_collect);
        CmsSuccessScreen done = start(next(otp));
        click(done, ViewIds.btn_print_receipt);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("TRANS_STATUS", false));
        assertTrue(shadowOf(done).getResultIntent().getStringExtra("TXN_ID").startsWith("MTX"));
        return done;
    }

    /** The group found by its id and SFO code, before it is confirmed. */
    private CmsSvatantraNewScreen foundGroup() {
        CmsSvatantraNewScreen screen = open(CmsSvatantraNewScreen.class, 410);
        type(screen, ViewIds.et_grp_id, "GRP501");
        type(screen, ViewIds.et_sfo, "SFO21");
        click(screen, ViewIds.btn_go);
        drainTasks();
        // Both the group id and the SFO code are typed before Go, and the group name Kondapur
        // shows once the lookup tasks run.
        assertEquals("Kondapur", text(screen, ViewIds.tv_grp_name));
        return screen;
    }

    /** The group found by its id and SFO code, confirmed: the customers screen. */
    private CmsSvatantraCustNewScreen group() {
        CmsSvatantraNewScreen screen = foundGroup();
        check(screen, ViewIds.rb_grp_yes);
        click(screen, ViewIds.btn_next);
        // Confirming with rb_grp_yes and Next starts the customers screen, which is returned
        // already started.
        return start(next(screen));
    }

    @Test
    public void unknownGroupAfterAFoundOneHidesTheFoundGroup() {
        CmsSvatantraNewScreen screen = foundGroup();
        // A second lookup for an unknown id must show its error and hide the section the first
        // lookup made visible, so the earlier group's details are not left on screen.
        type(screen, ViewIds.et_grp_id, "GRP599");
        click(screen, ViewIds.btn_go);
        drainTasks();
        assertTrue(dialogText().contains("No group GRP599"));
        assertEquals(View.GONE, screen.findViewById(ViewIds.layout_grp_details).getVisibility());
    }

    @Test
    public void agentTokenFoundThenDropPaidWithOtp() {
        CmsSvatantraNewScreen screen = open(CmsSvatantraNewScreen.class, 410);
        check(screen, ViewIds.rb_agent);
        type(screen, ViewIds.et_token_id, "TKN7001");
        click(screen, ViewIds.iv_go_agent);
        drainTasks();
        // Token TKN7001 shows an amount of 3,200, the sum later paid.
        assertEquals("3,200", text(screen, ViewIds.tv_amt_agent));
        check(screen, ViewIds.rb_amt_yes);
        type(screen, ViewIds.et_mobile, "9123404001");
        click(screen, ViewIds.btn_next_agent);
        Intent otp = next(screen);
        // The default passed is true, so this fails unless IS_CUSTOMER is present and false for an
        // agent drop.
        assertFalse(otp.getBooleanExtra("IS_CUSTOMER", true));
        CmsOtpScreen otpScreen = start(otp);
        // The OTP screen shows the agent code AGT7001 that matches token TKN7001.
        assertEquals("AGT7001", text(otpScreen, ViewIds.tv_code));
        CmsSuccessScreen done = payWithOtp(otpScreen, "9123404001");
        String status = text(done, ViewIds.tv_status_msg);
        assertTrue(status, status.startsWith("Successful deposit of Rs.3,200") && status.contains(" for Svatantra by "));
    }

    @Test
    public void groupCustomerPartPaidThenGroupPaidWithOtp() {
        CmsSvatantraCustNewScreen customers = group();
        assertEquals("1000.00", text(customers, ViewIds.et_amount));
        // The first customer pays part of the demand; the total follows.
        ListView rows = customers.findViewById(ViewIds.lv_customers);
        shadowOf(rows).populateItems();
        // Tapping the first row's amount opens the deposit field. Saving 450 lowers the total from
        // 1000.00 to 850.00, a drop of 150, which is the gap between that row's demand and 450.
        rows.getChildAt(0).findViewById(ViewIds.tv_amount_child).performClick();
        type(customers, ViewIds.et_deposit_amount, "450");
        click(customers, ViewIds.btn_save);
        assertEquals("850.00", text(customers, ViewIds.et_amount));
        type(customers, ViewIds.et_mobile, "9123404002");
        click(customers, ViewIds.btn_collect);
        Intent otp = next(customers);
        assertTrue(otp.getBooleanExtra("IS_CUSTOMER", false));
        CmsSuccessScreen done = payWithOtp(start(otp), "9123404002");
        // The message names 9876543210, not the mobile typed, along with the group Lakshmi JLG.
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).contains("Rs.850 to 9876543210 for Svatantra by Lakshmi JLG"));
    }

    @Test
    public void bulkQrScannedConfirmedWrongOtpSentAgainThenDeposited() {
        // Camera permission is granted on the application before the scan screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CmsTataCapitalScanScreen scan = open(CmsTataCapitalScanScreen.class, 1099);
        // Four 500s, five 100s and one 50 make 2550, the TotalAmount, which the pickup screen
        // shows as 2,550.00.
        scan(scan, "{\"StopID\":\"ST501\",\"ClientName\":\"Vasavi Traders\",\"Code\":\"C88\",\"Denominations_500\":4,"
                + "\"Denominations_100\":5,\"Denominations_50\":1,\"TotalAmount\":2550}");
        CmsTataCapitalScreen pickup = start(next(scan));
        assertEquals("ST501", text(pickup, ViewIds.tv_stop_id));
        assertEquals("2,550.00", text(pickup, ViewIds.tv_total_amount));
        type(pickup, ViewIds.et_mobile, "9123404003");
        ((CheckBox) pickup.findViewById(ViewIds.cb_total)).setChecked(true);
        // A photo of the notes, taken with the SDK's camera screen.
        ((CheckBox) pickup.findViewById(ViewIds.cb_notes)).setChecked(true);
        takePhoto(pickup);
        click(pickup, ViewIds.btn_collect);
        CmsTataOtpScreen otp = start(next(pickup));
        // After Collect with the notes photo taken, the last logged request is the image upload to
        // /dropCash/Bankco/images, whose body begins with statusId.
        assertTrue(cms.log.get(cms.log.size() - 1).contains("/dropCash/Bankco/images {\"statusId\""));
        assertEquals("C88", text(otp, ViewIds.tv_code));
        // A wrong OTP is told on the OTP screen and goes no further.
        type(otp, ViewIds.et_otp, "000000".equals(cms.lastOtpTo("9123404003")) ? "111111" : "000000");
        click(otp, ViewIds.btn_collect);
        drainTasks();
        assertTrue(dialogText().contains("Invalid OTP"));
        assertNull(shadowOf(otp).getNextStartedActivity());
        int sent = cms.outbox.size();
        click(otp, ViewIds.btn_resend);
        drainTasks();
        // Resend must add exactly one outbox message before payWithOtp reads the new OTP.
        assertEquals(sent + 1, cms.outbox.size());
        CmsSuccessScreen done = payWithOtp(otp, "9123404003");
        // This flow's success text begins with Dear Customer rather than Successful deposit.
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Dear Customer, Rs.2,550 has been deposited"));
    }

    @Test
    public void bulkQrPhotoLongClickedAndDeletedOnYesLeavesNoPhotoToUpload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CmsTataCapitalScanScreen scan = open(CmsTataCapitalScanScreen.class, 1099);
        // Two 500 notes make the TotalAmount of 1000.
        scan(scan, "{\"StopID\":\"ST502\",\"ClientName\":\"Vasavi Traders\",\"Code\":\"C88\",\"Denominations_500\":2,"
                + "\"TotalAmount\":1000}");
        CmsTataCapitalScreen pickup = start(next(scan));
        type(pickup, ViewIds.et_mobile, "9123404005");
        ((CheckBox) pickup.findViewById(ViewIds.cb_total)).setChecked(true);
        ((CheckBox) pickup.findViewById(ViewIds.cb_notes)).setChecked(true);
        takePhoto(pickup);
        // Deleting the only photo is expected to return 0, so Collect with cb_notes ticked shows
        // notes_confirm and starts nothing.
        assertEquals(0, deleteFirstPhoto(pickup));
        click(pickup, ViewIds.btn_collect);
        assertTrue(dialogText().contains(pickup.getString(StringIds.notes_confirm)));
        assertNull(shadowOf(pickup).getNextStartedActivity());
    }

    @Test
    public void emptyGroupIdOrAmountRefusedOnScreen() {
        CmsSvatantraNewScreen screen = open(CmsSvatantraNewScreen.class, 410);
        type(screen, ViewIds.et_sfo, "SFO21");
        // Go with the SFO code but no group id shows valid_grp_id.
        click(screen, ViewIds.btn_go);
        assertTrue(dialogText().contains(screen.getString(StringIds.valid_grp_id)));

        CmsSvatantraCustNewScreen customers = group();
        int sent = cms.log.size();
        // Clearing the amount on the customers screen makes Collect show sel_one, start nothing
        // and log nothing.
        type(customers, ViewIds.et_amount, "");
        type(customers, ViewIds.et_mobile, "9123404004");
        click(customers, ViewIds.btn_collect);
        assertTrue(dialogText().contains(customers.getString(StringIds.sel_one)));
        assertNull(shadowOf(customers).getNextStartedActivity());
        assertEquals(sent, cms.log.size());
    }
}
