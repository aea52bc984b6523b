package com.applovin.sdk;

/**
 * Stand-in for the AppLovin MAX SDK: the configuration handed on when initialization completes.
 */
public interface AppLovinSdkConfiguration {
}
