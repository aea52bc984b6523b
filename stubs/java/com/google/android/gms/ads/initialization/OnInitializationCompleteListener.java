package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: called when initialization completes.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
