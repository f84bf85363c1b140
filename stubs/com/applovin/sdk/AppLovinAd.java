/*
 * Stand-in for an ad of the AppLovin SDK's ad service: the zone it was loaded for.
 */
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
