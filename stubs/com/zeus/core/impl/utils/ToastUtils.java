package com.zeus.core.impl.utils;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

/** Stand-in for the host SDK's toast helper (the host SDK can't be had here). */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(ZeusSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
