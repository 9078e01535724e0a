package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: the kind of ad to load. */
public final class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
