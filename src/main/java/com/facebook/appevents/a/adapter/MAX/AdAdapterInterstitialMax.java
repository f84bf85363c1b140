/*
 * Loads and shows full-screen interstitial ads through AppLovin MAX for price bidding. init
 * creates the MaxInterstitialAd for appKey and registers it with the Amazon interstitial adapter.
 * bidQueryPrice loads it once the AppLovin SDK reports itself initialized, retrying on a timer,
 * and onAdLoaded reports the MAX revenue as the bid price. preload only reports success and show
 * hands the ad to MAX. The display, hide, click and failure callbacks become the base class's
 * onSdk* events.
 */
package com.facebook.appevents.a.adapter.MAX;

import log.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterInterstitialMax extends AdAdapter implements IAdBidding, MaxAdListener, MaxAdRevenueListener {
    private MaxInterstitialAd interstitialAd;
    private AdAdapterInterstitialAmazonBid amazonBid;

    @Override
    public void bidQueryPrice()
    {
        // Before init there is no ad object, so the bid fails at once.
        if(interstitialAd == null) {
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
    public void destructCallback()
    {

    }

    @Override
    public void init(Activity activity, String appKey, String placementId, int adType) {
        super.init(activity, appKey, placementId, adType);
        Logger.i("MAX Bidding Banner : " + placementId + " : init");

        interstitialAd = new MaxInterstitialAd(appKey, activity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        // Passes the MAX ad to the Amazon interstitial adapter through a static setter.
        AdAdapterInterstitialAmazonBid.setMaxAd(interstitialAd);
    }

    @Override
    public void preload() {
        // Reports loading and success immediately without touching MAX; the real load is started
        // by bidQueryPrice.
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    /**
     * Starting from 0, attempts 0, 1 and 2 each schedule the next one 3 s later while the SDK is
     * not initialized. Attempt 3 gives up with a price error. Retries call internalBid from the
     * Timer's background thread, so loadAd may run off the caller's thread.
     */
    public void internalBid(int retry) {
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

        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        // Reporting a close when there is no ad lets the caller move on instead of waiting for a
        // display callback.
        if(interstitialAd == null)
        {
            onSdkAdClosed();
            return;
        }

        interstitialAd.showAd(activity);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Multiplying by 1000 gives a per-thousand price, so revenue 0.004 becomes 4.0.
        OnSdkPriceReady((float)ad.getRevenue() * 1000);
        OnGotNetworkInfo(ad.getNetworkName() + " " + ad.getNetworkPlacement());
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        onSdkAdClosed();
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
        // A display failure is reported as a close, the same final event that onAdHidden sends.
        onSdkAdClosed();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        onSdkAdShowing();
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Reports each paid impression to Adjust as USD ad revenue with its network, ad unit and
        // placement.
        com.adjust.sdk.AdjustAdRevenue adjustAdRevenue = new com.adjust.sdk.AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        com.adjust.sdk.Adjust.trackAdRevenue(adjustAdRevenue);
    }
}
