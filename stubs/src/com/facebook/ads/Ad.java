package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: what every ad is, handed back to listeners. */
public interface Ad {
}
