/*
 * Loads and plays Vungle interstitials for adId and maps SDK callbacks onto the base adapter's
 * lifecycle events. preload needs the SDK already initialized, which AdAdapterVungle starts, plus
 * the base class's permission. show falls back to an immediate close when the ad cannot play, so
 * callers get a closed event in that case too.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class AdAdapterInterstitialVungle extends AdAdapter {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        // Reports a load error at once rather than waiting for initialization to finish.
        if ( !Vungle.isInitialized() ) {
            onSdkAdLoadError(false, "Vungle sdk not initialized");
            return;
        }
        if (!isAdCanPreload())
            return;

        // Start-of-loading is signalled before the asynchronous load, whose callback reports
        // loaded or error.
        onSdkAdStartLoading();
        Vungle.loadAd(adId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                onSdkAdLoaded();
            }

            @Override
            public void onError(String id, com.vungle.warren.error.VungleException cause) {
                onSdkAdLoadError(false, cause.getLocalizedMessage());
            }
        });
    }

    @Override
    public void show() {
        // An immediate close stands in for playback when the base class or the SDK refuses.
        if (!isAdCanShow() || !Vungle.canPlayAd(adId)) {
            onSdkAdClosed();
            return;
        }

        AdConfig config = new AdConfig();
        Vungle.playAd(adId, config, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                // The game is paused on start, on click and on leaving the app.
                onSdkAdShowing();
                onPauseGameByAd();
            }

            @Override
            public void onAdEnd(String id) {

            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                onSdkAdClosed();
            }

            @Override
            public void onAdClick(String id) {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdRewarded(String id) {
            }

            @Override
            public void onAdLeftApplication(String id) {
                onPauseGameByAd();
            }

            @Override
            public void onAdViewed(String id) {

            }

            // A playback error is also reported as closed.
            @Override
            public void onError(String id, com.vungle.warren.error.VungleException cause) {
                onSdkAdClosed();
            }
        });
    }
}
