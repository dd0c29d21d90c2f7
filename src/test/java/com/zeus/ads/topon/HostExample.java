/*
 * Runs each TopOn ad wrapper once, in sequence, against StandInAd under Robolectric so every log
 * line, analytics event and callback can be read on standard output. StandInAd answers loads,
 * starts, video ends and closes only through runnables posted to the main looper, so each step
 * idles or advances that looper; without it nothing would be delivered.
 */
package com.zeus.ads.topon;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.anythink.core.api.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part under Robolectric and runs every ad through the plug-in, printing
 * each log line, analytics event and callback. Placement id and scene: -DposId=..., -Dscene=...
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample extends HostTestBase {

    @Test
    public void run() {
        // Sends Log output, including the ZeusAdsAnalytics and StandInAd tags, to standard output.
        ShadowLog.stream = System.out;
        String posId = System.getProperty("posId", "demo_pos");
        String scene = System.getProperty("scene", "main");

        System.out.println("== banner " + posId + " " + scene);
        ToponBannerAd bannerAd = new ToponBannerAd(mActivity, posId, mContainer);
        bannerAd.setAdListener(mRecorder);
        bannerAd.show(scene);
        idle();
        // Clicking each child makes a shown ATBannerView fire onBannerClicked.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            System.out.println("container holds " + mContainer.getChildAt(i).getClass().getSimpleName());
            mContainer.getChildAt(i).performClick();
        }
        bannerAd.hide();

        System.out.println("== fullscreen video");
        ToponFullscreenVideoAd fullscreenVideoAd = new ToponFullscreenVideoAd(mActivity, posId);
        fullscreenVideoAd.setAdListener(mRecorder);
        fullscreenVideoAd.load(mRecorder);
        idle();
        fullscreenVideoAd.show(scene);
        // Moving the clock by VIDEO_MILLIS lets the video end and close.
        idleFor(StandInAd.VIDEO_MILLIS);

        System.out.println("== reward video");
        ToponRewardVideoAd rewardVideoAd = new ToponRewardVideoAd(mActivity, posId);
        rewardVideoAd.setAdListener(mRecorder);
        rewardVideoAd.load(mRecorder);
        idle();
        rewardVideoAd.show(scene);
        // The extra 500 ms covers the reward callback, which the reward tests see half a second
        // after close.
        idleFor(StandInAd.VIDEO_MILLIS + 500);

        System.out.println("== native interstitial dialog");
        ToponNativeInterstitialAdDialog dialog = new ToponNativeInterstitialAdDialog(mActivity);
        dialog.setContentView(new View(mActivity));
        dialog.setOnDispatchTouchEvent(mRecorder);
        dialog.show();
        long now = SystemClock.uptimeMillis();
        // The ACTION_DOWN at 100,200 reaches the recorder through the dialog's touch hook.
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        dialog.dismiss();
    }
}
