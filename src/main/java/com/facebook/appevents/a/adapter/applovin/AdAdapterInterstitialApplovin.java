/*
 * Placeholder interstitial that never holds an ad. isReady is always false, preload tells the base
 * adapter to continue without loading anything, and show reports the ad as closed at once.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialApplovin extends AdAdapter {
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
}
