/*
 * Opens the news-reading screen against the stub backend. It checks that the shown post comes from
 * the seed file and that the next button with its follow-up dialog credits ten coins, then shows a
 * 30-minute waiter. A notice must appear only when a VPN is present, and its negative button
 * closes the screen. With no news rows the title stays blank. loaded waits for both the coins and
 * a non-empty title.
 */
package com.calmeren.toktakpays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.calmeren.toktakpays.ChaptachPlayTest.*;
import static com.calmeren.toktakpays.TaskMainTest.seededWithout;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest extends AppTestSupport {

    private Read_News loaded() {
        Read_News news = open(Read_News.class);
        waitForText(news.findViewById(R.id.cointextid), "1500");
        waitUntil("news", () -> news.titleText.length() > 0);
        return news;
    }

    @Test
    public void showsSeededNewsAndCoins() throws Exception {
        Read_News news = loaded();
        String seed = Files.readString(Path.of("stubs/server/seed.txt"));
        // A seed row starts with news, title and description joined by pipes, so finding that
        // prefix proves the post came from the seed.
        assertTrue(seed.contains("news|" + news.titleText.getText() + "|" + news.descriptionText.getText() + "|"));
    }

    @Test
    public void nextRewardsTenCoinsThenWaiter() throws Exception {
        Read_News news = loaded();
        news.findViewById(R.id.newxtbtnid).performClick();
        waitForDialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        waitForText(news.coinText, "1510");
        assertEquals("1510", points());
        // The waiter's timer text must read a full 30:00 right after the reward.
        Dialog waiter = holding(R.id.timer);
        assertEquals("30:00 Left", ((TextView) waiter.findViewById(R.id.timer)).getText().toString());
    }

    @Test
    public void vpnNoticeShowsOnlyWithVpn() {
        loaded();
        assertNull(alert("Notice !"));
        addVpn();
        Read_News news = open(Read_News.class);
        ((AlertDialog) alert("Notice !")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(news.isFinishing());
    }

    @Test
    public void noNewsLeavesTheScreenLoaded() throws Exception {
        backend.stop();
        // seededWithout starts a backend whose seed has no news rows. A second of wall time then
        // stands in for the news answer, since nothing visible changes when it arrives.
        backend = seededWithout("news|");
        Read_News news = open(Read_News.class);
        waitForText(news.coinText, "1500");
        long end = System.currentTimeMillis() + 1000;
        waitUntil("the news answer", () -> System.currentTimeMillis() > end);
        assertEquals("", news.titleText.getText().toString());
    }
}
