/*
 * Drives the MAX pool interstitial, rewarded video and banner adapters through init, preload, show
 * and failed loads, and checks the exact order of native callbacks each step sends to the game.
 * Each test starts the AppLovin SDK and lets queued work run with idle() before checking. Besides
 * the callbacks, the tests check readiness, the banner's views and the number of Adjust records
 * after one impression. The banner test sets a static background image that has to be reset
 * afterwards.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapterTestBase;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the MAX pool interstitial, rewarded video and banner, as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class MaxPoolAdaptersTest extends AdAdapterTestBase {
    @Test
    public void interstitialLoadsShowsClosesAndReportsFailures() {
        AdAdapterInterstitialMaxPool ad = new AdAdapterInterstitialMaxPool();
        ad.init(activity, "inter", "tag", 2);
        // Bidding before startApplovinSdk reports a load error at once, with false as the second
        // argument, and no load is started.
        ad.internalBid(3);
        assertCalls("nativeOnAdLoadError[inter, false, AppLovinSdk isn't initialized]");

        startApplovinSdk();
        ad.preload();
        idle();
        // One successful load reports, in this order, start, the real eCPM of 4.0, the network
        // info and then loaded.
        assertCalls("nativeOnAdStartLoading[inter]", "nativeOnGotRealEcpm[inter, 4.0]",
                "nativeOnGotNetworkInfo[inter, AppLovin inter]", "nativeOnAdLoaded[inter]");
        assertTrue(ad.isReady());
        ad.show();
        idle();
        assertCalls("nativeOnAdShowing[inter]", "nativeOnAdClosed[inter]");
        assertFalse(ad.isReady());
        // One shown impression leaves exactly one Adjust record.
        assertEquals(1, Adjust.tracked.size());

        AppLovinSdk.getInstance(activity).failNextLoad(204, "No fill");
        ad.preload();
        idle();
        // A failed interstitial load passes true as the second argument, and the adapter must
        // still accept another preload afterwards.
        assertCalls("nativeOnAdStartLoading[inter]", "nativeOnAdLoadError[inter, true, No fill]");
        assertTrue(ad.isAdCanPreload());
    }

    @Test
    public void videoRewardsThenClosesWithoutAnAd() {
        startApplovinSdk();
        AdAdapterVideoMaxPool ad = new AdAdapterVideoMaxPool();
        ad.init(activity, "video", "tag", 2);
        ad.preload();
        idle();
        ad.show();
        idle();
        assertCalls("nativeOnAdStartLoading[video]", "nativeOnGotRealEcpm[video, 4.0]",
                "nativeOnGotNetworkInfo[video, AppLovin video]", "nativeOnAdLoaded[video]",
                "nativeOnAdShowing[video]", "nativeOnVideoAdRewardGot[video]");
        assertEquals(1, Adjust.tracked.size());

        // The rewarded ad has already been used, so a second show finds nothing loaded and only
        // reports closed, which lets the game carry on.
        ad.show();
        idle();
        assertCalls("nativeOnAdClosed[video]");

        // The same no-fill failure on the rewarded adapter passes false where the interstitial
        // passed true.
        AppLovinSdk.getInstance(activity).failNextLoad(204, "No fill");
        ad.preload();
        idle();
        assertCalls("nativeOnAdStartLoading[video]", "nativeOnAdLoadError[video, false, No fill]");
    }

    @Test
    public void bannerOverABackgroundImageLoadsShowsAndHides() {
        startApplovinSdk();
        AdAdapterBannerMaxPool ad = new AdAdapterBannerMaxPool();
        // bannerBgImage is static, so it is reset in finally, even if init throws, to keep later
        // tests from inheriting it.
        AdBannerCfg.bannerBgImage = android.R.drawable.bottom_bar;
        try {
            ad.init(activity, "banner", "tag", 2);
        } finally {
            AdBannerCfg.bannerBgImage = 0;
        }
        // Right after init the banner layout exists but stays hidden until a show.
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        ad.preload();
        idle();
        ad.show();
        // Two shows give two showing callbacks, yet the background layout still holds a single
        // MaxAdView.
        ad.show();
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnGotRealEcpm[banner, 4.0]",
                "nativeOnGotNetworkInfo[banner, AppLovin banner]", "nativeOnAdLoaded[banner]",
                "nativeOnAdShowing[banner]", "nativeOnAdShowing[banner]");
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertEquals(1, ad.adViewBgLayout.getChildCount());
        assertTrue(ad.adViewBgLayout.getChildAt(0) instanceof MaxAdView);
        assertEquals(1, Adjust.tracked.size());

        ad.hideBanner();
        assertEquals(View.GONE, ad.adLayout.getVisibility());
    }
}
