/*
 * Shows a full-screen logo over the game view at start-up and later removes it, either at once or
 * with a fade. init must receive the AppActivity itself, because both it and the remove methods
 * cast the stored context to AppActivity to add the view and reach the UI thread. Both remove
 * methods set isRemoveSplash on the caller's thread before posting the view change.
 * removeLaunchImageAction also tells JavaScript to show the loading view once the fade ends.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bubble.shooter.pet.games.R;

import ads.AdLogger;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SplashImg {
    private static Context mContext;
    private static ImageView mWelcome;

    public static boolean isRemoveSplash = false;

    public static void init(Context context) {
        mContext = context;
        createLaunchImage();
    }

    public static void createLaunchImage() {
        mWelcome = new ImageView(mContext);
        mWelcome.setImageResource(R.drawable.logo);//your resource ID for splash img
        mWelcome.setScaleType(ImageView.ScaleType.FIT_XY);
        mWelcome.setContentDescription("this is a splash img");

        AppActivity activity = (AppActivity)mContext;
        // addContentView stacks the image above the content already set, so it covers the game
        // view until it is hidden.
        activity.addContentView(mWelcome, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
    public static void removeLaunchImage() {
        // The flag is set immediately, before the posted hide actually runs on the UI thread.
        isRemoveSplash = true;
        AppActivity activity = (AppActivity)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWelcome != null) {
                    mWelcome.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void removeLaunchImageAction() {
        isRemoveSplash = true;
        AppActivity activity = (AppActivity)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWelcome == null) {
                    return;
                }
                AdLogger.log("Splash", "removeLaunchImageAction");
                Animation fadeOut = AnimationUtils
                        .loadAnimation(mContext, R.anim.fadeout);
                mWelcome.startAnimation(fadeOut);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        AdLogger.log("Splash", "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the fade, the view is hidden rather than removed, and only then is
                        // JavaScript asked, on the GL thread, to show the loading view.
                        mWelcome.setVisibility(View.GONE);
                        AdLogger.log("Splash", "onAnimationEnd");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.LoadingCtr.showLoadingView();");
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        AdLogger.log("Splash", "onAnimationRepeat");
                    }
                });
            }
        });
    }



}
