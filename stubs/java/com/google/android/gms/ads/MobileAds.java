// Stand-in for Google Mobile Ads' MobileAds (the ad service is not reachable here): keeps the
// muted setting that the app's start sets.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean appMuted;

    private MobileAds() {}

    /**
     * Does nothing; the real call starts the ad SDK.
     */
    public static void initialize(Context context) {}

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }
}
