/*
 * Subclasses set the listener field; loadAd sets ready, and showAd clears it and then runs
 * displayed, onWatched and hidden in one posted task.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for the AppLovin MAX SDK (the ad service is not here), shared by its interstitial and
 * rewarded ads. Results come on the main looper: an empty ad unit id fails to load, any other
 * loads; shown, the ad is seen to the end and closed by the user.
 */
abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "No ad unit id";
                        }
                    });
                } else {
                    ready = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = false;
                listener.onAdDisplayed(ad);
                onWatched(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    /**
     * Called once the user has watched the ad to the end.
     */
    void onWatched(MaxAd ad) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
