package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.plugin.AdPlatform;

/** Stand-in for the host SDK's rewarded video listener (the host SDK can't be had here). */
public interface IRewardVideoAdListener {
    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClick(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);

    void onVideoPlayStart(AdPlatform adPlatform, String posId);

    void onVideoPlayFinish(AdPlatform adPlatform, String posId);

    void onAdReward(AdPlatform adPlatform, String posId);

    void onAdRewardFailed(AdPlatform adPlatform, String posId);
}
