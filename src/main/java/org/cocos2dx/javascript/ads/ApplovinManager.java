/*
 * Drives AppLovin MAX through one interstitial and one rewarded instance, made in the constructor
 * together with the SDK start. Every ad event becomes an AdsListener call. After an ad is hidden,
 * or fails to display, a new load starts at once, so each show is followed by a load. mRewarded
 * carries the reward between callbacks: showVideoAd clears it, onUserRewarded sets it and
 * onAdHidden reports it.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.util.TypedValue;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import ads.AdLogger;

/**
 * AppLovin MAX: one interstitial and one rewarded ad, each loading the next one once closed.
 */
public class ApplovinManager extends AdManager {
    private static final String TAG = "Applovin";
    // The game's AppLovin MAX ad unit ids go here.
    private static final String INTERSTITIAL_ID = "MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_ID = "MAX_REWARDED_AD_UNIT_ID";
    // The height of a MAX phone banner, in dp.
    private static final int BANNER_HEIGHT_DP = 50;

    private MaxInterstitialAd mInterstitialAd;
    private MaxRewardedAd mRewardedAd;
    private boolean mRewarded;

    public ApplovinManager(Activity activity) {
        super(activity);
        // The SDK's listener has a single success callback, so onInitSuccess is the only start-up
        // event sent. The listener must already be set when it fires.
        AppLovinSdk.getInstance(activity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                AdLogger.log(TAG, "init success");
                listener.onInitSuccess();
            }
        });

        mInterstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, activity);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onPopLoaded(true);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AdLogger.log(TAG, "pop ad failed to load: " + error.getMessage());
                listener.onPopLoaded(false);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onPopOpened(true);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onPopClosed(true);
                // The reload starts right after the close is reported, so AdsListener sees
                // onPopClosed before the new load's onPopLoaded.
                mInterstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display counts as a close with false, and a new load starts just as
                // after a normal close.
                listener.onPopClosed(false);
                mInterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });

        mRewardedAd = MaxRewardedAd.getInstance(REWARDED_ID, activity);
        mRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onVideoLoaded(true);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AdLogger.log(TAG, "video ad failed to load: " + error.getMessage());
                listener.onVideoLoaded(false);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onVideoOpened(true);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Only records the reward; it is reported later, when onAdHidden closes the ad.
                mRewarded = true;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Sends true only if onUserRewarded came during this showing. Closing the video
                // early leaves the false set by showVideoAd, so false is sent.
                listener.onVideoClosed(mRewarded);
                mRewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure always reports no reward, whatever mRewarded holds.
                listener.onVideoClosed(false);
                mRewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });
    }

    @Override
    public int getBannerHeight() {
        // Converts 50 dp to pixels with the screen density; at a density of 2.0 this gives 100,
        // and the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
    }

    @Override
    public void loadPopAd() {
        mInterstitialAd.loadAd();
    }

    /**
     * When nothing is ready it starts a load and reports closed with false at once.
     */
    @Override
    public void showPopAd() {
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.showAd();
        } else {
            // The load runs asynchronously, so onPopClosed(false) reaches the listener before any
            // onPopLoaded that this load produces.
            mInterstitialAd.loadAd();
            listener.onPopClosed(false);
        }
    }

    @Override
    public void loadVideoAd() {
        mRewardedAd.loadAd();
    }

    @Override
    public void showVideoAd() {
        if (mRewardedAd.isReady()) {
            // Cleared just before showing, so a reward from an earlier video is not reported
            // again.
            mRewarded = false;
            mRewardedAd.showAd();
        } else {
            // Works as showPopAd does: a load starts, and the game hears a close with false, which
            // means no reward.
            mRewardedAd.loadAd();
            listener.onVideoClosed(false);
        }
    }
}
