/*
 * Launcher screen: each button starts one top-level screen through a shared helper, which starts
 * the activity and applies the same slide animation.
 */
package com.calmeren.toktakpays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Each button, named by its onClick in the layout, opens one top-level screen.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_);
    }

    /**
     * The Intent carries only the target class, with no extras.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Called right after startActivity so the slide_left and slide_right animations apply to
        // this transition instead of the system default.
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * The layout names these handlers in android:onClick, which finds them by reflection. Each
     * must therefore stay public, take one View and keep its exact name, odd spellings included.
     */
    public void quiz(View view) { open(Quiz.class); }

    public void readnews(View view) { open(Read_News.class); }

    public void captcha(View view) { open(Chaptach_Play.class); }

    public void scratch(View view) { open(Scratch.class); }

    public void scatchgame(View view) { open(Scatch_game.class); }

    public void task(View view) { open(Task_Main.class); }

    public void watchads(View view) { open(Watchads.class); }

    public void games(View view) { open(Game_play.class); }

    public void spin(View view) { open(Spin_play.class); }

    public void offerwall(View view) { open(Offerwall.class); }

    public void profile(View view) { open(Profile.class); }

    public void withdrow(View view) { open(Withdrow.class); }

    public void topusers(View view) { open(Top_User_List.class); }

    public void notice(View view) { open(Notifition_Activity.class); }

    public void privacy(View view) { open(Privacy_Policy.class); }
}
