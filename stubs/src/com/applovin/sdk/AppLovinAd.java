package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: a loaded ad, with no content. */
public class AppLovinAd {

    AppLovinAd() {
    }
}
