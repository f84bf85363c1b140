/*
 * Shows AppLovin banners using two views and two ads as a double buffer. preloadCacheAd loads the
 * next ad for the zone into the cache slot. swap exchanges the cache and live slots, and then
 * showCurrentAd or showBanner renders the live ad into the live view. The class is its own load,
 * display and click listener, so results from the ad service and from both views reach the base
 * banner adapter. The base adapter supplies the layouts and adLayout. On unsupported API levels
 * init creates no views, so adView stays null.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;

public class AdAdapterBannerApplovin extends AdAdapterBanner implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {
    /**
     * The plain pair (adView, loadedBannerAd) is what gets shown; the Cache pair holds the next
     * view and ad until swap exchanges them.
     */
    public AppLovinAdView adView = null;
    public AppLovinAdView adViewCache = null;
    /**
     * Stays null until a swap moves a received ad here from loadedBannerAdCache.
     */
    public AppLovinAd loadedBannerAd = null;
    public AppLovinAd loadedBannerAdCache = null;

    /**
     * Uses the background-image layout when that mode is on and the plain layout otherwise;
     * removeView makes the same choice, so the two always act on the same layout.
     */
    private void addView() {
        if (isBannerWithBackgroundImage()) {
            this.adViewBgLayout.addView(this.adView);
        } else {
            this.adViewLayout.addView(this.adView);
        }
    }

    private AppLovinAdView createAdView() {
        boolean isTablet = AppLovinSdkUtils.isTablet(this.activity);
        // Height is 90 dp on tablets and 50 dp otherwise, converted for screen density; for
        // example, 50 dp at density 2.0 gives 100 px.
        int dpToPx = AppLovinSdkUtils.dpToPx(this.activity, isTablet ? 90 : 50);
        AppLovinAdView appLovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, this.adId, this.activity);
        // The banner spans the full width of its container.
        appLovinAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx));
        // The same configured scale is applied on both axes, so the banner keeps its proportions.
        appLovinAdView.setScaleX(AdBannerCfg.getBannerScale());
        appLovinAdView.setScaleY(AdBannerCfg.getBannerScale());
        // Both views get this object as their listener, so callbacks from either view land in the
        // same handlers.
        setAdViewListener(appLovinAdView);
        return appLovinAdView;
    }

    private void removeView() {
        if (isBannerWithBackgroundImage()) {
            this.adViewBgLayout.removeAllViews();
        } else {
            this.adViewLayout.removeAllViews();
        }
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        // The click is reported first, then the game is paused.
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // A received ad always goes to the cache slot, never to the live one; it can only be shown
        // after swap moves it over.
        this.loadedBannerAdCache = appLovinAd;
        onSdkAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The error code becomes the message text. The flag that the Facebook adapters set for
        // no-fill errors is always false here.
        onSdkAdLoadError(false, Integer.toString(errorCode));
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        // Hides the whole container, not just the ad view.
        this.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // Views are only built on supported API levels; otherwise adView and adViewCache stay
        // null.
        if (AdAdapterApplovin.isSupportAndroidAPI()) {
            this.adView = createAdView();
            this.adViewCache = createAdView();
            // The banner stays hidden until a show call makes it visible.
            this.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void nativeAdShow() {
        super.nativeAdShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views are destroyed because, after any number of swaps, either one may be the live
        // view; the null checks cover API levels where no view was made.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.adViewCache != null) {
            this.adViewCache.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the live view is paused and resumed; the cached view is left as it is.
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void preloadCacheAd() {
        // On unsupported API levels nothing is loaded and nothing is reported.
        if (!AdAdapterApplovin.isSupportAndroidAPI()) {
            return;
        }
        // SDK initialization runs asynchronously from AdAdapterApplovin.init, so a load attempted
        // before it finishes is reported as a load error rather than sent to the ad service.
        if (!AppLovinSdk.getInstance(this.activity).isInitialized()) {
            onSdkAdLoadError(false, "ApplovinSDK was not initialized.");
            return;
        }
        // The start is reported before the request, so the base class sees loading begin before
        // adReceived or failedToReceiveAd can arrive.
        onSdkAdStartLoading();
        // The ad service, not a view, fetches the ad; the result comes back to this object through
        // adReceived or failedToReceiveAd.
        AppLovinSdk.getInstance(this.activity).getAdService().loadNextAdForZoneId(this.adId, this);
    }

    public void setAdViewListener(final AppLovinAdView appLovinAdView) {
        appLovinAdView.setAdLoadListener(this);
        appLovinAdView.setAdDisplayListener(this);
        appLovinAdView.setAdClickListener(this);
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // Renders whatever sits in the live slot, which is the ad moved there by the last swap.
        this.adView.renderAd(this.loadedBannerAd);
        this.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCurrentAd() {
        // Clearing the layout before adding keeps a single banner view in it, because after a swap
        // the live view is a different object from the one already attached.
        removeView();
        addView();
        onSdkAdShowing();
        this.adView.renderAd(this.loadedBannerAd);
        this.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void swap() {
        // Views and ads are exchanged together, so the live view always pairs with the live ad.
        // For example, after adReceived(A) and then swap, loadedBannerAd is A and the cache slot
        // holds the previously live ad.
        AppLovinAdView appLovinAdView = this.adView;
        this.adView = this.adViewCache;
        this.adViewCache = appLovinAdView;
        AppLovinAd appLovinAd = this.loadedBannerAd;
        this.loadedBannerAd = this.loadedBannerAdCache;
        this.loadedBannerAdCache = appLovinAd;
    }
}
