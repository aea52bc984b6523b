/*
 * Starts analytics logging and decides, once per process, which advertising start-up path to take.
 * init stores the activity, creates the EventTracker and reads the debug flag. initLocalData then
 * starts ads at once if a cached is_user_russian preference exists, and also fetches Firebase
 * Remote Config, whose completion saves the remote flag and calls initAds again. The AtomicBoolean
 * in initAds lets only the first of those calls take effect, so a changed remote value is written
 * to preferences but only steers ads on a later launch. The logEventCustom variants forward to the
 * tracker and are skipped while the debug flag is set.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.bubble.shooter.pet.games.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.AdLogger;
import ads.EventTracker;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.cmp.CmpUtility;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseManage {

    private static Activity mActivity;
    private static final String TAG = "FirebaseManage";
    private static EventTracker mFireBase;
    private static boolean isDebug;

    private static SharedPreferences mPreferences;
    private static String KEY_IS_RUSSIAN = "is_user_russian";
    /**
     * Starts false, so without a cached or remote value the CmpUtility path is chosen.
     */
    private static Boolean mIsRussian = false;

    /**
     * Compare-and-set guard, so initAds takes effect once even though initLocalData can reach it
     * twice.
     */
    private static final AtomicBoolean isAdsInitializeCalled = new AtomicBoolean(false);


    public interface RemoteCallBack {
        void onResult();
    }

    public static void init(Activity activity){
        AdLogger.log(TAG, "init");
        mActivity = activity;
        mFireBase = new EventTracker(activity);
        isDebug = AdLogger.isDebug();
        initLocalData();
    }

    public static void initAds() {
        // getAndSet returns the previous value, so the first caller sees false and proceeds, and
        // every later caller returns here.
        if (isAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        AdLogger.log(TAG, "initAds");
        // When true, the flag is passed to SdkManager.init, where true selects the AppLovin
        // manager; when false, start-up goes through CmpUtility instead.
        if (mIsRussian) {
            SdkManager.init(mActivity, mIsRussian);
        } else
            CmpUtility.init(mActivity);
    }

    private static void initLocalData() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // With a cached flag, ads start now rather than waiting on the network; the remote fetch
        // below still runs to refresh the cache.
        if (mPreferences.contains(KEY_IS_RUSSIAN)) {
            mIsRussian = mPreferences.getBoolean(KEY_IS_RUSSIAN, false);
            AdLogger.log(TAG, "local data isRussian: " + (mIsRussian ? "true" : "false"));
            initAds();
        }

        // On a first launch there is no cached flag, so ads start only from this callback, once
        // the fetch completes.
        initRemoteConfig(new RemoteCallBack() {
            @Override
            public void onResult() {
                saveLocalData();
                initAds();
            }
        });
    }

    public static void initRemoteConfig(final RemoteCallBack callback) {
        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The XML defaults give getBoolean a value when nothing has been fetched, so
            // saveLocalData still reads a flag.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // The listener fires on both success and failure, so ad start-up never depends on the
            // fetch succeeding, nor on the activity still being in the foreground.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            });
        } catch (IllegalStateException e) {
            // FirebaseRemoteConfig.getInstance throws IllegalStateException when Firebase has not
            // been initialized; the callback then runs synchronously, so ads still start.
            AdLogger.log(TAG, "initRemoteConfig IllegalStateException " + e.getMessage());
            if (callback != null) {
                callback.onResult();
            }
        }

    }

    /**
     * All four overloads log locally first and then return early while isDebug is set, so no event
     * reaches the tracker during debug runs.
     */
    public static void logEventCustom(String id){
        AdLogger.log(TAG, "logEventCustom id=" + id);
        if (isDebug) return;
        mFireBase.logEvent(id);
    }

    public static void logEventCustom(String id, String mark){
        AdLogger.log(TAG, "logEventCustom id=" + id + ",mark=" + mark);
        if (isDebug) return;
        mFireBase.logEventWithValue(id, mark);
    }

    public static void logEventCustom(String id, String param, String value) {
        AdLogger.log(TAG, "logEventCustom id=" + id + ", param=" + param + ", value=" + value);
        if (isDebug) return;
        mFireBase.logEventWithParam(id, param, value);
    }

    public static void logEventCustom(String eventName, Bundle param){
        AdLogger.log(TAG, "logEventCustom bundle id=" + eventName);
        if (isDebug) return;
        mFireBase.logEventWithParams(eventName, param);
    }

    /**
     * Turns a flat JSON object into an int-valued Bundle; for example {"level":3,"coins":120}
     * becomes level=3, coins=120. A value getInt cannot convert throws JSONException, which drops
     * the whole event. An object with no usable keys logs nothing to the tracker.
     */
    public static void logEventCustomJson(String id, String jsonStr) {
        AdLogger.log(TAG, "logEventCustomJson id=" + id + ", jsonStr=" + jsonStr);
        if (isDebug) return;

        try
        {
            Bundle params = new Bundle();

            JSONObject obj = new JSONObject(jsonStr);
            for (Iterator<String> iter = obj.keys(); iter.hasNext();) {
                String key = iter.next();
                if (key == null || key.isEmpty()) continue;

                params.putInt(key, obj.getInt(key));
            }

            if( params.size() > 0 ){
                mFireBase.logEventWithParams(id, params);
                AdLogger.log(TAG, "params.toString() =" + params.toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads is_user_russian from the activated remote config and updates mIsRussian and the
     * preference. When both the local and remote values are false, the missing-key condition still
     * forces the first write. Any exception skips the update entirely.
     */
    public static void saveLocalData() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            boolean isUserRussian = remoteConfig.getBoolean(KEY_IS_RUSSIAN);
            // Preferences are written when the value changes or is not stored yet, so from the
            // next launch on the cached flag starts ads without waiting for remote config.
            if (mIsRussian != isUserRussian || (null != mPreferences && !mPreferences.contains(KEY_IS_RUSSIAN))) {
                mIsRussian = isUserRussian;
                if (null != mPreferences) {
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean(KEY_IS_RUSSIAN, mIsRussian);
                    // commit writes synchronously, so the value is stored before initAds runs next
                    // in the callback.
                    editor.commit();
                }
            }
            AdLogger.log(TAG, "Remote data isUserRussian: " + (mIsRussian ? "true" : "false"));
        }catch (Exception e){
        }

    }

}
