package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** Stand-in for the host SDK's full-screen video interface (the host SDK can't be had here). */
public interface IFullScreenVideoAd {
    void setAdListener(IFullScreenVideoAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene);

    void destroy();
}
