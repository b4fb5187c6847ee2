/*
 * Robolectric tests for Midland member and agent collections and for Samasta token, centre, group
 * and QR-drop collections, all driven through LenderFlowTestBase helpers. Each flow looks up an
 * id, confirms the found details, types an amount or ticks loans, and follows the started intents
 * through the OTP screen to success. Samasta list screens are filled with the ListView shadow's
 * populateItems before rows are read or clicked. Refusal tests compare cms.log sizes before and
 * after a tap to show no request went out. The cut-off test stops the cms fixture partway through
 * a flow.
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
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Midland and Samasta collections, each entered from the home screen's CMS tile. */
public class LenderFlows3Test extends LenderFlowTestBase {
    @Test
    public void midlandCustomerFoundPaysWithOtpAndResultReturns() {
        CmsMidlandScreen screen = open(CmsMidlandScreen.class, 771);
        type(screen, ViewIds.et_member_id, "MLN5001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        // Member MLN5001's name and centre appear only after the lookup tasks run.
        assertEquals("Lakshmi Bai", text(screen, ViewIds.tv_member_name));
        assertEquals("Sakhi Group", text(screen, ViewIds.tv_centre_name));
        check(screen, ViewIds.rb_individual);
        type(screen, ViewIds.et_amount, "600");
        type(screen, ViewIds.et_mobile, "9123405001");
        check(screen, ViewIds.cb_terms);
        click(screen, ViewIds.btn_next);
        Intent otp = next(screen);
        // With rb_individual chosen, the OTP intent carries IS_CUSTOMER true.
        assertTrue(otp.getBooleanExtra("IS_CUSTOMER", false));
        CmsSuccessScreen done = enterOtp(otp, "9123405001");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.600"));
        // Home hands the result back along the forwarded chain to cms_page.
        click(done, ViewIds.btn_print_receipt);
        // Print receipt ends the success screen with RESULT_OK and TRANS_STATUS true.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("TRANS_STATUS", false));
    }

    @Test
    public void midlandAgentConfirmedOtpSentAgainThenPaid() {
        CmsMidlandScreen screen = open(CmsMidlandScreen.class, 771);
        // The agent option is picked before the id is typed, and the found MSAP7001 fills the
        // employee name field rather than the member name.
        check(screen, ViewIds.rb_agent);
        type(screen, ViewIds.et_member_id, "MSAP7001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        assertEquals("Farhan Ali", text(screen, ViewIds.tv_employee_name));
        check(screen, ViewIds.rb_agent_yes);
        type(screen, ViewIds.et_amount, "2500");
        type(screen, ViewIds.et_mobile, "9123407001");
        check(screen, ViewIds.cb_terms);
        click(screen, ViewIds.btn_next);
        // Sending the OTP again posts the agent's record.
        CmsOtpScreen otp = start(next(screen));
        int sent = cms.outbox.size();
        // Resend must add one outbox message, so lastOtpTo then gives the new OTP.
        click(otp, ViewIds.btn_resend);
        drainTasks();
        assertEquals(sent + 1, cms.outbox.size());
        type(otp, ViewIds.et_otp, cms.lastOtpTo("9123407001"));
        click(otp, ViewIds.btn_collect);
        // In this agent flow Collect raises a dialog whose Yes must be clicked before the success
        // screen is started.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        CmsSuccessScreen done = start(next(otp));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.2,500"));
    }

    @Test
    public void midlandTermsNotAcceptedRefusedOnScreen() {
        CmsMidlandScreen screen = open(CmsMidlandScreen.class, 771);
        type(screen, ViewIds.et_member_id, "MLN5001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        check(screen, ViewIds.rb_individual);
        type(screen, ViewIds.et_amount, "600");
        type(screen, ViewIds.et_mobile, "9123405001");
        // The count is taken after the lookup, so only a request sent by Next could change it.
        int sent = cms.log.size();
        click(screen, ViewIds.btn_next);
        drainTasks();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // With cb_terms unticked, Next sends nothing and shows the terms_conditions message.
        assertEquals(sent, cms.log.size());
        assertTrue(dialogText().contains(screen.getString(StringIds.terms_conditions)));
    }

    @Test
    public void samastaTokenFoundPaysWithOtp() {
        CmsSamastaBranchScreen screen = open(CmsSamastaBranchScreen.class, 326);
        type(screen, R.id.et_token_id, "TKN3001");
        click(screen, R.id.iv_go_token);
        drainTasks();
        // Token TKN3001 fills branch SB04. No amount is ever typed, yet the status says Rs.2,400,
        // so the amount comes from the token lookup.
        assertEquals("SB04", text(screen, R.id.tv_branch_id_token));
        check(screen, R.id.rb_details_yes);
        type(screen, R.id.et_mobile, "9123403001");
        click(screen, R.id.btn_next);
        CmsSuccessScreen done = enterOtp(next(screen), "9123403001");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.2,400"));
    }

    @Test
    public void samastaCentreLoansTickedAndCollected() {
        CmsSamastaBranchScreen branch = open(CmsSamastaBranchScreen.class, 326);
        check(branch, R.id.rb_center);
        type(branch, R.id.et_center_number, "C12");
        type(branch, R.id.et_branch_id, "SB04");
        // The centre option with centre C12 and branch SB04 opens the centre screen listing its
        // loans.
        click(branch, R.id.btn_next);
        CmsSamastaCenterScreen centre = start(next(branch));
        ListView loans = centre.findViewById(ViewIds.lv_centers);
        shadowOf(loans).populateItems();
        // The centre lists two loans, and ticking only the second fills the amount with 900.00.
        assertEquals(2, loans.getAdapter().getCount());
        ((CheckBox) loans.getChildAt(1).findViewById(ViewIds.cb_center)).setChecked(true);
        assertEquals("900.00", text(centre, ViewIds.et_amt));
        type(centre, ViewIds.et_mobile, "9123403002");
        click(centre, ViewIds.btn_collect);
        Intent otp = next(centre);
        // Collect starts the OTP screen with IS_CENTER true, and an OTP must already have gone to
        // the mobile typed.
        assertEquals(CmsOtpScreen.class.getName(), otp.getComponent().getClassName());
        assertTrue(otp.getBooleanExtra("IS_CENTER", false));
        assertTrue(cms.lastOtpTo("9123403002") != null);
    }

    /** Branch SB04's groups, fetched from the Samasta screen and listed. */
    private static CmsSamastaGroupScren branchGroups() {
        CmsSamastaBranchScreen branch = open(CmsSamastaBranchScreen.class, 326);
        check(branch, R.id.rb_center);
        type(branch, R.id.et_branch_id, "SB04");
        // Groups are fetched with only the branch id typed, and the group list is populated before
        // it is returned.
        click(branch, R.id.btn_groups);
        drainTasks();
        CmsSamastaGroupScren groups = start(next(branch));
        shadowOf((ListView) groups.findViewById(ViewIds.lv_group)).populateItems();
        return groups;
    }

    @Test
    public void samastaBranchGroupsFetchedAndGroupCollected() {
        CmsSamastaGroupScren groups = branchGroups();
        ListView list = groups.findViewById(ViewIds.lv_group);
        assertEquals(2, list.getAdapter().getCount());
        // Searching for lo narrows two groups to one, so position 0 then clicks that remaining
        // group.
        type(groups, ViewIds.et_search, "lo");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        CmsSamastaCustomersScreen customers = start(next(groups));
        ListView loans = customers.findViewById(ViewIds.explv_customers);
        shadowOf(loans).populateItems();
        ((CheckBox) loans.getChildAt(0).findViewById(ViewIds.cb_customer)).setChecked(true);
        // Ticking the first customer's loan sets the total to 1000, the amount then collected.
        assertEquals("1000", text(customers, ViewIds.et_total_amount));
        type(customers, ViewIds.et_mobile, "9123403003");
        click(customers, ViewIds.btn_collect);
        CmsSuccessScreen done = enterOtp(next(customers), "9123403003");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.1,000"));
    }

    @Test
    public void samastaNamesakesInOneGroupStayTwoCustomers() {
        CmsSamastaGroupScren groups = branchGroups();
        ListView list = groups.findViewById(ViewIds.lv_group);
        type(groups, ViewIds.et_search, "rose");
        // The group found by rose must list two rows, so customers who share a name are not merged
        // into one.
        shadowOf(list).performItemClick(0);
        CmsSamastaCustomersScreen customers = start(next(groups));
        ListView loans = customers.findViewById(ViewIds.explv_customers);
        shadowOf(loans).populateItems();
        assertEquals(2, loans.getAdapter().getCount());
    }

    @Test
    public void samastaCashDropCutOffShowsTheErrorAndNoEarlierResult() {
        CmsSamastaBranchScreen branch = open(CmsSamastaBranchScreen.class, 326);
        check(branch, R.id.rb_agent);
        scan(branch, R.id.btn_scan, "DROPQR-SMT4001");
        drainTasks();
        // The connection is lost before the drop is confirmed.
        cms.stop();
        // Yes is clicked after cms.stop, so the drop cannot be confirmed. The network_error
        // message shows and the details section stays GONE.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        drainTasks();
        assertTrue(dialogText().contains(branch.getString(R.string.network_error)));
        assertEquals(View.GONE, branch.findViewById(R.id.layout_details).getVisibility());
    }

    @Test
    public void samastaQrWithAQuoteReachesTheServerAsScanned() {
        CmsSamastaBranchScreen branch = open(CmsSamastaBranchScreen.class, 326);
        check(branch, R.id.rb_agent);
        scan(branch, R.id.btn_scan, "DROPQR-\"SMT4001\"");
        drainTasks();
        String sent = cms.log.get(cms.log.size() - 1);
        // The JSON body's scannedQr must equal the raw scan, so the quotes in the QR were escaped
        // rather than cut or doubled.
        assertEquals("DROPQR-\"SMT4001\"", com.google.gson.JsonParser.parseString(sent.substring(sent.indexOf('{')))
                .getAsJsonObject().get("scannedQr").getAsString());
    }

    @Test
    public void emptyIdOrAmountRefusedOnScreen() {
        CmsMidlandScreen midland = open(CmsMidlandScreen.class, 771);
        int sent = cms.log.size();
        // An empty member id is refused with valid_member_id.
        click(midland, ViewIds.iv_go);
        assertTrue(dialogText().contains(midland.getString(StringIds.valid_member_id)));
        type(midland, ViewIds.et_member_id, "MLN5001");
        click(midland, ViewIds.iv_go);
        drainTasks();
        // rb_center is chosen and a mobile typed but no amount, so Next shows valid_amount.
        check(midland, ViewIds.rb_center);
        type(midland, ViewIds.et_mobile, "9123405001");
        click(midland, ViewIds.btn_next);
        assertTrue(dialogText().contains(midland.getString(StringIds.valid_amount)));
        // Exactly one log entry is expected across the empty lookup, the real lookup and the
        // refused Next.
        assertEquals(sent + 1, cms.log.size());
        assertNull(shadowOf(midland).getNextStartedActivity());

        CmsSamastaBranchScreen samasta = open(CmsSamastaBranchScreen.class, 326);
        sent = cms.log.size();
        // An empty token id is refused with valid_token_id and logs nothing.
        click(samasta, R.id.iv_go_token);
        assertTrue(dialogText().contains(samasta.getString(R.string.valid_token_id)));
        assertEquals(sent, cms.log.size());
    }
}
