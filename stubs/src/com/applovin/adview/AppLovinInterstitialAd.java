package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin SDK: makes the dialog an interstitial is shown in. */
public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(sdk);
    }
}
