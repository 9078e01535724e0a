/*
 * Robolectric tests of Chaptach_Play against the local Backend, where the seeded user starts at
 * 1500 points. They cover a correct code crediting 10 coins followed by the 30-minute cooldown
 * dialog, a wrong code and regeneration, and the bonus dialog. They also cover the VPN notice and
 * leaving the screen before a reload arrives. Several dialogs can be shown at once, so static
 * helpers find a showing dialog by its title or by a view it holds.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChaptachPlayTest extends AppTestSupport {

    /**
     * Scans every dialog shown in this test and returns the first one that is still showing and
     * matches, or null.
     */
    static Dialog showing(Predicate<Dialog> which) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && which.test(d)) return d;
        }
        return null;
    }

    /**
     * Matches AlertDialogs by a substring of their title, which is read through the Robolectric
     * shadow.
     */
    static Dialog alert(String title) {
        return showing(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains(title));
    }

    static Dialog holding(int id) {
        return showing(d -> d.findViewById(id) != null);
    }

    /**
     * Registers a connected VPN network with the shadow ConnectivityManager, so a screen opened
     * afterwards sees one.
     */
    static void addVpn() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits until the coin text contains the expected balance, which shows that the points request
     * has answered.
     */
    private Chaptach_Play loaded(String coins) {
        Chaptach_Play play = open(Chaptach_Play.class);
        waitForText(play.findViewById(R.id.cointextid), coins);
        return play;
    }

    private void enter(Chaptach_Play play, String code) {
        ((EditText) play.findViewById(R.id.captchaInput)).setText(code);
        play.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void rightCodeCreditsTenCoinsThenWaiterUntilCooldownEnds() throws Exception {
        Chaptach_Play play = loaded("1500");
        enter(play, ((CaptchaImageView) play.findViewById(R.id.image)).getCaptchaCode());
        // Returns once the dialog holding doubleid shows; after the click, the balance goes from
        // 1500 to 1510 both on screen and in the backend.
        waitForDialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        waitForText(play.findViewById(R.id.cointextid), "1510");
        assertEquals("1510", points());
        Dialog waiter = holding(R.id.timer);
        // Right after the credit, the cooldown dialog shows the full 30 minutes.
        assertEquals("30:00 Left", ((TextView) waiter.findViewById(R.id.timer)).getText().toString());
        waiter.findViewById(R.id.closid).performClick();
        assertTrue(play.isFinishing());

        // Advances the backend's clock by 1800, matching the 30:00 shown above; reopening the
        // screen then shows no timer dialog.
        backend.passTime(1800);
        loaded("1510");
        assertNull(holding(R.id.timer));
    }

    @Test
    public void wrongCodeIsIncorrectAndRegenMakesNewCode() {
        Chaptach_Play play = loaded("1500");
        CaptchaImageView image = play.findViewById(R.id.image);
        String code = image.getCaptchaCode();
        enter(play, code + "x");
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(holding(R.id.doubleid));
        play.findViewById(R.id.regen).performClick();
        assertNotEquals(code, image.getCaptchaCode());
    }

    @Test
    public void bonusDialogClaimsNewsBonusOnce() throws Exception {
        Chaptach_Play play = loaded("1500");
        AlertDialog bonus = (AlertDialog) alert("Get Bonus !");
        TextView coins = play.findViewById(R.id.cointextid);
        // The balance already reads 1500, so clearing the text lets the wait below detect the
        // reload that the claim triggers.
        coins.setText("");
        bonus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(coins, "1500");
        assertNull(alert("Get Bonus !"));
        assertEquals("1500", points());
    }

    @Test
    public void vpnNoticeShowsOnlyWithVpn() {
        loaded("1500");
        // The first screen sees no VPN; the VPN is added only before the second screen opens.
        assertNull(alert("Notice !"));
        addVpn();
        Chaptach_Play play = open(Chaptach_Play.class);
        ((AlertDialog) alert("Notice !")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the check that the screen is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
    }

    @Test
    public void leftBeforeThePointsCameItShowsNoLaterDialog() throws Exception {
        Chaptach_Play play = loaded("1500");
        ((AlertDialog) alert("Get Bonus !")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        enter(play, ((CaptchaImageView) play.findViewById(R.id.image)).getCaptchaCode());
        waitForDialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        play.onBackPressed();
        // the credit's answer reloads the points after the screen was closed: cooldown and bonus due
        waitForText(play.findViewById(R.id.cointextid), "1510");
        assertNull(holding(R.id.timer));
        assertNull(alert("Get Bonus !"));
    }
}
