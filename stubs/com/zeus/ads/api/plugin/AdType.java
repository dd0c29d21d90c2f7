package com.zeus.ads.api.plugin;

/** Stand-in for the host SDK's ad types (the host SDK can't be had here). */
public enum AdType {
    BANNER, FULLSCREEN_VIDEO, VIDEO
}
