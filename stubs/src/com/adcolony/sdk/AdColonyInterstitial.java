package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK: a filled interstitial with nothing to show. The callers use the
 * SDK's obfuscated names: j() tells whether the ad is spent, k() shows it (and so spends it).
 */
public class AdColonyInterstitial {

    private boolean spent;

    AdColonyInterstitial() {
    }

    public boolean j() {
        return spent;
    }

    public boolean k() {
        if (spent) {
            return false;
        }
        spent = true;
        return true;
    }
}
