/*
 * This stub's client never calls onBillingServiceDisconnected.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing: the state of the connection to the store.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
