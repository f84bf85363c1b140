/*
 * Stand-in for the AppLovin SDK's ad service: a load answers its listener on the main looper with
 * an ad for the zone, or with the error code a test's own failNextLoad call gives.
 */
package com.applovin.sdk;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        sdk.answerLoad(zoneId, new AppLovinSdk.LoadAnswer() {
            @Override
            public void filled(MaxAd ad) {
                listener.adReceived(new AppLovinAd(zoneId));
            }

            @Override
            public void failed(MaxError error) {
                listener.failedToReceiveAd(error.getCode());
            }
        });
    }
}
