package com.zeus.ads.api.banner;

/** Stand-in for the host SDK's banner interface (the host SDK can't be had here). */
public interface IBannerAd {
    void setAdListener(IBannerAdListener listener);

    void show(String scene);

    void hide();

    void destroy();
}
