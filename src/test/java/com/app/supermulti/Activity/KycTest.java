/*
 * Tests the KYC steps screen and the PAN upload for ProfileAreaTest's signed-in user, whose data
 * map holds KYC state under keys starting "kyc.". clearKyc removes those keys after each test so
 * that no state carries over. The PAN test goes from the steps screen to kyc_new_pan, feeds a
 * camera result, submits, and then reopens the steps screen to see that a pending PAN starts
 * nothing.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.app.supermulti.ProfileAreaTest;
import com.app.supermulti.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** KYC: the steps screen and the PAN step with its photo; a wrong PAN is refused on the screen. */
public class KycTest extends ProfileAreaTest {

    @After
    public void clearKyc() {
        demo.data.keySet().removeIf(k -> k.startsWith("kyc."));
    }

    @Test
    public void panStepUploadsAndShowsPending() {
        kyc_steps steps = Robolectric.buildActivity(kyc_steps.class).setup().get();
        waitUntil(() -> "Not submitted".equals(text(steps, R.id.pantxt)) && steps.findViewById(R.id.sv).isShown());
        steps.findViewById(R.id.pan).performClick();
        Intent open = nextStarted(steps);
        assertEquals(kyc_new_pan.class.getName(), open.getComponent().getClassName());

        kyc_new_pan pan = Robolectric.buildActivity(kyc_new_pan.class, open).setup().get();
        // The test waits for latitude to be set before filling and submitting the form.
        waitUntil(() -> pan.latitude != null);
        // Typed in lower case; the submit still goes through, as the later finish shows.
        type(pan, R.id.pan_number, "abcde1234f");
        pan.findViewById(R.id.pick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camrl).performClick();
        Intent camera = shadowOf(pan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40 by 30 bitmap under "data" is the thumbnail form of a camera capture result;
        // receiveResult delivers it as the answer to the camera Intent.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(pan).receiveResult(camera, Activity.RESULT_OK, photo);
        pan.findViewById(R.id.submit).performClick();
        waitUntil(pan::isFinishing);
        assertEquals("Pending", demo.data.get("kyc.pan"));

        kyc_steps again = Robolectric.buildActivity(kyc_steps.class).setup().get();
        waitUntil(() -> "Under verification".equals(text(again, R.id.pantxt)));
        again.findViewById(R.id.pan).performClick();
        // While under verification, tapping the PAN step starts no screen.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void invalidPanIsRefused() {
        kyc_new_pan pan = Robolectric.buildActivity(kyc_new_pan.class).setup().get();
        // Nine characters are refused on the screen, and kyc.pan stays unset.
        type(pan, R.id.pan_number, "ABCD12345");
        pan.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid PAN number", message(pan));
        assertEquals(null, demo.data.get("kyc.pan"));
    }
}
