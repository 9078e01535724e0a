/*
 * Opens the profile screen against the stub backend and checks what it shows for the signed-in
 * account. It also checks which screens its buttons start and the share, video-channel, chat and
 * mail intents it fires. A stopped backend must end in the no-network toast with the loader
 * closed. The helpers read a TextView's text by id, or click a view and return the intent that
 * click started.
 */
package com.calmeren.toktakpays;

import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    private String text(Profile p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private Intent click(Profile p, int id) {
        p.findViewById(id).performClick();
        // Taking the intent off the queue ties each check to its own click; if the click started
        // nothing, the result is null.
        return shadowOf(p).getNextStartedActivity();
    }

    @Test
    public void showsTheSignedInUser() {
        Profile p = open(Profile.class);
        // Waiting for the points first means the later fields are read only after the profile
        // answer is in. The same 1500 points show as a balance of 1.50.
        waitForText(p.pointsText, "1500");
        assertEquals("RAHIM15", text(p, R.id.invcd));
        assertEquals("40", text(p, R.id.joinb));
        assertEquals("Balance : 1.50", text(p, R.id.balanceid));
        assertEquals("Email : " + EMAIL, text(p, R.id.emailtextid));
        assertEquals("Name : Rahim Uddin", text(p, R.id.nametexid));
        assertFalse(p.progressDialog.isShowing());
        waitUntil("profile picture", () -> {
            later(Duration.ofMillis(250));
            return p.profileImage.getDrawable() != null;
        });
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Profile p = open(Profile.class);
        // ids and screens are parallel arrays, and two different buttons lead to Withdrow.
        int[] ids = {R.id.redeem, R.id.payment, R.id.toplish, R.id.spinbtn};
        Class<?>[] screens = {Withdrow.class, Withdrow.class, Top_User_List.class, Spin_play.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(p, ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void shareAndContactLinks() {
        QuizPrefs prefs = new QuizPrefs(RuntimeEnvironment.getApplication());
        // The links are stored before the screen opens, so it has them by the time its buttons are
        // clicked.
        prefs.setYoutube("https://youtube.com/c/toktak");
        prefs.setTelegram("https://t.me/toktak");
        Profile p = open(Profile.class);
        // Both share buttons must wrap an ACTION_SEND in a chooser whose text holds the app's
        // package id.
        for (int id : new int[] {R.id.sharbuttonid, R.id.sharebtn}) {
            Intent chooser = click(p, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.calmeren.toktakpays"));
        }
        assertEquals("https://youtube.com/c/toktak", click(p, R.id.youtueb).getDataString());
        Intent telegram = click(p, R.id.telegramid);
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/toktak", telegram.getDataString());
        // The mail button also wraps its intent in a chooser, and the screen finishes after it.
        Intent mail = click(p, R.id.email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(p.isFinishing());
    }

    @Test
    public void unreachableServerClosesTheLoader() {
        // Stopping the backend before opening makes the first profile request fail.
        backend.stop();
        Profile p = open(Profile.class);
        waitForToast("Please Check your Internet Connection");
        assertFalse(p.progressDialog.isShowing());
    }
}
