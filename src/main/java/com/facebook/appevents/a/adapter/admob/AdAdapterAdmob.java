/*
 * Loads the AdMob SDK for one ad platform, builds bid query strings for the ad formats, and
 * reports paid ad events for all AdMob adapters. A shared static request, built once with a fixed
 * request agent and adapter extras, is used for every query-info call. QueryInfo generation is
 * asynchronous, and its callbacks report back to the base class under the same adapterKey. Banner,
 * interstitial and app-open adapters call the static onPaidEvent, which logs an analytics event
 * and then passes the revenue to native code.
 */
package com.facebook.appevents.a.adapter.admob;

import log.Logger;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.belvalix.google.RedFirebaseAnalytics;

public class AdAdapterAdmob extends AdPlatformAdapter {
    /**
     * Set to true only by the initialization-complete callback, so it stays false until the SDK
     * finishes starting up after init returns.
     */
    private boolean isInitialized = false;
    /**
     * Static and filled once in the static block, so every query-info request carries the same
     * adapter extras.
     */
    static public Bundle extras = new Bundle();
    static public AdRequest adRequest;

    static {
        // The extras must be filled before the request is built, because the builder attaches this
        // bundle to the request it creates.
        extras.putString("query_info_type", "requester_type_2");
        adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * Builds a flat bundle from the paid value and from whatever response details exist, then
     * sends it as one analytics event. Without responseInfo, only value, currency, precision and
     * unit id are sent.
     */
    private static void _sendOnPaidFirebaseEvent(AdValue adValue, String adUnitID, ResponseInfo responseInfo) {
        Bundle params = new Bundle();
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        params.putString("adUnitId", adUnitID);
        if (responseInfo != null) {
            // This local bundle is the response's extras and hides the static extras field inside
            // this block.
            Bundle extras = responseInfo.getResponseExtras();
            params.putString("mediationGroupName", extras.getString("mediation_group_name"));
            params.putString("mediationABTestName", extras.getString("mediation_ab_test_name"));
            params.putString("mediationABTestVariant", extras.getString("mediation_ab_test_variant"));
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
                params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
                params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
                params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());
                // Joins source name, unit id and currency with underscores; for example, source A,
                // unit U and currency USD give "A_U_USD".
                params.putString("fb_encrypted_cpm", loadedAdapterResponseInfo.getAdSourceName() + "_" + adUnitID + "_" + adValue.getCurrencyCode());
            }
        }
        RedFirebaseAnalytics.sendEventInJava("ANA_kAdShowWithPrice", params);
    }

    /**
     * Sends the analytics event first and the native callback second, using the same AdValue for
     * both.
     */
    public static void onPaidEvent(AdValue adValue, String adUnitID, String adapterKey, ResponseInfo responseInfo) {
        _sendOnPaidFirebaseEvent(adValue, adUnitID, responseInfo);
        // Divides micros by 1000; for example, 2,500,000 micros becomes 2500.0 and is passed as a
        // float.
        AdJniHelper.nativeOnAdmobPaidEvent(adapterKey, adUnitID, (float) (adValue.getValueMicros() / 1000.0));
    }

    /**
     * Only BANNER, INTERSTITIAL and VIDEO map to a format, and VIDEO is requested as REWARDED. Any
     * other type logs an error and returns, so neither callback ever fires for it.
     */
    private void generateQueryInfo(String adapterKey, AdShowType adShowType) {
        AdFormat adFormat;
        if (adShowType == AdShowType.BANNER) {
            adFormat = AdFormat.BANNER;
        } else if (adShowType == AdShowType.INTERSTITIAL) {
            adFormat = AdFormat.INTERSTITIAL;
        } else if (adShowType == AdShowType.VIDEO) {
            adFormat = AdFormat.REWARDED;
        } else {
            Logger.e("AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
            return;
        }
        // Needs AdUtils.activity to be set. The result reaches the base class through
        // onGotQueryInfo or onGotQueryInfoFailed, keyed by adapterKey.
        QueryInfo.generate(AdUtils.activity, adFormat, adRequest, new QueryInfoGenerationCallback() {
            @Override
            public void onFailure(@NonNull String errorMessage) {
                Logger.e("AdMob Query Info failed : " + errorMessage);
                onGotQueryInfoFailed(adapterKey);
            }

            @Override
            public void onSuccess(@NonNull QueryInfo queryInfo) {
                String queryInfoString = queryInfo.getQuery();
                onGotQueryInfo(adapterKey, queryInfoString);
            }
        });
    }

    @Override
    public void generateRequestTiming(String adapterKey, int adShowType) {
        // Integers that map to Unknown return silently here, before anything is logged.
        AdShowType adShowTypeEnum = AdShowType.getByInteger(adShowType);
        if (adShowTypeEnum == AdShowType.Unknown)
            return;
        Logger.i("AdMob 收到Request Timing: " + adShowTypeEnum.getName() + ", 开始生成QueryInfo...");
        generateQueryInfo(adapterKey, adShowTypeEnum);
    }

    @Override
    public void init(final Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        // Initialization is asynchronous, so init returns before isInitialized becomes true.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Logger.i("AdMob Initialization : Complete");
                isInitialized = true;
            }
        });

        Logger.i("init_adPlatform:" + adPlatform + ",idList:" + idList);
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList, String id) {
        // The extra id argument is ignored, and setup is the same as the three-argument init.
        init(activity, adPlatform, idList);
    }

    @Override
    public void setMuteAd(boolean isMute) {
        // Sets the mute state for the whole app through the SDK, not for a single ad.
        MobileAds.setAppMuted(isMute);
    }
}
