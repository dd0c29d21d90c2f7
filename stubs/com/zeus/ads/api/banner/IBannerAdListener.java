package com.zeus.ads.api.banner;

import com.zeus.ads.api.plugin.AdPlatform;

/** Stand-in for the host SDK's banner listener (the host SDK can't be had here). */
public interface IBannerAdListener {
    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClick(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);
}
