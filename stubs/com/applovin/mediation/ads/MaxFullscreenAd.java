/*
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share. loadAd answers through the
 * AppLovin SDK stand-in. showAd, on the main looper, reports a display failure when no ad is
 * loaded; else it reports displayed, the revenue paid, (for a rewarded ad the reward,) then hidden,
 * and the ad is spent.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

abstract class MaxFullscreenAd {
    protected final String adUnitId;
    protected final Activity activity;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        AppLovinSdk.getInstance(activity).answerLoad(adUnitId, new AppLovinSdk.LoadAnswer() {
            @Override
            public void filled(MaxAd ad) {
                loadedAd = ad;
                listener.onAdLoaded(ad);
            }

            @Override
            public void failed(MaxError error) {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    /**
     * The activity is ignored, no click is reported, and the ad is hidden at once, not when the
     * user closes it.
     */
    public void showAd(Activity activity) {
        AppLovinSdk.runOnMain(() -> {
            MaxAd ad = loadedAd;
            loadedAd = null;
            if (ad == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, 0), new MaxError(-24, "No ad is ready to show"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            beforeHidden(ad);
            listener.onAdHidden(ad);
        });
    }

    void beforeHidden(MaxAd ad) {
    }
}
