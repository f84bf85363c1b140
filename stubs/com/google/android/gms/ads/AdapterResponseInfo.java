/*
 * Stand-in for Google Mobile Ads' facts on the network that filled an ad: its ad source and
 * instance (here the ad unit).
 */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adUnitId;

    public AdapterResponseInfo(String adSourceName, String adUnitId) {
        this.adSourceName = adSourceName;
        this.adUnitId = adUnitId;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    /**
     * Name here; the real SDK gives a distinct id.
     */
    public String getAdSourceId() {
        return adSourceName;
    }

    public String getAdSourceInstanceName() {
        return adUnitId;
    }

    public String getAdSourceInstanceId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return "{adSourceName=" + adSourceName + ", adSourceInstanceId=" + adUnitId + "}";
    }
}
