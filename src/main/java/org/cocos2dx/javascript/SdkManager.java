/*
 * Owns the single ad manager and relays its events to the game's JavaScript. init picks
 * ApplovinManager or AdmobManager by its flag and installs an AdsListener whose handlers post to
 * the GL thread and call cc.vv.PlatformSdk functions through evalString. isInitSuccess, set only
 * by onInitSuccess, gates the load and show entry points. Before it is set, loads do nothing and
 * shows report a failed close to JavaScript straight away. Close events from the manager and those
 * early failures both go through showAdmobInterstitialCB and showAdmobRewardedVideoCB, so
 * JavaScript handles them through the same close callbacks.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import ads.AdLogger;

import org.cocos2dx.javascript.ads.AdManager;
import org.cocos2dx.javascript.ads.AdmobManager;
import org.cocos2dx.javascript.ads.AdsListener;
import org.cocos2dx.javascript.ads.ApplovinManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
    public static String TAG = "SdkManager";
    public static Activity mActivity;
    public static AdManager mAdManager;

    /**
     * Stays false until the manager reports onInitSuccess; calling init again does not reset it.
     */
    private static boolean isInitSuccess;
    public static boolean isInitBanner;
    public static boolean isInitInsert;

    public static int getBannerHeight(){
        // Delegates straight to the manager, so init must have run first.
        return mAdManager.getBannerHeight();
    }

    public static void init(final Activity activity, boolean isApplovin){
        mActivity = activity;
        if(isApplovin){
            // The boolean alone chooses the implementation; FirebaseManage calls this only in the
            // branch where its Russian-user flag is true.
            mAdManager = new ApplovinManager(activity);
        }else{
            mAdManager = new AdmobManager(activity);
        }

        mAdManager.setListener(new AdsListener() {

            @Override
            public void onInitSuccess() {
                // Set before the preload, so calls arriving after this point pass the
                // isInitSuccess gate; the rewarded video loads right away, without waiting for a
                // request from JavaScript.
                isInitSuccess = true;
                //Pre load
                mAdManager.loadVideoAd();
            }

            @Override
            public void onBannerLoaded(final boolean isSuccess) {
                // Both outcomes are reported, to different JavaScript functions; the parameter is
                // final so that the runnable can read it later on the GL thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.log(SdkManager.TAG, "bannerAdLoadCallback: " + (isSuccess?"true":"false"));
                        if(isSuccess){
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.nativeLoadBannerCB();");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.bannerLoadFailedCallback();");
                        }
                    }
                });
            }

            @Override
            public void onBannerOpened(boolean isSuccess) {
                // Banner open and close events with isSuccess false are dropped without a
                // JavaScript call.
                if(isSuccess){
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.log(SdkManager.TAG, "bannerAdOpenCallback");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.bannerOpenCallback();");
                        }
                    });
                }
            }

            @Override
            public void onBannerClicked() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.log(SdkManager.TAG, "bannerAdClickCallback");
                        Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.bannerClickCallback();");
                    }
                });
            }

            @Override
            public void onBannerClosed(boolean isSuccess) {
                if(isSuccess){
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.log(SdkManager.TAG, "bannerAdCloseCallback");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.bannerCloseCallback();");
                        }
                    });
                }
            }

            @Override
            public void onPopLoaded(final boolean isSuccess) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.log(SdkManager.TAG, "popAdLoadCallback: " + (isSuccess?"true":"false"));
                        // A failed interstitial load is only logged; JavaScript is told only of
                        // success.
                        if(isSuccess){
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.popLoadCB();");
                        }
                    }
                });
            }

            @Override
            public void onPopOpened(boolean isSuccess) {
                if(isSuccess){
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.log(SdkManager.TAG, "popAdOpenedCallback ");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.popOpenCB();");
                        }
                    });
                }
            }

            @Override
            public void onPopClosed(boolean isSuccess) {
                // Interstitial close reuses the helper that showAdmobInterstitial calls when not
                // ready, passing the manager's success flag on.
                showAdmobInterstitialCB(isSuccess);
            }

            @Override
            public void onVideoLoaded(final boolean isSuccess) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The log line is written for both outcomes, but videoLoadCB fires only on
                        // success.
                        AdLogger.log(SdkManager.TAG, "videoAdLoadCallback");
                        if(isSuccess){
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.videoLoadCB();");
                        }
                    }
                });
            }

            @Override
            public void onVideoOpened(boolean isSuccess) {
                if(isSuccess){
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.log(SdkManager.TAG, "videoAdOpenedCallback ");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.videoOpenCB();");
                        }
                    });
                }
            }

            @Override
            public void onVideoClosed(boolean isSuccess) {
                // The close flag reaches videoCloseCB as a literal true or false in the generated
                // script.
                showAdmobRewardedVideoCB(isSuccess);
            }

        });

    }



    public static void initBanner() {
    }

    public static void initInterstitial() {
    }
    
    public static void LoadAdmobInterstitial(){
        // Needs both a manager and a completed init; otherwise nothing is loaded and JavaScript is
        // not told.
        if (null != mAdManager && isInitSuccess) {
            mAdManager.loadPopAd();
        }
    }

    public static void LoadAdmobRwardVideo(){
        if (null != mAdManager && isInitSuccess) {
            mAdManager.loadVideoAd();
        }
    }

    public static void showAdmobBanner(){
    }
    

    public static void hideAdmobBanner(){
    }


    public static void showAdmobInterstitial() {
        if (null != mAdManager && isInitSuccess) {
            mAdManager.showPopAd();
        }else {
            // Without a ready manager, JavaScript still receives popCloseCB(false), so a caller
            // waiting for the close event gets one.
            showAdmobInterstitialCB(false);
        }
    }
    public static void showAdmobInterstitialCB(final boolean status) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(SdkManager.TAG, "popAdCloseCallback: " + (status ? "true" : "false"));
                // The boolean concatenates as text; for example, status false produces
                // cc.vv.PlatformSdk.popCloseCB(false);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.popCloseCB(" + status + ");");
            }
        });
    }

    public static void showAdmobRewardedVideo() {
        if (null != mAdManager && isInitSuccess) {
            mAdManager.showVideoAd();
        }else {
            // Same fallback as the interstitial: JavaScript receives videoCloseCB(false) when the
            // manager is missing or not initialised.
            showAdmobRewardedVideoCB(false);
        }
    }
    public static void showAdmobRewardedVideoCB(final boolean status) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdLogger.log(SdkManager.TAG, "videoAdCloseCallback : " + (status?"true":"false"));
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.PlatformSdk.videoCloseCB(" + status + ");");
            }
        });
    }


}
