// Stand-in for Google Mobile Ads' RewardedAd: loads answer "no fill" unless a test queued an ad
// with fillNextLoadForTest; a loaded ad, shown, earns the reward the test gave.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdFill;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private static final AdFill<RewardedAd> FILLS = new AdFill<>();

    private final RewardItem reward;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    /** Test hook: the next rewarded load gets an ad that rewards this type and amount. */
    public static void fillNextLoadForTest(String type, int amount) {
        FILLS.queue(new RewardedAd(new RewardItem(type, amount)));
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        FILLS.answer(callback);
    }

    /**
     * Shows nothing: the reward is reported on a later main-looper turn, and no dismissal follows.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdFill.post(() -> listener.onUserEarnedReward(reward));
    }
}
