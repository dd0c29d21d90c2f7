package com.zeus.log.api;

import android.util.Log;

/** Stand-in for the host SDK's logger (the host SDK can't be had here): android.util.Log. */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
