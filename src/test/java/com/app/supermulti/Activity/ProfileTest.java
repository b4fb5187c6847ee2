/*
 * Covers editing the own profile and the PAN agent screens. keep saves the demo user's name,
 * outlet, e-mail and balance and turns on real spinner selection. restore undoes both and drops
 * the profile data keys, so edits do not carry over into other tests. pickStateAndCity makes an
 * earlier save through Edit_profile; the tests then reopen the screen and check the stored city
 * survives a second save, including when the profile response arrives late. The PAN test activates
 * the agent and then buys a coupon, checking both debits from the balance.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.app.supermulti.ProfileAreaTest;
import com.app.supermulti.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import standin.api.ApiStandIn;


/** The own profile and the PAN agent service. */
public class ProfileTest extends ProfileAreaTest {
    /**
     * Copies taken before each test, since the tests change these fields on the shared demo user.
     */
    String name, outlet, email;
    double balance;

    @Before
    public void keep() {
        name = demo.name;
        outlet = demo.outletName;
        email = demo.email;
        balance = demo.balance;
        // Spinner selections go through the real AdapterView, which hands the listener the selected row's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        demo.name = name;
        demo.outletName = outlet;
        demo.email = email;
        demo.balance = balance;
        // Only keys starting with "aeps." are kept, so "gender" or "cityId" written by these tests
        // are removed while the AEPS onboarding state stays.
        demo.data.keySet().removeIf(k -> !k.startsWith("aeps."));
    }

    @Test
    public void editProfileWithLocation() throws Exception {
        // An earlier edit put the shop in Mysuru, Karnataka, and left the gender unset.
        pickStateAndCity("Karnataka", "Mysuru");
        Edit_profile screen = Robolectric.buildActivity(Edit_profile.class).setup().get();
        Spinner city = screen.findViewById(R.id.city);
        // The city spinner must show the city saved by pickStateAndCity before anything is typed,
        // so the save below starts from the loaded profile.
        waitUntil(() -> "Demo Retailer".equals(text(screen, R.id.amountRangeTv)) && city.getSelectedItem() != null
                && "Mysuru".equals(city.getSelectedItem().toString()));
        type(screen, R.id.oname, "Asha Stores");
        ((RadioButton) screen.findViewById(R.id.radioFemale)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("Asha Stores", demo.outletName);
        assertEquals("Female", demo.data.get("gender"));
        // The earlier pick of Mysuru is stored as city id 202, and a latitude is saved as well
        // although this test types none.
        assertEquals("202", demo.data.get("cityId"));
        assertEquals("12.9716", demo.data.get("latitude"));
        // The new outlet name is also written to the Mypreference shared preferences.
        assertEquals("Asha Stores", RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE)
                .getString("outletName", null));
    }

    @Test
    public void savingUnchangedKeepsTheSecondCityOfTheFirstState() {
        // An earlier edit put the shop in North Delhi, the second city of Delhi, the first state in the list.
        pickStateAndCity("Delhi", "North Delhi");
        // As over a phone's network, the profile arrives after the screen is first drawn.
        ApiStandIn.Route profile = api.route("/mobile/ProfileDetails");
        api.route("/mobile/ProfileDetails", call -> { Thread.sleep(500); return profile.handle(call); });
        Edit_profile screen = Robolectric.buildActivity(Edit_profile.class).setup().get();
        waitUntil(() -> "Demo Retailer".equals(text(screen, R.id.amountRangeTv)));
        // Runs main-looper work scheduled up to one second ahead, including what the late profile
        // queued, before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.submit).performClick();
        waitUntil(screen::isFinishing);
        // Saving without touching the lists must store the same city id, 102, that the earlier
        // pick of North Delhi gave.
        assertEquals("102", demo.data.get("cityId"));
    }

    /** Edits the profile on Edit_profile: the state, then the city, picked from their lists, and saved. */
    private void pickStateAndCity(String state, String city) {
        Edit_profile screen = Robolectric.buildActivity(Edit_profile.class).setup().get();
        waitUntil(() -> "Demo Retailer".equals(text(screen, R.id.amountRangeTv)));
        select(screen.findViewById(R.id.state), state);
        select(screen.findViewById(R.id.city), city);
        screen.findViewById(R.id.submit).performClick();
        waitUntil(screen::isFinishing);
    }

    /**
     * If the list never holds the item, the wait never succeeds.
     */
    private static void select(Spinner spinner, String item) {
        // Picked once the list has it; done once the screen has handled the pick.
        waitUntil(() -> {
            if (item.equals(String.valueOf(spinner.getSelectedItem()))) return true;
            // Each pass selects every matching row, so the last match wins. The check above
            // returns true only once the spinner's selection reflects the pick.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
            }
            return false;
        });
    }

    /** The home screen's PAN Card tile and the screen it opens. */
    private static Pan_card openPanCard(Intent home) {
        // The intent may be null, as in the first call below, and then the home screen starts with
        // no extras.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, home).setup().get();
        dashboard.findViewById(R.id.pan_card).performClick();
        Intent next = nextStarted(dashboard);
        assertEquals(Pan_card.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Pan_card.class, next).setup().get();
    }

    @Test
    public void panAgentActivationThenCoupons() {
        Pan_card activation = openPanCard(null);
        Spinner state = activation.findViewById(R.id.st);
        Spinner district = activation.findViewById(R.id.dist);
        // Waits until the district list has its two entries.
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() == 2);
        type(activation, R.id.amountRangeTv, "Demo Retailer");
        type(activation, R.id.pan, "ABCDE1234F");
        type(activation, R.id.aadhar, "234123412346");
        activation.findViewById(R.id.login).performClick();
        // Without an address the submit is refused with this error, so nothing is debited yet.
        assertEquals("Enter address", text(activation, R.id.edit_address));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the button takes one tap per 1.5 s
        type(activation, R.id.address, "12 MG Road");
        type(activation, R.id.pincode, "560001");
        // Index 1 is the state whose district list then selects Bengaluru.
        state.setSelection(1);
        waitUntil(() -> "Bengaluru".equals(String.valueOf(district.getSelectedItem())));
        activation.findViewById(R.id.login).performClick();
        Intent home = nextStarted(activation);
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        // Activation takes 99 from the balance.
        assertEquals(balance - 99, demo.balance, 0.001);

        // The intent that activation returned is reused to open the home screen again, now as an
        // activated agent.
        Pan_card coupons = openPanCard(home);
        // A visible sv_no means the screen shows the coupon view rather than activation.
        waitUntil(() -> coupons.findViewById(R.id.sv_no).getVisibility() == View.VISIBLE);
        ((Spinner) coupons.findViewById(R.id.coupons)).setSelection(2);
        // The third coupon entry, index 2, fills the amount field with 214.
        waitUntil(() -> "214".equals(text(coupons, R.id.amt)));
        type(coupons, R.id.pin, "1234");
        coupons.findViewById(R.id.login).performClick();
        Intent thanks = nextStarted(coupons);
        assertEquals(Thankyou_recharge.class.getName(), thanks.getComponent().getClassName());
        assertEquals("214.00", thanks.getStringExtra("RequestAmount"));
        // Both debits together: 99 + 214 = 313 below the starting balance.
        assertEquals(balance - 99 - 214, demo.balance, 0.001);
    }
}
