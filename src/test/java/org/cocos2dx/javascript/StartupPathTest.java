/*
 * Checks which ad manager startup chooses from the cached is_user_russian preference and the
 * remote config value. Each test builds with create() only, so SdkManager.mAdManager can be read
 * before and after idle() runs the posted work.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.javascript.ads.AdmobManager;
import org.cocos2dx.javascript.ads.ApplovinManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class StartupPathTest extends AppTestBase {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchWaitsForRemoteFalseThenConsentThenAdmob() {
        controller = Robolectric.buildActivity(AppActivity.class).create();
        // Nothing is cached, so no manager is chosen until the remote answer arrives; the base
        // reset left no server values, and Admob follows.
        assertNull(SdkManager.mAdManager);
        idle();
        assertTrue(SdkManager.mAdManager instanceof AdmobManager);
    }

    @Test
    public void cachedTrueStartsApplovinAtOnceAndRemoteChangeWaitsForNextLaunch() {
        prefs().edit().putBoolean("is_user_russian", true).commit();
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("is_user_russian", "false"));
        controller = Robolectric.buildActivity(AppActivity.class).create();
        assertTrue(SdkManager.mAdManager instanceof ApplovinManager);

        idle();
        assertTrue(SdkManager.mAdManager instanceof ApplovinManager);
        // The default of true makes this pass only if the remote false was actually written; the
        // manager itself stays AppLovin until the next launch.
        assertFalse(prefs().getBoolean("is_user_russian", true));
    }

    @Test
    public void firstLaunchWithRemoteTrueStartsApplovinAndSavesIt() {
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("is_user_russian", "true"));
        start();
        assertTrue(SdkManager.mAdManager instanceof ApplovinManager);
        // The default of false here proves that true was stored.
        assertTrue(prefs().getBoolean("is_user_russian", false));
    }
}
