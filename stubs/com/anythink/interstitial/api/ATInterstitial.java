/*
 * Ignores the context and relays each StandInAd step to a listener it calls without a null check.
 */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/** Stand-in for the ad network SDK's interstitial (the ad service can't be had here). */
public class ATInterstitial extends StandInAd {

    private ATInterstitialListener mListener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFailed(AdError adError) {
        mListener.onInterstitialAdLoadFail(adError);
    }

    @Override
    protected void onStart(ATAdInfo adInfo) {
        mListener.onInterstitialAdShow(adInfo);
        mListener.onInterstitialAdVideoStart(adInfo);
    }

    @Override
    protected void onEnd(ATAdInfo adInfo) {
        mListener.onInterstitialAdVideoEnd(adInfo);
    }

    @Override
    protected void onClose(ATAdInfo adInfo) {
        mListener.onInterstitialAdClose(adInfo);
    }
}
