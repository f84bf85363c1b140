/*
 * Runs a banner slot on the HyBid library without bidding. preloadCacheAd checks that the SDK is
 * initialised, then preloadBannerAd loads a fresh view into bannerAdCache, and swap moves it into
 * bannerAd for showCurrentAd. Load results, impressions and clicks are forwarded to the base class
 * callbacks.
 */
package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.views.HyBidBannerAdView;
import net.pubnative.lite.sdk.views.PNAdView;

public class AdAdapterBannerVerve extends AdAdapterBanner
{

    private HyBidBannerAdView bannerAd = null;
    private HyBidBannerAdView bannerAdCache = null;

    /**
     * Each preload creates a new view and destroys the cached one it replaces.
     */
    private void preloadBannerAd() {
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        bannerAdCache = new HyBidBannerAdView(activity);
        bannerAdCache.load(adapterKey, new PNAdView.Listener()  {
            @Override
            public void onAdLoaded() {
                onSdkAdLoaded();
            }

            @Override
            public void onAdLoadFailed(Throwable throwable) {
                onSdkAdLoadError(false, throwable.getMessage());
            }

            @Override
            public void onAdImpression() {
                // Impressions are reported as showing here, because showCurrentAd itself does not
                // call onSdkAdShowing.
                onSdkAdShowing();
            }

            @Override
            public void onAdClick() {
                onSdkAdClicked();
                onPauseGameByAd();
            }
        });
    }

    public void addView() {
        // Existing children are removed so that only bannerAd is attached. bannerAd must be
        // non-null, which showCurrentAd checks.
        if (isBannerWithBackgroundImage() == false) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd);
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // The banner starts hidden after base setup.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
    }

    @Override
    public void preloadCacheAd() {
        // Without an initialised SDK, a load error is reported and loading start is never
        // signalled.
        if (HyBid.isInitialized() == false) {
            onSdkAdLoadError(false, "sdk isn't init");
            return;
        }
        onSdkAdStartLoading();
        preloadBannerAd();
    }

    @Override
    public void showCurrentAd() {
        if (bannerAd == null) {
            return;
        }
        addView();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void swap() {
        // The view swapped out becomes bannerAdCache, so the next preload destroys it.
        HyBidBannerAdView temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }
}
