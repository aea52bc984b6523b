/*
 * deliver is this stub's own load; an id like ca-app-pub-1/2 loads, and an empty one fails.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads (the ad service is not here): the result of an ad load.
 */
public abstract class AdLoadCallback<AdT> {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * The stand-in's load, posted to the main looper: an ad unit id of the form
     * ca-app-pub-digits/digits loads the ad; any other fails.
     */
    public final void deliver(final String adUnitId, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    onAdLoaded(ad);
                } else {
                    onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId));
                }
            }
        });
    }
}
