/*
 * Adapts AdManager2 to the AdManager base. Each load or show call is passed straight through,
 * while an AdCallback made in the constructor turns AdMob events into AdsListener calls, so
 * SdkManager gets the same events as from ApplovinManager. The ad unit ids are set once in the
 * constructor, and the tests replace them through setInterstitialId on the mAdManager field.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.AdManager2;
import ads.callback.AdCallback;

/**
 * AdMob through AdManager2: one interstitial and one rewarded slot.
 */
public class AdmobManager extends AdManager {
    // AdMob's test ad unit ids; the game's own ids go here.
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    private AdManager2 mAdManager;

    public AdmobManager(Activity activity) {
        super(activity);
        // The callback reads the inherited listener field when each event fires, not now, so
        // setListener may run after construction.
        mAdManager = new AdManager2(activity, new AdCallback() {
            @Override
            public void onInitialized() {
                listener.onInitSuccess();
            }

            @Override
            public void onInterstitialLoaded(boolean loaded) {
                listener.onPopLoaded(loaded);
            }

            // Ignored: this class never keeps the ad objects and only forwards events.
            @Override
            public void onInterstitialReady(InterstitialAd interstitialAd) {
            }

            @Override
            public void onInterstitialOpened() {
                // AdCallback's opened event carries no flag, so success is always reported as
                // true.
                listener.onPopOpened(true);
            }

            @Override
            public void onInterstitialClosed(boolean closed) {
                listener.onPopClosed(closed);
            }

            @Override
            public void onVideoLoaded(boolean loaded) {
                listener.onVideoLoaded(loaded);
            }

            @Override
            public void onVideoReady(RewardedAd rewardedAd) {
            }

            @Override
            public void onVideoOpened(boolean opened) {
                listener.onVideoOpened(opened);
            }

            @Override
            public void onVideoClosed(boolean rewardEarned) {
                listener.onVideoClosed(rewardEarned);
            }
        });
        mAdManager.setInterstitialId(INTERSTITIAL_ID);
        mAdManager.setRewardedId(REWARDED_ID);
    }

    @Override
    public int getBannerHeight() {
        // Converts AdManager2's ad size to pixels for this activity's screen density.
        return mAdManager.getAdSize().getHeightInPixels(activity);
    }

    @Override
    public void loadPopAd() {
        mAdManager.loadInterstitial();
    }

    @Override
    public void showPopAd() {
        mAdManager.showInterstitial();
    }

    @Override
    public void loadVideoAd() {
        mAdManager.loadAllVideos();
    }

    @Override
    public void showVideoAd() {
        mAdManager.showVideoAd();
    }
}
