package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.cfg.AdBannerCfg;

/**
 * Base of the banner adapters. init lays a full-screen layout over the activity's content with
 * the banner's layout at its bottom (and, when AdBannerCfg names a background image, a layout
 * showing it inside). A banner loads into a cache through preloadCacheAd; show swaps the cached
 * ad in and shows it.
 */
public abstract class AdAdapterBanner extends AdAdapter {
    public LinearLayout adLayout;
    public LinearLayout adViewLayout;
    public LinearLayout adViewBgLayout;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        // Runs first so the activity is kept before the views are built on it.
        super.init(activity, adapterKey, adId, adType);
        // A full-screen layer is added to the content on every init, so a second init stacks
        // another one.
        adLayout = new LinearLayout(activity);
        adLayout.setGravity(Gravity.BOTTOM);
        adViewLayout = new LinearLayout(activity);
        adViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // AdBannerCfg's bottom margin lifts the banner that far above the bottom edge.
        layoutParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
        adViewLayout.setLayoutParams(layoutParams);
        adLayout.addView(adViewLayout);
        // 0 means no background image; otherwise the value is used as a drawable resource id.
        if (AdBannerCfg.getBannerBgImage() != 0) {
            adViewBgLayout = new LinearLayout(activity);
            adViewBgLayout.setGravity(Gravity.CENTER);
            adViewBgLayout.setBackgroundResource(AdBannerCfg.getBannerBgImage());
            adViewLayout.addView(adViewBgLayout);
        }
        // Changes the view tree, so init must run on the UI thread. The layer is added visible;
        // hideBanner hides it.
        activity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isBannerWithBackgroundImage() {
        return adViewBgLayout != null;
    }

    public abstract void preloadCacheAd();

    public void preloadCacheAd(String token) {
        preloadCacheAd();
    }

    public abstract void swap();

    public abstract void showCurrentAd();

    @Override
    public void preload() {
        preloadCacheAd();
    }

    @Override
    public void preload(String token) {
        preloadCacheAd(token);
    }

    @Override
    public void show() {
        // Swapped first, so showCurrentAd shows the ad just loaded into the cache.
        swap();
        showCurrentAd();
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        // GONE removes the layer from layout as well as from sight.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        // Only hides the layout; the state stays as it was.
        hideBanner();
    }
}
