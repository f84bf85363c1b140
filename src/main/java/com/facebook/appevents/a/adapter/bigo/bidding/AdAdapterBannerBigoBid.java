/*
 * Runs a bidding banner slot on the BIGO Ads library in two stages. bidQueryPrice loads a banner
 * into bannerAdCache and reports its bid price, and notifyWin and notifyLoss answer on that cached
 * ad. swap then makes the cached ad bannerAd, which showCurrentAd places in the layout.
 * isQueryingPrice stops overlapping loads. isHangup, set by destructCallback, makes late load
 * callbacks be ignored until bidQueryPrice or preloadCacheAd clears it.
 */
package com.facebook.appevents.a.adapter.bigo.bidding;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class AdAdapterBannerBigoBid extends AdAdapterBanner implements IAdBidding {

    /**
     * Holds the ad currently shown; only swap fills it.
     */
    private BannerAd bannerAd = null;
    /**
     * Holds the candidate from the latest price query. After a swap it holds the previously shown
     * ad until the next successful load destroys it.
     */
    private BannerAd bannerAdCache = null;
    private boolean isQueryingPrice = false;
    /**
     * While this is true, both load callbacks return without touching any state.
     */
    private boolean isHangup = false;

    /**
     * Impression and error events are ignored, and a click both reports itself and calls
     * onPauseGameByAd.
     */
    private void bindAdListener(BannerAd bannerAd) {
        bannerAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdOpened() {
                onSdkAdShowing();
            }

            @Override
            public void onAdClosed() {
                onSdkAdClosed();
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
    }

    public void addView() {
        // Old children are removed first so the layout holds only the current banner view, and a
        // background-image banner goes into adViewBgLayout. bannerAd must be non-null, which
        // showCurrentAd checks.
        if (isBannerWithBackgroundImage() == false) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.adView());
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.adView());
        }
    }

    @Override
    public void bidQueryPrice() {
        // This is cleared even when a query is already running, so that running query's result is
        // delivered instead of dropped.
        isHangup = false;
        if (isQueryingPrice) return;
        isQueryingPrice = true;
        BannerAdRequest bannerAdRequest = new BannerAdRequest.Builder()
                .withSlotId(adapterKey)
                .withAdSizes(AdSize.BANNER)
                .build();
        BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<BannerAd>() {
                    @Override
                    public void onError(AdError adError) {
                        if (isHangup) return;
                        isQueryingPrice = false;
                        OnSdkPriceError("query price fail : " + adError.getMessage());

                    }

                    @Override
                    public void onAdLoaded(BannerAd bannerAd) {
                        if (isHangup) return;
                        isQueryingPrice = false;
                        // A null ad reports an error and leaves the cache as it was.
                        if (null == bannerAd) {
                            OnSdkPriceError("banner null when loaded");
                            return;
                        }

                        // The loaded ad becomes the cached candidate; it is shown only after
                        // swap() moves it into bannerAd. The one it replaces is destroyed.
                        if (bannerAdCache != null) {
                            bannerAdCache.destroy();
                        }
                        bannerAdCache = bannerAd;
                        bindAdListener(bannerAdCache);
                        // A missing bid becomes -1 and fails. Only negative prices fail, so a bid
                        // of 0.0 is still reported as ready with 0f, and 1.25 arrives as 1.25f.
                        double priceDouble = bannerAd.getBid() == null ? -1 : bannerAd.getBid().getPrice();
                        if (priceDouble < 0) {
                            OnSdkPriceError("price is 0.");
                        } else {
                            OnSdkPriceReady((float) priceDouble);
                        }
                    }
                }).build();
        bannerAdLoader.loadAd(bannerAdRequest);
    }

    @Override
    public void destructCallback() {
        isHangup = true;
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // The banner starts hidden after base setup.
        hideBanner();
    }

    @Override
    public void notifyLoss(float lossPrice) {
        // Win and loss are reported on the cached candidate, so they must be sent before swap
        // moves it into bannerAd.
        if (bannerAdCache != null && bannerAdCache.getBid() != null) {
            bannerAdCache.getBid().notifyLoss(lossPrice, "", 0);
        }
    }

    @Override
    public void notifyWin(float winPrice) {
        if (bannerAdCache != null && bannerAdCache.getBid() != null) {
            bannerAdCache.getBid().notifyWin(winPrice, "");
        }
    }

    @Override
    public void onDestroy() {
        // Both slots are destroyed and set to null, so a repeated onDestroy does nothing.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }

    @Override
    public void preloadCacheAd() {
        // Nothing is loaded here because the ad already came from bidQueryPrice, so loading start
        // and success are signalled at once.
        isHangup = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void showCurrentAd() {
        // Nothing is shown until a swap has put a loaded ad into bannerAd.
        if (bannerAd == null) {
            return;
        }
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        BannerAd temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }
}
