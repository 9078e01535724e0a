package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK: a native ad with no content. A load reports
 * loaded (posted to the main looper), every text is empty, and registering views and destroying
 * the ad do nothing.
 */
public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    /** What buildLoadAdConfig() starts: the listener for one load. */
    public static class LoadAdConfigBuilder {

        private NativeAdListener listener;

        public LoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    /** The settings loadAd takes. */
    public static class LoadAdConfig {

        final NativeAdListener listener;

        LoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
