/*
 * Checks ToponFullscreenVideoAd with ATInterstitial: a loaded ad plays through, closes and is
 * loaded again; loads are refused while loading, while showing and after destroy; an unanswered
 * load times out after 8 seconds; a stored scenario id reaches the network's show. loadedAd idles
 * the looper so the posted load answer arrives first.
 */
package com.zeus.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.StandInAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToponFullscreenVideoAdTest extends HostTestBase {

    private ToponFullscreenVideoAd loadedAd(String posId) {
        ToponFullscreenVideoAd videoAd = new ToponFullscreenVideoAd(mActivity, posId);
        videoAd.setAdListener(mRecorder);
        videoAd.load(mRecorder);
        idle();
        return videoAd;
    }

    @Test
    public void loadedAdPlaysThroughAndTheNextIsPreloaded() {
        ToponFullscreenVideoAd videoAd = loadedAd("f1");
        assertTrue(videoAd.isReady());
        videoAd.show("level");
        // Show takes the ready ad at once, so isReady turns false before any callback runs.
        assertFalse(videoAd.isReady());
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow TOPON_AD f1", "onVideoPlayStart TOPON_AD f1"), mRecorder.mCalls);

        idleFor(StandInAd.VIDEO_MILLIS);
        assertEquals(Arrays.asList("onVideoPlayFinish TOPON_AD f1", "onAdClose TOPON_AD f1"), mRecorder.mCalls.subList(3, 5));
        idle();
        // A new load follows the close; one more idle delivers its answer and makes the ad ready
        // again.
        assertTrue(videoAd.isReady());

        List<String> events = logs("ZeusAdsAnalytics");
        String[] names = {"sdk_request_ad", "sdk_request_ad_success", "show_ad", "sdk_request_ad", "sdk_request_ad_success"};
        // Five events: request and success, the show, then the reload's request and success.
        assertEquals(names.length, events.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(events.get(i), events.get(i).contains("eventName=" + names[i] + ", scene="));
            assertTrue(events.get(i), events.get(i).contains("adType=FULLSCREEN_VIDEO, adPlat=TOPON_AD, adPosId=f1"));
        }
        assertTrue(events.get(2), events.get(2).contains("scene=level"));
    }

    @Test
    public void loadIsRefusedWhileLoadingWhileShowingAndAfterDestroy() {
        ToponFullscreenVideoAd videoAd = new ToponFullscreenVideoAd(mActivity, "f2");
        videoAd.setAdListener(mRecorder);
        videoAd.show("level");
        // load(null) starts the request, so the load with the recorder right after is refused as
        // loading.
        videoAd.load(null);
        videoAd.load(mRecorder);
        idle();
        // A load while an ad is already ready adds no line.
        videoAd.load(mRecorder);
        videoAd.show("level");
        idle();
        videoAd.load(mRecorder);
        videoAd.destroy();
        videoAd.load(mRecorder);

        assertEquals(Arrays.asList("onAdError -1 topon fullscreen video ad is not ready,please load first.",
                "onAdError -1 topon fullscreen video ad is loading",
                "onAdLoaded",
                "onAdShow TOPON_AD f2", "onVideoPlayStart TOPON_AD f2",
                "onAdError -1 topon fullscreen video ad is showing",
                "onAdError -1 topon fullscreen video ad is destroy."), mRecorder.mCalls);
    }

    @Test
    public void aLoadUnansweredFor8SecondsFailsItsCallerOnce() {
        ToponFullscreenVideoAd videoAd = new ToponFullscreenVideoAd(mActivity, "f5");
        // StandInAd delays only this answer to 10 s, past the 8 s limit; the list shows one
        // timeout for the first caller and one onAdLoaded after the second load.
        StandInAd.sNextAnswerMillis = 10000;
        videoAd.load(mRecorder);
        idleFor(8000);
        videoAd.load(mRecorder);
        idleFor(2000);

        assertEquals(Arrays.asList("onAdError -1 topon fullscreen video ad load timeout", "onAdLoaded"), mRecorder.mCalls);
    }

    @Test
    public void aConfiguredScenarioIdIsShownWithAndAnEmptyOneIsNot() {
        // Saved under the key getSceneId reads, for FULLSCREEN_VIDEO, placement f3 and scene shop.
        ZeusStorageManager.getInstance().saveString(TopOnAdUtils.getSceneIdKey(AdType.FULLSCREEN_VIDEO, "f3", "shop"), "sc_7");
        ToponFullscreenVideoAd videoAd = loadedAd("f3");
        videoAd.show("shop");
        idleFor(StandInAd.VIDEO_MILLIS);
        idle();
        // Scene level has no stored id, so StandInAd logs an empty scenario.
        videoAd.show("level");

        assertEquals(Arrays.asList("show f3 scenario=sc_7", "show f3 scenario="), logs("StandInAd"));
    }
}
