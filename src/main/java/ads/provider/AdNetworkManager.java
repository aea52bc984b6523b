/*
 * Drives Mobile Ads SDK interstitial and rewarded ads for one activity and reports each outcome to
 * an AdCallback. The constructor attaches an empty banner container to the activity, and
 * initialize starts the SDK. setInterstitialId and setRewardedId choose ids, and locking ids makes
 * both keep their current id value. The load and show methods then act on one cached
 * InterstitialAd and a list of RewardedVideoAd slots, and each slot reports back through an
 * anonymous VideoAdListener that relays to the AdCallback. View and SDK work is posted to the UI
 * thread, and SDK callbacks clear the cached interstitial so the next load fetches a new one.
 */
package ads.provider;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;

import ads.AdLogger;
import ads.callback.AdCallback;

public class AdNetworkManager {
    private Activity activity = null;
    private AdCallback listener;

    private String tag = "Admob";

    /**
     * When true, the two id setters keep the current ids, but the interstitial still counts as
     * configured and a rewarded slot is still added.
     */
    private boolean idsLocked = false;
    /**
     * loadInterstitial refuses until setInterstitialId has been called once, even if that call
     * kept the old id because ids were locked.
     */
    private boolean interstitialIdSet = false;
    /**
     * Read when an interstitial starts showing, so the next load is requested while the current ad
     * is still on screen.
     */
    private boolean autoReload = true; //重新加载广告（关闭广告后）


    /**
     * Cached loaded interstitial; null means none is ready. It is cleared when shown, when a show
     * fails and when a load fails.
     */
    private InterstitialAd interstitialAd;
    /**
     * Rewarded slots in creation order; each slot's index equals its list position, which
     * showVideoAd and checkVideoLoaded rely on.
     */
    private List<RewardedVideoAd> videoAds = new ArrayList<>();

    //广告ids
    private String interstitialId = "ca-app-pub-3940256099942544/1033173712";//插屏广告测试
    private String rewardedId = "ca-app-pub-3940256099942544/5224354917"; //视频激励广告测试

    private boolean initialized;
    /**
     * Empty container placed over the activity content; only its gravity and visibility are
     * changed in this class.
     */
    private LinearLayout bannerLayout;

