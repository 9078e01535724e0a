package com.calmeren.toktakpays;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskMainTest extends AppTestSupport {

    private String saved(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuizApp", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    /** A backend stand-in, reached by the app's address settings, whose seed lacks the lines of one kind ("link|"). */
    static Backend seededWithout(String kind) throws Exception {
        Path seed = Files.createTempFile("seed", ".txt");
        seed.toFile().deleteOnExit();
        Files.write(seed, Files.readAllLines(Path.of("stubs/server/seed.txt")).stream()
                .filter(line -> !line.startsWith(kind)).collect(Collectors.toList()));
        Backend b = Backend.start(0, seed);
        System.setProperty("toktakpays.baseUrl", b.url() + "/api/v1");
        System.setProperty("toktakpays.newsUrl", b.url() + "/news.php");
        return b;
    }

    private void visit(Task_Main task) {
        Button visit = task.findViewById(R.id.visitbutton);
        visit.performClick();
        Intent view = shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved("saveurl"), view.getDataString());
        later(Duration.ofSeconds(1));
        assertEquals("Remaining : 29", visit.getText().toString());
        later(Duration.ofSeconds(30));
        assertEquals("Start Task", visit.getText().toString());
    }

    private void submit(Task_Main task, String code) {
        ((EditText) task.findViewById(R.id.entrytxid)).setText(code);
        task.findViewById(R.id.submitbtnid).performClick();
    }

    @Test
    public void visitsEarnSevenCoinsThenLastLinkBonus() throws Exception {
        Task_Main task = open(Task_Main.class);
        TextView count = task.findViewById(R.id.visittasttext);
        waitForText(count, "1/3");
        visit(task);
        submit(task, saved("saveurlcode"));
        assertEquals("Congratulation Task Done !", ShadowToast.getTextOfLatestToast());
        waitForText(count, "2/3");
        waitForText(task.findViewById(R.id.btxv), "1507");
        assertEquals("1507", points());

        visit(task);
        submit(task, saved("saveurlcode"));
        Dialog bonus = waitForDialogWith(R.id.getcoonid);
        bonus.findViewById(R.id.getcoonid).performClick();
        Intent view = shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved("saveurl"), view.getDataString());
        waitForText(task.findViewById(R.id.visitbutton), "30:00");
        assertEquals("1507", points());
        later(Duration.ofSeconds(120));
        waitUntil("70 coins", () -> "1577".equals(backend.points(EMAIL)));
    }

    @Test
    public void emptyOrWrongCodeEarnsNothing() throws Exception {
        Task_Main task = open(Task_Main.class);
        waitForText(task.findViewById(R.id.visittasttext), "1/3");
        EditText code = task.findViewById(R.id.entrytxid);
        submit(task, " ");
        assertEquals(" Entry Code here ", code.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        submit(task, "WRONG");
        assertEquals(" \u0986\u09aa\u09a8\u09be\u09b0  \u0995\u09cb\u09a1\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df \u0964 !",
                ShadowToast.getTextOfLatestToast());
        later(Duration.ofSeconds(1));
        assertEquals("1500", points());
    }

    @Test
    public void noLinksOrNoServerLeaveTheScreenUsable() throws Exception {
        backend.stop();
        backend = seededWithout("link|");
        Task_Main task = open(Task_Main.class);
        waitForText(task.findViewById(R.id.btxv), "1500");
        assertEquals("1/0", ((TextView) task.findViewById(R.id.visittasttext)).getText().toString());
        assertFalse(task.loadingDialog.isShowing());

        backend.stop();
        Task_Main offline = open(Task_Main.class);
        waitForToast("Please Check your Internet Connection");
        assertFalse(offline.loadingDialog.isShowing());
    }
}
