/*
 * Checks that ToponNativeInterstitialAdDialog opens with a theme that sets windowNoTitle, is not
 * cancelable by default but is with the two-argument constructor, and hands every touch to the
 * hook set through setOnDispatchTouchEvent.
 */
package com.zeus.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.TypedArray;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToponNativeInterstitialAdDialogTest extends HostTestBase {

    @Test
    public void opensWithItsStyleNotCancelableAndPassesEveryTouchOn() {
        int style = mActivity.getResources().getIdentifier("zeus_ads_dialog_style", "style", mActivity.getPackageName());
        // getIdentifier gives 0 when no such style exists, so this proves the style resource is
        // packaged.
        assertNotEquals(0, style);

        ToponNativeInterstitialAdDialog dialog = new ToponNativeInterstitialAdDialog(mActivity);
        TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowNoTitle});
        assertTrue(attributes.getBoolean(0, false));
        attributes.recycle();
        dialog.setContentView(new View(mActivity));
        dialog.setOnDispatchTouchEvent(mRecorder);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(Collections.singletonList("dispatchTouchEvent ACTION_DOWN 10.0,20.0"), mRecorder.mCalls);

        // Passing true as the second argument makes the dialog cancelable.
        assertTrue(shadowOf(new ToponNativeInterstitialAdDialog(mActivity, true)).isCancelable());
    }
}
