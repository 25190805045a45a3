// Stand-in for Google Mobile Ads' InterstitialAd: loads answer "no fill" unless a test queued an
// ad with fillNextLoadForTest; a loaded ad, shown, is dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdFill;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private static final AdFill<InterstitialAd> FILLS = new AdFill<>();

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {}

    /** Test hook: the next interstitial load gets an ad. */
    public static void fillNextLoadForTest() {
        FILLS.queue(new InterstitialAd());
    }

    /**
     * Context, ad unit id and request are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        FILLS.answer(callback);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Shows nothing: only a dismissal is reported, on a later main-looper turn, and never a
     * failure to show.
     */
    public void show(Activity activity) {
        AdFill.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
