/*
 * Maps rewarded-video callbacks for one ad id onto the base AdAdapter hooks. The reward callback
 * only sets isAdRewardGot, and the close callback reads it to report either a reward or a plain
 * close. preload clears the flag before each load, and show calls q0.c_2.a directly.
 */
package com.facebook.appevents.a.adapter.ironsource;

import com.facebook.appevents.a.adapter.AdAdapter;

import f.e.e.i2.c_2;
import f.e.e.k2.h_2;
import f.e.e.q0;

public class AdAdapterVideoIronSource extends AdAdapter implements h_2 {
    /**
     * This flag is set by the reward callback, read on close and reset only in preload, so it
     * carries over across shows until the next preload.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, c_2 error) {
        // This is true only when field b equals 1058, whereas the interstitial adapter checks for
        // 1158.
        onSdkAdLoadError(error.b == 1058, error.a);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        onSdkAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        isAdRewardGot = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, c_2 error) {
        onSdkAdClosed();
    }

    @Override
    public void preload() {
        if (!isAdCanPreload()) {
            return;
        }
        isAdRewardGot = false;
        onSdkAdStartLoading();
        q0.c_2.a.b(activity, adId, null);
    }

    @Override
    public void show() {
        // Readiness checks don't block the show
        isAdCanShow();
        // Calls e and then f on q0.c_2.a with adId, in that order, and discards the result of
        // isAdCanShow.
        q0.c_2.a.e(adId);
        q0.c_2.a.f(adId);
    }
}
