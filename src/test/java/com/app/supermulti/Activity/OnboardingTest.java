/*
 * Tests the AEPS onboarding step form reached from the home screen. bankPage signs in a freshly
 * signed-up retailer, closes the unpaid ID dialog, follows the AEPS tile to activity_aeps and
 * opens stepform. It then walks the pager from the prefilled personal page through the address and
 * shop pages to the bank page. The first test finishes the bank page, attaches a gallery image and
 * checks every submitted value on the user record. The second has the server refuse the account
 * number and checks that the step stays open and unmarked. Page fields are read through static
 * views on the fragment classes and through FormPager.pager.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.ProfileAreaTest;
import com.app.supermulti.R;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.AddressDetailsForm;
import app.fragments.OnboardingFormFragment;
import app.fragments.PersonalDetailsForm;
import app.fragments.ShopDetailsForm;
import app.fragments.DashboardFragment.UnpaidIdDialog;
import app.ui.FormPager;
import standin.api.ApiStandIn;

/**
 * AEPS onboarding step form from the AEPS tile: prefilled pages, the typed bank page, the document photo and the
 * submitted values.
 */
public class OnboardingTest extends ProfileAreaTest {

    @Test
    public void stepFormFromTheAepsTileSubmitsEveryPage() {
        // A retailer who has just signed up is not onboarded for AEPS: the home's AEPS tile, then the onboarding form
        // beside the BC registration.
        ApiStandIn.User retailer = signUp("9123400009", "corner.store@example.com");
        stepform form = bankPage(retailer);
        // The personal page is prefilled from the sign-up record.
        assertEquals("New Shop Owner", PersonalDetailsForm.nameField.getText().toString());
        assertEquals("9123400009", PersonalDetailsForm.mobileField.getText().toString());
        assertEquals("corner.store@example.com", PersonalDetailsForm.emailField.getText().toString());
        // The sign-up e-mail is shown but cannot be edited.
        assertFalse(PersonalDetailsForm.emailField.isEnabled());
        // No bank account on record: the bank page is typed.
        assertEquals("", text(form, R.id.accountNumber));
        type(form, R.id.accountNumber, "123456789012");
        type(form, R.id.IfscCode, "SBIN0000001");

        // The document picker is a dialog. Its gallery row starts the picking intent, which is
        // answered below with a content URI whose stream yields four bytes.
        form.findViewById(R.id.document).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallrl).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The document button's label changes once the picked image has been read.
        assertEquals("Document attached", text(form, R.id.document));

        next(form, OnboardingFormFragment.class);
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Onboarding request ONB\\d+ submitted"));
        assertEquals("560001", retailer.data.get("pincode"));
        // The shop name is never typed in this flow, so it comes from the sign-up record.
        assertEquals("Corner Store", ShopDetailsForm.shopName.getText().toString());
        assertEquals("AQIDBA==", retailer.data.get("onboardingDocument"));
        assertEquals("123456789012", retailer.data.get("accountNumber"));
        // The successful submission switches the AEPS flag; in the refused case below it stays
        // "No".
        assertEquals("Yes", retailer.data.get("aeps.onboard"));
    }

    @Test
    public void bankPageRefusedByTheServerIsNotMarkedDone() {
        ApiStandIn.User retailer = signUp("9123400010", "corner.store@example.com");
        stepform form = bankPage(retailer);
        // One digit short: the server refuses the account number.
        type(form, R.id.accountNumber, "12345678");
        type(form, R.id.IfscCode, "SBIN0000001");

        // Next on the bank page sends the whole form to the server.
        next(form, OnboardingFormFragment.class);
        waitUntil(() -> "Invalid account number".equals(message(form)));
        assertFalse(form.isFinishing());
        // Index 3 is the bank page, so the pager did not move on.
        assertEquals(3, FormPager.pager.getCurrentItem());
        // A null image on the fourth step's indicator means that step is not shown as done.
        assertNull(((ImageView) form.findViewById(R.id.step4)).getDrawable());
        assertEquals("No", retailer.data.get("aeps.onboard"));
    }

    /**
     * From the home's AEPS tile to the onboarding form, through its prefilled first page and typed address and shop
     * pages, to the bank page with the holder, bank and branch typed.
     */
    private stepform bankPage(ApiStandIn.User retailer) {
        Dashboard home = Robolectric.buildActivity(Dashboard.class, signIn(retailer.userId, retailer.password)).setup().get();
        // The unpaid ID charge is shown first; the retailer closes it.
        waitUntil(() -> UnpaidIdDialog.backLayout.isShown());
        UnpaidIdDialog.backLayout.performClick();
        home.findViewById(R.id.aeps).performClick();
        activity_aeps entry = Robolectric.buildActivity(activity_aeps.class, nextStarted(home)).setup().get();
        waitUntil(() -> entry.findViewById(R.id.aeps_onboarding_form).getVisibility() == View.VISIBLE);
        // For a retailer not yet onboarded, both the onboarding form and the BC registration entry
        // are visible.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.aeps_bc_register).getVisibility());
        entry.findViewById(R.id.aeps_onboarding_form).performClick();
        stepform form = Robolectric.buildActivity(stepform.class, nextStarted(entry)).setup().get();
        // The pages come up asynchronously, and page() returns null until that fragment has a
        // view.
        waitUntil(() -> page(form, OnboardingFormFragment.class) != null);
        next(form, PersonalDetailsForm.class);
        // Next on the personal page moved the pager from index 0 to index 1, the address page.
        assertEquals(1, FormPager.pager.getCurrentItem());
        AddressDetailsForm.addressField.setText("12 MG Road");
        AddressDetailsForm.cityField.setText("Bengaluru");
        AddressDetailsForm.stateField.setText("Karnataka");
        AddressDetailsForm.pinField.setText("560001");
        next(form, AddressDetailsForm.class);
        next(form, ShopDetailsForm.class);
        assertEquals(3, FormPager.pager.getCurrentItem());
        // On the bank page the account holder's field has the id amountRangeTv.
        type(form, R.id.amountRangeTv, "New Shop Owner");
        type(form, R.id.bankName, "State Bank of India");
        type(form, R.id.branchName, "MG Road");
        return form;
    }

    /**
     * Returns the first fragment of the given class that has a view, or null while none has one
     * yet.
     */
    static Fragment page(stepform form, Class<? extends Fragment> page) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    static void next(stepform form, Class<? extends Fragment> page) {
        // Every page has its own button with id next, so the lookup is scoped to that page's view.
        // It throws when the page has no view yet.
        page(form, page).getView().findViewById(R.id.next).performClick();
    }
}
