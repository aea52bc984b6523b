/*
 * Each boolean says whether the step succeeded, except onVideoClosed, which both managers pass
 * whether the reward was earned. onPopClosed(false) also stands for a show that never happened.
 */
package org.cocos2dx.javascript.ads;

/**
 * The ad events an AdManager reports to SdkManager, the same on every network.
 */
public interface AdsListener {
    public void onInitSuccess();

    public void onBannerLoaded(boolean isSuccess);

    public void onBannerOpened(boolean isSuccess);

    public void onBannerClicked();

    public void onBannerClosed(boolean isSuccess);

    public void onPopLoaded(boolean isSuccess);

    public void onPopOpened(boolean isSuccess);

    public void onPopClosed(boolean isSuccess);

    public void onVideoLoaded(boolean isSuccess);

    public void onVideoOpened(boolean isSuccess);

    public void onVideoClosed(boolean isSuccess);
}
