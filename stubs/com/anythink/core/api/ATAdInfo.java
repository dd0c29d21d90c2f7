package com.anythink.core.api;

/** Stand-in for the ad network SDK's ad info (the ad service can't be had here): a plain holder. */
public class ATAdInfo {

    private final int mNetworkFirmId;
    private final String mNetworkPlacementId;
    private final String mAdsourceId;
    private final double mEcpm;
    private final String mCurrency;

    public ATAdInfo(int networkFirmId, String networkPlacementId, String adsourceId, double ecpm, String currency) {
        mNetworkFirmId = networkFirmId;
        mNetworkPlacementId = networkPlacementId;
        mAdsourceId = adsourceId;
        mEcpm = ecpm;
        mCurrency = currency;
    }

    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    public String getAdsourceId() {
        return mAdsourceId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    /** The revenue of this one impression: eCPM is per thousand. */
    public Double getPublisherRevenue() {
        return mEcpm / 1000;
    }

    public String getCurrency() {
        return mCurrency;
    }
}
