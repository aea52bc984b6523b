/*
 * Gets a null list when the stub's client is not connected.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing: the result of a product details query.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
