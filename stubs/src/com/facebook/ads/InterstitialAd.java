package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: an interstitial with nothing to show. A load
 * reports loaded; a show reports displayed, then dismissed. Every report is posted to the main
 * looper, as the real SDK calls back later rather than during the call.
 */
public class InterstitialAd implements Ad {

    private boolean loaded;
    private boolean destroyed;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the loaded ad once; returns false when there is none. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /** What buildLoadAdConfig() starts: the listener and cache flags for one load. */
    public static class LoadAdConfigBuilder {

        private InterstitialAdListener listener;
        private CacheFlag cacheFlag;

        public LoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfigBuilder withCacheFlags(CacheFlag cacheFlag) {
            this.cacheFlag = cacheFlag;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener, cacheFlag);
        }
    }

    /** The settings loadAd takes. */
    public static class LoadAdConfig {

        final InterstitialAdListener listener;
        final CacheFlag cacheFlag;

        LoadAdConfig(InterstitialAdListener listener, CacheFlag cacheFlag) {
            this.listener = listener;
            this.cacheFlag = cacheFlag;
        }
    }
}
