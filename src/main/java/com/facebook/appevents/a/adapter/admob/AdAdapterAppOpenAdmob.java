package com.facebook.appevents.a.adapter.admob;

import app.MainApplication;
import log.Logger;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * App-open ad adapter. A loaded ad counts as usable for four hours, and only one app-open ad may
 * be on screen at a time across all instances.
 */
public class AdAdapterAppOpenAdmob extends AdAdapter implements OnPaidEventListener {
    public static MainApplication myApplication;
    private String AD_UNIT_ID = "";
    /**
     * Static so the on-screen guard applies to every instance, not just this one.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * 要调用加载的广告资源
     */
    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;

    public static AppOpenAd getAppOpenAd(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob) {
        return adAdapterAppOpenAdmob.appOpenAd;
    }

    public static void setAppOpenAd(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob, AppOpenAd appOpenAd) {
        adAdapterAppOpenAdmob.appOpenAd = appOpenAd;
    }

    public static void setLoadTime(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob, long loadTime) {
        adAdapterAppOpenAdmob.loadTime = loadTime;
    }

    public static void setShowingAd(boolean showingAd) {
        AdAdapterAppOpenAdmob.isShowingAd = showingAd;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Elapsed time since load in milliseconds; with 4 hours the limit is 4 * 3,600,000 =
        // 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // A never-loaded adapter has a null ad, so it stays unavailable whatever loadTime holds.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // A paid event may arrive after the dismiss callback cleared the ad; AD_UNIT_ID is the unit
        // it was loaded for.
        AdAdapterAdmob.onPaidEvent(adValue, AD_UNIT_ID, adapterKey, appOpenAd == null ? null : appOpenAd.getResponseInfo());
    }

    @Override
    public void preload() {
        AD_UNIT_ID = adId;
        // A still-fresh ad is reported as loaded again instead of starting a new request.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            Logger.i("AdMob Interstitial Open : " + adId + " : loaded.");
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AdAdapterAppOpenAdmob.setAppOpenAd(AdAdapterAppOpenAdmob.this, ad);
                // The timestamp must be recorded before onSdkAdLoaded so availability checks made
                // from that callback see a fresh ad.
                AdAdapterAppOpenAdmob.setLoadTime(AdAdapterAppOpenAdmob.this, (new Date()).getTime());
                AdAdapterAppOpenAdmob.getAppOpenAd(AdAdapterAppOpenAdmob.this).setOnPaidEventListener(AdAdapterAppOpenAdmob.this);
                onSdkAdLoaded();
                Logger.i("AdMob Open : " + adId + " : loaded.");
            }

            /**
             * Called when an app open ad has failed to load.
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (loadAdError != null) {
                    Logger.i("AdMob Interstitial Open : " + adId + " : load error. error: " + loadAdError.toString());
                    // The failure is reported with the first argument true whenever an error
                    // object is present, regardless of its code.
                    onSdkAdLoadError(true, String.valueOf(loadAdError.getResponseInfo()));
                } else {
                    onSdkAdLoadError(false, "load app open ads error");
                    Logger.i("AdMob Interstitial Open : " + adId + " : load error. Ad is null.");
                }
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                activity.getApplicationContext(), AD_UNIT_ID, request, loadCallback);
        // Loading is reported after the load call starts; a synchronous callback would reach the
        // listeners before this notice.
        onSdkAdStartLoading();
        Logger.i("AdMob Interstitial Open : " + adId + " : Preloading");
    }

    @Override
    public void show() {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            // The caller always receives a close callback, even when nothing was shown, so its
            // flow never stalls.
            onSdkAdClosed();
            Logger.i("AdMob Interstitial Open : " + adId + " : Closed");
            return;
        }
        onSdkAdShowing();

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            /**
             * Called when fullscreen content failed to show.
             * @param adError
             */
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when app open ad has failed to show full screen content.

                onSdkAdClosed();
                Logger.i("AdMob Interstitial Open : " + adId + " : Show failed");
            }

            /**
             * Called when fullscreen content is shown.
             */
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when app open ad has shown the full screen content.
                onPauseGameByAd();
                AdAdapterAppOpenAdmob.setShowingAd(true);
                Logger.i("AdMob Interstitial Open : " + adId + " : Showing");
            }

            /**
             * Called when fullscreen content is dismissed.
             */
            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is single-use; clearing it forces the next preload to fetch a new one.
                AdAdapterAppOpenAdmob.setAppOpenAd(AdAdapterAppOpenAdmob.this, null);
                AdAdapterAppOpenAdmob.setShowingAd(false);
                onSdkAdClosed();
                Logger.i("AdMob Interstitial Open : " + adId + " : Closed");
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }
}
