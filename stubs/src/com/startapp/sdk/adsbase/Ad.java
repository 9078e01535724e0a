package com.startapp.sdk.adsbase;

/** Stand-in for the StartApp SDK: what every ad is, handed back to listeners. */
public class Ad {
}
