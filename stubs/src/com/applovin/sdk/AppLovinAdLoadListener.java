package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: callbacks of an ad load. */
public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
