/*
 * Loads and shows Facebook Audience Network interstitials. When the base adapter allows it,
 * preload destroys any previous ad and builds a new InterstitialAd with a listener and video
 * caching. It then reports the start and loads the ad. The listener reports load, error, click,
 * display and dismissal back to the base adapter. show and showWithAlpha display the ad only when
 * one exists and the base adapter allows showing; otherwise they report it closed at once.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import java.util.EnumSet;

public class AdAdapterInterstitialFacebook extends AdAdapter {
    public InterstitialAd interstitialAd = null;

    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void preload() {
        if (isAdCanPreload()) {
            // Each preload uses a fresh ad object; the old one is destroyed first, so only one is
            // alive at a time.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            this.interstitialAd = new InterstitialAd(this.activity, this.adId);
            InterstitialAd.InterstitialLoadAdConfig buildLoadAdConfig = this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    AdAdapterInterstitialFacebook.this.onSdkAdClicked();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdAdapterInterstitialFacebook.this.onSdkAdLoaded();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A no-fill error sets the flag to true; the message is the code in 【】
                    // brackets followed by the SDK's error text.
                    AdAdapterInterstitialFacebook.this.onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    AdAdapterInterstitialFacebook.this.onSdkAdClosed();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The game is paused when the interstitial appears, not when it loads.
                    AdAdapterInterstitialFacebook.this.onPauseGameByAd();
                }
            }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();
            // The start is reported only once the listener is attached, just before the load
            // begins.
            onSdkAdStartLoading();
            this.interstitialAd.loadAd(buildLoadAdConfig);
            return;
        }
    }

    @Override
    public void show() {
        super.show();
        // The ad object is created before loading, so its existence alone does not mean an ad is
        // loaded; both conditions must hold.
        if (this.interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            this.interstitialAd.show();
            return;
        }
        // Reporting the ad as closed lets the caller move on when nothing can be shown.
        onSdkAdClosed();
    }

    @Override
    public void showWithAlpha(float alpha) {
        // Follows the same path as show but skips super.show; the alpha value is not used.
        if (this.interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            this.interstitialAd.show();
            return;
        }
        onSdkAdClosed();
    }
}
