/*
 * Checks ToponBannerAd with ATBannerView and StandInAd: show puts one sized banner into the host
 * container and reports load, show, click and analytics; hide removes it; a failed request leaves
 * the container alone; a destroyed banner refuses to show. showBanner creates, shows and idles the
 * main looper so the posted load answer and the attach-time show both run before assertions.
 */
package com.zeus.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToponBannerAdTest extends HostTestBase {

    private ToponBannerAd showBanner(String posId) {
        ToponBannerAd bannerAd = new ToponBannerAd(mActivity, posId, mContainer);
        bannerAd.setAdListener(mRecorder);
        bannerAd.show("home");
        idle();
        return bannerAd;
    }

    @Test
    public void showPutsTheSizedBannerIntoTheContainerAndHideTakesItOut() {
        // The container starts hidden to prove that show makes it visible.
        mContainer.setVisibility(View.GONE);
        ToponBannerAd bannerAd = showBanner("b1");

        assertEquals(View.VISIBLE, mContainer.getVisibility());
        assertEquals(1, mContainer.getChildCount());
        View banner = mContainer.getChildAt(0);
        assertTrue(banner instanceof ATBannerView);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, banner.getLayoutParams().width);
        // Height follows a 6.4 width-to-height ratio, e.g. a 320 px wide banner is 50 px tall.
        assertEquals((int) (width / 6.4), banner.getLayoutParams().height);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow TOPON_AD b1"), mRecorder.mCalls);

        banner.performClick();
        assertEquals("onAdClick TOPON_AD b1", mRecorder.mCalls.get(2));

        List<String> events = logs("ZeusAdsAnalytics");
        // Exactly four events, one each for request, success, show and click.
        assertEquals(4, events.size());
        String[] names = {"sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(events.get(i), events.get(i).startsWith("adEvent {eventName=" + names[i] + ", scene=home, adType=BANNER, adPlat=TOPON_AD, adPosId=b1,"));
        }
        assertTrue(events.get(2), events.get(2).contains("adSourcePlat=AdMob, adSourcePosId=b1"));
        // StandInAd serves firm id 2 with eCPM 1.5 in USD, which maps to AdMob and a revenue of
        // 1.5 / 1000 = 0.0015 per impression.
        assertTrue(events.get(2), events.get(2).contains("ecpm=1.5, revenue=0.0015, currency=USD"));

        bannerAd.hide();
        assertEquals(0, mContainer.getChildCount());
        assertEquals(View.GONE, mContainer.getVisibility());
        assertEquals("onAdClose TOPON_AD b1", mRecorder.mCalls.get(3));
    }

    @Test
    public void failedRequestReportsTheParsedCodeAndLeavesTheContainer() {
        View previous = new View(mActivity);
        mContainer.addView(previous);
        // An empty placement id makes StandInAd fail with code 2001; the callback carries
        // getFullErrorInfo while the analytics message holds the code and description.
        showBanner("");

        assertEquals(Collections.singletonList("onAdError 2001 code[2001],desc[placement id is empty]"), mRecorder.mCalls);
        String failed = logs("ZeusAdsAnalytics").get(1);
        assertTrue(failed, failed.contains("eventName=sdk_request_ad_failed, scene=home"));
        assertTrue(failed, failed.contains("msg=code=2001,msg=placement id is empty"));
        // The child already present stays, so this failed show did not clear the container.
        assertEquals(1, mContainer.getChildCount());
        assertEquals(previous, mContainer.getChildAt(0));
    }

    @Test
    public void closeIsReportedOnceAndADestroyedBannerRefusesToShow() {
        ToponBannerAd bannerAd = showBanner("b2");
        // After destroy, hide still reports onAdClose once and the later show fails with code -1
        // instead of loading.
        bannerAd.destroy();
        bannerAd.hide();
        bannerAd.setAdListener(mRecorder);
        bannerAd.show("home");

        assertEquals(Arrays.asList("onAdLoaded", "onAdShow TOPON_AD b2", "onAdClose TOPON_AD b2",
                "onAdError -1 topon banner ad is destroy."), mRecorder.mCalls);
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void aLandscapeGameGetsHalfTheScreenWidth() {
        showBanner("b3");

        // With the land qualifier the banner is sized from half the screen width, and its height
        // is that half divided by 6.4.
        int width = mActivity.getResources().getDisplayMetrics().widthPixels / 2;
        View banner = mContainer.getChildAt(0);
        assertEquals(width, banner.getLayoutParams().width);
        assertEquals((int) (width / 6.4), banner.getLayoutParams().height);
    }
}
