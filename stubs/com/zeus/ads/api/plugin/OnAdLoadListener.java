package com.zeus.ads.api.plugin;

/** Stand-in for the host SDK's load listener (the host SDK can't be had here). */
public interface OnAdLoadListener {
    void onAdLoaded();

    void onAdError(int code, String msg);
}
