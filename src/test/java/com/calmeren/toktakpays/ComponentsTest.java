/*
 * Robolectric tests of single components with no backend: UserAdapter, SlidePagerAdapter, an
 * image_view_scrolling reel, AppConfig's sounds and DoubleCheck. Each test uses a plain Activity
 * as its context and drives the component directly, advancing the main looper's clock where timing
 * matters.
 */
package com.calmeren.toktakpays;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeren.toktakpays.ImageViewScrooling.image_view_scrolling;
import com.calmeren.toktakpays.slider.SlideItem;
import com.calmeren.toktakpays.slider.SlidePagerAdapter;

import d.b.DoubleCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * JUnit creates a new instance of the class for each test, so every test gets a fresh
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void userAdapterRebindsEveryField() {
        UserAdapter adapter = new UserAdapter(Arrays.asList(new UserInfo("Rank # 1", "Nadia", "n@x.com", "3100"),
                new UserInfo("Rank # 2", "Karima", "k@x.com", "2350")), activity);
        UserAdapter.UserViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding row 0 and then row 1 into the same holder checks that every field is overwritten
        // on rebind, so only row 1's values may appear.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        View row = holder.itemView;
        assertEquals("Rank # 2 Karima k@x.com 2350", text(row, R.id.idtextviewid) + " " + text(row, R.id.nametextviewid)
                + " " + text(row, R.id.emailtextviewid) + " " + text(row, R.id.cointextid));
    }

    @Test
    public void slidePagerBindsPages() {
        List<SlideItem> items = Arrays.asList(new SlideItem(R.drawable.combination_1, "One", "First"),
                new SlideItem(R.drawable.combination_2, "Two", "Second"));
        SlidePagerAdapter adapter = new SlidePagerAdapter(items, activity);
        FrameLayout pager = new FrameLayout(activity);
        // instantiateItem adds the page view to the container, so it becomes child 0 and
        // isViewFromObject must accept it.
        Object page = adapter.instantiateItem(pager, 1);
        View v = (View) page;
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
        assertEquals("Two Second", text(v, R.id.title) + " " + text(v, R.id.desc));
        assertNotNull(((ImageView) v.findViewById(R.id.image)).getDrawable());
        adapter.destroyItem(pager, 1, page);
        // destroyItem must remove the page it added, which leaves the container empty.
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void reelEndsOnRequestedValueAfterLoopPlusOneSlides() {
        image_view_scrolling reel = new image_view_scrolling(activity);
        activity.setContentView(reel);
        List<Long> ends = new ArrayList<>();
        long start = SystemClock.uptimeMillis();
        // When the reel stops, records the position, the loop and the elapsed time in whole 250 ms
        // steps.
        reel.setSlideListener((position, loop) -> ends.addAll(Arrays.asList((long) position, (long) loop,
                (SystemClock.uptimeMillis() - start) / 250)));
        reel.slideTo(9, 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The reel stopped between 1000 and 1249 ms, which is four steps, one more than loop 3.
        // The listener got position 2 and loop 3, while getvalue reports the requested 9.
        assertEquals(Arrays.asList(2L, 3L, 4L), ends);
        assertEquals(9, reel.getvalue());
    }

    @Test
    public void soundsAreReleasedOncePlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // This class does not extend AppTestSupport, so it registers the three sound resources
        // with the shadow media player itself.
        for (int sound : new int[] {R.raw.click, R.raw.right, R.raw.wrong}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + activity.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        AppConfig.playClickSound(activity);
        AppConfig.playRightSound(activity);
        AppConfig.playWrongSound(activity);
        // One simulated second outlasts the 100 ms duration given above, so each player should
        // have finished, been released and reached END.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void scopedProviderCachesOnceAndWrapsOnce() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Integer> raw = calls::incrementAndGet;
        Provider<Integer> cached = DoubleCheck.provider(raw);
        // Two gets return the same object, and the raw provider runs only once.
        assertSame(cached.get(), cached.get());
        assertEquals(1, calls.get());
        assertSame(cached, DoubleCheck.provider(cached));
        // lazy returns its argument unchanged when it is already a Lazy, which DoubleCheck is.
        assertSame(cached, DoubleCheck.lazy(cached));
        assertEquals("x", DoubleCheck.reentrantCheck("x", "x"));
        assertThrows(IllegalStateException.class, () -> DoubleCheck.reentrantCheck("x", "y"));
        Provider<?>[] self = new Provider<?>[1];
        // Trace: calls is 1, so the first get raises it to 2 and calls get again on the same
        // thread. The reentrant lock lets this inner call in; calls becomes 3, and it returns 100,
        // which is stored. The outer call then yields 101, and reentrantCheck(100, 101) throws.
        Provider<Integer> recursive = () -> calls.incrementAndGet() == 2 ? (Integer) self[0].get() + 1 : 100;
        self[0] = DoubleCheck.provider(recursive);
        assertThrows(IllegalStateException.class, self[0]::get);
    }
}
