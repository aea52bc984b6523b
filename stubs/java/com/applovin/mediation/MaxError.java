/*
 * Carries only a message, without the library's error code.
 */
package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK: why an ad failed to load or show.
 */
public interface MaxError {
    String getMessage();
}
