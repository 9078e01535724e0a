package com.adcolony.sdk;

/** Stand-in for the AdColony SDK: callbacks of an interstitial request. */
public interface AdColonyInterstitialListener {

    void onRequestFilled(AdColonyInterstitial ad);
}
