/*
 * Checks both ends of the news feature. The detail screen reads the post number stored in
 * QuizPrefs and shows that post's fields once they load. The list adapter binds each row from its
 * NewsItem, and clicking a title stores the row's position as the post number before starting the
 * detail screen. That stored number is the only link between list and detail.
 */
package com.calmeren.toktakpays;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestSupport {

    @Test
    public void descriptionShowsChosenPost() {
        // The post number is saved before the screen opens so the screen has it when it loads.
        // Post 2 is the seeded post whose title, text, author and date are asserted below.
        new QuizPrefs(RuntimeEnvironment.getApplication()).setPostNo(2);
        News_description post = open(News_description.class);
        waitForText(post.titleText, "Local team wins the cup");
        assertEquals("The home side won the final by three wickets in front of a full stadium.",
                post.descriptionText.getText().toString());
        assertEquals("Sports Desk", post.authorText.getText().toString());
        assertEquals("2024-06-12", post.dateText.getText().toString());
    }

    @Test
    public void rowsBindAndTitleOpensPost() {
        // A bare activity hosts the list, so the adapter is checked without any app screen around
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        String image = backend.url() + "/images/news1.png";
        list.setAdapter(new NewsAdapter(List.of(new NewsItem(image, "T0", "D0", "A0", "d0"),
                new NewsItem(image, "T1", "D1", "A1", "d1")), host));
        host.setContentView(list);
        // Running the main looper lets the list lay out and bind its rows; until then
        // findViewHolderForAdapterPosition has no holder to return.
        ShadowLooper.idleMainLooper();
        NewsAdapter.NewsViewHolder row = (NewsAdapter.NewsViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("T1 D1 A1 d1", row.titleText.getText() + " " + row.descriptionText.getText() + " "
                + row.authorText.getText() + " " + row.dateText.getText());
        // Clicking row 1's title must store 1 as the post number and start the detail screen,
        // which is the same path the first test begins from.
        row.titleText.performClick();
        assertEquals(1, new QuizPrefs(host).getPostNo());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(News_description.class.getName(), started.getComponent().getClassName());
    }
}
