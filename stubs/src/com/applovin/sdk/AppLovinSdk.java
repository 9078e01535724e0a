package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK: the one SDK instance, which hands out the ad service. */
public final class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
