/*
 * Loads and shows AdMob full-screen interstitials for one adapter. Both preload methods call
 * InterstitialAd.load, either with a plain request or with one carrying a bid token. On success
 * they store the ad, attach the full-screen callback and the paid listener, and report the load.
 * show displays the stored ad if there is one, and otherwise reports closed at once. Dismissal, a
 * failed show, a failed load and release all clear the stored ad, so each loaded ad is shown at
 * most once and the next show needs a new preload. The static accessors take the adapter as an
 * argument, and the anonymous callbacks pass AdAdapterInterstitialAdmob.this to them.
 */
package com.facebook.appevents.a.adapter.admob;

import log.Logger;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdAdapterInterstitialAdmob extends AdAdapter implements OnPaidEventListener {
    /**
     * Holds at most one loaded ad, and null means there is nothing to show.
     */
    private InterstitialAd interstitialAd = null;

    public static InterstitialAd getInterstitialAd(AdAdapterInterstitialAdmob adapterInterstitialAdmob) {
        return adapterInterstitialAdmob.interstitialAd;
    }

    public static void setInterstitialAd(AdAdapterInterstitialAdmob adapterInterstitialAdmob, InterstitialAd interstitialAd) {
        adapterInterstitialAdmob.interstitialAd = interstitialAd;
    }

    public static void attachInterstitialAdListener(AdAdapterInterstitialAdmob adapterInterstitialAdmob) {
        adapterInterstitialAdmob.setInterstitialAdListener();
    }

    /**
     * Does nothing when no ad is stored, so it is only useful right after onAdLoaded stores the
     * ad.
     */
    private void setInterstitialAdListener() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    onSdkAdClicked();
                    // A click is reported and also pauses the game.
                    onPauseGameByAd();
                    Logger.i("AdMob Interstitial : " + adId + " : Clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger.i("AdMob Interstitial : " + adId + " : Dismissed.");
                    // The ad is cleared before the close is reported, so a later show reports
                    // closed until a new preload succeeds.
                    setInterstitialAd(AdAdapterInterstitialAdmob.this, null);
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A failed show is also reported as a close, so the caller is not left waiting
                    // for a dismissal.
                    setInterstitialAd(AdAdapterInterstitialAdmob.this, null);
                    super.onAdFailedToShowFullScreenContent(adError);
                    Logger.i("AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
                    onSdkAdClosed();
                }

                @Override
                public void onAdImpression() {
                    Logger.i("AdMob Interstitial : " + adId + " : Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Logger.i("AdMob Interstitial : " + adId + " : Show.");
                    // The game is paused as soon as the ad takes over the screen.
                    onPauseGameByAd();
                }
            });
        }
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // A paid event may arrive after dismissal cleared the ad; adId is the unit it was loaded for.
        AdAdapterAdmob.onPaidEvent(adValue, adId, adapterKey, interstitialAd == null ? null : interstitialAd.getResponseInfo());
    }

    @Override
    public void preload(String token) {
        Logger.i("AdMob Interstitial : " + adId + " : start preload with token");
        Bundle extra = new Bundle();
        // The token goes in as placement_req_id with the hybrid flag, on a new request with the
        // request agent.
        extra.putString("placement_req_id", token);
        extra.putBoolean("is_hybrid_setup", true);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, extra).build();

        InterstitialAd.load(activity, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        setInterstitialAd(AdAdapterInterstitialAdmob.this, interstitialAd);
                        Logger.i("AdMob Interstitial : " + adId + " : Loaded.");
                        attachInterstitialAdListener(AdAdapterInterstitialAdmob.this);
                        // The ad was stored two lines above, so this getter returns the ad that
                        // just loaded.
                        getInterstitialAd(AdAdapterInterstitialAdmob.this).setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Logger.i("AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        // A failed load also clears any ad stored by an earlier load.
                        setInterstitialAd(AdAdapterInterstitialAdmob.this, null);
                        // The first argument is true only for no fill. The message has the form
                        // "【code】message".
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                });
        // Loading is reported after the load call returns; the result comes later through the
        // callback.
        onSdkAdStartLoading();
    }

    @Override
    public void preload() {
        Logger.i("AdMob Interstitial : " + adId + " : start preload");
        // A plain request, without the token extras or the shared static request.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        setInterstitialAd(AdAdapterInterstitialAdmob.this, interstitialAd);
                        Logger.i("AdMob Interstitial : " + adId + " : Loaded.");
                        attachInterstitialAdListener(AdAdapterInterstitialAdmob.this);
                        getInterstitialAd(AdAdapterInterstitialAdmob.this).setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Logger.i("AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                        setInterstitialAd(AdAdapterInterstitialAdmob.this, null);
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                });
        onSdkAdStartLoading();
    }

    @Override
    public void release() {
        // Only drops the reference. No close or other callback is reported.
        interstitialAd = null;
        Logger.i("AdMob Interstitial : " + adId + " : Release admob interstitial resource.");
    }

    @Override
    public void show() {
        // The base show runs first. After that, either the ad is displayed or the close is
        // reported at once.
        super.show();
        if (interstitialAd != null) {
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            onSdkAdClosed();
            Logger.i("AdMob Interstitial : " + adId + " : Closed");
        }
    }
}
