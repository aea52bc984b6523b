/*
 * AdRotator calls onPaySuccess and onConsume for purchases made now. It calls onRestore,
 * onCompensation and onConsumeFinished for owned purchases found by queryPurchases, onPending from
 * both, and onPayFailed with a billing response code.
 */
package ads.callback;

import org.json.JSONArray;

/**
 * The results of the billing client (AdRotator): prices, payments, consumes and owned purchases.
 * The two strings are the product id and the purchase token.
 */
public interface BillingListener {
    public void onRefreshPrice(JSONArray jsonArray);

    public void onPaySuccess(String productId, String purchaseToken);

    public void onPayFailed(int error);

    public void onPending(String productId, String purchaseToken);

    public void onConsume(boolean success, String productId, String purchaseToken);

    public void onRestore(String productId, String purchaseToken);

    public void onCompensation(String productId, String purchaseToken);

    public void onConsumeFinished(boolean success, String purchaseToken);
}
