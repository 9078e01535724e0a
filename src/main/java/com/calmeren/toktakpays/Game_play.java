/*
 * Lists nine web games: each button opens a game page in another app and bounces that game's icon
 * with a damped-cosine interpolator. onCreate sets up the toolbar and loads an interstitial and a
 * banner. The interstitial is shown when the user leaves through back or the home arrow, and
 * onDestroy releases both ads.
 */
package com.calmeren.toktakpays;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Game_play extends AppCompatActivity {

    /**
     * Supplies the placement ids for both ads.
     */
    AppConfig appConfig;

    Toolbar toolbar;
    /**
     * Loaded once in onCreate and never reloaded here; its listener callbacks are empty.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;

    @Override
    public void onBackPressed() {
        // The ad is requested before super finishes the activity; with no loaded, valid ad, back
        // works as usual.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        appConfig = new AppConfig();
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, appConfig.interstitialPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial Ad Displayed
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial Dismissed

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad Error
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Starts the load with all assets cached; the banner created after it is added to
        // banner_container and loads on its own.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        //Banner add
        bannerAdView = new AdView(this, appConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();

    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onCreate that ended before the ads were created.
        if(bannerAdView != null) {
            bannerAdView.destroy();
        }

        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==android.R.id.home){
            // The ad is requested before finish(), and returning true stops further handling of
            // the home item.
            showInterstitialAd();
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the interstitial only when it is loaded and not invalidated, so callers need no checks
     * of their own.
     */
    public void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            interstitialAd.show();
        }

    }

    /**
     * Opens the game page, then bounces this game's icon. game2 through game9 follow the same
     * steps with their own URL and icon id.
     */
    public void game1(View view) {

        // No package is set, so Android resolves the link to any app that can view it.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/dog-puzzle-story/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        // The icon is found by id, so the view animated is the one with id game1, not necessarily
        // the view passed in.
        final ImageView bubble = findViewById(R.id.game1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);
    }

    public void game2(View view) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/yummy-tales/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game2);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);

    }

    public void game3(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/pool-party/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game3);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);
    }

    public void game4(View view) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/bubble-shooter-free/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game4);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);

    }

    public void game5(View view) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/2048-lines/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game5);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);

    }

    public void game6(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/jewels-blitz-3/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game6);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);

    }

    public void game7(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/jewels-blitz-2/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game7);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);
    }

    public void game8(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/bubble-shooter-saga-2/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game8);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);
    }

    /**
     * Opens the same URL as game8 but animates its own icon, game9.
     */
    public void game9(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://games.softgames.com/games/bubble-shooter-saga-2/gamesites/YOUR_GAMESITE_ID/"));
        startActivity(i);

        final ImageView bubble = findViewById(R.id.game9);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setup animation with desired dampening and frequency properties
        anim.setInterpolator(new Game_play.BounceInterpolator(0.2, 20));
        bubble.startAnimation(anim);
    }



    /**
     * Maps animation time t, from 0 to 1, to 1 - e^(-t/amplitude)·cos(frequency·t), a damped
     * oscillation around 1. With amplitude 0.2 and frequency 20: t=0 gives 0; t=0.1 gives 1 -
     * 0.607·cos(2) ≈ 1 - 0.607·(-0.416) ≈ 1.25; t=1 gives about 1 - 0.0067·0.408 ≈ 0.997.
     */
    class BounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        /**
         * amplitude is the decay time constant, so smaller values damp faster; frequency is in
         * radians per unit of animation time.
         */
        BounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            // amplitude must be nonzero, since at t=0 a zero amplitude gives 0/0 and the result is
            // NaN.
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }


}
