/*
 * Robolectric tests of the AdMob path through SdkManager's static calls. They check the JavaScript
 * callback strings the game receives, read from js() after idle() runs pending work.
 * ShadowLog.clear before a step leaves js() with only that step's strings. The cases cover a full
 * load and show cycle on a test device, shows before start-up, test ids refused on an ordinary
 * device, a failed load, a failing show and banner placement.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.ads.AdmobManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ads.AdManager2;

public class AdmobAdsTest extends AppTestBase {
    /**
     * Expected after every successful interstitial load, including the reload that follows a show.
     */
    static final String POP_LOAD = "cc.vv.PlatformSdk.popLoadCB();";
    static final String VIDEO_LOAD = "cc.vv.PlatformSdk.videoLoadCB();";

    @Test
    public void popAndVideoShowThroughSdkManagerOnTestDevice() {
        beTestDevice();
        start();
        // Start-up on a test device already loads a rewarded video, so its callback is present
        // before any call.
        assertTrue(js().contains(VIDEO_LOAD));
        assertTrue(SdkManager.getBannerHeight() > 0);

        ShadowLog.clear();
        SdkManager.LoadAdmobInterstitial();
        idle();
        assertEquals(Arrays.asList(POP_LOAD), js());

        ShadowLog.clear();
        SdkManager.showAdmobInterstitial();
        idle();
        // A show yields open, then close with true, then the reload's load callback, in that
        // order.
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popOpenCB();", "cc.vv.PlatformSdk.popCloseCB(true);", POP_LOAD), js());

        ShadowLog.clear();
        SdkManager.showAdmobRewardedVideo();
        idle();
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.videoOpenCB();", "cc.vv.PlatformSdk.videoCloseCB(true);", VIDEO_LOAD), js());
    }

    @Test
    public void showBeforeInitAnswersFalse() {
        // With no start(), no ad network exists yet, so both shows answer false at once.
        SdkManager.showAdmobInterstitial();
        SdkManager.showAdmobRewardedVideo();
        idle();
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popCloseCB(false);", "cc.vv.PlatformSdk.videoCloseCB(false);"), js());
    }

    @Test
    public void plainDeviceRefusesTestIds() {
        start();
        // Off a test device the test ids are refused: no video loads, no callback comes, and a
        // toast names the problem.
        assertFalse(js().contains(VIDEO_LOAD));
        ShadowLog.clear();
        SdkManager.LoadAdmobInterstitial();
        idle();
        assertTrue(js().isEmpty());
        assertEquals("video id 0 is test id, please check code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedIdFailsAndShowWithNothingLoadedAnswersFalseThenLoads() throws Exception {
        beTestDevice();
        start();
        AdManager2 admob = (AdManager2) field(AdmobManager.class, "mAdManager").get(SdkManager.mAdManager);
        // An id that is not an AdMob unit id makes the load fail, so no pop load callback arrives.
        admob.setInterstitialId("bad-unit-id");
        ShadowLog.clear();
        SdkManager.LoadAdmobInterstitial();
        idle();
        assertFalse(js().contains(POP_LOAD));

        admob.setInterstitialId("ca-app-pub-3940256099942544/1033173712");
        SdkManager.showAdmobInterstitial();
        idle();
        // With nothing loaded, the show answers closed with false and starts a load, whose success
        // gives the final POP_LOAD.
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popCloseCB(false);", POP_LOAD), js());
    }

    @Test
    public void showThatFailsAnswersClosedAndDropsTheAd() {
        beTestDevice();
        AppActivity activity = start();
        SdkManager.LoadAdmobInterstitial();
        idle();
        // While the activity is finishing, both shows fail and answer false, even though an
        // interstitial was loaded.
        activity.finish();
        ShadowLog.clear();
        SdkManager.showAdmobInterstitial();
        SdkManager.showAdmobRewardedVideo();
        idle();
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popCloseCB(false);", "cc.vv.PlatformSdk.videoCloseCB(false);"), js());

        shadowOf(activity).resetIsFinishing();
        ShadowLog.clear();
        SdkManager.showAdmobRewardedVideo();
        idle();
        // Once the finishing flag is reset, a video show only produces a load callback.
        assertEquals(Arrays.asList(VIDEO_LOAD), js());
    }

    @Test
    public void bannerGravityAndHideThroughTheFacade() throws Exception {
        beTestDevice();
        AppActivity activity = start();
        AdManager2 admob = (AdManager2) field(AdmobManager.class, "mAdManager").get(SdkManager.mAdManager);
        // The gravity set on AdManager2 is read back from the content view's last child, where the
        // banner holder sits.
        admob.setBannerGravity(Gravity.BOTTOM);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        admob.hideBanner();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
