package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListView;

import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHelper;

/** Midland and Samasta collections, each started the way CmsScreen starts it, behind a stand-in session. */
public class LenderFlows3Test extends LenderFlowTestBase {
    /** Opened as CmsScreen opens it, with no amount (the screens read AMOUNT with getStringExtra: absent = null). */
    private static <T extends Activity> T open(Class<T> screen, int corporate) {
        return open(screen, corporate, null);
    }

    /** The payer reads out the OTP sent to the mobile; Midland asks to confirm before it goes. */
    private CmsSuccessScreen enterOtp(Intent otpScreen, String mobile) {
        CmsOtpScreen otp = start(otpScreen);
        type(otp, ViewIds.et_otp, cms.lastOtpTo(mobile));
        click(otp, ViewIds.btn_collect);
        if (CmsConstants.cmsCounter == 771) ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        return start(next(otp));
    }

    @Test
    public void midlandCustomerFoundPaysWithOtpAndResultReturns() {
        CmsMidlandScreen screen = open(CmsMidlandScreen.class, 771);
        type(screen, ViewIds.et_member_id, "MLN5001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        assertEquals("Lakshmi Bai", text(screen, ViewIds.tv_member_name));
        assertEquals("Sakhi Group", text(screen, ViewIds.tv_centre_name));
        check(screen, ViewIds.rb_individual);
        type(screen, ViewIds.et_amount, "600");
        type(screen, ViewIds.et_mobile, "9123405001");
        click(screen, ViewIds.btn_next);
        Intent otp = next(screen);
        assertTrue(otp.getBooleanExtra("IS_CUSTOMER", false));
        CmsSuccessScreen done = enterOtp(otp, "9123405001");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.600"));
        // Home hands the result back along the forwarded chain to cms_page.
        click(done, ViewIds.btn_print_receipt);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("TRANS_STATUS", false));
    }

    @Test
    public void midlandAgentConfirmedOtpSentAgainThenPaid() {
        CmsMidlandScreen screen = open(CmsMidlandScreen.class, 771);
        check(screen, ViewIds.rb_agent);
        type(screen, ViewIds.et_member_id, "MSAP7001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        assertEquals("Farhan Ali", text(screen, ViewIds.tv_employee_name));
        check(screen, ViewIds.rb_agent_yes);
        type(screen, ViewIds.et_amount, "2500");
        type(screen, ViewIds.et_mobile, "9123407001");
        click(screen, ViewIds.btn_next);
        // Sending the OTP again posts the agent's record.
        CmsOtpScreen otp = start(next(screen));
        int sent = cms.outbox.size();
        click(otp, ViewIds.btn_resend);
        drainTasks();
        assertEquals(sent + 1, cms.outbox.size());
        type(otp, ViewIds.et_otp, cms.lastOtpTo("9123407001"));
        click(otp, ViewIds.btn_collect);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        CmsSuccessScreen done = start(next(otp));
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.2,500"));
    }

    @Test
    public void samastaTokenFoundPaysWithOtp() {
        CmsSamastaBranchScreen screen = open(CmsSamastaBranchScreen.class, 326);
        type(screen, R.id.et_token_id, "TKN3001");
        click(screen, R.id.iv_go_token);
        drainTasks();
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
        click(branch, R.id.btn_next);
        CmsSamastaCenterScreen centre = start(next(branch));
        ListView loans = centre.findViewById(ViewIds.lv_centers);
        shadowOf(loans).populateItems();
        assertEquals(2, loans.getAdapter().getCount());
        ((CheckBox) loans.getChildAt(1).findViewById(ViewIds.cb_center)).setChecked(true);
        assertEquals("900.00", text(centre, ViewIds.et_amt));
        type(centre, ViewIds.et_mobile, "9123403002");
        click(centre, ViewIds.btn_collect);
        Intent otp = next(centre);
        assertEquals(CmsOtpScreen.class.getName(), otp.getComponent().getClassName());
        assertTrue(otp.getBooleanExtra("IS_CENTER", false));
        assertTrue(cms.lastOtpTo("9123403002") != null);
    }

    @Test
    public void samastaGroupFromLocalDemandsCollected() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String[][] demands = {{"Lotus", "G21", "CU1", "Asha", "LN-71", "700"}, {"Lotus", "G21", "CU1", "Asha", "LN-72", "300"},
                {"Rose", "G22", "CU2", "Bina", "LN-73", "500"}};
        for (String[] d : demands) {
            ContentValues row = new ContentValues();
            row.put("DEMANDS_COLUMN_SUPER_MERCHID", "326");
            row.put("DEMANDS_COLUMN_BRANCHCODE", "SB04");
            row.put("DEMANDS_COLUMN_GROUPNAME", d[0]);
            row.put("DEMANDS_COLUMN_GROUPCODE", d[1]);
            row.put("DEMANDS_COLUMN_CUSTOMERCODE", d[2]);
            row.put("DEMANDS_COLUMN_CUSTOMERNAME", d[3]);
            row.put("DEMANDS_COLUMN_LOANACCOUNTNO", d[4]);
            row.put("DEMANDS_COLUMN_TOTALDEMANDAMOUNT", Double.valueOf(d[5]));
            row.put("DEMANDS_COLUMN_AMOUNTTOBEPAID", Double.valueOf(d[5]));
            db.insert("demands", null, row);
        }
        db.close();

        CmsSamastaBranchScreen branch = open(CmsSamastaBranchScreen.class, 326);
        check(branch, R.id.rb_center);
        type(branch, R.id.et_branch_id, "SB04");
        click(branch, R.id.btn_groups);
        CmsSamastaGroupScren groups = start(next(branch));
        ListView list = groups.findViewById(ViewIds.lv_group);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        type(groups, ViewIds.et_search, "lo");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        CmsSamastaCustomersScreen customers = start(next(groups));
        ListView loans = customers.findViewById(ViewIds.explv_customers);
        shadowOf(loans).populateItems();
        ((CheckBox) loans.getChildAt(0).findViewById(ViewIds.cb_customer)).setChecked(true);
        assertEquals("1000", text(customers, ViewIds.et_total_amount));
        type(customers, ViewIds.et_mobile, "9123403003");
        click(customers, ViewIds.btn_collect);
        assertEquals(CmsOtpScreen.class.getName(), next(customers).getComponent().getClassName());
        assertTrue(cms.lastOtpTo("9123403003") != null);
    }

    @Test
    public void emptyIdOrAmountRefusedOnScreen() {
        CmsMidlandScreen midland = open(CmsMidlandScreen.class, 771);
        int sent = cms.log.size();
        click(midland, ViewIds.iv_go);
        assertTrue(dialogText().contains(midland.getString(StringIds.valid_member_id)));
        type(midland, ViewIds.et_member_id, "MLN5001");
        click(midland, ViewIds.iv_go);
        drainTasks();
        check(midland, ViewIds.rb_center);
        type(midland, ViewIds.et_mobile, "9123405001");
        click(midland, ViewIds.btn_next);
        assertTrue(dialogText().contains(midland.getString(StringIds.valid_amount)));
        assertEquals(sent + 1, cms.log.size());
        assertNull(shadowOf(midland).getNextStartedActivity());

        CmsSamastaBranchScreen samasta = open(CmsSamastaBranchScreen.class, 326);
        click(samasta, R.id.iv_go_token);
        assertTrue(dialogText().contains(samasta.getString(R.string.valid_token_id)));
        assertEquals(sent + 1, cms.log.size());
    }
}
