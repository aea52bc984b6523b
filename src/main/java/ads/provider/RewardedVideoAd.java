/*
 * Wraps one rewarded ad id as a reusable slot. load fetches a RewardedAd on the UI thread and
 * caches it, and show plays the cached ad and records whether a reward was earned. The full-screen
 * callbacks report open and close results to a VideoAdListener, tagged with this slot's index and
 * id. After a normal dismissal the cache is cleared and a new load starts, so the slot refills
 * itself, while a failed show clears the cache without reloading. The owner sets the index through
 * setIndex.
 */
package ads.provider;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdLogger;

public class RewardedVideoAd {
    private Activity activity = null;
    /**
     * Cached loaded ad; null means the slot is empty, and isLoaded is just this null check.
     */
    private RewardedAd rewardedAd;
    private String tag = "AdmobVideo";
    private String adId = null;
    private int index = 0;
    private VideoAdListener listener;
    /**
     * Reset by show and set by the reward listener; its value at dismissal is what the close
     * callback reports, so a video closed early reports false.
     */
    private boolean rewardEarned = false;

    public RewardedVideoAd(Activity activity, String adId,
                           VideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * onVideoAdReady follows only for a true result with an ad cached.
     */
    private void notifyLoaded(boolean loaded) {
        AdLogger.log(tag, String.format("video ad %d success load callback: %b ", index,
                loaded));
        listener.onVideoLoaded(index, adId, loaded);
        if (loaded && rewardedAd != null) {
            listener.onVideoAdReady(rewardedAd);
        }
    }

    private void notifyOpened(boolean opened) {
        AdLogger.log(tag, String.format("video ad %d open callback: %b ", index, opened));
        listener.onVideoOpened(index, adId, opened);
    }

    private void notifyClosed() {
        AdLogger.log(tag, String.format("video ad %d close callback: %b ", index, rewardEarned));
        listener.onVideoClosed(index, adId, rewardEarned);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLoaded() {
        return rewardedAd != null;

    }

    public void load() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Outside test and debug mode, the default rewarded id is refused with a long
                // on-screen notice and a false load result.
                if (!UserIdUtils.isTestDevice(activity) && !AdLogger.isDebug() &&
                        adId.equals("ca-app-pub-3940256099942544/5224354917")) {
                    Toast.makeText(activity, String.format("video id %d is test id, please check code", index), Toast.LENGTH_LONG).show();
                    notifyLoaded(false);
                    return;
                }
                // A cached ad is announced again instead of requesting another.
                if (rewardedAd != null) {
                    notifyLoaded(true);
                    return;
                }
                AdRequest request = new AdRequest.Builder().build();
                RewardedAd.load(activity, adId, request, new RewardedAdLoadCallback(){
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        AdLogger.log(tag, String.format("video ad %d success to load", index));
                        // Ad was loaded.
                        rewardedAd = ad;
                        notifyLoaded(true);

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                AdLogger.log(tag, String.format("video ad %d closed: %b", index, rewardEarned));
                                // notifyClosed runs before clearing and reloading, so the listener
                                // sees this show's reward result, and the reload refills the slot
                                // for the next show.
                                notifyClosed();
                                // Set the ad reference to null so you don't show the ad a second time.
                                rewardedAd = null;
                                load();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                AdLogger.log(tag, String.format("video ad %d failed to open", index));
                                // The failed ad is dropped, and the show ends with a close without reward.
                                rewardedAd = null;
                                // Sends a failed open and then a close, so a caller waiting for
                                // either event gets an answer.
                                notifyOpened(false);
                                notifyClosed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                AdLogger.log(tag, String.format("video ad %d success to open", index));
                                notifyOpened(true);

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdLogger.log(tag, String.format("video ad %d failed to load, errorCode= %s", index, loadAdError.getMessage()));
                        // Handle the error.
                        rewardedAd = null;
                        notifyLoaded(false);
                    }
                });
            }
        });
    }

    public void show() {
        // The reset happens before posting so a previous show's reward never carries over; with
        // nothing cached, this call only starts a load and show must be called again later.
        rewardEarned = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            AdLogger.log(tag, String.format("video ad %d success to play complete", index));
                            rewardEarned = true;
                        }
                    });
                } else {
                    AdLogger.log(tag, String.format("video ad %d wasn't ready yet.", index));
                    load();
                }
            }
        });
    }
}
