/*
 * Robolectric tests for the Mahindra, Muthoot and QR cash-drop flows, built on LenderFlowTestBase
 * helpers. Lookups are asserted after drainTasks, and the OTP the cms fixture sent is read back to
 * complete each payment. The last cms.log entry is inspected to check the request body a screen
 * sent; that body's JSON starts at the first '{'.
 */
package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import org.junit.Test;

/** The second set of lender flows, each entered from the home screen's CMS tile. */
public class LenderFlows2Test extends LenderFlowTestBase {
    /** Muthoot's employee EMP2001 found and confirmed with Yes: the amount section is open. */
    private CmsMuthootScreen confirmedEmployee() {
        CmsMuthootScreen screen = open(CmsMuthootScreen.class, 611);
        type(screen, R.id.et_employee_id, "EMP2001");
        click(screen, R.id.iv_go);
        drainTasks();
        // The employee section must be visible before Yes is ticked, so callers get a screen with
        // the amount fields open.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_employee).getVisibility());
        ((RadioButton) screen.findViewById(R.id.rb_yes)).setChecked(true);
        return screen;
    }

    @Test
    public void mahindraEmployeeFoundThenPaidWithOtp() {
        CmsMahindraAgentScreen screen = open(CmsMahindraAgentScreen.class, 522);
        type(screen, ViewIds.et_sap_code, "SAP1001");
        click(screen, ViewIds.iv_go);
        drainTasks();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.layout_emp_details).getVisibility());
        ((RadioButton) screen.findViewById(ViewIds.rb_yes)).setChecked(true);
        type(screen, ViewIds.et_amount, "750");
        click(screen, ViewIds.btn_submit);
        Intent otp = next(screen);
        // As in the other SMS checks, the OTP message must end with "transaction <token>."
        // carrying cmsToken.
        assertEquals(CmsConstants.cmsToken, cms.outbox.get(cms.outbox.size() - 1).text.replaceAll(".* transaction (\\w+)\\.", "$1"));
        CmsSuccessScreen done = enterOtp(otp, "9123400001");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.750"));
    }

    @Test
    public void muthootEmployeeReceiptAndDatePaidWithOtp() {
        CmsMuthootScreen screen = confirmedEmployee();
        type(screen, R.id.et_amount, "1200");
        type(screen, R.id.et_receipt, "RC-77");
        ((android.widget.TextView) screen.findViewById(R.id.et_receipt_date)).setText("16-12-2026");
        click(screen, R.id.btn_next);
        Intent otp = next(screen);
        // The last log entry is the request sent on Next, and its JSON must hold the typed receipt
        // number.
        assertTrue(cms.log.get(cms.log.size() - 1).contains("\"receiptNumber\":\"RC-77\""));
        CmsSuccessScreen done = enterOtp(otp, "9123400002");
        assertTrue(text(done, ViewIds.tv_status_msg), text(done, ViewIds.tv_status_msg).startsWith("Successful deposit of Rs.1,200"));
    }

    @Test
    public void muthootCodeEditedAfterConfirmingPaysTheConfirmedEmployee() {
        CmsMuthootScreen screen = confirmedEmployee();
        // The id field is edited after confirming, but the request must still carry EMP2001, the
        // confirmed employee, rather than the edited text.
        type(screen, R.id.et_employee_id, "EMP2002");
        type(screen, R.id.et_amount, "1200");
        type(screen, R.id.et_receipt, "RC-78");
        ((android.widget.TextView) screen.findViewById(R.id.et_receipt_date)).setText("16-12-2026");
        click(screen, R.id.btn_next);
        next(screen);
        assertTrue(cms.log.get(cms.log.size() - 1).contains("\"agencyCode\":\"EMP2001\""));
    }

    @Test
    public void emptyAmountIsRefusedOnScreen() {
        CmsMuthootScreen screen = confirmedEmployee();
        int sent = cms.log.size();
        click(screen, R.id.btn_next);
        // Only the main looper is idled here; no request may be logged and a dialog must be
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(sent, cms.log.size());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qrCashDropConfirmedGivesResult() {
        CmsScanQrScreen screen = open(CmsScanQrScreen.class, 20);
        // This scan overload takes the button that starts scanning. The confirm dialog's Yes and
        // then OK end the screen with a result carrying TRANS_STATUS true and an MTX transaction
        // id.
        scan(screen, ViewIds.btn_scan, "DROPQR-AGT3001");
        drainTasks();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        drainTasks();
        click(screen, ViewIds.btn_ok);
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertTrue(result.getStringExtra("TXN_ID").startsWith("MTX"));
    }

    @Test
    public void qrWithAQuoteReachesTheServerAsScanned() {
        CmsScanQrScreen screen = open(CmsScanQrScreen.class, 20);
        scan(screen, ViewIds.btn_scan, "DROPQR-\"AGT3001\"");
        drainTasks();
        String sent = cms.log.get(cms.log.size() - 1);
        assertTrue(sent, sent.contains("collectCash/amountDropped"));
        // The body parses as JSON and its scannedQr equals the raw text, so the quotes in the QR
        // were escaped rather than cut or doubled.
        assertEquals("DROPQR-\"AGT3001\"", com.google.gson.JsonParser.parseString(sent.substring(sent.indexOf('{')))
                .getAsJsonObject().get("scannedQr").getAsString());
    }
}
