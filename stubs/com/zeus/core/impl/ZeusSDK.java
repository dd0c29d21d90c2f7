package com.zeus.core.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host SDK's core (the host program can't be had here): it holds the application
 * Context that the host hands it at start.
 */
public class ZeusSDK {

    private static final ZeusSDK sInstance = new ZeusSDK();

    private Context mContext;

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isLandscapeGame() {
        return mContext != null && mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
