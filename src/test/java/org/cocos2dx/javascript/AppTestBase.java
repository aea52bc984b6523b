/*
 * Gives the app tests one harness on Robolectric: each test drives AppActivity through its
 * lifecycle, drains the main looper where the stubs post their answers, and then reads back the
 * log. JUnit runs this class's @Before ahead of a subclass's own, so a subclass can stock the
 * billing store or write preferences after the reset and before it calls start().
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the app as Android does and reads what it says to JS. The app's once-a-process statics
 * and the stand-ins' stores are reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;

    @Before
    public void resetProcess() throws Exception {
        // Static state lives as long as the loaded classes, so without these resets one test's
        // catalogue, remote values or chosen ad manager could leak into the next test.
        BillingClient.reset();
        FirebaseRemoteConfig.setServerValues(Collections.<String, String>emptyMap());
        ((AtomicBoolean) field(FirebaseManage.class, "isAdsInitializeCalled").get(null)).set(false);
        field(FirebaseManage.class, "mIsRussian").set(null, false);
        field(SdkManager.class, "isInitSuccess").set(null, false);
        SdkManager.mAdManager = null;
    }

    protected static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on the class itself, not inherited ones;
        // setAccessible lets the tests read and write them even when private.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Makes this device a Firebase Test Lab device, where the test ad ids may load. */
    protected static void beTestDevice() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "firebase.test.lab", "true");
    }

    /** Launches AppActivity and lets everything it posted run. */
    protected AppActivity start() {
        // setup() takes the activity through create, start, resume and visible; tests that need to
        // look between those steps build with create() alone.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        // Runs the tasks now queued on the main looper; without it no stub callback would reach
        // the app.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag since the last clear, in order. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts sent to JS since the last clear, in order. */
    protected static List<String> js() {
        return logs("JsBridge");
    }
}
