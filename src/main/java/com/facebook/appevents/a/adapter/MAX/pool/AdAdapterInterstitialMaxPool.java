/*
 * Wraps an AppLovin MAX interstitial as an AdAdapter: init creates the ad and registers this class
 * for its callbacks, preload starts a load through internalBid, and show displays it over the
 * activity. Each SDK callback is mapped to a base-class onSdk* event, and paid-impression revenue
 * is sent to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import log.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterInterstitialMaxPool extends AdAdapter implements MaxAdListener, MaxAdRevenueListener {
    private MaxInterstitialAd interstitialAd;
    private AdAdapterInterstitialAmazonBid amazonBid;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Logger.i("MAX Bidding Banner : " + adId + " : init");
        // Created once per init with the adapter key; while it is null, preload reports a load
        // error and show reports a close.
        interstitialAd = new MaxInterstitialAd(adapterKey, activity);

        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);

        // Hands the interstitial to AdAdapterInterstitialAmazonBid's static setter before any load
        // starts.
        AdAdapterInterstitialAmazonBid.setMaxAd(interstitialAd);

        interstitialAd.setExtraParameter("disable_auto_retries", "true");

    }

    // Loads once the AppLovin SDK is ready; otherwise retries up to 3 times, 3 seconds apart.
    public void internalBid(int retry) {
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            interstitialAd.loadAd();
        } else {
            if (retry < 3) {
                final int finalRetry = retry;
                // Each attempt gets its own Timer, cancelled inside run so its thread ends;
                // retries 0 to 2 reschedule, so the fourth failed check reports the error.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        internalBid(finalRetry + 1);
                    }
                }, 3000);
            } else {
                onSdkAdLoadError(false, "AppLovinSdk isn't initialized");
            }
        }

    }

    @Override
    public void preload() {
        // Start-loading is reported before the null check, so a missing ad yields a start event
        // followed by a load error.
        onSdkAdStartLoading();
        if (interstitialAd == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }
        internalBid(0);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Per-impression revenue times 1000 gives eCPM, e.g. 0.004 becomes 4.0.
        float priceEcpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(priceEcpm);
        String networkNamePlacement = ad.getNetworkName() + ' ' + ad.getNetworkPlacement();
        OnGotNetworkInfo(networkNamePlacement);
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        onSdkAdLoadError(true, error.getMessage());
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        onSdkAdShowing();
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        onSdkAdClicked();
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // A failed display ends the show flow the same way a hidden ad does.
        onSdkAdClosed();
    }


    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Every paid impression is reported as USD revenue, tagged with network, ad unit and
        // placement.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adRevenue);
    }

    @Override
    public void show() {
        if (interstitialAd == null) {
            // With no ad, the caller is told it closed, so its show flow still finishes.
            onSdkAdClosed();
            return;
        }

        interstitialAd.showAd(activity);
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        onSdkAdClosed();
    }
}
