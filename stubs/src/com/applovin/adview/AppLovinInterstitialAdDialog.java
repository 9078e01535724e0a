package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin SDK: shows a loaded interstitial, which has nothing to show. Showing
 * a loaded ad reports displayed, then hidden, each posted to the main looper, so a display
 * listener set just after showAndRender still hears both; hidden comes openMillis later. Showing no ad (null) does nothing.
 */
public class AppLovinInterstitialAdDialog {

    /** How long a shown ad stays open before it reports hidden, as a user watching it; 0 closes it at once. */
    public static long openMillis;

    private final AppLovinSdk sdk;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /** Shows an ad the SDK loads itself, as showAndRender shows a loaded one. */
    public void show() {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                showAndRender(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
        handler.postDelayed(() -> {
            if (displayListener != null) {
                displayListener.adHidden(ad);
            }
        }, openMillis);
    }
}
