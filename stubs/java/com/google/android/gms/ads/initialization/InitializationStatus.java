package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: the status handed on when initialization completes.
 */
public interface InitializationStatus {
}
