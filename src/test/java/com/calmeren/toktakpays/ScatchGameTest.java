/*
 * Plays Scatch_game against the stub backend. Once the start text shows, the card is scratched, a
 * text reads 45 a second later, and about ten seconds in a win dialog appears whose button credits
 * the prize and finishes the screen. The round count, shown as "Scratch :n/15", is stored under
 * scart in the QuizApp preferences. That lets the last round be set up directly; it must pay 55
 * coins after a cooldown and reset the count to 0.
 */
package com.calmeren.toktakpays;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAdDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScatchGameTest extends AppTestSupport {

    @After
    public void closeAdsAtOnce() {
        // The ad closes at once again after each test, because one test keeps it open for 150 s.
        AppLovinInterstitialAdDialog.openMillis = 0;
    }

    private static String text(Scatch_game g, int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    private Dialog scratchToWin(Scatch_game g) {
        waitForText(g.findViewById(R.id.timer), "Play Scratch Game");
        ScratchTest.scratch(g.findViewById(R.id.text));
        later(Duration.ofSeconds(1));
        assertEquals("45", text(g, R.id.circletextic));
        later(Duration.ofSeconds(9));
        return waitForDialogWith(R.id.getcoonid);
    }

    @Test
    public void scratchWinsCoinsAfterAd() {
        Scatch_game g;
        Dialog win;
        String coins;
        do { // a prize of 0 would leave the credit unseen
            g = open(Scatch_game.class);
            assertEquals("Scratch :1/15", text(g, R.id.scatchtxt));
            win = scratchToWin(g);
            coins = text(g, R.id.wintxt);
        } while (coins.equals("0"));
        assertEquals("You are win " + coins + " Coin", ((TextView) win.findViewById(R.id.winetx)).getText().toString());
        win.findViewById(R.id.getcoonid).performClick();
        // The expected total is 1500 plus the prize; a prize of 12 gives 1512.
        String expected = String.valueOf(1500 + Integer.parseInt(coins));
        waitUntil("the prize", () -> backend.points(EMAIL).equals(expected));
        assertTrue(g.isFinishing());
        assertEquals("Scratch :2/15", text(open(Scatch_game.class), R.id.scatchtxt));
    }

    @Test
    public void failedPrizeSaysNoNetworkAndKeepsTheCount() {
        Scatch_game g = open(Scatch_game.class);
        Dialog win = scratchToWin(g);
        backend.stop();
        win.findViewById(R.id.getcoonid).performClick();
        waitForToast("Please Check your Internet Connection");
        // A failed credit leaves the stored count at 1 instead of moving on to 2.
        assertEquals(1, g.userSession.getScart());
    }

    @Test
    public void failedStatusRetriesThenSaysNoNetwork() {
        backend.stop();
        Scatch_game g = open(Scatch_game.class);
        waitUntil("the retries to end", () -> {
            later(Duration.ofSeconds(1));
            return "Please Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(g.loadingDialog.isShowing());
    }

    @Test
    public void fifteenthScratchPays55AfterTwoMinutesOfAdThenWaits() throws Exception {
        // With scart at 14, the win leads to the delayed 55-coin payout instead of an immediate
        // credit.
        ScratchTest.prefs().putInt("scart", 14).commit();
        Scatch_game g = open(Scatch_game.class);
        AppLovinInterstitialAdDialog.openMillis = 150_000; // the user stays on the ad past the two minutes
        scratchToWin(g).findViewById(R.id.getcoonid).performClick();
        waitUntil("the cooldown", () -> text(g, R.id.timer).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, g.findViewById(R.id.gameid).getVisibility());
        // Nothing is credited while the cooldown runs. Only two minutes later does the total reach
        // 1555, and 30 s after that the screen finishes.
        assertEquals("1500", points());
        later(Duration.ofMinutes(2));
        waitUntil("55 coins", () -> backend.points(EMAIL).equals("1555"));
        later(Duration.ofSeconds(30));
        assertTrue(g.isFinishing());
        assertEquals("Scratch :0/15", text(open(Scatch_game.class), R.id.scatchtxt));
    }
}
