/*
 * Shows a notice screen. It starts the StartApp SDK with its splash turned off and shows one of
 * its ads. It fills the notice text from QuizPrefs.getTask() and loads an AppLovin banner. It also
 * loads an Audience Network interstitial that shows itself as soon as loading finishes, and that
 * interstitial is the one resource released in onDestroy.
 */
package com.calmeren.toktakpays;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Notifition_Activity extends AppCompatActivity {
    QuizPrefs session;
    private StartAppAd startAppAd;
    TextView noticeText;
    private InterstitialAd interstitialAd;
    AppConfig config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialisation and disableSplash run before the layout is set and before the StartAppAd
        // instance is built and shown a few lines below.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_notifition_);
        config = new AppConfig();
        session = new QuizPrefs(this);
        startAppAd = new StartAppAd(this);
        startAppAd.showAd();

        this.noticeText = findViewById(R.id.notice);
        // Shows whatever task text QuizPrefs has stored; this screen makes no request of its own
        // for it.
        this.noticeText.setText(session.getTask());

        AppLovinAdView adView = findViewById(R.id.applovin_banner);
        adView.loadNextAd();
        adView.isShown();

        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);

        InterstitialAdListener rewardAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing from onAdLoaded puts the interstitial up the moment it arrives, with no
                // user action. The other callbacks are empty, so a failed load simply shows
                // nothing.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // CacheFlag.ALL asks the SDK to precache every asset type of the ad before it is shown.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(rewardAdListener).withCacheFlags( CacheFlag.ALL).build());


    }

    @Override
    protected void onDestroy() {
        // destroy releases the ad's resources; it runs before super.onDestroy so the ad is torn
        // down while the activity still exists.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
