/*
 * Wraps a TopOn interstitial behind IFullScreenVideoAd with a load-then-show flow. load() answers
 * at once when the ad is already ready, already loading, showing or destroyed. Otherwise it stores
 * its listener, sets mLoading, arms an 8 second timeout on a main-looper handler and starts an SDK
 * load. Whichever arrives first, a load callback or the timeout, answers that stored listener and
 * clears it. show() plays only a ready ad, passing an SDK scene id when one is found. Playback
 * callbacks go to the IFullScreenVideoAdListener and to analytics, and closing the ad starts a
 * reload that has no listener.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.log.api.LogUtils;

public class ToponFullscreenVideoAd implements IFullScreenVideoAd {

    private static final String TAG = ToponFullscreenVideoAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private IFullScreenVideoAdListener mListener;
    /**
     * Listener of the request in flight; it is answered once and then nulled, so a late callback
     * or timeout finds nothing to report to.
     */
    private OnAdLoadListener mAdLoadListener;

    private ATInterstitial mInterstitialVideoAd;

    /**
     * True from the SDK show callback until the close callback; load() refuses to run while it is
     * set.
     */
    private boolean mShowing = false;
    /**
     * Prevents overlapping SDK loads: it is set when a load starts and cleared by either load
     * callback or by the timeout message.
     */
    private boolean mLoading = false;

    private String mScene;

    private Handler mHandler;
    /**
     * Message code of the load timeout that load() posts.
     */
    private static final int LOADING_TIMEOUT = 1;

    public ToponFullscreenVideoAd(@NonNull Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // Field initializers run before this constructor body, so mAtInterstitialListener already
        // exists when init registers it.
        init(mActivity);

        // The timeout is handled on the main looper, so its writes to mLoading and mAdLoadListener
        // happen on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Arrives 8 seconds after a load starts unless a load callback removed it first.
                // Clearing mLoading here keeps a request that never answers from blocking later
                // load() calls, and the pending listener gets its one result as an error.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                    if (mAdLoadListener != null) {
                        mAdLoadListener.onAdError(-1, "topon fullscreen video ad load timeout");
                        mAdLoadListener = null;
                    }
                }
            }
        };
    }

    private void init(Activity activity) {
        mInterstitialVideoAd = new ATInterstitial(activity, mPosId);

        //ad request callbacks
        mInterstitialVideoAd.setAdListener(mAtInterstitialListener);
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mInterstitialVideoAd != null && mInterstitialVideoAd.isAdReady()) {
            LogUtils.d(TAG, "[topon fullscreen video ad is ready] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // mActivity serves as the destroyed marker: destroy() nulls it, and load() then reports an
        // error instead of rebuilding anything.
        if (mActivity != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[topon fullscreen video ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "topon fullscreen video ad is showing");
                }
                return;
            }

            // Recreates the SDK object if it is missing while an activity is still held.
            if (mInterstitialVideoAd == null) {
                init(mActivity);
            }

            if (mInterstitialVideoAd != null) {
                // An ad that is already cached answers the listener at once, with no new request,
                // timeout or analytics event.
                if (mInterstitialVideoAd.isAdReady()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    // A second caller during a pending load is refused rather than queued, so only
                    // the first caller's listener is kept.
                    if (mLoading) {
                        LogUtils.w(TAG, "[topon fullscreen video ad is loading] " + mPosId);
                        if (listener != null) {
                            listener.onAdError(-1, "topon fullscreen video ad is loading");
                        }
                        return;
                    }

                    // The listener is stored before the timeout is armed and the load starts, so
                    // every path that ends the request can find it.
                    mAdLoadListener = listener;
                    mLoading = true;
                    if (mHandler != null) {
                        // If neither load callback arrives within 8000 ms, the handler fires,
                        // releases mLoading and reports a timeout error.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                    }

                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.setEventName("sdk_request_ad");
                    // mScene here is the scene of the previous show(), or null before the first
                    // show.
                    eventInfo.setScene(mScene);
                    eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                    eventInfo.setAdPlat(AdPlatform.TOPON_AD);
                    eventInfo.setAdPosId(mPosId);
                    ZeusAdsAnalytics.adEvent(eventInfo);

                    mInterstitialVideoAd.load();
                }
            }
        } else {
            LogUtils.e(TAG, "[topon fullscreen video ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "topon fullscreen video ad is destroy.");
            }
        }
    }

    @Override
    public void show(String scene) {
        mScene = scene;
        if (mInterstitialVideoAd != null && mInterstitialVideoAd.isAdReady()) {
            LogUtils.d(TAG, "[to show topon fullscreen video ad] ");
            if (mActivity != null) {
                // Looks up an SDK scene id for this ad type, position and scene; an empty result
                // falls back to the show call without a scene id.
                String sceneId = TopOnAdUtils.getSceneId(AdType.FULLSCREEN_VIDEO, mPosId, mScene);
                if (TextUtils.isEmpty(sceneId)) {
                    mInterstitialVideoAd.show(mActivity);
                } else {
                    mInterstitialVideoAd.show(mActivity, sceneId);
                }
            }
        } else {
            // A not-ready show is reported through the playback listener, because show() has no
            // load listener to answer.
            if (mListener != null) {
                mListener.onAdError(-1, "topon fullscreen video ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // Only references are dropped; afterwards load() takes its destroyed branch and show() its
        // not-ready branch.
        mInterstitialVideoAd = null;
        mActivity = null;
        mListener = null;
        mAdLoadListener = null;
    }

    /**
     * Shared SDK callback object; it is created before the constructor body runs and is registered
     * again whenever init rebuilds the interstitial.
     */
    private ATInterstitialListener mAtInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdLoaded] ");
            mLoading = false;
            if (mHandler != null) {
                // Passing null removes the pending timeout message, so the timeout cannot report a
                // second result for this request.
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mAdLoadListener != null) {
                mAdLoadListener.onAdLoaded();
                mAdLoadListener = null;
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_success");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            LogUtils.e(TAG, "[topon fullscreen video ad onInterstitialAdLoadFail] " + adError.printStackTrace());
            mLoading = false;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mAdLoadListener != null) {
                // The SDK error code is a string and is converted to int before it is passed on.
                mAdLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                mAdLoadListener = null;
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_failed");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
            eventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
            eventInfo.setAdExtraPosId(adInfo.getAdsourceId());
            eventInfo.setEcpm((float) adInfo.getEcpm());
            eventInfo.setRevenue(adInfo.getPublisherRevenue().floatValue());
            eventInfo.setCurrency(adInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdShow] ");
            mShowing = true;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
            eventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
            eventInfo.setAdExtraPosId(adInfo.getAdsourceId());
            eventInfo.setEcpm((float) adInfo.getEcpm());
            eventInfo.setRevenue(adInfo.getPublisherRevenue().floatValue());
            eventInfo.setCurrency(adInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdClose] ");
            // mShowing is cleared before the reload below because load() refuses to run while it
            // is set.
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }
            // Preloads the next ad with no listener, so its result reaches only analytics; it also
            // sets mLoading, so a caller's load() is refused until this request finishes or times
            // out.
            load(null);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdVideoStart]");
            if (mListener != null) {
                mListener.onVideoPlayStart(AdPlatform.TOPON_AD, mPosId);
            }
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdVideoEnd]");
            if (mListener != null) {
                mListener.onVideoPlayFinish(AdPlatform.TOPON_AD, mPosId);
            }
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            LogUtils.e(TAG, "[topon fullscreen video ad onInterstitialAdVideoError]" + adError.printStackTrace());
            if (mListener != null) {
                mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
            }
        }
    };
}
