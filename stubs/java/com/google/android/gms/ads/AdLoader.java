// Stand-in for Google Mobile Ads' AdLoader of native ads: its loads answer "no fill" (the
// listener's onAdFailedToLoad) unless a test queued a native ad with fillNextLoadForTest.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private static final AdFill<NativeAd> FILLS = new AdFill<>();

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /** Test hook: the next native-ad load gets an ad with these texts. */
    public static void fillNextLoadForTest(String headline, String body, String callToAction) {
        FILLS.queue(new NativeAd(headline, body, callToAction));
    }

    /**
     * The request is ignored, and nothing is fetched, unlike the real AdLoader.
     */
    public void loadAd(AdRequest request) {
        FILLS.answer(ad -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(ad);
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored; the real builder uses them for its loads.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
