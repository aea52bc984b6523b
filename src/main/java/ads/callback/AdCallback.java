/*
 * AdmobManager implements this and passes most events on to its AdsListener. It ignores the two
 * Ready callbacks, which hand over the ad objects. The boolean arguments carry the load, close or
 * reward result.
 */
package ads.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The events AdNetworkManager relays from AdMob: SDK start, the interstitial and the rewarded slots.
 */
public interface AdCallback {
    public void onInitialized();

    public void onInterstitialLoaded(boolean loaded);

    public void onInterstitialReady(InterstitialAd interstitialAd);

    public void onInterstitialOpened();

    public void onInterstitialClosed(boolean closed);

    public void onVideoLoaded(boolean loaded);

    public void onVideoReady(RewardedAd rewardedAd);

    public void onVideoOpened(boolean opened);

    public void onVideoClosed(boolean rewardEarned);
}
