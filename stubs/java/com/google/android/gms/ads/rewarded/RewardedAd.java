package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads (the ad service is not here): a loaded rewarded ad. Shown, the user
 * watches it to the end, earns the reward and closes it, on the main looper; on a finishing
 * activity the show fails.
 */
public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        loadCallback.deliver(adUnitId, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        callback.deliver(activity, new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
                // The reward is always granted at once, where a real rewarded ad grants it only to
                // a user who watches it.
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
