package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Stand-in for the StartApp SDK: an interstitial with nothing to show, always ready. Showing it
 * with a listener reports displayed, then hidden, each posted to the main looper; showing it
 * without one, loading it and the back-press and splash hooks do nothing.
 */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }

    public void loadAd() {
    }

    public boolean showAd() {
        return true;
    }

    public boolean showAd(AdDisplayListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.adDisplayed(this));
        handler.post(() -> listener.adHidden(this));
        return true;
    }
}
