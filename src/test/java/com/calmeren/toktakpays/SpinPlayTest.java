package com.calmeren.toktakpays;

import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpinPlayTest extends AppTestSupport {

    private View spinButton(Spin_play s) {
        ViewGroup root = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void spinPaysOnlyThreeAlike() throws Exception {
        Spin_play s = open(Spin_play.class);
        waitForText(s.coinText, "1500");
        spinButton(s).performClick();
        assertEquals(2, s.session.getAvailableSpin());
        waitUntil("reels stop", () -> {
            later(Duration.ofMillis(250));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        boolean alike = s.reel1.getvalue() == s.reel2.getvalue() && s.reel2.getvalue() == s.reel3.getvalue();
        assertEquals(alike ? "You Won 10 Coin" : "Try again", ShadowToast.getTextOfLatestToast());
        String won = alike ? "1520" : "1510";
        s.reel1.slideTo(4, 0);
        s.reel2.slideTo(4, 0);
        s.reel3.slideTo(4, 0);
        later(Duration.ofSeconds(1));
        assertEquals("You Won 10 Coin", ShadowToast.getTextOfLatestToast());
        waitForText(s.coinText, won);
        assertEquals(won, points());
    }

    @Test
    public void noSpinLeft() {
        Spin_play s = open(Spin_play.class);
        s.session.addAvailableSpin(-3);
        spinButton(s).performClick();
        assertEquals("No spin left", ShadowToast.getTextOfLatestToast());
        later(Duration.ofSeconds(5));
        assertEquals(0, s.session.getAvailableSpin());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