    public AdNetworkManager(Activity activity, AdCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.bannerLayout = new LinearLayout(activity);
        // The container gets full width and wrapped height, and because these params are
        // FrameLayout.LayoutParams, setBannerGravity casts them back to that type.
        activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs after slot curIndex opens: scans the other slots in index order and reports
     * onVideoLoaded(true) once, for the first one already loaded. If no other slot is loaded,
     * nothing is reported.
     */
    private void checkVideoLoaded(int curIndex) {
        int count = videoAds.size();
        for (int i = 0; i < count; i++) {
            if (i != curIndex) {
                RewardedVideoAd videoAd = videoAds.get(i);
                if (videoAd.isLoaded()) {
                    AdLogger.log(tag, String.format(
                            "checkVideoLoaded video ad %d loadcallback true",
                            i));
                    listener.onVideoLoaded(true);
                    break;
                }
            }
        }
    }

    /**
     * The boolean is always reported; onInterstitialReady follows only for a true result with an
     * ad cached.
     */
    private void notifyInterstitialLoaded(boolean loaded) {
        AdLogger.log(tag, String.format("pop ad success load callback: %b ", loaded));
        listener.onInterstitialLoaded(loaded);
        if (loaded && interstitialAd != null) {
            listener.onInterstitialReady(interstitialAd);
        }
    }

    private void notifyInterstitialClosed(boolean closed) {
        AdLogger.log(tag, String.format("pop ad show callback: %b ", closed));
        listener.onInterstitialClosed(closed);
    }

    private void notifyInterstitialOpened() {
        AdLogger.log(tag, "pop ad opened callback");
        listener.onInterstitialOpened();
    }

    /**
     * Converts the screen width from pixels to density-independent units, e.g. 1080 px at density
     * 2.625 gives 411, and asks the SDK for an anchored adaptive banner of that width in the
     * current orientation.
     */
    public AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Posted to the UI thread because it changes a view; it also makes the container visible again
     * after hideBanner.
     */
    public void setBannerGravity(final int gravity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                layoutParams.gravity = gravity;
                bannerLayout.setLayoutParams(layoutParams);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The id is replaced only while ids are unlocked, but the configured flag is set either way.
     */
    public void setInterstitialId(String id) {
        if (!idsLocked)
            interstitialId = id;
        interstitialIdSet = true;
    }

    public void setIdsLocked(boolean value) {
        idsLocked = value;
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the container's space in the layout, unlike GONE.
                bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Shows slot videoId if it is loaded. Otherwise it starts loading that slot and walks the
     * other slots in a circle, e.g. with 3 slots and videoId 1 it checks 2 then 0, showing the
     * first loaded one and starting a load on each unloaded one. An id at or past the slot count
     * does nothing.
     */
    public void showVideoAd(int videoId) {
        int count = videoAds.size();
        if (videoId >= count)
            return;
        RewardedVideoAd videoAd = videoAds.get(videoId);
        AdLogger.log(tag, String.format("showVideoAd video ad %d : %b", videoId,
                videoAd.isLoaded()));
        if (!videoAd.isLoaded()) {
            videoAd.load();
            //尝试从其他ad里寻找，也只到寻找一遍
            int id = videoId;
            do {
                id++;
                // Wrapping to the start lets slots before videoId be tried as well.
                if (id >= count)
                    id = 0;
                // Back at the starting slot means every other slot was tried once and none was
                // ready, so nothing is shown.
                if (id == videoId)
                    break;
                videoAd = videoAds.get(id);
                if (videoAd.isLoaded()) {
                    videoAd.show();
                    break;
                } else
                    videoAd.load();
            } while (id < count);
        } else
            videoAd.show();
    }

    public void setRewardedId(String id) {
        if (!idsLocked)
            rewardedId = id;
        // Uses the new id, or the current rewardedId while locked. The anonymous listener passes
        // slot events to the AdCallback without the index and id, which appear only in logs.
        RewardedVideoAd videoAd = new RewardedVideoAd(activity, rewardedId,
                new VideoAdListener() {
                    @Override
                    public void onVideoClosed(int index, String adId, boolean rewardEarned) {
                        AdLogger.log(tag, String.format(
                                "video ad %d close callback: %b, %s", index,
                                rewardEarned, adId));
                        listener.onVideoClosed(rewardEarned);
                    }

                    @Override
                    public void onVideoAdReady(RewardedAd videoAd) {
                        if (videoAd != null)
                            listener.onVideoReady(videoAd);
                    }

                    @Override
                    public void onVideoOpened(int index, String adId, boolean opened) {
                        AdLogger.log(tag,
                                String.format("video ad %d open callback: %b, %s", index, opened, adId));
                        listener.onVideoOpened(opened);
                        // Right after a video opens, tells the callback whether another slot is
                        // already loaded and could be shown next.
                        checkVideoLoaded(index);
                    }

                    @Override
                    public void onVideoLoaded(int index, String adId, boolean loaded) {
                        AdLogger.log(
                                tag,
                                String.format(
                                        "video ad %d success load callback: %b, %s",
                                        index, loaded, adId));
                        listener.onVideoLoaded(loaded);
                    }
                });
        // The index is the list size before adding, which keeps each slot's index equal to its
        // position.
        videoAd.setIndex(videoAds.size());
        videoAds.add(videoAd);
    }

    public void setAutoReload(boolean reload) {
        autoReload = reload;
    }

    /**
     * The completion callback runs later, sets initialized and notifies the listener; loads called
     * before then are not held back here.
     */
    public void initialize() {
        MobileAds.initialize(activity,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(
                            InitializationStatus initializationStatus) {
                        AdLogger.log(tag, "init success");
                        initialized = true;
                        listener.onInitialized();
                    }
                });
    }

    /**
     * Reports false if no id was set or if the default id is still in use outside test and debug
     * mode, and reports true at once if an ad is cached. Otherwise it requests a new ad on the UI
     * thread.
     */
    public void loadInterstitial() {
        if (!interstitialIdSet) {
            notifyInterstitialLoaded(false);
            return;
        }
        // The default id is accepted only when UserIdUtils marks the device as a test device or
        // AdLogger reports debug mode.
        if (!UserIdUtils.isTestDevice(activity) && !AdLogger.isDebug() &&
                interstitialId.equals("ca-app-pub-3940256099942544/1033173712")) {
            notifyInterstitialLoaded(false);
            return;
        }
        // Avoids a second request while an ad is cached and announces the cached one again.
        if (interstitialAd != null) {
            notifyInterstitialLoaded(true);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest request = new AdRequest.Builder().build();

                InterstitialAd.load(activity, interstitialId, request,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                AdLogger.log(tag, "pop ad success to load");
                                // The ad is cached before notifying so that onInterstitialReady
                                // receives it.
                                interstitialAd = ad;
                                notifyInterstitialLoaded(true);

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // called when fullscreen content is dismissed.
                                        AdLogger.log(tag, "pop ad success to close");
                                        notifyInterstitialClosed(true);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // called when fullscreen content failed to show.
                                        AdLogger.log(tag, "pop ad failed to show, errorCode= " + adError.getCode());
                                        // Drops the ad that failed to show so the next load
                                        // fetches a new one, and reports a close with false.
                                        interstitialAd = null;
                                        notifyInterstitialClosed(false);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // called when fullscreen content is shown.
                                        AdLogger.log(tag, "pop ad success to open");
                                        notifyInterstitialOpened();
                                        // The shown ad is not reused; with autoReload on, the next
                                        // one is requested straight away.
                                        interstitialAd = null;
                                        if (autoReload)
                                            loadInterstitial();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(
                                    LoadAdError loadAdError) {
                                AdLogger.log(tag,
                                        "pop ad failed to load, errorCode= " + loadAdError.getCode());
                                interstitialAd = null;
                                notifyInterstitialLoaded(false);
                            }
                        });
            }
        });
    }

    /**
     * Starts a load on every slot; a slot that is already loaded just reports loaded again.
     */
    public void loadAllVideos() {
        int count = videoAds.size();
        for (int i = 0; i < count; i++) {
            RewardedVideoAd videoAd = videoAds.get(i);
            videoAd.load();
        }
    }

    /**
     * With nothing cached, it starts a load and reports an immediate close with false so the
     * caller is not left waiting.
     */
    public void showInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    loadInterstitial();
                    notifyInterstitialClosed(false);
                    AdLogger.log(tag, "pop ad wasn't ready yet.");
                }
            }
        });
    }

    /**
     * Starts from slot 0, so the first rewarded id set is tried first and later slots act as
     * fallbacks.
     */
    public void showVideoAd() {
        showVideoAd(0);
    }
}
