/*
 * Checks the AppLovin ad path through SdkManager, with is_user_russian cached as true before
 * launch, and expects each show to report open and close to JS and then request a new load.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class ApplovinAdsTest extends AppTestBase {

    @Before
    public void cacheRussianUser() {
        // commit() writes synchronously, so the flag is stored before start() runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("is_user_russian", true).commit();
        start();
    }

    @Test
    public void popAndVideoShowThroughSdkManager() {
        // Startup alone is expected to have requested a video and set a banner height.
        assertTrue(js().contains(AdmobAdsTest.VIDEO_LOAD));
        assertTrue(SdkManager.getBannerHeight() > 0);

        ShadowLog.clear();
        SdkManager.LoadAdmobInterstitial();
        idle();
        assertEquals(Arrays.asList(AdmobAdsTest.POP_LOAD), js());

        ShadowLog.clear();
        SdkManager.showAdmobInterstitial();
        idle();
        // The stub plays a shown ad to its end in one posted task, so open and close(true) arrive
        // in the same idle, followed by the reload.
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popOpenCB();", "cc.vv.PlatformSdk.popCloseCB(true);", AdmobAdsTest.POP_LOAD), js());

        ShadowLog.clear();
        SdkManager.showAdmobRewardedVideo();
        idle();
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.videoOpenCB();", "cc.vv.PlatformSdk.videoCloseCB(true);", AdmobAdsTest.VIDEO_LOAD), js());
    }

    @Test
    public void showWithNothingLoadedAnswersFalseThenLoads() {
        ShadowLog.clear();
        SdkManager.showAdmobInterstitial();
        idle();
        assertEquals(Arrays.asList("cc.vv.PlatformSdk.popCloseCB(false);", AdmobAdsTest.POP_LOAD), js());
    }
}
