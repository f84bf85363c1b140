/*
 * Stand-in for Google Mobile Ads' app-open ad: load answers through MobileAds; showing is
 * FullScreenAd's.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike the SDK, load reads neither the context nor the request and fetches nothing over the
 * network.
 */
public class AppOpenAd extends FullScreenAd {

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    private AppOpenAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        MobileAds.answerRequest(adUnitId, info -> callback.onAdLoaded(new AppOpenAd(adUnitId, info)),
                callback::onAdFailedToLoad);
    }
}
