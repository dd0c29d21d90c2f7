package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/** Stand-in for the host SDK's ad event record (the host SDK can't be had here). */
public class AdsEventInfo {

    private String mEventName;
    private String mScene;
    private AdType mAdType;
    private AdPlatform mAdPlat;
    private String mAdPosId;
    private String mMsg;
    private String mAdSourcePlat;
    private String mAdSourcePosId;
    private String mAdExtraPosId;
    private float mEcpm;
    private float mRevenue;
    private String mCurrency;

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public void setScene(String scene) {
        mScene = scene;
    }

    public void setAdType(AdType adType) {
        mAdType = adType;
    }

    public void setAdPlat(AdPlatform adPlat) {
        mAdPlat = adPlat;
    }

    public void setAdPosId(String adPosId) {
        mAdPosId = adPosId;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        mAdSourcePlat = adSourcePlat;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        mAdSourcePosId = adSourcePosId;
    }

    public void setAdExtraPosId(String adExtraPosId) {
        mAdExtraPosId = adExtraPosId;
    }

    public void setEcpm(float ecpm) {
        mEcpm = ecpm;
    }

    public void setRevenue(float revenue) {
        mRevenue = revenue;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return "{eventName=" + mEventName + ", scene=" + mScene + ", adType=" + mAdType
                + ", adPlat=" + mAdPlat + ", adPosId=" + mAdPosId + ", msg=" + mMsg
                + ", adSourcePlat=" + mAdSourcePlat + ", adSourcePosId=" + mAdSourcePosId
                + ", adExtraPosId=" + mAdExtraPosId + ", ecpm=" + mEcpm + ", revenue=" + mRevenue
                + ", currency=" + mCurrency + "}";
    }
}
