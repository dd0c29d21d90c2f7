package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** Stand-in for the host SDK's rewarded video interface (the host SDK can't be had here). */
public interface IRewardVideoAd {
    void setAdListener(IRewardVideoAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene);

    void destroy();
}
