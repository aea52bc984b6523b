/*
 * The stub's ads reward between displayed and hidden.
 */
package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK: the events of a rewarded ad.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
