package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK: set-up, which has nothing to do here. */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
