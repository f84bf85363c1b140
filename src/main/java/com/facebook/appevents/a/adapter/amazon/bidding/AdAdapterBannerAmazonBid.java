package com.facebook.appevents.a.adapter.amazon.bidding;

import com.applovin.mediation.ads.MaxAdView;

/** Holds the MAX banner view that Amazon's bids go with; the last one registered wins. */
public class AdAdapterBannerAmazonBid {
    /**
     * Null until setMaxAd is called.
     */
    public static MaxAdView maxAd;

    public static void setMaxAd(MaxAdView adView) {
        maxAd = adView;
    }
}
