/*
 * deliver is this stub's own show; it never calls onAdDismissedFullScreenContent itself, leaving
 * that to the play runnable.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads: the events of an ad shown full screen.
 */
public abstract class FullScreenContentCallback {
    private static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * The stand-in's show, posted to the main looper: on a finishing activity the show fails;
     * otherwise the ad plays.
     */
    public final void deliver(final Activity activity, final Runnable play) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The app must be in the foreground to show an ad"));
                } else {
                    play.run();
                }
            }
        });
    }
}
