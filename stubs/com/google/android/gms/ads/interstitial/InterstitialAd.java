/*
 * Stand-in for Google Mobile Ads' interstitial: load answers through MobileAds; showing is
 * FullScreenAd's.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Load ignores the context and the request, which the real SDK uses to fetch an ad.
 */
public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.answerRequest(adUnitId, info -> callback.onAdLoaded(new InterstitialAd(adUnitId, info)),
                callback::onAdFailedToLoad);
    }
}
