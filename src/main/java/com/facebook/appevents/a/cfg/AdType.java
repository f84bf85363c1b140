package com.facebook.appevents.a.cfg;

/**
 * The ads, by the integer the game passes for each. A name starts with its platform's name and an
 * underscore, which is how AdPlatformAdapter.getAdPlatformForAdType derives the platform.
 */
public enum AdType {
    /**
     * The game passes these integers, so an entry's number must stay fixed; the next free number
     * is 21.
     */
    Unknown(0),
    Admob_Banner(1),
    Admob_Interstitial(2),
    Admob_AppOpen(3),
    Facebook_Banner(4),
    Facebook_Interstitial(5),
    Facebook_Video(6),
    Facebook_Native(7),
    Applovin_Banner(8),
    Applovin_Interstitial(9),
    Applovin_Video(10),
    Applovin_MaxBanner(11),
    Applovin_MaxInterstitial(12),
    Applovin_MaxVideo(13),
    Vungle_Interstitial(14),
    Vungle_Video(15),
    Chartboost_Interstitial(16),
    Tapjoy_Video(17),
    Criteo_Interstitial(18),
    Bigo_Banner(19),
    Verve_Banner(20);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    /** An integer that names no ad gives Unknown. */
    public static AdType getByInteger(int type) {
        // An integer with no match, 0 included, gives Unknown and never null.
        for (AdType adType : values()) {
            if (adType.type == type) {
                return adType;
            }
        }
        return Unknown;
    }
}
