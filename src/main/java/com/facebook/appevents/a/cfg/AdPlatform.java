package com.facebook.appevents.a.cfg;

/** The ad networks, by the integer the game passes for each. */
public enum AdPlatform {
    /**
     * The game passes these integers, so an entry's number must never change; a new platform takes
     * a new, unused number.
     */
    Unknown(0),
    Admob(1),
    Facebook(2),
    Unity(3),
    Pangle(4),
    IronSource(5),
    Applovin(6),
    Fyber(7),
    Amazon(8),
    Mintegral(9),
    Vungle(10),
    Chartboost(11),
    Tapjoy(12),
    Criteo(13),
    Bigo(14),
    Verve(15);

    private final int platform;

    AdPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    /** An integer that names no platform gives Unknown. */
    public static AdPlatform getByInteger(int platform) {
        // If two entries shared a number, the first in declaration order would be returned.
        for (AdPlatform adPlatform : values()) {
            if (adPlatform.platform == platform) {
                return adPlatform;
            }
        }
        return Unknown;
    }
}
