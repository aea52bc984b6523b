/*
 * Callbacks a RewardedVideoAd raises to its owner, tagging load, open and close results with the
 * slot index and ad id.
 */
package ads.provider;

import com.google.android.gms.ads.rewarded.RewardedAd;

public interface VideoAdListener {
    public void onVideoLoaded(int index, String adId, boolean loaded);

    public void onVideoOpened(int index, String adId, boolean opened);

    public void onVideoClosed(int index, String adId, boolean rewardEarned);

    public void onVideoAdReady(RewardedAd rewardedAd);
}
