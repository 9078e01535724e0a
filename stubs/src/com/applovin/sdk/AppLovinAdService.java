package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AppLovin SDK: loads ads; each load reports a received ad on the main looper. */
public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        AppLovinAd ad = new AppLovinAd();
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(ad));
    }
}
