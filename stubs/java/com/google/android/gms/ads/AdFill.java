// Part of the Google Mobile Ads stand-in, not of the real library: how every load of the
// stand-ins answers. A load takes the ad that a test queued through a fillNextLoadForTest hook
// (only tests call those), else it answers "no fill"; either way later, on the main thread, as
// a load over the network would.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayDeque;
import java.util.function.Consumer;

public final class AdFill<T> {
    private final ArrayDeque<T> queued = new ArrayDeque<>();

    public void queue(T ad) {
        queued.add(ad);
    }

    public void answer(Consumer<T> loaded, Consumer<LoadAdError> failed) {
        // Unlike a real load, no request goes out: the oldest queued ad answers, else no fill, on
        // a later main-looper turn.
        T ad = queued.poll();
        post(() -> {
            if (ad != null) loaded.accept(ad);
            else failed.accept(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
        });
    }

    public void answer(AdLoadCallback<T> callback) {
        answer(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
