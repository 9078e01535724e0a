/*
 * Checks where each button of Congratulation_ac leads. More quiz goes to Home_Activity, rating
 * opens the browsable store page, and invite opens a share chooser whose text ends with the store
 * link. Back goes to Home_Activity and finishes the screen.
 */
package com.calmeren.toktakpays;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {

    @Test
    public void buttonsOpenHomeTheStoreAndTheShareChooser() {
        Congratulation_ac screen = Robolectric.buildActivity(Congratulation_ac.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just before it.
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.morequiz).performClick();
        assertEquals(Home_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.rattingbuttinid).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.calmeren.toktakpays", rate.getDataString());

        screen.findViewById(R.id.invitebtnid).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.calmeren.toktakpays"));

        screen.onBackPressed();
        assertEquals(Home_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Back starts Home_Activity instead of only returning, and it also finishes this screen.
        assertTrue(screen.isFinishing());
    }
}
