/*
 * Tests the scratch-card screen and holds two helpers that other tests use. scratch sends a touch
 * gesture across a view, and prefs opens an editor on the QuizApp preferences so stored values can
 * be set before a screen opens. The tests cover prize payment and the waiter, no-network toasts,
 * the end of request threads after destroy, the bonus dialog reloading coins, and a country-based
 * notice closing two screens.
 */
package com.calmeren.toktakpays;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends AppTestSupport {

    /**
     * Presses once, then zigzags across the full width on 21 rows, with y going from 0 to the
     * height in twentieths, and lifts. All events share one timestamp.
     */
    static void scratch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i <= 20; i++) {
            float y = v.getHeight() * i / 20f;
            // i % 2 * width alternates between 0 and the width, so each row runs from one edge to
            // the other.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 * v.getWidth(), y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (i + 1) % 2 * v.getWidth(), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static SharedPreferences.Editor prefs() {
        // Returns a new editor each call; nothing is stored until commit.
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuizApp", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void scratchingPaysPrizeThenWaiterCloses() throws Exception {
        Scratch s = open(Scratch.class);
        waitForText(s.findViewById(R.id.cointextid), "1500");
        String prize = ((TextView) s.findViewById(R.id.pointid)).getText().toString().split(" ")[0];
        // The prize is the first word of the shown text and must be one of the three listed
        // amounts.
        assertTrue(Arrays.asList("10", "13", "16").contains(prize));
        scratch(s.findViewById(R.id.scratchCard));
        waitForToast("You Won " + prize + " Coin ");
        Dialog waiter = waitForDialogWith(R.id.timer);
        assertEquals(String.valueOf(1500 + Integer.parseInt(prize)), points());
        assertTrue(((TextView) waiter.findViewById(R.id.timer)).getText().toString().matches("\\d\\d:\\d\\d Left"));
        waiter.findViewById(R.id.closid).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void failedRequestsCloseLoadingAndSayNoNetwork() {
        backend.stop();
        Scratch s = open(Scratch.class);
        waitForToast("Please Check your Internet Connection");
        assertFalse(s.loadingDialog.isShowing());
        scratch(s.findViewById(R.id.scratchCard));
        // The win toast still shows with the backend down; the credit request then fails with the
        // no-network toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You Won "));
        waitForToast("Please Check your Internet Connection");
    }

    @Test
    public void leavingStopsTheRequestThreadsOfScratchScatchGameAndWatchads() {
        backend.stop();
        for (Class<? extends Activity> screen : List.of(Scratch.class, Scatch_game.class, Watchads.class)) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Each screen must start request threads at setup, so the later check proves they end
            // after destroy rather than never starting.
            assertTrue(volleyThreadsSince(before));
            controller.destroy();
            waitUntil("the request threads to end", () -> !volleyThreadsSince(before));
        }
    }

    @Test
    public void bonusOkStartsItsCooldown() {
        Scratch s = open(Scratch.class);
        TextView coins = s.findViewById(R.id.cointextid);
        waitForText(coins, "1500");
        AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Get Bonus !", shadowOf(bonus).getTitle().toString());
        // Clearing the coin text makes the next wait prove that OK fetched the coins again.
        coins.setText("");
        bonus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(coins, "1500");
        assertSame(bonus, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(bonus.isShowing());
    }

    @Test
    public void bangladeshGetsNoticeThatLeavesScratchAndWatchads() {
        prefs().putString("country", "Bangladesh").commit();
        for (Class<? extends Activity> screen : List.of(Scratch.class, Watchads.class)) {
            int shown = ShadowDialog.getShownDialogs().size();
            Activity a = open(screen);
            // The notice is the second dialog shown after opening, counted from the dialogs shown
            // before it.
            AlertDialog notice = (AlertDialog) ShadowDialog.getShownDialogs().get(shown + 1);
            assertEquals(" Notice !", shadowOf(notice).getTitle().toString());
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil("finish", a::isFinishing);
        }
    }
}
