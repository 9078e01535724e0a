package com.calmeren.toktakpays;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void topUsersHighestFirst() {
        Top_User_List t = open(Top_User_List.class);
        waitUntil("rows", () -> t.recyclerView.getAdapter() != null && t.recyclerView.getChildCount() == 5);
        String[] names = {"Nadia Islam", "Karima Begum", "Rahim Uddin", "Sumon Das", "Tanvir Hasan"};
        String[] coins = {"3100", "2350", "1500", "820", "150"};
        for (int i = 0; i < 5; i++) {
            View row = t.recyclerView.getChildAt(i);
            assertEquals("Rank # " + (i + 1), text(row, R.id.idtextviewid));
            assertEquals(names[i], text(row, R.id.nametextviewid));
            assertEquals(coins[i], text(row, R.id.cointextid));
        }
        assertEquals("karima@example.com", text(t.recyclerView.getChildAt(1), R.id.emailtextviewid));
        assertFalse(t.loadingDialog.isShowing());
        waitForText(t.points3Text, "1500");
        assertEquals("Rank: #1 Nadia Islam 3100", t.rank1Text.getText() + " " + t.name1Text.getText() + " " + t.points1Text.getText());
        assertEquals("Rank: #2 Karima Begum 2350", t.rank2Text.getText() + " " + t.name2Text.getText() + " " + t.points2Text.getText());
        assertEquals("Rank: #3 Rahim Uddin", t.rank3Text.getText() + " " + t.name3Text.getText());
    }

    @Test
    public void topUsersUnreachableClosesTheLoader() {
        backend.stop();
        Top_User_List t = open(Top_User_List.class);
        waitForToast("Please Check your Internet Connection");
        assertFalse(t.loadingDialog.isShowing());
    }

    @Test
    public void gameTilesOpenTheirLinksAndBounce() {
        Game_play g = open(Game_play.class);
        int[] ids = {R.id.game1, R.id.game2, R.id.game3, R.id.game4, R.id.game5, R.id.game6, R.id.game7, R.id.game8, R.id.game9};
        for (int id : ids) {
            g.findViewById(id).performClick();
            Intent i = shadowOf(g).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertTrue(i.getDataString().startsWith("https://games.softgames.com/games/"));
            assertNotNull(g.findViewById(id).getAnimation());
        }
    }

    @Test
    public void gameBackAndHomeClose() {
        Game_play g = open(Game_play.class);
        shadowOf(g).clickMenuItem(android.R.id.home);
        assertTrue(g.isFinishing());
        Game_play back = open(Game_play.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void noticeShowsStoredTask() {
        RuntimeEnvironment.getApplication().getSharedPreferences("QuizApp", Context.MODE_PRIVATE)
                .edit().putString("task", "Visit three links today").commit();
        Notifition_Activity n = open(Notifition_Activity.class);
        assertEquals("Visit three links today", n.noticeText.getText().toString());
    }

    @Test
    public void offerwallClosesLoadingOnSurvey() {
        Offerwall o = open(Offerwall.class);
        waitUntil("survey", () -> !o.loadingDialog.isShowing());
        o.g();
        assertEquals("This Offwe Not Available at this moment !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyBackCloses() {
        Privacy_Policy p = open(Privacy_Policy.class);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) p.findViewById(R.id.backbutton31).getParent()).getChildAt(1);
        assertEquals(p.getString(R.string.privacy_policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
        p.findViewById(R.id.backbutton31).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void appSetsUpPushAtStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourAppClass);
    }
}
