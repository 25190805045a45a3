// Stand-in for Google Mobile Ads' LoadAdError: why a load failed (here: no fill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
