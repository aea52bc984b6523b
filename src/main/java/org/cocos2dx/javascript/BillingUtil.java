/*
 * Bridges in-app billing between the native AdRotation billing manager and the game's JavaScript
 * layer. init builds a fixed product list and registers a BillingListener whose callbacks post to
 * the GL thread, where most of them become calls on cc.vv.IapInit through
 * Cocos2dxJavascriptJavaBridge.evalString. JavaScript drives the other direction through the
 * public static methods, which forward to the shared mBillingManager field. init must run before
 * them, and onDestroy ends the connection and clears the field, after which queryPurchases and
 * jsCallIapRefresh do nothing. Every string spliced into a generated script passes through
 * escapeJsString first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import ads.AdLogger;
import ads.AdRotation;
import ads.callback.BillingListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;

public class BillingUtil {

    private static String TAG = "BillingUtil";
    /**
     * Single shared billing manager; null before init and after onDestroy.
     */
    private static AdRotation mBillingManager;

    public static void init(final Activity activity) {
        // Fixed list of 14 product IDs, handed to the AdRotation constructor together with the
        // listener.
        List<String> purchase_id_list = new ArrayList<String>();
        purchase_id_list.add("bubbleshooter.100000coins");
        purchase_id_list.add("bubbleshooter.13000coins");
        purchase_id_list.add("bubbleshooter.160000coins");
        purchase_id_list.add("bubbleshooter.2000coins");
        purchase_id_list.add("bubbleshooter.2hourunlimitedlives");
        purchase_id_list.add("bubbleshooter.30000coins");
        purchase_id_list.add("bubbleshooter.6000coins");
        purchase_id_list.add("bubbleshooter.boosterpack");
        purchase_id_list.add("bubbleshooter.legendpack");
        purchase_id_list.add("bubbleshooter.masterpack");
        purchase_id_list.add("bubbleshooter.propack");
        purchase_id_list.add("bubbleshooter.starterpack");
        purchase_id_list.add("bubbleshooter.superpack");
        purchase_id_list.add("bubbleshooter.removeadspack");

        mBillingManager = new AdRotation(activity, new BillingListener() {
            @Override
            public void onRefreshPrice(JSONArray jsonArray) {
                // The array is turned into text here, on the billing callback's thread, so the
                // GL-thread runnable captures only an immutable String.
                final String json = jsonArray.toString();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.log(TAG, "refreshPriceCallback " + json);
                        // Escape for embedding in a single-quoted JS string literal
                        String escaped = escapeJsString(json);
                        // For example, a price entry containing Player's pack is sent as Player\'s
                        // pack, so the single-quoted literal still closes where intended.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapRefreshCB('" + escaped + "');");
                    }
                });
            }

            @Override
            public void onConsumeFinished(boolean success, String purchaseToken) {

            }

            @Override
            public void onRestore(String productId, String purchaseToken) {
                // Restore events are only logged on the GL thread; no JavaScript call is made for
                // them.
                BillingUtil.jsCallRestoreCB(productId,purchaseToken);
            }

            @Override
            public void onPending(String productId, String purchaseToken) {
                BillingUtil.jsCallPendingCB(productId,purchaseToken);
            }

            @Override
            public void onCompensation(String productId, String purchaseToken) {
                BillingUtil.jsCallCompensationCB(productId,purchaseToken);
            }

            @Override
            public void onPaySuccess(String productId, String purchaseToken) {
                BillingUtil.jsCallPaySuccessCB(productId,purchaseToken);
            }

            @Override
            public void onPayFailed(int error) {
                BillingUtil.jsCallPayFailedCB(error);
            }

            @Override
            public void onConsume(boolean success, String productId, String purchaseToken) {
                // Only a successful consume reaches JavaScript; a failed one produces no callback.
                if (success) {
                    jsCallConsumeCB(productId,purchaseToken);
                }
            }
        }, purchase_id_list);

    }
    public static void queryPurchases() {
        if (mBillingManager != null) {
            AdLogger.log(TAG, "queryPurchases = ");
            mBillingManager.queryPurchases();
        }
    }
    /**
     * The second parameter receives the purchase token, because every listener callback passes
     * purchaseToken into it.
     */
    private static void jsCallRestoreCB(final String product_id,final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallRestoreCB = " + product_id + ", name = " + name);
            }
        });
    }
    private static void jsCallPendingCB(final String product_id,final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallPendingCB = " + product_id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativePendingCB('" + escapeJsString(product_id) + "','" + escapeJsString(name) + "');");
            }
        });
    }
    private static void jsCallCompensationCB(final String product_id,final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallCompensationCB = " + product_id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeCompensationCB('" + escapeJsString(product_id) + "','" + escapeJsString(name) + "');");
            }
        });
    }
    private static void jsCallPaySuccessCB(final String product_id,final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallPaySuccessCB = " + product_id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapPaySuccessCB('" + escapeJsString(product_id) + "','" + escapeJsString(name) + "');");
            }
        });
    }
    /**
     * nativeIapPayFailCB takes no arguments, so JavaScript receives the same call for every error
     * value, including the -1 that jsCallPay sends when the manager is not ready.
     */
    private static void jsCallPayFailedCB(final int error) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallPayFailedCB = ");
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapPayFailCB();");
            }
        });
    }
    private static void jsCallConsumeCB(final String product_id,final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(TAG, "jsCallConsumeCB = " + product_id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapConsumeCB('" + escapeJsString(product_id) + "','" + escapeJsString(name) + "');");
            }
        });
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        // The 16 extra characters leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                // U+2028 and U+2029 end a string literal in JavaScript engines predating ES2019,
                // just as a raw newline would, so they are escaped along with the control
                // characters.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void jsCallIapRefresh() {
        AdLogger.log(TAG, "BillingUtil: jsCallIapRefresh");
        if (null != mBillingManager) {
            mBillingManager.refresh();
        }
    }

    public static void jsCallPay(String productId) {
        AdLogger.log(TAG, "jsCallPay name = "+ productId);
        // When the manager is not ready, no purchase is attempted, and JavaScript gets the
        // pay-failed callback with -1 instead.
        if (mBillingManager.ensureReady()) {
            // call pay method
            mBillingManager.pay(productId);
        }else {
            jsCallPayFailedCB(-1);
        }

    }

    public static void onDestroy() {
        if (mBillingManager != null) {
            // The connection is ended before the field is nulled, so later queryPurchases and
            // jsCallIapRefresh calls see null and return; init must run again to restore billing.
            mBillingManager.endConnection();
            mBillingManager = null;
        }
    }
}
