package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: a load error; the stand-in never reports one. */
public class AdError {
}
