/*
 * Shows banner ads through AppLovin MAX and takes part in price bidding. init builds a MaxAdView
 * with auto refresh stopped, passes it to the Amazon banner adapter and hides the banner.
 * bidQueryPrice then loads the view once the AppLovin SDK is ready, and onAdLoaded turns the MAX
 * revenue into a bid price. preloadCacheAd only reports success, while showCurrentAd puts the view
 * into the layout. MAX callbacks map onto the base class's onSdk* events, and paid revenue is
 * reported to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX;

import log.Logger;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import java.util.Timer;
import java.util.TimerTask;

public class AdAdapterBannerMax extends AdAdapterBanner implements IAdBidding, MaxAdViewAdListener, MaxAdRevenueListener {
    private MaxAdView adView;
    private AdAdapterBannerAmazonBid amazonBid;

    /**
     * Uses adapterKey as the MAX ad unit id and puts the same AdBannerCfg scale on both axes so
     * the banner keeps its proportions. This object receives both the ad callbacks and the revenue
     * callbacks.
     */
    private MaxAdView createAdView() {
        MaxAdView mAdView = new MaxAdView(adapterKey, activity);
        mAdView.setListener(this);
        mAdView.setScaleX(AdBannerCfg.getBannerScale());
        mAdView.setScaleY(AdBannerCfg.getBannerScale());
        mAdView.setRevenueListener(this);
        mAdView.setBackgroundColor(Color.TRANSPARENT);

        return mAdView;
    }

    @Override
    public void bidQueryPrice()
    {
        // Without a view, as before init, the price error is reported at once and no retry is
        // scheduled.
        if(adView == null) {
            OnSdkPriceError("interstitialAd is null");
            return;
        }

        internalBid(0);
    }

    /**
     * Static entry point the retry timer calls so the next attempt runs on this adapter with the
     * raised count.
     */
    public static void retryInternalBid(AdAdapterBannerMax self, int retry)
    {
        self.internalBid(retry);
    }

    private void internalBid(int retry) {
        // If the SDK is not ready, retries every 3 s, up to 3 times, roughly 9 s in total, before
        // reporting a price error. Each retry uses a new Timer thread, which ends after its run.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            if (retry < 3) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        retryInternalBid(AdAdapterBannerMax.this, retry + 1);
                    }
                }, 3000);
                return;
            } else {
                OnSdkPriceError("AppLovinSdk isn't initialized");
                return;
            }
        }

        // Timer tasks run on the Timer's own thread, so after a retry loadAd is called from that
        // thread rather than the caller's.
        adView.loadAd();
    }

    @Override
    public void swap(){
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        onSdkAdLoaded();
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

        adView = createAdView();
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        // Auto refresh is stopped so that MAX loads only when internalBid asks for it.
        adView.stopAutoRefresh();
        // Hands the view to the Amazon banner adapter through a static setter.
        AdAdapterBannerAmazonBid.setMaxAd(adView);

        // The banner starts hidden until showCurrentAd runs.
        hideBanner();
    }

    public void addView() {
        (isBannerWithBackgroundImage() ? adViewBgLayout : adViewLayout).addView(adView);
    }

    /**
     * Which container gets cleared depends on whether a background image is used. addView adds to
     * the same container.
     */
    public void removeView() {
        if(!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        }
        else{
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void showCurrentAd() {
        // Clearing the target container first keeps adView from being added to it twice. An
        // Android view that already has a parent cannot be added again.
        this.removeView();
        this.addView();
        // Makes the outer layout visible and only then reports showing. onAdDisplayed is empty, so
        // this is the only showing event the banner sends.
        this.adLayout.setVisibility(View.VISIBLE);

        this.onSdkAdShowing();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Multiplying by 1000 turns the revenue into a per-thousand price, so 0.0025 becomes 2.5.
        // The cast to float happens before the multiply.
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
        // A failed display is reported as a close so the caller does not wait on the banner.
        onSdkAdClosed();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Sends each paid impression to Adjust as USD ad revenue, tagged with the MAX network, ad
        // unit and placement.
        com.adjust.sdk.AdjustAdRevenue adjustAdRevenue = new com.adjust.sdk.AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        com.adjust.sdk.Adjust.trackAdRevenue(adjustAdRevenue);
    }
}
