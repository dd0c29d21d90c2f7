/*
 * Wraps a TopOn banner view behind IBannerAd. The constructor builds the view at a size derived
 * from the screen. show() records a request event and starts a load, and the loaded callback then
 * places the view in the caller's container. Each SDK callback is forwarded to the
 * IBannerAdListener and reported as an analytics event, tagged with the scene from the latest
 * show(). hide() empties the container, and the mShowing flag limits onAdClose to one report per
 * shown ad. destroy() hides and then releases the view, so a later show() reports an error instead
 * of loading.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class ToponBannerAd implements IBannerAd {

    private static final String TAG = ToponBannerAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private IBannerAdListener mListener;

    /**
     * Caller-owned view slot: addContainerView and hide() both call removeAllViews on it, so any
     * other child placed there is dropped.
     */
    private ViewGroup mContainer;
    private ATBannerView mBannerView;
    /**
     * Set by the SDK show callback and cleared in hide(), so onAdClose reaches the listener once
     * per shown ad even if hide() runs repeatedly, and never if the ad did not show.
     */
    private boolean mShowing;

    /**
     * Scene from the latest show() call, copied into every analytics event; it stays null until
     * show() is first called.
     */
    private String mScene;

    public ToponBannerAd(Activity activity, String posId, ViewGroup container) {
        mActivity = activity;
        mPosId = posId;
        mContainer = container;
        // The view and its listener exist from construction, so show() can load at once; only
        // destroy() sets the view back to null.
        init(mActivity);
    }

    private void init(Activity activity) {
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setPlacementId(mPosId);

        //ad request callbacks
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.d(TAG, "[topon banner ad onBannerLoaded] ");
                if (mListener != null) {
                    mListener.onAdLoaded();
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("sdk_request_ad_success");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.TOPON_AD);
                eventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);

                // The view is attached only after a successful load, and attaching also makes the
                // container visible.
                addContainerView(mBannerView);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.e(TAG, "[topon banner ad onBannerFailed] error" + adError.printStackTrace());
                if (mListener != null) {
                    // The SDK reports its error code as a string, so it is converted to int for
                    // the listener.
                    mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("sdk_request_ad_failed");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.TOPON_AD);
                eventInfo.setAdPosId(mPosId);
                eventInfo.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
                ZeusAdsAnalytics.adEvent(eventInfo);
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerClicked] ");
                if (mListener != null) {
                    mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("click_ad");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.TOPON_AD);
                eventInfo.setAdPosId(mPosId);
                eventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
                eventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
                eventInfo.setAdExtraPosId(adInfo.getAdsourceId());
                ZeusAdsAnalytics.adEvent(eventInfo);
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerShow] ");
                mShowing = true;
                if (mListener != null) {
                    mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("show_ad");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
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
            public void onBannerClose(ATAdInfo adInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerClose] ");
                // A user close is handled exactly like hide(): the container is emptied and, if
                // the ad had shown, onAdClose fires.
                hide();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerAutoRefreshed] ");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.e(TAG, "[topon banner ad onBannerAutoRefreshFail] " + adError.printStackTrace());
            }
        });

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // In a landscape game the banner takes half the screen width, otherwise the full width.
        boolean isLandscape = ZeusSDK.getInstance().isLandscapeGame();
        if (isLandscape) {
            //横屏游戏 banner 宽度取屏幕宽度的一半
            width = width / 2;
        }

        // Height keeps a 6.4:1 ratio; e.g. a portrait width of 1080 gives 1080 / 6.4 = 168.75,
        // cast down to 168, and a landscape screen 2340 wide gives 1170 and then 182.
        int height = (int) (width / 6.4f);
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        mBannerView.setLayoutParams(layoutParams);
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(String scene) {
        // The scene is stored before the null check, so the request event and the later callbacks
        // of this load carry it.
        mScene = scene;
        if (mBannerView != null) {
            LogUtils.d(TAG, "[topon banner ad posId] " + mPosId);

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.BANNER);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);

            // Each show() starts a fresh load; the banner becomes visible only later, in
            // onBannerLoaded, not here.
            mBannerView.loadAd();
        } else {
            LogUtils.e(TAG, "[topon banner ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "topon banner ad is destroy.");
            }
        }
    }

    private void addContainerView(View adView) {
        if (mContainer != null && adView != null) {
            // Clearing first keeps a single banner in the container when show() is called again.
            mContainer.removeAllViews();
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }
        }
    }

    @Override
    public void destroy() {
        // hide() runs while the listener is still set, so a showing banner still reports onAdClose
        // before the listener is dropped.
        hide();

        if (mBannerView != null) {
            mBannerView.destroy();
            // With the view null, any later show() takes the error branch instead of loading.
            mBannerView = null;
        }
        mListener = null;
        mActivity = null;
    }
}
