/*
 * Shows a native interstitial ad in a Dialog with a transparent window background that, by
 * default, cannot be dismissed with back or an outside touch, and passes each touch to an optional
 * listener before normal dispatch. The shorter constructors all chain into the four-argument one,
 * which applies these settings.
 */
package com.zeus.ads.topon;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

public class ToponNativeInterstitialAdDialog extends Dialog {

    private OnDispatchTouchEvent mListener;

    public ToponNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public ToponNativeInterstitialAdDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        // The theme is looked up by resource name in the app's own package when the dialog is
        // built; if no such style exists, getIdentifier returns 0 and that 0 is passed on as the
        // theme.
        this(context, context.getResources().getIdentifier("zeus_ads_dialog_style", "style", context.getPackageName()), canceledOnTouchOutside);
    }

    public ToponNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public ToponNativeInterstitialAdDialog(@NonNull Context context, int themeResId, boolean canceledOnTouchOutside) {
        super(context, themeResId);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        // Only false changes anything here; true keeps the cancel behaviour Dialog already has.
        if (!canceledOnTouchOutside) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The listener only observes the event and cannot consume it; the result still comes from
        // the normal Dialog dispatch.
        if (null != mListener) {
            mListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent listener) {
        this.mListener = listener;
    }

    public interface OnDispatchTouchEvent {
        void dispatchTouchEvent(MotionEvent ev);
    }
}
