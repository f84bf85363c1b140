/*
 * Stand-in for an ad of AppLovin MAX: its ad unit, its revenue (per impression, in USD) and the
 * network that filled it (AppLovin's own, under the ad unit's id).
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * This is fixed here, whereas MAX names the network that filled the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    /** The placement given to showAd; the ads here are shown without one. */
    public String getPlacement() {
        return null;
    }
}
