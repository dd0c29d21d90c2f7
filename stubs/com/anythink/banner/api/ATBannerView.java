/*
 * Loads through StandInAd on the main looper; one posted step after attaching to a window it takes
 * the ready ad and fires onBannerShow, and performClick fires onBannerClicked once one is shown.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/**
 * Stand-in for the ad network SDK's banner view (the ad service can't be had here). Once its loaded
 * ad is on a window it fires onBannerShow; a click on it fires onBannerClicked.
 */
public class ATBannerView extends FrameLayout {

    private ATBannerListener mListener;
    private StandInAd mAd;
    private ATAdInfo mShownAd;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mAd = new StandInAd(placementId) {
            @Override
            protected void onLoaded() {
                if (mListener != null) {
                    mListener.onBannerLoaded();
                }
            }

            @Override
            protected void onFailed(AdError adError) {
                if (mListener != null) {
                    mListener.onBannerFailed(adError);
                }
            }
        };
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mAd.load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                showLoadedAd();
            }
        });
    }

    private void showLoadedAd() {
        if (mAd != null && mAd.isAdReady() && isAttachedToWindow()) {
            mShownAd = mAd.take();
            if (mListener != null) {
                mListener.onBannerShow(mShownAd);
            }
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mShownAd != null && mListener != null) {
            mListener.onBannerClicked(mShownAd);
        }
        return true;
    }

    public void destroy() {
        mListener = null;
        mAd = null;
    }
}
