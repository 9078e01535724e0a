package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp SDK: set-up, which has nothing to do here. */
public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
