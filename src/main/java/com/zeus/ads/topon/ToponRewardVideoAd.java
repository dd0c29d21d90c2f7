/*
 * Wraps one TopOn ATRewardVideoAd placement behind IRewardVideoAd. load() starts a request guarded
 * by mLoading and an 8-second main-thread timeout, and the SDK's loaded or failed callback cancels
 * that timeout, clears the flag and notifies the pending OnAdLoadListener once. show() needs a
 * ready ad and a live activity. Play end or onReward sets mOnReward, and after the ad closes the
 * app listener gets onAdReward or onAdRewardFailed 500 ms later, then a new load begins. Each
 * lifecycle step also sends an AdsEventInfo analytics event.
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
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class ToponRewardVideoAd implements IRewardVideoAd {

    private static final String TAG = "com.zeus.ads.topon.ToponRewardVideoAd";

    /**
     * Weak, so this object does not keep the Activity alive; load and show stop once it is
     * cleared.
     */
    private WeakReference<Activity> mReference;
    private Handler mHandler;
    /**
     * Message code the handler treats as a load timeout.
     */
    private static final int LOADING_TIMEOUT = 1;

    private IRewardVideoAdListener mListener;
    private ATRewardVideoAd mATRewardVideoAd;
    /**
     * Listener for the single load in flight; it is nulled after being notified so it fires at
     * most once.
     */
    private OnAdLoadListener mAdLoadListener;

    private String mPosId;
    /**
     * Scene from the last show call; later analytics events, including those of later loads, carry
     * it.
     */
    private String mScene;

    /**
     * True from a load request until its result arrives or the timeout fires.
     */
    private boolean mLoading = false;
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
    /**
     * Set when play ends or a reward is granted, and read by the delayed runnable after the ad
     * closes.
     */
    private boolean mOnReward;

    public ToponRewardVideoAd(Activity activity, String posId) {
        mReference = new WeakReference<>(activity);
        mPosId = posId;
        init(activity);
        
        // Bound to the main looper, so the timeout runs on the main thread like the UI callbacks.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Clears the loading flag if no load result arrives within the delay. Otherwise a
                // silent SDK would block every later load(). The pending listener gets an error.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                    if (mAdLoadListener != null) {
                        mAdLoadListener.onAdError(-1, "topon reward video ad load timeout");
                        mAdLoadListener = null;
                    }
                }
            }
        };
    }

    private void init(Activity activity) {
        // Called from the constructor, and from load() again after destroy() has dropped the ad
        // object.
        mATRewardVideoAd = new ATRewardVideoAd(activity, mPosId);
        mATRewardVideoAd.setAdListener(mATRewardVideoListener);
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isReady() {
        // After destroy() the ad object is null, so this returns false.
        boolean isReady = mATRewardVideoAd != null && mATRewardVideoAd.isAdReady();
        if (isReady) {
            LogUtils.d(TAG, "[topon reward video ad is ready] " + isReady);
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Once the Activity has been collected, no request can be made and the caller gets an
        // error instead.
        if (mReference == null || mReference.get() == null) {
            LogUtils.e(TAG, "[topon reward video ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "topon reward video ad is destroy.");
            }
            return;
        }

        // Rebuilds the ad object after destroy(), as long as the Activity is still alive.
        if (mATRewardVideoAd == null) {
            init(mReference.get());
        }
        if (mATRewardVideoAd == null) {
            return;
        }
        // An already-loaded ad is reported as loaded at once, with no new request and no analytics
        // event.
        if (mATRewardVideoAd.isAdReady()) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }

        // A second call during a load fails at once and leaves the pending listener in place.
        if (mLoading) {
            LogUtils.w(TAG, "[topon reward video ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "topon reward video ad is loading");
            }
            return;
        }
        mAdLoadListener = listener;
        mLoading = true;
        if (mHandler != null) {
            // If neither SDK callback arrives within 8000 ms, the handler clears mLoading and
            // reports a timeout.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
        }
        AdsEventInfo info = new AdsEventInfo();
        info.setEventName("sdk_request_ad");
        info.setScene(mScene);
        info.setAdType(AdType.VIDEO);
        info.setAdPlat(AdPlatform.TOPON_AD);
        info.setAdPosId(mPosId);
        ZeusAdsAnalytics.adEvent(info);
        // The result comes back through mATRewardVideoListener below.
        mATRewardVideoAd.load();
    }

    @Override
    public void show(String scene) {
        // The scene is stored even when showing fails, so later events are tagged with it.
        mScene = scene;

        if (mATRewardVideoAd == null || !mATRewardVideoAd.isAdReady()) {
            if (mListener != null) {
                mListener.onAdError(-1, "topon reward video ad is not ready,please load first.");
            }
            return;
        }

        // An empty scene id sends the show call down the plain path with no scene.
        String sceneId = TopOnAdUtils.getSceneId(AdType.VIDEO, mPosId, mScene);

        // Cleared before each show so a reward from an earlier show cannot carry over.
        mOnReward = false;

        if (mReference == null || mReference.get() == null) {
            return;
        }

        if (TextUtils.isEmpty(sceneId)) {
            mATRewardVideoAd.show(mReference.get());
        } else {
            LogUtils.d(TAG, "[show video with scene] sceneId = " + sceneId + " ;eventType = " + mScene);
            mATRewardVideoAd.show(mReference.get(), sceneId);
        }
    }

    @Override
    public void destroy() {
        mATRewardVideoAd = null;
        mListener = null;
        mAdLoadListener = null;
    }

    private ATRewardVideoListener mATRewardVideoListener = new ATRewardVideoListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdLoaded] ");

            if (mHandler != null) {
                // Drops the pending timeout message so it cannot report a second result for this
                // load.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mAdLoadListener != null) {
                mAdLoadListener.onAdLoaded();
                mAdLoadListener = null;
            }
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("sdk_request_ad_success");
            info.setScene(mScene);
            info.setAdType(AdType.VIDEO);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);     
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdFailed] " + adError.printStackTrace());

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mAdLoadListener != null) {
                // The SDK's string error code is parsed into the int the listener expects.
                mAdLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                mAdLoadListener = null;
            }
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("sdk_request_ad_failed");
            info.setScene(mScene);
            info.setAdType(AdType.VIDEO);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            info.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayStart] ");

            // Ad show and video start are both reported at the moment playback starts.
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
                mListener.onVideoPlayStart(AdPlatform.TOPON_AD, mPosId);
            }

            // The tip toast appears only when the stored "adguide" flag is true.
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(REWARD_SCENE_PLAY_COMPLETE_TIPS);
            }
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("show_ad");
            info.setScene(mScene);
            info.setAdType(AdType.VIDEO);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            info.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            info.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            info.setAdExtraPosId(atAdInfo.getAdsourceId());
            // The eCPM is narrowed from double to float, and the publisher revenue is converted
            // from its boxed form.
            info.setEcpm((float) atAdInfo.getEcpm());
            info.setRevenue(atAdInfo.getPublisherRevenue().floatValue());
            info.setCurrency(atAdInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayEnd] ");

            if (mListener != null) {
                mListener.onVideoPlayFinish(AdPlatform.TOPON_AD, mPosId);
            }
            // Reaching the end of playback counts as rewarded, even if onReward never fires.
            mOnReward = true;
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("play_finish");   
            info.setScene(mScene);
            info.setAdType(AdType.VIDEO);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            info.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            info.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            info.setAdExtraPosId(atAdInfo.getAdsourceId());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            // A playback failure is only logged: no listener call is made and mOnReward is left
            // unchanged.
            LogUtils.e(TAG, "[topon reward video ad onRewardedVideoAdPlayFailed] " + adError.printStackTrace());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdClosed]");

            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }

            // The reward result is sent 500 ms after onAdClose, so a reward flag set within that
            // window still counts.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnReward) {
                        if (mListener != null) {
                            mListener.onAdReward(AdPlatform.TOPON_AD, mPosId);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onAdRewardFailed(AdPlatform.TOPON_AD, mPosId);
                        }
                    }
                    // Reset so that a later close with no reward reports failure.
                    mOnReward = false;
                }
            }, 500);

            // Preloads the next ad with no listener; if a load is already running, this call does
            // nothing.
            load(null);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayClicked] ");

            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("click_ad");
            info.setScene(mScene);
            info.setAdType(AdType.VIDEO);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            info.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            info.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            info.setAdExtraPosId(atAdInfo.getAdsourceId());
            info.setEcpm((float) atAdInfo.getEcpm());
            info.setRevenue(atAdInfo.getPublisherRevenue().floatValue());
            info.setCurrency(atAdInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon reward video ad onReward] ");
            // Either this or play end sets the flag, whichever comes first.
            mOnReward = true;
        }
    };
}
