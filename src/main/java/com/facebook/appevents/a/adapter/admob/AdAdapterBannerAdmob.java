/*
 * Wraps a single AdMob banner view per adapter and ties its lifecycle to the base banner adapter.
 * init creates the view with size and scale from AdBannerCfg and hides the banner. preloadCacheAd
 * starts a load, with or without a bid token, and showCurrentAd reattaches the view and makes the
 * layout visible. The listener passes load, error, click and close events to the base hooks, and
 * paid events go to AdAdapterAdmob.onPaidEvent. onDestroy and release both detach the view from
 * its parent and destroy it.
 */
package com.facebook.appevents.a.adapter.admob;

import log.Logger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdAdapterBannerAdmob extends AdAdapterBanner implements OnPaidEventListener {

    private AdView adView;

    private static void log(String TAG, String msg) {
        Logger.i("AdAdapterBannerAdmob " + TAG + " " + msg);
    }

    /**
     * Builds the view and attaches both listeners, so events can only be reported for this one
     * view.
     */
    private AdView createAdView() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(this.adId);
        // The size comes from adViewLayout, so that layout must already exist when init runs.
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize(activity, adViewLayout));
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());
        // Stops the banner's child views from taking focus away from the rest of the screen.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Logger.i("AdMob Banner : " + adId + " : Clicked. Left Application");
                super.onAdClicked();
                // A click is reported first, and then the game is paused.
                onSdkAdClicked();
                onPauseGameByAd();
            }

            public void onAdClosed() {
                Logger.i("AdMob Banner : " + adId + " : Closed");
                super.onAdClosed();
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Logger.i("AdMob Banner : " + adId + " : Failed to load. errorMsg : " + adError.getMessage());
                super.onAdFailedToLoad(adError);
                // The first argument is true only for a no-fill error. The message reads "error
                // <code>".
                onSdkAdLoadError(adError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "error " + adError.getCode());
            }

            @Override
            public void onAdLoaded() {
                Logger.i("AdMob Banner : " + adId + " : Loaded");
                super.onAdLoaded();
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Logger.i("AdMob Banner : " + adId + " : Opened");
                super.onAdOpened();
            }
        });
        // Paid events for this view go to onPaidEvent below, which reads the view's own unit id
        // and response.
        adView.setOnPaidEventListener(this);
        return adView;
    }

    public void addView() {
        Logger.i("AdMob Banner : " + adId + " : Add View");
        // The parent layout depends on the background-image flag; removeView checks the same flag,
        // so the two calls clear and fill the same layout.
        if (!isBannerWithBackgroundImage())
            adViewLayout.addView(adView);
        else
            adViewBgLayout.addView(adView);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Logger.i("AdMob Banner : " + adId + " : init");
        adView = createAdView();
        // The banner is hidden right after it is built, so nothing shows until showCurrentAd.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The view is detached from its parent before destroy, so the layout does not keep a
            // destroyed view.
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Uses the unit id and response from adView, which exists because this listener is only
        // attached in createAdView.
        AdAdapterAdmob.onPaidEvent(adValue, adView.getAdUnitId(), adapterKey, adView.getResponseInfo());
    }

    @Override
    public void onPause() {
        // The ad view is paused before the base pause, and on resume it is restarted after the
        // base resume.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void preloadCacheAd(String token) {
        Bundle bundle = new Bundle();
        // The bid token goes in as placement_req_id with the hybrid flag. This builds a new
        // request and does not reuse the shared static one.
        bundle.putString("placement_req_id", token);
        bundle.putBoolean("is_hybrid_setup", true);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

        // Loading is reported before loadAd. Both preload methods need init to have created
        // adView.
        onSdkAdStartLoading();
        adView.loadAd(adRequest);
        Logger.i("AdMob Banner : " + adId + " : start preload with token");
    }

    @Override
    public void preloadCacheAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        onSdkAdStartLoading();
        adView.loadAd(adRequest);
        Logger.i("AdMob Banner : " + adId + " : start preload");
    }

    @Override
    public void release() {
        // Same teardown as onDestroy, but without calling the base onDestroy.
        if (adView != null) {
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            Logger.i("AdMob Banner : " + adId + " : Release admob banner resource.");
        }
    }

    public void removeView() {
        if (!isBannerWithBackgroundImage())
            adViewLayout.removeAllViews();
        else
            adViewBgLayout.removeAllViews();
    }

    @Override
    public void showCurrentAd() {
        // Clearing the layout first keeps addView from adding a view that already has a parent,
        // which Android rejects.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        Logger.i("AdMob Banner : " + adId + " : Show");

        onSdkAdShowing();
    }

    @Override
    public void swap() {

    }
}
