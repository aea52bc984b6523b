/*
 * Launches AppActivity under Robolectric and checks the start-up wiring: the application class,
 * debug off, the splash logo over the game view, AdMob as the ad network and one price refresh
 * sent to JavaScript. The other two tests cover both ways of removing the logo, plain and faded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;

import ads.AdLogger;

import org.cocos2dx.javascript.ads.AdmobManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends AppTestBase {
    /**
     * The refresh JSON sits as a string literal inside the JS call, so its quotes are escaped with
     * backslashes.
     */
    private static final String REFRESH = "cc.vv.IapInit.nativeIapRefreshCB('[{\\\"productId\\\":\\\"bubbleshooter.2000coins\\\",\\\"price\\\":\\\"$0.99\\\"}]');";

    /** The view stacked right over the game view; the ads' banner holder may come after it. */
    private static View logo(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(1);
    }

    @Test
    public void startShowsLogoOverGameAndStartsFirebaseAndBilling() {
        // Registers the product id and price that the start-up refresh is expected to report.
        BillingClient.addProduct("bubbleshooter.2000coins", "$0.99");
        AppActivity activity = start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ZhiyuApplication);
        assertFalse(AdLogger.isDebug());
        assertTrue(logo(activity) instanceof ImageView);
        assertEquals(View.VISIBLE, logo(activity).getVisibility());
        assertTrue(SdkManager.mAdManager instanceof AdmobManager);
        assertEquals(1, js().size());
        assertEquals(REFRESH, js().get(0));

        // After destroy, a refresh request sends nothing more, so the JS count stays at one.
        controller.destroy();
        BillingUtil.jsCallIapRefresh();
        idle();
        assertEquals(1, js().size());
    }

    @Test
    public void removeLaunchImageHidesLogoAtOnceWithoutJs() {
        AppActivity activity = start();
        ShadowLog.clear();
        SplashImg.removeLaunchImage();
        // The plain variant hides the logo synchronously and sends no JavaScript call.
        assertEquals(View.GONE, logo(activity).getVisibility());
        idle();
        assertTrue(js().isEmpty());
    }

    @Test
    public void removeLaunchImageActionFadesLogoThenShowsLoadingView() {
        AppActivity activity = start();
        ShadowLog.clear();
        SplashImg.removeLaunchImageAction();
        assertEquals(View.VISIBLE, logo(activity).getVisibility());
        // The fade keeps the logo visible until the main looper moves on. After one second the
        // logo is gone and the loading view is requested.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, logo(activity).getVisibility());
        assertEquals("cc.vv.LoadingCtr.showLoadingView();", js().get(0));
    }
}
