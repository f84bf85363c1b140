/*
 * Shows Facebook Audience Network banners at the bottom of the activity. init builds a full-screen
 * container around a black, bottom-centered inner layout, attaches it over the activity's content
 * and hides it. Each preload creates a fresh AdView in the inner layout and loads it, keeping the
 * previous view as oldAdView until that load ends. The load callbacks report to the base adapter
 * and decide which of the two views is destroyed. showBanner and hideBanner only toggle the
 * container's visibility.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;

public class AdAdapterBannerFacebook extends AdAdapter {
    /**
     * adLayout is the outer full-screen container whose visibility show and hide toggle;
     * adViewLayout sits inside it and holds the ad views.
     */
    public LinearLayout adLayout;
    public LinearLayout adViewLayout;
    /**
     * curAdView is the view from the latest preload; oldAdView is the one before it, kept while
     * the new load is pending.
     */
    public AdView curAdView = null;
    public AdView oldAdView = null;

    @Override
    public void hideBanner() {
        super.hideBanner();
        this.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        this.adLayout = new LinearLayout(activity);
        // The banner sits at the bottom of the screen.
        this.adLayout.setGravity(Gravity.BOTTOM);
        this.adViewLayout = new LinearLayout(activity);
        this.adViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The configured bottom margin, in pixels, lifts the banner off the screen edge.
        layoutParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
        this.adViewLayout.setLayoutParams(layoutParams);
        this.adViewLayout.setBackgroundColor(Color.BLACK);
        this.adLayout.addView(this.adViewLayout);
        // addContentView layers the container over the activity's existing content instead of
        // replacing it.
        activity.addContentView(this.adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The banner starts hidden, so a showBanner call is needed before anything appears.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (this.curAdView != null) {
            this.curAdView.destroy();
            this.curAdView = null;
        }
        if (this.oldAdView != null) {
            this.oldAdView.destroy();
            this.oldAdView = null;
        }
        super.onDestroy();
    }

    @Override
    public void preload() {
        super.preload();
        onSdkAdStartLoading();
        // The previous view stays on screen until the new ad loads, so the banner is not blank in
        // between. After a failed load, the view still on screen stays the old one.
        if (this.curAdView != null) {
            // After a failed load curAdView is already null, so this is skipped and oldAdView
            // keeps the view that is still on screen.
            this.oldAdView = this.curAdView;
        }
        this.curAdView = new AdView(this.activity, this.adId, AdBannerCfg.getFacebookBannerSize());
        this.curAdView.setScaleX(AdBannerCfg.getBannerScale());
        this.curAdView.setScaleY(AdBannerCfg.getBannerScale());
        // The new view joins the layout right away, next to any old view still there.
        this.adViewLayout.addView(this.curAdView);
        this.curAdView.loadAd(this.curAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                AdAdapterBannerFacebook.this.onSdkAdClicked();
                AdAdapterBannerFacebook.this.onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdAdapterBannerFacebook.this.onSdkAdLoaded();
                if (AdAdapterBannerFacebook.this.oldAdView != null) {
                    AdAdapterBannerFacebook.this.oldAdView.destroy();
                    AdAdapterBannerFacebook.this.oldAdView = null;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A no-fill error sets the flag to true; the message reads banner(<code>) followed
                // by the SDK's error text.
                AdAdapterBannerFacebook.this.onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "banner(" + adError.getErrorCode() + ")" + adError.getErrorMessage());
                // Dropping the failed view means the next preload will not move it into oldAdView.
                if (AdAdapterBannerFacebook.this.curAdView != null) {
                    AdAdapterBannerFacebook.this.curAdView.destroy();
                    AdAdapterBannerFacebook.this.curAdView = null;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // Only visibility changes; a banner shows only if a load has put a view into adViewLayout.
        this.adLayout.setVisibility(View.VISIBLE);
    }
}
