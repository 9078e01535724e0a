package com.calmeren.toktakpays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.fail;

/**
 * What every screen test shares: a fresh backend stand-in on 127.0.0.1 that the app reaches
 * through its address settings, a seeded user signed in as a device holds one, the app's sounds
 * known to the media player, and waits that let Volley's answers arrive on the main looper.
 */
public abstract class AppTestSupport {
    public static final String EMAIL = "rahim@example.com";
    public static final String HASH = "c8e7f8973f75301f03fe793f3d95ec27c71bb8a57574db9a6034b0025e546a3a";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("toktakpays.baseUrl", backend.url() + "/api/v1");
        System.setProperty("toktakpays.newsUrl", backend.url() + "/news.php");
        Context context = RuntimeEnvironment.getApplication();
        // A device starts the Picasso provider that the manifest names; Robolectric does not.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        context.getSharedPreferences("QuizApp", Context.MODE_PRIVATE).edit()
                .putString("email", EMAIL).putString("hash", HASH).commit();
        for (int sound : new int[] {R.raw.click, R.raw.right, R.raw.wrong}) {
            // MediaPlayer.create(context, id) opens android.resource://<package>/<id>
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Runs the main looper until the condition holds, as the app's requests come back. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForText(TextView view, String text) {
        waitUntil("\"" + text + "\" in " + view, () -> view.getText().toString().contains(text));
    }

    protected void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected Dialog waitForDialogWith(int viewId) {
        waitUntil("a dialog holding " + viewId, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    protected void later(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), TimeUnit.MILLISECONDS);
    }

    /** Whether a Volley request thread runs that did not run before. */
    protected static boolean volleyThreadsSince(Set<Thread> before) {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> !before.contains(t) && t.getClass().getName().startsWith("com.android.volley."));
    }

    protected String points() throws Exception {
        return backend.points(EMAIL);
    }
}
