/*
 * Stands in for an ad slot on an unsupported Android version and ends every request at once. Load
 * and price requests fail immediately, and every show reports the ad closed, so the caller gets a
 * final callback instead of waiting. Win and loss notices, banner calls and hide do nothing.
 */
package com.facebook.appevents.a.adapter;

import log.Logger;

import android.app.Activity;

import com.facebook.appevents.a.bidding.IAdBidding;

public class EmptyAdapter extends AdAdapter implements IAdBidding {
    @Override
    public void preload() {
        // Fails right away with the same message bidQueryPrice uses; no network work is started.
        onSdkAdLoadError(false, "Android SDK Version is not supported.");
    }

    @Override
    public void bidQueryPrice()
    {
        OnSdkPriceError("Android SDK Version is not supported.");
    }

    @Override
    public void notifyWin(float winPrice) {

    }

    @Override
    public void notifyLoss(float lossPrice) {

    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void destructCallback() {

    }

    @Override
    public void show() {
        // Reporting a close immediately lets the caller carry on as if the ad had finished.
        onSdkAdClosed();
    }

    @Override
    public void nativeAdShow() {
        onSdkAdClosed();
    }

    @Override
    public void init(Activity activity, String appKey, String placementId, int adType) {
        super.init(activity, appKey, placementId, adType);
        Logger.i("Ad " + placementId + "is Empty");
    }

    @Override
    public void showWithAlpha(float alpha) {
    }

    @Override
    public void showBanner(){}

    @Override
    public void hideBanner(){}

    @Override
    public void hide() {
    }
}
