package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrowTest extends AppTestSupport {

    private Withdrow open() {
        Withdrow w = open(Withdrow.class);
        waitForText(w.findViewById(R.id.cointextid), "1500");
        return w;
    }

    private Dialog redeem(Withdrow w, int method, String account, String coins) {
        w.findViewById(method).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.paymentnumberid2)).setText(account);
        ((EditText) d.findViewById(R.id.howmychpaymentid2)).setText(coins);
        d.findViewById(R.id.paymentrequestsent).performClick();
        return d;
    }

    private AlertDialog answer(String title, String message) {
        waitUntil(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        if (message != null) {
            assertEquals(message, shadowOf(a).getMessage().toString());
        }
        return a;
    }

    @Test
    public void balanceMethodsAndListsOpen() {
        Withdrow w = open();
        assertEquals("1.50", ((TextView) w.findViewById(R.id.bdtid)).getText().toString());
        int[] buttons = {R.id.Paypal, R.id.bitcoin, R.id.bkash, R.id.flaxiload, R.id.freefire, R.id.pubguc};
        int[] icons = {R.drawable.paypal_ic, R.drawable.bitcoin_ic, R.drawable.bkash_ic, R.drawable.recharge2,
                R.drawable.free_fire, R.drawable.pubg_uc};
        String[] hints = {"Paypal Email", "Coinbase Email", "Bkash Number", "Recharge Number", "Free Fire ID", "Pubg ID"};
        for (int i = 0; i < buttons.length; i++) {
            w.findViewById(buttons[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(hints[i], ((EditText) d.findViewById(R.id.paymentnumberid2)).getHint().toString());
            assertEquals(icons[i], shadowOf(((ImageView) d.findViewById(R.id.imageid)).getDrawable()).getCreatedFromResId());
            d.findViewById(R.id.closid).performClick();
            assertFalse(d.isShowing());
        }
        w.findViewById(R.id.history).performClick();
        assertEquals(History.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        w.findViewById(R.id.lastpayment).performClick();
        assertEquals(LastPayment_Activity.class.getName(),
                shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redeemIsThanked() throws Exception {
        Withdrow w = open();
        redeem(w, R.id.bkash, "01712345678", "1000");
        AlertDialog a = answer(" Thanks... !", "Your request for 1000 coins by Bkash has been received");
        assertEquals("500", points());
        waitForText(w.findViewById(R.id.cointextid), "500");
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("finish", w::isFinishing);
    }

    @Test
    public void emptyFieldsThenRefusedThenUnreachable() throws Exception {
        Withdrow w = open();
        Dialog d = redeem(w, R.id.Paypal, "", "");
        EditText account = d.findViewById(R.id.paymentnumberid2);
        EditText coins = d.findViewById(R.id.howmychpaymentid2);
        assertEquals(" Entry your Account Number", account.getError().toString());
        assertNull(coins.getError());
        account.setText("me@example.com");
        d.findViewById(R.id.paymentrequestsent).performClick();
        assertEquals(" Entry Amount Coin ", coins.getError().toString());
        assertTrue(d.isShowing());
        coins.setText("2000");
        d.findViewById(R.id.paymentrequestsent).performClick();
        answer(" Sorry... !", "Not enough coins: your balance is 1500 coins");
        assertEquals("1500", points());
        backend.stop();
        redeem(w, R.id.Paypal, "me@example.com", "1000");
        answer(" Oops... !", null);
    }

    @Test
    public void redeemAnswerThatIsNotJsonClosesTheLoader() throws Exception {
        Withdrow w = open();
        w.config.paymentRequestUrl = backend.url() + "/profile.png";
        redeem(w, R.id.bkash, "01712345678", "1000");
        waitForToast("Please Check your Internet Connection");
        assertFalse(w.progressDialog.isShowing());
        assertEquals("1500", points());
    }
}
