package com.zeus.ads.impl.analytics.api;

import android.util.Log;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;

/**
 * Stand-in for the host SDK's ad analytics (the host SDK can't be had here): each event is written
 * with all its fields as one log line.
 */
public class ZeusAdsAnalytics {

    private static final String TAG = "ZeusAdsAnalytics";

    public static void adEvent(AdsEventInfo eventInfo) {
        Log.i(TAG, "adEvent " + eventInfo);
    }
}
