package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.AdPlatform;

/** Stand-in for the host SDK's full-screen video listener (the host SDK can't be had here). */
public interface IFullScreenVideoAdListener {
    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClick(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);

    void onVideoPlayStart(AdPlatform adPlatform, String posId);

    void onVideoPlayFinish(AdPlatform adPlatform, String posId);
}
