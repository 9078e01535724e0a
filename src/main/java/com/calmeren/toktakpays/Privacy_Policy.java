/*
 * Shows a static policy page. On creation it initialises StartApp and shows one of its ads.
 * StartApp gets to handle the back press before the normal back behaviour runs.
 */
package com.calmeren.toktakpays;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Privacy_Policy extends AppCompatActivity {
    private StartAppAd startAppAd;

    public void backbutton31(View view) {
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_privacy__policy);
        startAppAd = new StartAppAd(this);
        startAppAd.showAd();
    }


    @Override
    public void onBackPressed() {
        // StartApp sees the back press first; super.onBackPressed then finishes the page.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
