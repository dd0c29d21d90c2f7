package com.zeus.core.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.impl.ZeusSDK;

/**
 * Stand-in for the host SDK's storage (the host SDK can't be had here): SharedPreferences of the
 * Context handed to ZeusSDK.
 */
public class ZeusStorageManager {

    private static final ZeusStorageManager sInstance = new ZeusStorageManager();

    public static ZeusStorageManager getInstance() {
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_storage", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
