/*
 * Opens the home screen, takes the view two levels under the content root as the button container,
 * and clicks each child in turn. Each click must start the screen at the same index in the
 * expected list. The count check comes first, so an added or removed button fails before any
 * click.
 */
package com.calmeren.toktakpays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void eachButtonOpensItsScreen() {
        Home_Activity home = open(Home_Activity.class);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        Class<?>[] screens = {Quiz.class, Read_News.class, Chaptach_Play.class, Scratch.class,
                Scatch_game.class, Task_Main.class, Watchads.class, Game_play.class, Spin_play.class,
                Offerwall.class, Profile.class, Withdrow.class, Top_User_List.class,
                Notifition_Activity.class, Privacy_Policy.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity takes the intent off the queue, so each check sees only the
            // intent from the click just made.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
