package com.zeus.ads.topon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zeus.core.impl.ZeusSDK;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Does the host's part for the tests: an activity with a container, ZeusSDK started, a recorder. */
public abstract class HostTestBase {

    protected Activity mActivity;
    protected FrameLayout mContainer;
    protected final Recorder mRecorder = new Recorder();

    @Before
    public void setUpHost() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusSDK.getInstance().init(mActivity);
        mContainer = new FrameLayout(mActivity);
        mActivity.setContentView(mContainer);
    }

    /**
     * The lines logged so far under a tag: "ZeusAdsAnalytics" for the analytics events, "StandInAd"
     * for the scenario ids the ad network was asked to show with.
     */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
