/*
 * Robolectric tests that drive several lender collection screens from id entry through lookup, OTP
 * and the success or receipt screen, using helpers inherited from LenderFlowTestBase. Each test
 * opens a screen with a corporate number, types into its views and taps its buttons, then follows
 * the intent that screen starts to the next one. Lookup results are asserted only after
 * drainTasks. The cms fixture is read to get the OTP last sent to a mobile and to count its outbox
 * messages and log entries. Comparing those counts before and after a tap is how a test proves
 * that a refused tap reached no server call.
 */
package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first set of lender flows, each entered from the home screen's CMS tile. */
public class LenderFlows1Test extends LenderFlowTestBase {
    @Test
    public void gasBillFetchedPaidWithOtpAndReceiptShown() {
        // Customer GAS1001 is looked up here, and the details screen then shows the name and an
        // amount of 850.00 that the user never typed.
        AdaniCustomerIdScreen ids = open(AdaniCustomerIdScreen.class, 945);
        type(ids, ViewIds.et_cust_id, "GAS1001");
        click(ids, ViewIds.btn_next);
        AdaniDetailsScreen details = start(next(ids));
        assertEquals("Meena Shah", text(details, ViewIds.tv_cust_name));
        assertEquals("850.00", text(details, ViewIds.et_amount));
        type(details, ViewIds.et_name, "Meena Shah");
        type(details, ViewIds.et_num, "9123401001");
        click(details, ViewIds.btn_pay);
        // Pay raises a confirmation dialog, and the OTP screen is started only once its Yes button
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        AdaniOtpScreen otp = start(next(details));
        assertEquals("9123401001", text(otp, ViewIds.tv_mob_num));
        // The OTP is read back from the fixture for the mobile typed on the details screen, which
        // is the same number the OTP screen displays.
        type(otp, ViewIds.et_otp, cms.lastOtpTo("9123401001"));
        click(otp, ViewIds.btn_collect);
        CmsIciciTestScreen receipt = start(next(otp));
        // The receipt writes the amount as 850.0 rather than the 850.00 of the details screen, so
        // only the shorter text is matched; the status text doubles as the assertion's failure
        // message.
        assertTrue(text(receipt, ViewIds.tv_status_msg), text(receipt, ViewIds.tv_status_msg).contains("850.0"));
    }

