package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony SDK: set-up does nothing; an interstitial request is filled at once,
 * reported to its listener on the main looper.
 */
public final class AdColony {

    private AdColony() {
    }

    public static boolean configure(Activity activity, String appId, String zoneId) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        AdColonyInterstitial ad = new AdColonyInterstitial();
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(ad));
        return true;
    }
}
