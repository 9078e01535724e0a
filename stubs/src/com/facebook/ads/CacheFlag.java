package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: which ad assets to cache before a load ends. */
public enum CacheFlag {
    ALL
}
