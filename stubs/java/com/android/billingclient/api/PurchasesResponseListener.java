/*
 * The stub's client passes a copy of its owned list.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing: the result of an owned purchases query.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
