/*
 * Checks the AdMob banner, interstitial and app-open adapters. It covers paid events and how their
 * amounts reach the game, pause, resume and release of the banner view, the wording of load errors
 * for each ad type, and the app-open ad's four-hour freshness window and one-at-a-time rule. Each
 * case sets up MobileAds with a paid amount or a failure before preloading, runs idle so the load
 * completes, and then compares the recorded calls.
 */
package com.facebook.appevents.a.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterTestBase;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Job 4: the AdMob banner, interstitial and app-open ad, as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest extends AdAdapterTestBase {
    @Test
    public void bannerLoadsShowsPausesAndReleases() {
        AdAdapterBannerAdmob ad = new AdAdapterBannerAdmob();
        ad.init(activity, "banner", "unit", 1);
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        // 1500 set here arrives in the paid event as 1.5, and later 1000 gives 1.0, so the game
        // receives the amount divided by 1000.
        MobileAds.payNextImpression(1500);
        ad.preload();
        idle();
        ad.show();
        // Two shows give two showing callbacks, but the layout still holds only one AdView.
        ad.show();
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]",
                "nativeOnAdmobPaidEvent[banner, unit, 1.5]", "nativeOnAdShowing[banner]", "nativeOnAdShowing[banner]");
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertEquals(1, ad.adViewLayout.getChildCount());
        AdView view = (AdView) ad.adViewLayout.getChildAt(0);

        // Pause and resume reach the AdView that is currently in the layout.
        ad.onPause();
        assertTrue(view.isPaused());
        ad.onResume();
        assertFalse(view.isPaused());

        // A token preload with no paid amount set reports a paid value of 0.0.
        ad.preload("token");
        idle();
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]",
                "nativeOnAdmobPaidEvent[banner, unit, 0.0]");

        // release must both detach the view from its parent and destroy it.
        ad.release();
        assertNull(view.getParent());
        assertTrue(view.isDestroyed());
    }

    @Test
    public void interstitialShowsOnceAndClosesWithNothingLoaded() {
        AdAdapterInterstitialAdmob ad = new AdAdapterInterstitialAdmob();
        ad.init(activity, "inter", "unit", 2);
        // Show with nothing loaded reports closed at once, so the game is not left waiting.
        ad.show();
        assertCalls("nativeOnAdClosed[inter]");

        MobileAds.payNextImpression(2000);
        ad.preload();
        idle();
        ad.show();
        idle();
        // This second show comes after the ad was dismissed and only reports closed. The late paid
        // event after it is still passed on.
        ad.show();
        // A paid event may come after the ad is dismissed.
        ad.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 1000));
        assertCalls("nativeOnAdStartLoading[inter]", "nativeOnAdLoaded[inter]", "nativeOnAdShowing[inter]",
                "nativeOnPauseGameByAd[inter]", "nativeOnAdmobPaidEvent[inter, unit, 2.0]", "nativeOnAdClosed[inter]",
                "nativeOnAdClosed[inter]", "nativeOnAdmobPaidEvent[inter, unit, 1.0]");
    }

    @Test
    public void loadFailuresTellNoFillByCode() {
        AdAdapterInterstitialAdmob inter = new AdAdapterInterstitialAdmob();
        inter.init(activity, "inter", "unit", 2);
        // Only code 3 is reported with true. Interstitial messages put the code in 【】, the banner
        // says only 'error 2', and the app-open ad reports true with a null message even for code
        // 2.
        MobileAds.failNextRequest(3, "No fill");
        inter.preload("token");
        idle();
        MobileAds.failNextRequest(0, "Internal error");
        inter.preload();
        idle();
        AdAdapterBannerAdmob banner = new AdAdapterBannerAdmob();
        banner.init(activity, "banner", "unit", 1);
        MobileAds.failNextRequest(2, "Network error");
        banner.preload();
        idle();
        AdAdapterAppOpenAdmob open = new AdAdapterAppOpenAdmob();
        open.init(activity, "open", "unit", 3);
        MobileAds.failNextRequest(2, "Network error");
        open.preload();
        idle();
        assertCalls("nativeOnAdStartLoading[inter]", "nativeOnAdLoadError[inter, true, 【3】No fill]",
                "nativeOnAdStartLoading[inter]", "nativeOnAdLoadError[inter, false, 【0】Internal error]",
                "nativeOnAdStartLoading[banner]", "nativeOnAdLoadError[banner, false, error 2]",
                "nativeOnAdStartLoading[open]", "nativeOnAdLoadError[open, true, null]");
    }

    @Test
    public void appOpenStaysFreshForFourHoursAndShowsOneAtATime() {
        AdAdapterAppOpenAdmob ad = new AdAdapterAppOpenAdmob();
        ad.init(activity, "open", "unit", 3);
        ad.preload();
        idle();
        ad.preload();
        assertCalls("nativeOnAdStartLoading[open]", "nativeOnAdLoaded[open]", "nativeOnAdLoaded[open]");

        // A load time backdated by exactly four hours counts as stale, so the next preload fetches
        // again. The earlier preload on a fresh ad only repeated the loaded callback, without a
        // start.
        AdAdapterAppOpenAdmob.setLoadTime(ad, new Date().getTime() - 4 * 3600_000L);
        assertFalse(ad.isAdAvailable());
        ad.preload();
        idle();
        assertCalls("nativeOnAdStartLoading[open]", "nativeOnAdLoaded[open]");

        // While another app-open ad is marked as showing, show only reports closed. The static
        // flag is cleared in finally so later tests start with it off.
        AdAdapterAppOpenAdmob.setShowingAd(true);
        try {
            ad.show();
        } finally {
            AdAdapterAppOpenAdmob.setShowingAd(false);
        }
        ad.show();
        idle();
        // The third show, after the ad was dismissed, reports closed without showing.
        ad.show();
        assertCalls("nativeOnAdClosed[open]", "nativeOnAdShowing[open]", "nativeOnPauseGameByAd[open]",
                "nativeOnAdmobPaidEvent[open, unit, 0.0]", "nativeOnAdClosed[open]", "nativeOnAdClosed[open]");
    }
}
