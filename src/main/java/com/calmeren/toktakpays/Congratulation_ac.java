/*
 * Post-quiz screen with actions to return home, open the store listing in a browser, or share an
 * invite text through a chooser.
 */
package com.calmeren.toktakpays;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Congratulation_ac extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // Home is started before super finishes this screen, so back lands on a new Home_Activity
        // instead of the screen below.
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation_ac);
    }


    public void morequiz(View view) {
        // Starts home without finishing, so this screen stays in the back stack.
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

    }

    public void rattingbuttinid(View view) {

        // No package is set, so Android resolves the link to any app that can view it.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calmeren.toktakpays"));
        startActivity(i);

    }

    public void invitebtnid(View view) {

        Intent sendinvit = new Intent(Intent.ACTION_SEND);
        sendinvit.setType("text/plain");
        sendinvit.putExtra(Intent.EXTRA_SUBJECT," Quize Appe" );
        sendinvit.putExtra(Intent.EXTRA_TEXT, "Hi ! friend this Quize Appe .Install this apps for lar and earn   https://play.google.com/store/apps/details?id=com.calmeren.toktakpays");
        // Wrapping the intent in a chooser makes the user pick the sharing app each time.
        startActivity(Intent.createChooser(sendinvit, "Shre Quze Appe"));
    }
}
