/*
 * Loads and shows rewarded video ads through AppLovin MAX for price bidding. init gets the
 * MaxRewardedAd for appKey, bidQueryPrice loads it once the AppLovin SDK is initialized, and
 * onAdLoaded reports the revenue as the bid price. The isAdRewardGot flag is cleared by show and
 * set by onUserRewarded. At onAdHidden it decides whether the caller hears of a reward or a plain
 * close. destructCallback drops the ad, after which bids fail and show reports a close.
 */
package com.facebook.appevents.a.adapter.MAX;

import log.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterVideoMax extends AdAdapter implements IAdBidding, MaxRewardedAdListener, MaxAdRevenueListener {
    private MaxRewardedAd rewardedAd;
    /**
     * True only between onUserRewarded and the next show; it is read once when the ad is hidden.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void bidQueryPrice()
    {
        if(rewardedAd == null) {
            OnSdkPriceError("interstitialAd is null");
            return;
        }

        internalBid(0);
    }

    @Override
    public void notifyWin(float winPrice)
    {

    }

    @Override
    public void notifyLoss(float lossPrice)
    {

    }

    @Override
    public void destructCallback() {
        // Once the ad is null, bidQueryPrice fails at once and show reports a close without
        // calling MAX.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    @Override
    public void init(Activity activity, String appKey, String placementId, int adType) {
        super.init(activity, appKey, placementId, adType);
        Logger.i("MAX Bidding Banner : " + placementId + " : init");

        rewardedAd = MaxRewardedAd.getInstance(appKey, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
    }

    @Override
    public void preload() {
        // Reports success without loading anything; bidQueryPrice starts the real load.
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    public void internalBid(int retry) {
        // Attempt 3 is the last: earlier attempts reschedule themselves 3 s later on a Timer
        // thread. If the SDK is still not initialized about 9 s after the first call, the price
        // error is reported.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            if (retry < 3) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        internalBid(retry + 1);
                    }
                }, 3000);
                return;
            } else {
                OnSdkPriceError("AppLovinSdk isn't initialized");
                return;
            }
        }

        rewardedAd.loadAd();
    }

    @Override
    public void show() {
        // Clearing the flag first means a reward from an earlier showing cannot carry over to this
        // one.
        isAdRewardGot = false;
        if(rewardedAd == null)
        {
            onSdkAdClosed();
            return;
        }

        rewardedAd.showAd(activity);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Multiplying by 1000 gives a per-thousand price, so revenue 0.01 becomes 10.0.
        OnSdkPriceReady((float)ad.getRevenue() * 1000);
        OnGotNetworkInfo(ad.getNetworkName() + " " + ad.getNetworkPlacement());
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // Each hide sends exactly one final event: the reward event if onUserRewarded fired,
        // otherwise a plain close.
        if(isAdRewardGot) {
            onSdkVideoAdRewardGot();
        }
        else{
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        onSdkAdLoadError(false, maxError.getMessage());
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        onSdkAdClicked();
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
        // A display failure is reported as a close with no reward.
        onSdkAdClosed();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        onSdkAdShowing();
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Sends each paid impression to Adjust as USD ad revenue with its network, ad unit and
        // placement.
        com.adjust.sdk.AdjustAdRevenue adjustAdRevenue = new com.adjust.sdk.AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        com.adjust.sdk.Adjust.trackAdRevenue(adjustAdRevenue);
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        isAdRewardGot = true;
    }
}
