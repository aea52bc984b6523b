/*
 * Thin front for AdNetworkManager: the constructor builds the manager for the activity and
 * listener and starts SDK initialization at once, and every other method forwards its arguments
 * unchanged. Because the manager adds a banner container to the activity's content view when
 * built, creating this object changes the activity's layout.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

import ads.callback.AdCallback;
import ads.provider.AdNetworkManager;

public class AdManager2 {
    private Activity activity;
    private AdNetworkManager manager = null;

    /**
     * The activity must already have its content set, since the manager adds its container on top
     * of it here.
     */
    public AdManager2(Activity activity, AdCallback listener) {
        this.activity = activity;
        this.manager = new AdNetworkManager(activity, listener);
        this.manager.initialize();
    }

    public AdSize getAdSize() {
        return manager.getAdSize();
    }

    public void setBannerGravity(int gravity) {
        manager.setBannerGravity(gravity);
    }

    public void setInterstitialId(String id) {
        manager.setInterstitialId(id);
    }

    public void setIdsLocked(boolean value) {
        manager.setIdsLocked(value);
    }

    public void hideBanner() {
        manager.hideBanner();
    }

    /**
     * Each call adds another rewarded slot in the manager instead of replacing the previous one.
     */
    public void setRewardedId(String id) {
        manager.setRewardedId(id);
    }

    public void setAutoReload(boolean reload) {
        manager.setAutoReload(reload);
    }

    public void loadInterstitial() {
        manager.loadInterstitial();
    }

    public void loadAllVideos() {
        manager.loadAllVideos();
    }

    public void showInterstitial() {
        manager.showInterstitial();
    }

    public void showVideoAd() {
        manager.showVideoAd();
    }
}
