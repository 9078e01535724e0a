package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Stand-in for the AppLovin SDK: shows a loaded interstitial, which has nothing to show. Showing
 * a loaded ad reports displayed, then hidden, each posted to the main looper, so a display
 * listener set just after showAndRender still hears both; hidden comes openMillis later. Showing no ad (null) does nothing.
 */
public class AppLovinInterstitialAdDialog {

    /** How long a shown ad stays open before it reports hidden, as a user watching it; 0 closes it at once. */
    public static long openMillis;

    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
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
