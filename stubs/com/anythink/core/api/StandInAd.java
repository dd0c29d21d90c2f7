package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the ad network's ad service (it can't be had here), the base of the stand-in ad
 * classes. It answers on the main looper: a request is loaded for a non-empty placement id and
 * fails for an empty one. A loaded ad is ready until it is shown; a shown video starts at once,
 * then ends after VIDEO_MILLIS and closes.
 */
public class StandInAd {

    public static final long VIDEO_MILLIS = 15000;
    private static final String NO_PLACEMENT_CODE = "2001";

    /** Set by a test only: the next request is answered after this many milliseconds. */
    public static long sNextAnswerMillis;

    private static int sServed;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATAdInfo mReadyAd;

    public StandInAd(String placementId) {
        mPlacementId = placementId;
    }

    public boolean isAdReady() {
        return mReadyAd != null;
    }

    public void load() {
        long answerMillis = sNextAnswerMillis;
        sNextAnswerMillis = 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    onFailed(new AdError(NO_PLACEMENT_CODE, "placement id is empty"));
                } else {
                    mReadyAd = new ATAdInfo(2, mPlacementId, String.valueOf(++sServed), 1.5, "USD");
                    onLoaded();
                }
            }
        }, answerMillis);
    }

    /** Takes the ready ad, which is then no longer ready; null when none is. */
    public ATAdInfo take() {
        ATAdInfo adInfo = mReadyAd;
        mReadyAd = null;
        return adInfo;
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenario) {
        final ATAdInfo adInfo = take();
        if (activity == null || adInfo == null) {
            return;
        }
        Log.d("StandInAd", "show " + mPlacementId + " scenario=" + scenario);
        final boolean early = endsEarly();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onStart(adInfo);
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!early) {
                    onEnd(adInfo);
                }
                onClose(adInfo);
            }
        }, early ? VIDEO_MILLIS / 3 : VIDEO_MILLIS);
    }

    protected void onLoaded() {
    }

    protected void onFailed(AdError adError) {
    }

    protected void onStart(ATAdInfo adInfo) {
    }

    protected void onEnd(ATAdInfo adInfo) {
    }

    protected void onClose(ATAdInfo adInfo) {
    }

    protected boolean endsEarly() {
        return false;
    }
}
