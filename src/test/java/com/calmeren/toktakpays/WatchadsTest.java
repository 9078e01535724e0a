package com.calmeren.toktakpays;

import android.app.Dialog;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WatchadsTest extends AppTestSupport {

    @Test
    public void watchCountsTenSecondsThenPaysTen() throws Exception {
        Watchads w = open(Watchads.class);
        TextView count = w.findViewById(R.id.wtimer);
        w.findViewById(R.id.watchads).performClick();
        later(Duration.ofSeconds(4));
        assertEquals("6", count.getText().toString());
        later(Duration.ofSeconds(6));
        assertEquals("Watch", count.getText().toString());
        assertEquals("1/10", ((TextView) w.findViewById(R.id.watchadstv)).getText().toString());
        waitUntil("10 coins", () -> backend.points(EMAIL).equals("1510"));
    }

    @Test
    public void bonusNeedsFullCountThenStartsCooldown() {
        Watchads w = open(Watchads.class);
        w.findViewById(R.id.install).performClick();
        assertEquals(" Watch All ads got this offer ! ", ShadowToast.getTextOfLatestToast());
        ScratchTest.prefs().putInt("save_watchads", 11).commit();
        w.findViewById(R.id.watchads).performClick();
        assertEquals("Please Get Bonus try again after some time !", ShadowToast.getTextOfLatestToast());
        ScratchTest.prefs().putInt("save_watchads", 10).commit();
        w.findViewById(R.id.install).performClick();
        Dialog waiter = waitForDialogWith(R.id.timer);
        assertTrue(((TextView) waiter.findViewById(R.id.timer)).getText().toString().matches("\\d\\d:\\d\\d Left"));
        waiter.findViewById(R.id.closid).performClick();
        assertTrue(w.isFinishing());
        TextView count = open(Watchads.class).findViewById(R.id.watchadstv);
        assertEquals("0/10", count.getText().toString());
    }

    @Test
    public void failedRequestsCloseLoadingSayNoNetworkAndKeepTheCount() {
        backend.stop();
        Watchads w = open(Watchads.class);
        waitForToast("Please Check your Internet Connection");
        assertFalse(w.loadingDialog.isShowing());
        ShadowToast.reset();
        w.findViewById(R.id.watchads).performClick();
        later(Duration.ofSeconds(10));
        waitForToast("Please Check your Internet Connection");
        assertEquals("0/10", ((TextView) w.findViewById(R.id.watchadstv)).getText().toString());
    }
}
