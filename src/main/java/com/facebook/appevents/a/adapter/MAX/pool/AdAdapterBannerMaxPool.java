/*
 * Wraps an AppLovin MAX banner view as an AdAdapterBanner: init builds the view with auto-refresh
 * stopped and keeps it hidden, preloadCacheAd starts a load, and showCurrentAd attaches the loaded
 * view and reveals the layout. Loads go through internalBid, which waits for the AppLovin SDK to
 * finish initializing. SDK callbacks become the base class's onSdk* events, and revenue from each
 * paid impression is sent to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import log.Logger;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterBannerMaxPool extends AdAdapterBanner implements MaxAdViewAdListener, MaxAdRevenueListener {
    private MaxAdView adView;
    private AdAdapterBannerAmazonBid amazonBid;

    /**
     * Registers this adapter as both ad and revenue listener, so load, click, hide and revenue
     * callbacks all come back here; one AdBannerCfg scale is applied to both axes.
     */
    private MaxAdView createAdView() {
        MaxAdView maxAdView = new MaxAdView(adapterKey, activity);
        maxAdView.setListener(this);

        maxAdView.setScaleX(AdBannerCfg.getBannerScale());
        maxAdView.setScaleY(AdBannerCfg.getBannerScale());
        maxAdView.setRevenueListener(this);
        maxAdView.setBackgroundColor(Color.TRANSPARENT);
        maxAdView.setExtraParameter("disable_auto_retries", "true");

        return maxAdView;
    }

    @Override
    public void swap() {

    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    /**
     * Static entry point the retry timer task uses to re-enter the private internalBid on the
     * given adapter.
     */
    public static void retryBid(AdAdapterBannerMaxPool adapter, int retry) {
        adapter.internalBid(retry);
    }

    // Loads once the AppLovin SDK is ready; otherwise retries up to 3 times, 3 seconds apart.
    private void internalBid(int retry) {
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            adView.loadAd();
        } else {
            // Trace: calls with retry 0, 1 and 2 each schedule another attempt, and the call with
            // retry 3 reports the error, about nine seconds after the first try.
            if (retry < 3) {
                final int finalRetry = retry;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling ends this one-shot timer's background thread; each retry
                        // builds a fresh Timer.
                        timer.cancel();
                        retryBid(AdAdapterBannerMaxPool.this, finalRetry + 1);
                    }
                }, 3000);
            } else {
                onSdkAdLoadError(false, "AppLovinSdk isn't initialized");
            }
        }

    }

    public void addView() {
        (isBannerWithBackgroundImage() ? adViewBgLayout : adViewLayout).addView(adView);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Logger.i("MAX Bidding Banner : " + adId + " : init");
        adView = createAdView();

        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");

        // With auto-refresh stopped, a new banner is fetched only when preloadCacheAd calls
        // internalBid.
        adView.stopAutoRefresh();

        AdAdapterBannerAmazonBid.setMaxAd(adView);

        // The banner stays hidden until showCurrentAd makes adLayout visible.
        hideBanner();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Per-impression revenue times 1000 gives eCPM, e.g. 0.0025 becomes 2.5.
        float priceEcpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(priceEcpm);
        // Adding the char to a String concatenates, so the network name and placement are joined
        // by one space.
        String networkNamePlacement = ad.getNetworkName() + ' ' + ad.getNetworkPlacement();
        OnGotNetworkInfo(networkNamePlacement);
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        // The SDK's failure is passed on with true; the local failures in internalBid and
        // preloadCacheAd pass false.
        onSdkAdLoadError(true, error.getMessage());
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        onSdkAdClicked();
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        onSdkAdClosed();
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {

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
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        if (adView == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }
        internalBid(0);
    }

    public void removeView() {
        // The view is removed from whichever container the background-image setting selects.
        // addView adds to the same container.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void showCurrentAd() {
        // Clearing the container that addView uses detaches the view first, since Android rejects
        // adding a view that still has a parent.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        // Showing is reported here because onAdDisplayed is empty for the banner.
        onSdkAdShowing();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        onSdkAdClosed();
    }

}
