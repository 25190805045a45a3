// Stand-in for Google Mobile Ads' banner AdView: an empty view whose loads answer "no fill"
// unless a test queued a banner with fillNextLoadForTest.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final AdFill<Boolean> FILLS = new AdFill<>();

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Test hook: the next banner load gets an ad. */
    public static void fillNextLoadForTest() {
        FILLS.queue(true);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and fetches nothing.
     */
    public void loadAd(AdRequest request) {
        // the listener is read when the answer comes: the app sets it after loadAd
        FILLS.answer(ad -> {
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    /**
     * resume, pause and destroy do nothing here; the real view resumes, pauses and frees its ad.
     */
    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
