package com.zeus.ads.api.plugin;

/** Stand-in for the host SDK's ad platforms (the host SDK can't be had here). */
public enum AdPlatform {
    TOPON_AD
}
