/*
 * Turns TopOn network firm ids into readable names for analytics and looks up the scenario id the
 * host stored for an ad type, placement and scene. getSceneId reads storage under the key built by
 * getSceneIdKey, so whoever saves an id must build it the same way; the result is the empty string
 * rather than null when nothing is stored.
 */
package com.zeus.ads.topon.utils;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.core.impl.storage.ZeusStorageManager;

/**
 * Helpers shared by the TopOn ad wrappers: network names for analytics and the scenario ids that
 * the host's stored settings configure.
 */
public class TopOnAdUtils {

    /**
     * Prefix of the stored scenario id keys: topon_scene_id_{adType}_{posId}_{scene}.
     */
    private static final String SCENE_ID_KEY_PREFIX = "topon_scene_id_";

    public static String getNetWorkName(int networkFirmId) {
        switch (networkFirmId) {
            case 1:
                return "Facebook";
            case 2:
                return "AdMob";
            case 3:
                return "InMobi";
            case 5:
                return "AppLovin";
            case 6:
                return "Mintegral";
            case 8:
                return "Tencent Ads";
            case 9:
                return "Chartboost";
            case 11:
                return "ironSource";
            case 12:
                return "Unity Ads";
            case 13:
                return "Vungle";
            case 14:
                return "AdColony";
            case 15:
                return "Pangle";
            default:
                // Unlisted ids still get a name that carries the id, e.g. 99 gives network_99.
                return "network_" + networkFirmId;
        }
    }

    public static String getSceneId(AdType adType, String posId, String scene) {
        // A null or empty scene returns at once without reading storage, so a value saved under an
        // empty-scene key is never returned.
        if (TextUtils.isEmpty(scene)) {
            return "";
        }
        String sceneId = ZeusStorageManager.getInstance().getString(getSceneIdKey(adType, posId, scene));
        return sceneId == null ? "" : sceneId;
    }

    public static String getSceneIdKey(AdType adType, String posId, String scene) {
        // Example: BANNER, p1, home gives topon_scene_id_BANNER_p1_home; adType enters through its
        // toString.
        return SCENE_ID_KEY_PREFIX + adType + "_" + posId + "_" + scene;
    }
}
