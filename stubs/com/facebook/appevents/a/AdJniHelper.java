/*
 * Stand-in for the game's native (C++) side of the ads, which is not in this repository: the game
 * implements these methods through JNI. Here each call is recorded through CallNative.record, so
 * it lands, in order, in CallNative.calls with the game's other calls, and is logged.
 */
package com.facebook.appevents.a;

import common.CallNative;

public class AdJniHelper {

    public static void nativeOnAdStartLoading(String adapterKey) {
        CallNative.record("nativeOnAdStartLoading", adapterKey);
    }

    public static void nativeOnAdLoaded(String adapterKey) {
        CallNative.record("nativeOnAdLoaded", adapterKey);
    }

    public static void nativeOnAdLoadError(String adapterKey, boolean noFill, String message) {
        CallNative.record("nativeOnAdLoadError", adapterKey, noFill, message);
    }

    public static void nativeOnAdContinue(String adapterKey) {
        CallNative.record("nativeOnAdContinue", adapterKey);
    }

    public static void nativeOnAdShowing(String adapterKey) {
        CallNative.record("nativeOnAdShowing", adapterKey);
    }

    public static void nativeOnAdClicked(String adapterKey) {
        CallNative.record("nativeOnAdClicked", adapterKey);
    }

    public static void nativeOnAdClosed(String adapterKey) {
        CallNative.record("nativeOnAdClosed", adapterKey);
    }

    public static void nativeOnVideoAdRewardGot(String adapterKey) {
        CallNative.record("nativeOnVideoAdRewardGot", adapterKey);
    }

    public static void nativeOnPauseGameByAd(String adapterKey) {
        CallNative.record("nativeOnPauseGameByAd", adapterKey);
    }

    public static void nativeOnPriceReady(String adapterKey, float price) {
        CallNative.record("nativeOnPriceReady", adapterKey, price);
    }

    public static void nativeOnPriceError(String adapterKey, String message) {
        CallNative.record("nativeOnPriceError", adapterKey, message);
    }

    public static void nativeOnGotNetworkInfo(String adapterKey, String networkInfo) {
        CallNative.record("nativeOnGotNetworkInfo", adapterKey, networkInfo);
    }

    public static void nativeOnGotRealEcpm(String adapterKey, float ecpm) {
        CallNative.record("nativeOnGotRealEcpm", adapterKey, ecpm);
    }

    public static void nativeOnGotQueryInfo(String adapterKey, String queryInfo) {
        CallNative.record("nativeOnGotQueryInfo", adapterKey, queryInfo);
    }

    public static void nativeOnGotQueryInfoFailed(String adapterKey) {
        CallNative.record("nativeOnGotQueryInfoFailed", adapterKey);
    }

    public static void nativeOnAdmobPaidEvent(String adapterKey, String adUnitId, float value) {
        CallNative.record("nativeOnAdmobPaidEvent", adapterKey, adUnitId, value);
    }
}
