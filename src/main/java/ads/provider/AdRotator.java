/*
 * Wraps one Play Billing client for in-app products and consumes every paid purchase so it can be
 * bought again. The call order matters: setIdList first, then initialize, which builds the client
 * and connects. A successful connection triggers refresh, which fills skuDetailsMap, and pay works
 * only for ids found there. Purchase results reach onPurchasesUpdated because the client is built
 * with this object as its listener. queryPurchases goes over owned purchases to restore or
 * compensate them.
 */
package ads.provider;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdLogger;
import ads.callback.BillingListener;

/**
 * The Play Billing client for in-app products; every result goes to one BillingListener.
 */
public class AdRotator implements PurchasesUpdatedListener {
    private static final String TAG = "Billing";

    private Activity activity;
    private BillingListener listener;
    private BillingClient billingClient;
    private List<String> idList;
    /**
     * Filled by refresh with details keyed by product id. pay looks ids up here, so it fails until
     * a refresh has succeeded; entries are only added or replaced, never removed.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public AdRotator(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The product ids whose prices refresh() asks for.
     */
    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    /**
     * Builds the billing client and connects it.
     */
    public void initialize() {
        // enablePendingPurchases lets the client deliver purchases in the PENDING state, which
        // both onPurchasesUpdated and queryPurchases report through onPending.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // Connecting at once means prices arrive with no separate call, because refresh runs as
        // soon as setup succeeds.
        prepare();
    }

    /**
     * Whether the connection to the store is set up.
     */
    public boolean isReady() {
        // billingClient is null until initialize runs, so initialize must come before this and
        // before every other method here.
        return billingClient.isReady();
    }

    /**
     * Connects unless ready; once set up, the prices are refreshed so that products can be paid.
     */
    public void prepare() {
        // Skipping when ready avoids a second connection. A disconnect only logs, so a caller can
        // run prepare again to reconnect.
        if (isReady()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                AdLogger.log(TAG, "setup finished: " + billingResult.getResponseCode());
                // Any other code leaves the prices unloaded, so pay answers ITEM_UNAVAILABLE until
                // a later prepare connects.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    refresh();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                AdLogger.log(TAG, "service disconnected");
            }
        });
    }

    /**
     * Queries the products' details, keeps them for paying and reports their prices as
     * [{"productId": ..., "price": ...}].
     */
    public void refresh() {
        // Only in-app product details are requested, and idList must be set before this runs.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(idList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // On failure the listener hears nothing, and details stored by an earlier refresh
                // stay usable for pay.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                    AdLogger.log(TAG, "query sku details failed: " + billingResult.getResponseCode());
                    return;
                }
                JSONArray prices = new JSONArray();
                // A JSON error stops the loop partway, yet the prices built so far are still sent.
                // Say it fails on the second of three products: the map then holds the first two,
                // because put runs first, while onRefreshPrice gets only the first.
                try {
                    for (SkuDetails details : list) {
                        skuDetailsMap.put(details.getSku(), details);
                        prices.put(new JSONObject()
                                .put("productId", details.getSku())
                                .put("price", details.getPrice()));
                    }
                } catch (JSONException e) {
                    AdLogger.log(TAG, "price json: " + e.getMessage());
                }
                // Also runs when the list is empty, and then reports [].
                listener.onRefreshPrice(prices);
            }
        });
    }

    /**
     * Pays for the product: launches the billing flow, whose outcome comes to onPurchasesUpdated.
     */
    public void pay(String productId) {
        // An unknown id, or any id before the first successful refresh, fails at once without
        // opening the billing flow.
        SkuDetails details = skuDetailsMap.get(productId);
        if (details == null) {
            listener.onPayFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        // A non-OK code means the flow never opened. OK says nothing about payment, whose result
        // arrives later in onPurchasesUpdated.
        int code = billingClient.launchBillingFlow(activity, params).getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            listener.onPayFailed(code);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Errors, cancellation and an OK with no list all become onPayFailed with the response
        // code; the user backing out gives USER_CANCELED.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPayFailed(billingResult.getResponseCode());
            return;
        }
        for (final Purchase purchase : purchases) {
            // Only the first product id of each purchase is passed on.
            final String productId = purchase.getSkus().get(0);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Success is reported before consuming, so onPaySuccess is sent even if the
                // consume later fails. onConsume then reports the outcome with the product id
                // captured here.
                listener.onPaySuccess(productId, purchase.getPurchaseToken());
                consume(purchase, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String purchaseToken) {
                        listener.onConsume(result.getResponseCode() == BillingClient.BillingResponseCode.OK,
                                productId, purchaseToken);
                    }
                });
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // Pending purchases are reported but not consumed. Purchases in any other state
                // are skipped.
                listener.onPending(productId, purchase.getPurchaseToken());
            }
        }
    }

    /**
     * Queries the owned purchases: acknowledged ones are restored, paid ones never delivered are
     * compensated and consumed, pending ones reported.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    AdLogger.log(TAG, "query purchases failed: " + billingResult.getResponseCode());
                    return;
                }
                for (Purchase purchase : purchases) {
                    String productId = purchase.getSkus().get(0);
                    int state = purchase.getPurchaseState();
                    // Each owned purchase falls into one branch, checked in this order. Purchases
                    // in neither the PENDING nor the PURCHASED state get no callback.
                    if (state == Purchase.PurchaseState.PENDING) {
                        listener.onPending(productId, purchase.getPurchaseToken());
                    } else if (state == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                        listener.onRestore(productId, purchase.getPurchaseToken());
                    } else if (state == Purchase.PurchaseState.PURCHASED) {
                        // Paid but not acknowledged means the purchase was never consumed. The
                        // listener grants it through onCompensation, and the consume below settles
                        // it.
                        listener.onCompensation(productId, purchase.getPurchaseToken());
                        consume(purchase, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                                // Unlike onConsume in onPurchasesUpdated, this callback carries
                                // only the token, not the product id.
                                listener.onConsumeFinished(
                                        result.getResponseCode() == BillingClient.BillingResponseCode.OK,
                                        purchaseToken);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Ends the connection to the store.
     */
    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Both consume paths share this, and the listener passed in decides which BillingListener
     * method hears the result.
     */
    private void consume(Purchase purchase, ConsumeResponseListener consumeListener) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, consumeListener);
    }
}
