/*
 * Drives the MAX interstitial, rewarded video and banner adapters after startApplovinSdk.
 * bidQueryPrice reports a price and the network, and preload followed by show reports loading,
 * loaded and showing, then closed for an interstitial or the reward for a video. The revenue of
 * 0.004 set at SDK start appears as the price 4.0, a thousand times that revenue, and each ad
 * shown sends one revenue record to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapterTestBase;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import common.CallNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the MAX bidding interstitial, rewarded video and banner, as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdaptersTest extends AdAdapterTestBase {
    @Test
    public void interstitialBidsShowsClosesAndPaysAdjust() {
        startApplovinSdk();
        AdAdapterInterstitialMax ad = new AdAdapterInterstitialMax();
        ad.init(activity, "inter", "placement", 12);
        ad.bidQueryPrice();
        idle();
        assertCalls("nativeOnPriceReady[inter, 4.0]", "nativeOnGotNetworkInfo[inter, AppLovin inter]");
        ad.preload();
        assertTrue(ad.isReady());
        ad.show();
        idle();
        assertCalls("nativeOnAdStartLoading[inter]", "nativeOnAdLoaded[inter]", "nativeOnAdShowing[inter]",
                "nativeOnAdClosed[inter]");
        // The Adjust record carries the source applovin_max_sdk, the revenue 0.004 in USD, and the
        // network and unit names.
        AdjustAdRevenue revenue = (AdjustAdRevenue) Adjust.tracked.get(0);
        assertEquals("applovin_max_sdk 0.004 USD AppLovin inter", revenue.source + " " + revenue.revenue + " "
                + revenue.currency + " " + revenue.adRevenueNetwork + " " + revenue.adRevenueUnit);

        // A second show with no new bid or preload reports only closed and adds no Adjust record.
        ad.show();
        idle();
        assertCalls("nativeOnAdClosed[inter]");
        assertEquals(1, Adjust.tracked.size());
    }

    @Test
    public void bidWaitsForTheSdkThenGivesUp() throws InterruptedException {
        // Without init the key is null, so the error names null.
        new AdAdapterInterstitialMax().bidQueryPrice();
        assertCalls("nativeOnPriceError[null, interstitialAd is null]");

        AdAdapterInterstitialMax ad = new AdAdapterInterstitialMax();
        ad.init(activity, "inter", "placement", 12);
        // Called before the SDK has started, internalBid reports the not-initialized error.
        ad.internalBid(3);
        assertCalls("nativeOnPriceError[inter, AppLovinSdk isn't initialized]");

        // Before the SDK starts, bidQueryPrice reports nothing; once the SDK is up, the loop waits
        // up to 100 rounds of 100 ms for the price to arrive.
        ad.bidQueryPrice();
        idle();
        assertCalls();
        startApplovinSdk();
        for (int i = 0; i < 100 && CallNative.calls.isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertCalls("nativeOnPriceReady[inter, 4.0]", "nativeOnGotNetworkInfo[inter, AppLovin inter]");
    }

    @Test
    public void videoRewardsOnlyWhenTheRewardWasEarned() {
        startApplovinSdk();
        AdAdapterVideoMax ad = new AdAdapterVideoMax();
        ad.init(activity, "video", "placement", 13);
        ad.bidQueryPrice();
        idle();
        ad.preload();
        ad.show();
        idle();
        // For a video, the first show reports the reward where an interstitial reports closed.
        assertCalls("nativeOnPriceReady[video, 4.0]", "nativeOnGotNetworkInfo[video, AppLovin video]",
                "nativeOnAdStartLoading[video]", "nativeOnAdLoaded[video]", "nativeOnAdShowing[video]",
                "nativeOnVideoAdRewardGot[video]");
        assertEquals(1, Adjust.tracked.size());

        // A second show without a new load reports only closed.
        ad.show();
        idle();
        assertCalls("nativeOnAdClosed[video]");

        // A failed load reaches the game as nativeOnAdLoadError with false and the SDK's message.
        AppLovinSdk.getInstance(activity).failNextLoad(204, "No fill");
        ad.bidQueryPrice();
        idle();
        assertCalls("nativeOnAdLoadError[video, false, No fill]");
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        startApplovinSdk();
        AdAdapterBannerMax ad = new AdAdapterBannerMax();
        ad.init(activity, "banner", "placement", 11);
        // Init attaches the banner layout to the content view with bottom gravity, and keeps it
        // hidden until show.
        assertSame(activity.findViewById(android.R.id.content), ad.adLayout.getParent());
        assertEquals(Gravity.BOTTOM, ad.adLayout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.GONE, ad.adLayout.getVisibility());

        ad.bidQueryPrice();
        idle();
        ad.preload();
        ad.show();
        assertCalls("nativeOnPriceReady[banner, 4.0]", "nativeOnGotNetworkInfo[banner, AppLovin banner]",
                "nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]", "nativeOnAdShowing[banner]");
        assertEquals(1, Adjust.tracked.size());
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        // Show makes the layout visible and adds a MaxAdView as the first child of adViewLayout.
        assertTrue(ad.adViewLayout.getChildAt(0) instanceof MaxAdView);

        ad.hideBanner();
        assertEquals(View.GONE, ad.adLayout.getVisibility());
    }

    @Test
    public void bannerOverABackgroundImageShowsAgain() {
        startApplovinSdk();
        // A nonzero background image makes init build adViewBgLayout; the static is reset in
        // finally so other tests get banners without it.
        AdBannerCfg.bannerBgImage = android.R.drawable.bottom_bar;
        AdAdapterBannerMax ad = new AdAdapterBannerMax();
        try {
            ad.init(activity, "banner", "placement", 11);
        } finally {
            AdBannerCfg.bannerBgImage = 0;
        }
        ad.bidQueryPrice();
        idle();
        ad.preload();
        ad.show();
        // Showing twice leaves exactly one MaxAdView in the background layout.
        ad.show();
        assertEquals(1, ad.adViewBgLayout.getChildCount());
        assertTrue(ad.adViewBgLayout.getChildAt(0) instanceof MaxAdView);
    }
}
