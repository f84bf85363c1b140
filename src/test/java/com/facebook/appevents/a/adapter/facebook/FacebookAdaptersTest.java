/*
 * Covers the Audience Network banner, interstitial, rewarded video and native adapters. For the
 * banner, a new preload moves the shown view into oldAdView, and that view is destroyed only once
 * the new load completes. A failed load clears curAdView but leaves the shown view alive until a
 * later load replaces it. The other cases check that the interstitial starts only one load for
 * repeated preloads, that the reward needs the video to finish, and how each ad type words its
 * load errors.
 */
package com.facebook.appevents.a.adapter.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapterTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 5: the Facebook Audience Network banner, interstitial, rewarded video and native ad. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest extends AdAdapterTestBase {
    @Test
    public void bannerKeepsTheOldViewUntilTheNewOneLoads() {
        AdAdapterBannerFacebook ad = new AdAdapterBannerFacebook();
        ad.init(activity, "banner", "placement", 4);
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        ad.preload();
        idle();
        ad.showBanner();
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        AdView first = ad.curAdView;

        // Before idle the first view is still alive in oldAdView. Once the new load lands, it is
        // destroyed and the field is cleared.
        ad.preload();
        assertSame(first, ad.oldAdView);
        assertFalse(first.isDestroyed());
        idle();
        assertTrue(first.isDestroyed());
        assertNull(ad.oldAdView);
        ad.hideBanner();
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]", "nativeOnAdStartLoading[banner]",
                "nativeOnAdLoaded[banner]");

        // After a failed load the view on screen is still the one the next load replaces.
        AdView shown = ad.curAdView;
        // The first load fails and the second succeeds, and only that success destroys the view
        // that was on screen.
        AdSettings.failNextLoad(1001, "No fill");
        ad.preload();
        idle();
        ad.preload();
        idle();
        assertTrue(shown.isDestroyed());
    }

    @Test
    public void interstitialLoadsOnceShowsAndCloses() {
        AdAdapterInterstitialFacebook ad = new AdAdapterInterstitialFacebook();
        ad.init(activity, "inter", "placement", 5);
        // Show before any load only reports closed, and two preloads in a row start just one load.
        ad.show();
        ad.preload();
        ad.preload();
        idle();
        ad.show();
        idle();
        assertCalls("nativeOnAdClosed[inter]", "nativeOnAdStartLoading[inter]", "nativeOnAdLoaded[inter]",
                "nativeOnAdShowing[inter]", "nativeOnPauseGameByAd[inter]", "nativeOnAdClosed[inter]");
    }

    @Test
    public void videoRewardsOnlyAfterCompletion() {
        AdAdapterVideoFacebook ad = new AdAdapterVideoFacebook();
        ad.init(activity, "video", "placement", 6);
        ad.preload();
        idle();
        ad.show();
        idle();
        assertCalls("nativeOnAdStartLoading[video]", "nativeOnAdLoaded[video]", "nativeOnAdShowing[video]",
                "nativeOnPauseGameByAd[video]", "nativeOnVideoAdRewardGot[video]");

        ad.preload();
        idle();
        ad.show();
        // The player closes the video before it ends.
        ReflectionHelpers.<RewardedVideoAdListener>getField(ad.rewardedVideoAd, "listener").onRewardedVideoClosed();
        assertCalls("nativeOnAdStartLoading[video]", "nativeOnAdLoaded[video]", "nativeOnAdShowing[video]",
                "nativeOnAdClosed[video]");
    }

    @Test
    public void failedLoadsDropOnlyTheNewAdAndNativeIsDiscarded() {
        AdAdapterBannerFacebook banner = new AdAdapterBannerFacebook();
        banner.init(activity, "banner", "placement", 4);
        banner.preload();
        idle();
        AdView shown = banner.curAdView;
        AdSettings.failNextLoad(1001, "No fill");
        banner.preload();
        idle();
        assertNull(banner.curAdView);
        assertFalse(shown.isDestroyed());

        AdAdapterInterstitialFacebook inter = new AdAdapterInterstitialFacebook();
        inter.init(activity, "inter", "placement", 5);
        // Code 1001 on the banner gives true and 'banner(1001)', while code 2000 on the
        // interstitial gives false with the code in 【】. The interstitial's next preload then
        // starts a new load.
        AdSettings.failNextLoad(2000, "Server error");
        inter.preload();
        idle();
        inter.preload();

        AdAdapterNativeFacebook nativeAd = new AdAdapterNativeFacebook();
        nativeAd.init(activity, "native", "placement", 7);
        // The native adapter refuses to load and reports 'Discard ad type' without any start
        // callback.
        nativeAd.preload();
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]", "nativeOnAdStartLoading[banner]",
                "nativeOnAdLoadError[banner, true, banner(1001)No fill]", "nativeOnAdStartLoading[inter]",
                "nativeOnAdLoadError[inter, false, 【2000】Server error]", "nativeOnAdStartLoading[inter]",
                "nativeOnAdLoadError[native, false, Discard ad type]");
    }
}
