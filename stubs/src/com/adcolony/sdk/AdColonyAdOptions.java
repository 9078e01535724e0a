package com.adcolony.sdk;

/** Stand-in for the AdColony SDK: extra options for an ad request; the app passes none. */
public class AdColonyAdOptions {
}
