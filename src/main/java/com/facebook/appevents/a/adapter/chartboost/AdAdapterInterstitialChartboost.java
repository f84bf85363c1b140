/*
 * Placeholder interstitial that is never ready. preload lets the base adapter continue without
 * loading. Both show and showWithAlpha report the ad as closed immediately, and the alpha value is
 * ignored.
 */
package com.facebook.appevents.a.adapter.chartboost;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialChartboost extends AdAdapter {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }

    @Override
    public void showWithAlpha(float alpha) {
        onSdkAdClosed();
    }
}
