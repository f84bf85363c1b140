/*
 * Wraps an AppLovin MAX rewarded ad as an AdAdapter with the same load path as the banner and
 * interstitial: preload calls internalBid, which waits for SDK initialization before loading. A
 * flag set when the user earns the reward decides, on hide, whether the base class gets a reward
 * event or a plain close. show must therefore reset the flag before each display.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import log.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterVideoMaxPool extends AdAdapter implements MaxRewardedAdListener, MaxAdRevenueListener {
    private MaxRewardedAd rewardedAd;
    /**
     * Cleared by show and set by onUserRewarded; only onAdHidden reads it.
     */
    private boolean isAdRewardGot = false;


    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Logger.i("MAX Bidding Banner : " + adId + " : init");
        // Obtained through the SDK's getInstance factory keyed by the adapter key, not constructed
        // directly.
        rewardedAd = MaxRewardedAd.getInstance(adapterKey, activity);

        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.setExtraParameter("disable_auto_retries", "true");

    }

    // Loads once the AppLovin SDK is ready; otherwise retries up to 3 times, 3 seconds apart.
    public void internalBid(int retry) {
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            rewardedAd.loadAd();
        } else {
            if (retry < 3) {
                final int finalRetry = retry;
                // Each retry builds its own Timer and cancels it in run so the thread ends;
                // retries 0 to 2 reschedule, and retry 3 reports the error.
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
        // A null ad reports the error and returns before any start-loading event; otherwise the
        // start event follows the internalBid call.
        if (rewardedAd == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }
        internalBid(0);
        onSdkAdStartLoading();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // Example: the user finishes the video, onUserRewarded sets the flag, and hiding sends
        // onSdkVideoAdRewardGot; closing early leaves it false and sends onSdkAdClosed.
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        float priceEcpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(priceEcpm);
        String networkNamePlacement = ad.getNetworkName() + ' ' + ad.getNetworkPlacement();
        OnGotNetworkInfo(networkNamePlacement);

        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        // Unlike the banner and interstitial adapters, an SDK load failure is passed on with
        // false.
        onSdkAdLoadError(false, error.getMessage());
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
        // A failed display reports a close whatever the reward flag holds.
        onSdkAdClosed();
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adRevenue);
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        isAdRewardGot = true;
    }

    @Override
    public void show() {
        // Cleared before the null check so a reward from an earlier show cannot carry into this
        // one.
        isAdRewardGot = false;

        if (rewardedAd == null) {
            onSdkAdClosed();
            return;
        }

        rewardedAd.showAd(activity);

    }
}
