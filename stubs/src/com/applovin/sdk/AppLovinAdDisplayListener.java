package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: callbacks of an ad being shown. */
public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
