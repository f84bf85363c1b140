/*
 * Exercises adapters for AppLovin, Chartboost, Tapjoy, Vungle, Bigo bidding and Verve, plus
 * EmptyAdapter, and checks the callbacks they send to the game and the state of their views.
 * Several tests follow one pattern. The adapter is first used before its platform SDK is set up
 * and must report a load error. The platform is then initialised, the next load is made to fail,
 * and the load after that succeeds and shows. The Bigo tests also cover the bid price, the win and
 * loss notices written to the log, and dropping answers that arrive after destructCallback.
 */
package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.applovin.AdAdapterBannerApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterVideoApplovin;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterBannerBigoBid;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterInterstitialChartboost;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterVideoTapjoy;
import com.facebook.appevents.a.adapter.verve.AdAdapterBannerVerve;
import com.facebook.appevents.a.adapter.vungle.AdAdapterInterstitialVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVideoVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.vungle.warren.Vungle;

import net.pubnative.lite.sdk.HyBid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sg.bigo.ads.api.BannerAdLoader;

import java.util.Arrays;

/**
 * Job 6: the AppLovin banner, the adapters that hold no ad of their own, the Vungle interstitial,
 * the Bigo bidding banner, the Verve banner and EmptyAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest extends AdAdapterTestBase {
    @Test
    public void applovinBannerLoadsSwapsShowsAndHides() {
        AdAdapterBannerApplovin ad = new AdAdapterBannerApplovin();
        ad.init(activity, "banner", "zone", 8);
        ad.preload();
        // Preloading before the AppLovin platform is initialised gives an immediate load error,
        // and no start callback is sent.
        assertCalls("nativeOnAdLoadError[banner, false, ApplovinSDK was not initialized.]");

        // AdPlatformAdapter.create with the AppLovin platform initialises the SDK the banner
        // needs, and idle lets that finish before the next preload.
        AdPlatformAdapter.create(AdPlatform.Applovin.getPlatform()).init(activity, AdPlatform.Applovin.getPlatform(), "ids");
        idle();
        ad.preload();
        idle();
        // The loaded ad and its view wait in cache fields until show moves them into
        // loadedBannerAd and the visible layout, so the test keeps both references to check
        // identity later.
        AppLovinAd loaded = ad.loadedBannerAdCache;
        AppLovinAdView view = ad.adViewCache;
        ad.show();
        assertSame(loaded, ad.loadedBannerAd);
        assertSame(view, ad.adViewLayout.getChildAt(0));
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        ad.hideBanner();
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        // Hiding and then showing again reuses the same ad and view and does not add a second
        // child to the layout.
        ad.showBanner();
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertSame(loaded, ad.loadedBannerAd);
        assertSame(view, ad.adViewLayout.getChildAt(0));
        assertEquals(1, ad.adViewLayout.getChildCount());

        AppLovinSdk.getInstance(activity).failNextLoad(204, "No fill");
        ad.preload();
        idle();
        // For this adapter the failure message is the numeric code 204, not the text.
        assertCalls("nativeOnAdStartLoading[banner]", "nativeOnAdLoaded[banner]", "nativeOnAdShowing[banner]",
                "nativeOnAdStartLoading[banner]", "nativeOnAdLoadError[banner, false, 204]");
    }

    @Test
    public void adaptersWithoutAnAdContinueThenClose() {
        // These adapters hold no ad of their own, so after preload none is ready, and show only
        // tells the game to continue and then reports closed.
        AdAdapter[] ads = {new AdAdapterInterstitialApplovin(), new AdAdapterInterstitialChartboost(),
                new AdAdapterVideoApplovin(), new AdAdapterVideoTapjoy(), new AdAdapterVideoVungle()};
        for (AdAdapter ad : ads) {
            ad.init(activity, "ad", "id", 0);
            ad.preload();
            assertFalse(ad.isReady());
            ad.show();
            assertCalls("nativeOnAdContinue[ad]", "nativeOnAdClosed[ad]");
        }
    }

    @Test
    public void vungleInterstitialWaitsForTheSdkLoadsPlaysAndCloses() {
        AdAdapterInterstitialVungle ad = new AdAdapterInterstitialVungle();
        ad.init(activity, "inter", "placement", 14);
        // This preload comes before Vungle is initialised and gives the 'Vungle sdk not
        // initialized' error.
        ad.preload();
        new AdAdapterVungle().init(activity, AdPlatform.Vungle.getPlatform(), "app");
        idle();
        // Only the next load fails, so the preload after it succeeds.
        Vungle.failNextLoad("No fill");
        ad.preload();
        idle();
        ad.preload();
        idle();
        ad.show();
        idle();
        // The ad has already played, so the second show reports only closed.
        ad.show();
        assertCalls("nativeOnAdLoadError[inter, false, Vungle sdk not initialized]", "nativeOnAdStartLoading[inter]",
                "nativeOnAdLoadError[inter, false, No fill]", "nativeOnAdStartLoading[inter]",
                "nativeOnAdLoaded[inter]", "nativeOnAdShowing[inter]", "nativeOnPauseGameByAd[inter]",
                "nativeOnAdClosed[inter]", "nativeOnAdClosed[inter]");
    }

    @Test
    public void bigoBannerBidsIsToldTheOutcomeThenSwapsAndShows() {
        AdAdapterBannerBigoBid ad = new AdAdapterBannerBigoBid();
        ad.init(activity, "bigo", "slot", 19);
        // The Bigo loader is set to bid 1.25. Two queries before idle still produce a single
        // price-ready callback.
        BannerAdLoader.bidNextLoad(1.25);
        ad.bidQueryPrice();
        ad.bidQueryPrice();
        idle();
        // notifyWin passes the second price, 1.0, which is logged next to the 1.25 bid. After the
        // win, preload and show put the bid ad on screen with no idle in between.
        ad.notifyWin(1.0f);
        ad.preload();
        ad.show();
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertEquals(1, ad.adViewLayout.getChildCount());
        assertCalls("nativeOnPriceReady[bigo, 1.25]", "nativeOnAdStartLoading[bigo]", "nativeOnAdLoaded[bigo]",
                "nativeOnAdShowing[bigo]");

        BannerAdLoader.bidNextLoad(0.5);
        ad.bidQueryPrice();
        idle();
        // The Bigo log tag must hold exactly one win line and one loss line, and the loss line
        // gives 2.0 as the first price and reason 0.
        ad.notifyLoss(2.0f);
        assertEquals(Arrays.asList("notifyWin 1.25 second 1.0", "notifyLoss 0.5 first 2.0 reason 0"),
                ShadowLog.getLogsForTag("Bigo").stream().map(log -> log.msg).toList());
        assertCalls("nativeOnPriceReady[bigo, 0.5]");
    }

    @Test
    public void bigoHangUpDropsLateAnswersAndFailuresArePriceErrors() {
        AdAdapterBannerBigoBid ad = new AdAdapterBannerBigoBid();
        ad.init(activity, "bigo", "slot", 19);
        ad.bidQueryPrice();
        // destructCallback before the answer arrives means idle produces no callback at all.
        ad.destructCallback();
        idle();
        assertCalls();

        // A failed bid reports a price error and loads nothing, so the following show leaves the
        // banner hidden.
        BannerAdLoader.failNextLoad(1001, "No fill");
        ad.bidQueryPrice();
        idle();
        ad.show();
        assertEquals(View.GONE, ad.adLayout.getVisibility());
        assertCalls("nativeOnPriceError[bigo, query price fail : No fill]");
    }

    @Test
    public void verveBannerWaitsForTheSdkLoadsSwapsAndShows() {
        AdAdapterBannerVerve ad = new AdAdapterBannerVerve();
        ad.init(activity, "verve", "zone", 20);
        // Verve preload before the platform is initialised fails with 'sdk isn't init'.
        ad.preload();
        AdPlatformAdapter.create(AdPlatform.Verve.getPlatform()).init(activity, AdPlatform.Verve.getPlatform(), "token");
        // Only the next HyBid load fails, so the second preload after init succeeds.
        HyBid.failNextLoad("No fill");
        ad.preload();
        idle();
        ad.preload();
        idle();
        ad.show();
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertCalls("nativeOnAdLoadError[verve, false, sdk isn't init]", "nativeOnAdStartLoading[verve]",
                "nativeOnAdLoadError[verve, false, No fill]", "nativeOnAdStartLoading[verve]",
                "nativeOnAdLoaded[verve]", "nativeOnAdShowing[verve]");
    }

    @Test
    public void emptyAdapterFailsAndClosesAtOnce() {
        // Preload and bid each fail with the unsupported-version message. The four show calls
        // together produce only two closed callbacks.
        EmptyAdapter ad = new EmptyAdapter();
        ad.init(activity, "empty", "id", 0);
        ad.preload();
        ad.bidQueryPrice();
        ad.show();
        ad.nativeAdShow();
        ad.showWithAlpha(1f);
        ad.showBanner();
        assertCalls("nativeOnAdLoadError[empty, false, Android SDK Version is not supported.]",
                "nativeOnPriceError[empty, Android SDK Version is not supported.]", "nativeOnAdClosed[empty]",
                "nativeOnAdClosed[empty]");
    }
}
