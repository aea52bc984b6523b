package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK: an ad.
 */
public interface MaxAd {
}
