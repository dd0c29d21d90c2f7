/*
 * Checks ToponRewardVideoAd with StandInAd: a fully watched video closes and is rewarded 500 ms
 * later, an early close fails the reward, the guide toast shows only when the stored adguide flag
 * is true, loads are refused while loading, a destroyed ad still reloads while its activity lives
 * but not once that activity is collected, an unanswered load times out after 8 seconds, and
 * stored scenario ids reach the network's show.
 */
package com.zeus.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.StandInAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToponRewardVideoAdTest extends HostTestBase {

    private ToponRewardVideoAd loadedAd(String posId) {
        ToponRewardVideoAd videoAd = new ToponRewardVideoAd(mActivity, posId);
        videoAd.setAdListener(mRecorder);
        videoAd.load(mRecorder);
        idle();
        return videoAd;
    }

    @Test
    public void aWatchedVideoIsRewarded500msAfterClose() {
        ToponRewardVideoAd videoAd = loadedAd("r1");
        videoAd.show("bonus");
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow TOPON_AD r1", "onVideoPlayStart TOPON_AD r1"), mRecorder.mCalls);

        idleFor(StandInAd.VIDEO_MILLIS);
        assertEquals(Arrays.asList("onVideoPlayFinish TOPON_AD r1", "onAdClose TOPON_AD r1"), mRecorder.mCalls.subList(3, 5));
        // 499 ms after close there are still five calls; the reward arrives exactly at 500 ms.
        idleFor(499);
        assertEquals(5, mRecorder.mCalls.size());
        idleFor(1);
        assertEquals("onAdReward TOPON_AD r1", mRecorder.mCalls.get(5));
        assertTrue(videoAd.isReady());

        List<String> events = logs("ZeusAdsAnalytics");
        // Six events, with play_finish between show and the reload; analytics reports adType VIDEO
        // for reward ads.
        String[] names = {"sdk_request_ad", "sdk_request_ad_success", "show_ad", "play_finish", "sdk_request_ad", "sdk_request_ad_success"};
        assertEquals(names.length, events.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(events.get(i), events.get(i).contains("eventName=" + names[i] + ", scene="));
            assertTrue(events.get(i), events.get(i).contains("adType=VIDEO, adPlat=TOPON_AD, adPosId=r1"));
        }
        assertTrue(events.get(3), events.get(3).contains("scene=bonus"));
    }

    @Test
    public void anEarlyCloseFailsTheRewardAndTheGuideToastFollowsItsFlag() {
        ToponRewardVideoAd videoAd = loadedAd("r1");
        // The next shown video closes at a third of VIDEO_MILLIS without ending, so the wrapper
        // fails the reward; the wait adds 500 ms after that close.
        ATRewardVideoAd.sCloseNextEarly = true;
        videoAd.show("bonus");
        idleFor(StandInAd.VIDEO_MILLIS / 3 + 500);
        assertEquals(Arrays.asList("onAdClose TOPON_AD r1", "onAdRewardFailed TOPON_AD r1"), mRecorder.mCalls.subList(3, 5));
        // With the adguide flag unset no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With adguide stored as true, the next show puts up the guide toast.
        ZeusStorageManager.getInstance().saveBoolean("adguide", true);
        videoAd.show("bonus");
        idle();
        assertEquals("观看完整视频获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadIsRefusedWhileLoadingAndReloadsAfterDestroyUntilTheActivityIsGone() {
        ToponRewardVideoAd videoAd = new ToponRewardVideoAd(mActivity, "r2");
        videoAd.setAdListener(mRecorder);
        videoAd.show("bonus");
        videoAd.load(null);
        videoAd.load(mRecorder);
        idle();
        // Unlike the fullscreen video, a load after destroy still succeeds here while the activity
        // is alive.
        videoAd.destroy();
        videoAd.load(mRecorder);
        idle();
        assertEquals(Arrays.asList("onAdError -1 topon reward video ad is not ready,please load first.",
                "onAdError -1 topon reward video ad is loading",
                "onAdLoaded"), mRecorder.mCalls);
        assertTrue(videoAd.isReady());

        // Once the ad's activity has been garbage collected, load fails as destroyed.
        ToponRewardVideoAd orphanAd = adOfAGoneActivity();
        orphanAd.load(mRecorder);
        assertEquals("onAdError -1 topon reward video ad is destroy.", mRecorder.mCalls.get(3));
    }

    private static ToponRewardVideoAd adOfAGoneActivity() {
        // The activity is built and destroyed, then held only weakly once the local is cleared;
        // System.gc runs up to 50 times until the weak reference is empty.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        WeakReference<Activity> reference = new WeakReference<>(activity);
        ToponRewardVideoAd videoAd = new ToponRewardVideoAd(activity, "r3");
        activity = null;
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
        }
        return videoAd;
    }

    @Test
    public void aLoadUnansweredFor8SecondsFailsItsCallerOnce() {
        ToponRewardVideoAd videoAd = new ToponRewardVideoAd(mActivity, "r5");
        // Same timeout as the fullscreen video: the 10 s answer misses the 8 s limit.
        StandInAd.sNextAnswerMillis = 10000;
        videoAd.load(mRecorder);
        idleFor(8000);
        videoAd.load(mRecorder);
        idleFor(2000);

        assertEquals(Arrays.asList("onAdError -1 topon reward video ad load timeout", "onAdLoaded"), mRecorder.mCalls);
    }

    @Test
    public void aConfiguredScenarioIdIsShownWithAndAnEmptyOneIsNot() {
        ZeusStorageManager.getInstance().saveString(TopOnAdUtils.getSceneIdKey(AdType.VIDEO, "r4", "shop"), "sc_8");
        ToponRewardVideoAd videoAd = loadedAd("r4");
        videoAd.show("shop");
        idleFor(StandInAd.VIDEO_MILLIS);
        idle();
        // An empty scene skips the storage lookup, so the show gets an empty scenario.
        videoAd.show("");

        assertEquals(Arrays.asList("show r4 scenario=sc_8", "show r4 scenario="), logs("StandInAd"));
    }
}
