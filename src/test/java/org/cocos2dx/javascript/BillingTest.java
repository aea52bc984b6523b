/*
 * Drives BillingUtil against the BillingClient stub and checks the JS callbacks in order. Products
 * are stocked in a @Before that runs after the base reset; a test calls setNextPurchaseState
 * before a pay that should succeed, since otherwise the stub cancels it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class BillingTest extends AppTestBase {
    private static final String COINS = "bubbleshooter.2000coins";
    private static final String PAY_FAIL = "cc.vv.IapInit.nativeIapPayFailCB();";

    @Before
    public void stockStore() {
        BillingClient.addProduct(COINS, "$0.99");
        BillingClient.addProduct("bubbleshooter.starterpack", "$4.99");
    }

    @Test
    public void refreshSendsCataloguePricesAsEscapedJson() {
        start();
        ShadowLog.clear();
        BillingUtil.jsCallIapRefresh();
        idle();
        // The catalogue keeps insertion order, so 2000coins comes first; each quote reaches JS as
        // backslash-quote, which keeps the JSON intact inside the single-quoted string argument.
        assertEquals("cc.vv.IapInit.nativeIapRefreshCB('[{\\\"productId\\\":\\\"bubbleshooter.2000coins\\\",\\\"price\\\":\\\"$0.99\\\"},"
                + "{\\\"productId\\\":\\\"bubbleshooter.starterpack\\\",\\\"price\\\":\\\"$4.99\\\"}]');", js().get(0));
    }

    @Test
    public void payAnswersBeforeReadyAndByOutcome() {
        // Only create(), with no idle yet: the stub sets a client ready only inside a posted task,
        // so this first pay meets a client that is not ready.
        controller = Robolectric.buildActivity(AppActivity.class).create();
        BillingUtil.jsCallPay(COINS);
        idle();
        assertTrue(js().contains(PAY_FAIL));
        ShadowLog.clear();

        // With no outcome set, the stub cancels this flow, and the unknown product is absent from
        // the catalogue, so both pays are expected to fail.
        BillingUtil.jsCallPay(COINS);
        BillingUtil.jsCallPay("bubbleshooter.unknown");
        idle();
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        BillingUtil.jsCallPay(COINS);
        idle();
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PENDING);
        BillingUtil.jsCallPay(COINS);
        idle();

        List<String> js = js();
        assertEquals(PAY_FAIL, js.get(0));
        assertEquals(PAY_FAIL, js.get(1));
        assertTrue(js.get(2).startsWith("cc.vv.IapInit.nativeIapPaySuccessCB('" + COINS + "','"));
        // The PURCHASED outcome is expected to be paid and then consumed; the PENDING one after it
        // only reports pending.
        assertTrue(js.get(3).startsWith("cc.vv.IapInit.nativeIapConsumeCB('" + COINS + "','"));
        assertTrue(js.get(4).startsWith("cc.vv.IapInit.nativePendingCB('" + COINS + "','"));
        assertEquals(5, js.size());
    }

    @Test
    public void queryPurchasesCompensatesUndeliveredAndReportsPending() {
        BillingClient.addOwnedPurchase("bubbleshooter.removeadspack", Purchase.PurchaseState.PURCHASED, true);
        BillingClient.addOwnedPurchase(COINS, Purchase.PurchaseState.PURCHASED, false);
        BillingClient.addOwnedPurchase("bubbleshooter.starterpack", Purchase.PurchaseState.PENDING, false);
        start();
        ShadowLog.clear();
        BillingUtil.queryPurchases();
        idle();
        // On the second query only the pending report repeats: the count of three allows no second
        // compensation and nothing for the acknowledged purchase.
        BillingUtil.queryPurchases();
        idle();

        List<String> js = js();
        assertTrue(js.get(0).startsWith("cc.vv.IapInit.nativeCompensationCB('" + COINS + "','"));
        assertTrue(js.get(1).startsWith("cc.vv.IapInit.nativePendingCB('bubbleshooter.starterpack','"));
        assertTrue(js.get(2).startsWith("cc.vv.IapInit.nativePendingCB('bubbleshooter.starterpack','"));
        assertEquals(3, js.size());
    }
}
