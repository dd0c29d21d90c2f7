/*
 * Implements every listener that the ad wrappers and the native interstitial dialog call back
 * into, turning each callback and its arguments into one text line that is printed and appended to
 * mCalls in arrival order. Tests compare mCalls with expected lists, so the exact wording of each
 * line, such as onAdShow TOPON_AD b1, is what they check.
 */
package com.zeus.ads.topon;

import android.view.MotionEvent;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's side of every listener: each callback is kept, with its arguments, as one line and
 * printed.
 */
public class Recorder implements IBannerAdListener, IFullScreenVideoAdListener, IRewardVideoAdListener,
        OnAdLoadListener, ToponNativeInterstitialAdDialog.OnDispatchTouchEvent {

    /**
     * Never cleared here; JUnit builds a new test instance per test method, so each test starts
     * with an empty list and indexes it by call order.
     */
    public final List<String> mCalls = new ArrayList<>();

    private void add(String call) {
        System.out.println("callback " + call);
        mCalls.add(call);
    }

    @Override
    public void onAdLoaded() {
        add("onAdLoaded");
    }

    @Override
    public void onAdError(int code, String msg) {
        add("onAdError " + code + " " + msg);
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String posId) {
        // adPlatform prints through its toString, which the tests expect as TOPON_AD.
        add("onAdShow " + adPlatform + " " + posId);
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String posId) {
        add("onAdClick " + adPlatform + " " + posId);
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String posId) {
        add("onAdClose " + adPlatform + " " + posId);
    }

    @Override
    public void onVideoPlayStart(AdPlatform adPlatform, String posId) {
        add("onVideoPlayStart " + adPlatform + " " + posId);
    }

    @Override
    public void onVideoPlayFinish(AdPlatform adPlatform, String posId) {
        add("onVideoPlayFinish " + adPlatform + " " + posId);
    }

    @Override
    public void onAdReward(AdPlatform adPlatform, String posId) {
        add("onAdReward " + adPlatform + " " + posId);
    }

    @Override
    public void onAdRewardFailed(AdPlatform adPlatform, String posId) {
        add("onAdRewardFailed " + adPlatform + " " + posId);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // Example: ACTION_DOWN at 10,20 becomes dispatchTouchEvent ACTION_DOWN 10.0,20.0, since
        // getX and getY are floats.
        add("dispatchTouchEvent " + MotionEvent.actionToString(ev.getAction()) + " " + ev.getX() + "," + ev.getY());
    }
}
