/*
 * Subclasses report through the protected listener, which stays null until setListener runs, so
 * set it before any event can fire. Both subclasses return getBannerHeight in pixels.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;

/**
 * The base of the ad networks SdkManager drives: interstitial ("pop") and rewarded video ads,
 * whose events go to one AdsListener.
 */
public abstract class AdManager {
    protected Activity activity;
    protected AdsListener listener;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public abstract int getBannerHeight();

    public abstract void loadPopAd();

    public abstract void showPopAd();

    public abstract void loadVideoAd();

    public abstract void showVideoAd();
}
