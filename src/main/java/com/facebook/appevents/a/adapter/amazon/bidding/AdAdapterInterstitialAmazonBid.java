package com.facebook.appevents.a.adapter.amazon.bidding;

import com.applovin.mediation.ads.MaxInterstitialAd;

/** Holds the MAX interstitial that Amazon's bids go with; the last one registered wins. */
public class AdAdapterInterstitialAmazonBid {
    /**
     * Null until setMaxAd is called; each call replaces the one held.
     */
    public static MaxInterstitialAd maxAd;

    public static void setMaxAd(MaxInterstitialAd interstitialAd) {
        maxAd = interstitialAd;
    }
}