    @Test
    public void distributorPaymentOtpWrongThenSentAgainThenCollected() {
        CmsAmulScreen amul = open(CmsAmulScreen.class, 612);
        type(amul, R.id.et_distributor_id, "AM1001");
        click(amul, R.id.iv_go);
        drainTasks();
        // The distributor name is filled only after the lookup tasks have run.
        assertEquals("Shree Dairy Agency", text(amul, R.id.tv_distributor_name));
        ((RadioButton) amul.findViewById(R.id.rb_yes)).setChecked(true);
        type(amul, R.id.et_amount, "400");
        click(amul, R.id.btn_next);
        CmsOtpScreen otp = start(next(amul));
        // A wrong OTP is told on the OTP screen and goes no further.
        type(otp, ViewIds.et_otp, "000000".equals(cms.lastOtpTo("9123401002")) ? "111111" : "000000");
        click(otp, ViewIds.btn_collect);
        drainTasks();
        assertTrue(dialogText().contains("Invalid OTP"));
        // After the refusal the screen must not have started any next screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
        // first keeps the OTP sent before Resend, and the only later check on it is that one was
        // sent at all.
        String first = cms.lastOtpTo("9123401002");
        int sent = cms.outbox.size();
        click(otp, ViewIds.btn_resend);
        drainTasks();
        // Resend must add exactly one message to the outbox, so the next lastOtpTo call returns
        // the newly sent OTP.
        assertEquals(sent + 1, cms.outbox.size());
        type(otp, ViewIds.et_otp, cms.lastOtpTo("9123401002"));
        click(otp, ViewIds.btn_collect);
        CmsSuccessScreen done = start(next(otp));
        // The status starts with the 400 typed and names the corporate and the distributor found
        // by the lookup.
        assertTrue(text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.400"));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).contains(" for Amul by Shree Dairy Agency on "));
        assertTrue(first != null);
        // Home hands the result back along the forwarded chain to cms_page.
        click(done, ViewIds.btn_print_receipt);
        // Print receipt ends the success screen with RESULT_OK and an intent carrying TRANS_STATUS
        // true and a TXN_ID beginning MTX.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("TRANS_STATUS", false));
        assertTrue(shadowOf(done).getResultIntent().getStringExtra("TXN_ID").startsWith("MTX"));
    }

    @Test
    public void annexureFoundThenPartPaidWithOtp() {
        CmsHeroScreen hero = open(CmsHeroScreen.class, 665);
        type(hero, ViewIds.et_annexure_no, "AN1001");
        click(hero, ViewIds.iv_go);
        drainTasks();
        // The annexure section becomes visible only once the lookup for AN1001 has run.
        assertEquals(View.VISIBLE, hero.findViewById(ViewIds.layout_annexure).getVisibility());
        ((RadioButton) hero.findViewById(ViewIds.rb_yes)).setChecked(true);
        // Ticking Yes fills the amount with 1501 and the mobile from the annexure, and the test
        // then overwrites the amount with 1200 to pay only part of it.
        assertEquals("1501", text(hero, ViewIds.et_amount));
        assertEquals("9123401003", text(hero, ViewIds.et_mobile));
        type(hero, ViewIds.et_amount, "1200");
        click(hero, ViewIds.btn_next);
        Intent otp = next(hero);
        // The regex keeps the word between " transaction " and a final period, so a message ending
        // "transaction ABC." yields ABC; this must equal cmsToken. If the text does not end that
        // way, nothing is replaced and the whole message is compared instead.
        assertEquals(CmsConstants.cmsToken, cms.outbox.get(cms.outbox.size() - 1).text.replaceAll(".* transaction (\\w+)\\.", "$1"));
        // enterOtp takes the OTP intent and the mobile the OTP went to and returns the success
        // screen, where 1200 is written with a thousands separator as Rs.1,200.
        CmsSuccessScreen done = enterOtp(otp, "9123401003");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.1,200"));
    }

    /**
     * A drop code in JSON: five 500 notes plus one 50 make 2550, matching TotalAmount. Success
     * screens show this as Rs.2,550 and the receipt as 2550.0. StopID ST77 is what the agent and
     * receipt screens display.
     */
    private static final String QR = "{\"Bank\":\"Demo Bank\",\"Denominations_500\":5,\"Denominations_50\":1,"
            + "\"Denominations_coins\":0,\"TotalAmount\":2550,\"StopID\":\"ST77\",\"CustCode\":\"C901\","
            + "\"DepositSlipNumber\":\"DS4401\",\"HierarchyCode\":\"H12\"}";

    @Test
    public void loanFoundByApplicationIdThenPaidWithOtpForTheCorporate() {
        CmsBajajAgentScreen bajaj = open(CmsBajajAgentScreen.class, 442);
        ((RadioButton) bajaj.findViewById(ViewIds.rb_customer)).setChecked(true);
        type(bajaj, ViewIds.et_agency_id, "APPL1001");
        click(bajaj, ViewIds.iv_go);
        drainTasks();
        assertEquals("Rakesh Verma", text(bajaj, ViewIds.tv_cust_name));
        ((RadioButton) bajaj.findViewById(ViewIds.rb_cust_yes)).setChecked(true);
        type(bajaj, ViewIds.et_amount, "1000");
        type(bajaj, ViewIds.et_mobile, "9123401010");
        // The terms box must be ticked, or Next is refused, as loanTermsNotAcceptedRefusedOnScreen
        // shows.
        check(bajaj, ViewIds.cb_terms);
        click(bajaj, ViewIds.btn_next);
        Intent otp = next(bajaj);
        assertTrue(otp.getBooleanExtra("IS_CUSTOMER", false));
        CmsSuccessScreen done = enterOtp(otp, "9123401010");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.1,000"));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).contains(" for Bajaj by Rakesh Verma on "));
    }

    /** Loan APPL1001 found, paid by its customer: the amount and mobile typed, Next not yet tapped. */
    private static CmsBajajAgentScreen loanForm(String amount) {
        CmsBajajAgentScreen bajaj = open(CmsBajajAgentScreen.class, 442);
        ((RadioButton) bajaj.findViewById(ViewIds.rb_customer)).setChecked(true);
        type(bajaj, ViewIds.et_agency_id, "APPL1001");
        click(bajaj, ViewIds.iv_go);
        drainTasks();
        ((RadioButton) bajaj.findViewById(ViewIds.rb_cust_yes)).setChecked(true);
        type(bajaj, ViewIds.et_amount, amount);
        type(bajaj, ViewIds.et_mobile, "9123401010");
        // cb_terms is left unticked, so each caller decides which check Next runs into.
        return bajaj;
    }

    @Test
    public void loanZeroAmountRefusedOnScreen() {
        // 0.00 is refused even though it is a number. The terms box is also unticked here, yet the
        // message expected is the amount one.
        CmsBajajAgentScreen bajaj = loanForm("0.00");
        int logged = cms.log.size();
        click(bajaj, ViewIds.btn_next);
        drainTasks();
        assertTrue(dialogText().contains(bajaj.getString(StringIds.valid_amount)));
        assertNull(shadowOf(bajaj).getNextStartedActivity());
        // Only log entries added after the tap are searched, and none of them may name
        // postPayment.
        assertTrue(cms.log.subList(logged, cms.log.size()).stream().noneMatch(l -> l.contains("postPayment")));
    }

    @Test
    public void loanTermsNotAcceptedRefusedOnScreen() {
        CmsBajajAgentScreen bajaj = loanForm("1000");
        int logged = cms.log.size();
        click(bajaj, ViewIds.btn_next);
        drainTasks();
        assertNull(shadowOf(bajaj).getNextStartedActivity());
        // The log must not grow at all, so the refusal comes before any request.
        assertEquals(logged, cms.log.size());
        assertTrue(dialogText().contains(bajaj.getString(StringIds.terms_conditions)));
    }

    @Test
    public void scannedBankDropConfirmedWithMobile() {
        CmsIciciScanScreen screen = open(CmsIciciScanScreen.class, 443);
        scan(screen, QR);
        // Scanning the QR leads straight to the agent screen, which shows the StopID taken from
        // the code.
        CmsIciciAgentScreen agent = start(next(screen));
        assertEquals("ST77", text(agent, ViewIds.tv_stop_id));
        type(agent, ViewIds.et_mobile, "9123401011");
        ((CheckBox) agent.findViewById(ViewIds.cb_total)).setChecked(true);
        click(agent, ViewIds.btn_collect);
        CmsSuccessScreen done = start(next(agent));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.2,550"));
    }

    @Test
    public void scannedTextThatIsNoDropCodeLeavesTheScreenOpen() {
        CmsIciciScanScreen screen = open(CmsIciciScanScreen.class, 443);
        int sent = cms.log.size();
        // Text that is not the expected JSON starts no screen and adds no log entry.
        scan(screen, "PAYEE 42");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(sent, cms.log.size());
    }

    @Test
    public void scannedPetroleumDropConfirmedWithMobile() {
        CmsConfidencePetroleumScanScreen screen = open(CmsConfidencePetroleumScanScreen.class, 1066);
        scan(screen, QR);
        CmsConfidencePetroleumAgentScreen agent = start(next(screen));
        type(agent, ViewIds.et_mobile, "9123401012");
        ((CheckBox) agent.findViewById(ViewIds.cb_total)).setChecked(true);
        click(agent, ViewIds.btn_collect);
        CmsSuccessScreen done = start(next(agent));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.2,550"));
    }

    /** A photo of the notes taken with the SDK's camera screen, then long-clicked and its deletion confirmed. */
    @Test
    public void longClickedPhotoDeletedOnYesLeavesNoPhotoToUpload() {
        // The two scan screens are paired with their corporate numbers by index, and the same QR,
        // photo and delete steps run on each.
        Class<?>[] scans = {CmsIciciScanScreen.class, CmsConfidencePetroleumScanScreen.class};
        int[] corporates = {443, 1066};
        for (int i = 0; i < scans.length; i++) {
            Activity screen = open(scans[i].asSubclass(Activity.class), corporates[i]);
            scan(screen, QR);
            Activity agent = start(next(screen));
            type(agent, ViewIds.et_mobile, "9123401012");
            ((CheckBox) agent.findViewById(ViewIds.cb_total)).setChecked(true);
            ((CheckBox) agent.findViewById(ViewIds.cb_notes)).setChecked(true);
            takePhoto(agent);
            // With one photo taken, deleting the first is expected to return 0. Collect with
            // cb_notes still ticked then shows notes_confirm and starts nothing.
            assertEquals(0, deleteFirstPhoto(agent));
            click(agent, ViewIds.btn_collect);
            assertTrue(dialogText().contains(agent.getString(StringIds.notes_confirm)));
            assertNull(shadowOf(agent).getNextStartedActivity());
        }
    }

    @Test
    public void scannedCashDepositShowsReceipt() {
        // Corporate 948's scan screen goes straight to the receipt, with no agent step, and the
        // receipt shows the total as 2550.0.
        CmsIciciPostScreen screen = open(CmsIciciPostScreen.class, 948);
        scan(screen, QR);
        CmsIciciTestScreen receipt = start(next(screen));
        assertEquals("ST77", text(receipt, ViewIds.tv_stop_id));
        assertTrue(text(receipt, ViewIds.tv_status_msg).contains("2550.0"));
    }

    @Test
    public void emptyIdOrAmountRefusedOnScreen() {
        AdaniCustomerIdScreen ids = open(AdaniCustomerIdScreen.class, 945);
        // Next with no customer id shows cust_id_enter and starts nothing.
        click(ids, ViewIds.btn_next);
        assertTrue(dialogText().contains(ids.getString(StringIds.cust_id_enter)));
        assertNull(shadowOf(ids).getNextStartedActivity());

        CmsAmulScreen amul = open(CmsAmulScreen.class, 612);
        type(amul, R.id.et_distributor_id, "AM1001");
        click(amul, R.id.iv_go);
        drainTasks();
        ((RadioButton) amul.findViewById(R.id.rb_yes)).setChecked(true);
        // The distributor is found and confirmed but no amount is typed, so Next shows
        // valid_amount.
        click(amul, R.id.btn_next);
        assertTrue(dialogText().contains(amul.getString(R.string.valid_amount)));
        assertNull(shadowOf(amul).getNextStartedActivity());
    }
}
