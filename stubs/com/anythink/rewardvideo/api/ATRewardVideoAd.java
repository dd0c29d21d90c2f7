package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/** Stand-in for the ad network SDK's rewarded video (the ad service can't be had here). */
public class ATRewardVideoAd extends StandInAd {

    /** Set by a test only: the next rewarded ad shown is closed early, with no end and no reward. */
    public static boolean sCloseNextEarly;

    private ATRewardVideoListener mListener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailed(AdError adError) {
        mListener.onRewardedVideoAdFailed(adError);
    }

    @Override
    protected void onStart(ATAdInfo adInfo) {
        mListener.onRewardedVideoAdPlayStart(adInfo);
    }

    @Override
    protected void onEnd(ATAdInfo adInfo) {
        mListener.onRewardedVideoAdPlayEnd(adInfo);
        mListener.onReward(adInfo);
    }

    @Override
    protected void onClose(ATAdInfo adInfo) {
        mListener.onRewardedVideoAdClosed(adInfo);
    }

    @Override
    protected boolean endsEarly() {
        boolean early = sCloseNextEarly;
        sCloseNextEarly = false;
        return early;
    }
}
