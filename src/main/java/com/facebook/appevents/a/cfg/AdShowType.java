package com.facebook.appevents.a.cfg;

/** How an ad is shown, by the integer the game passes for it. */
public enum AdShowType {
    /**
     * The second value is display text and is separate from the constant's name.
     */
    Unknown(0, "Unknown"),
    BANNER(1, "Banner"),
    INTERSTITIAL(2, "Interstitial"),
    VIDEO(3, "Video");

    private final int type;
    private final String name;

    AdShowType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * This is not Enum.name(): for BANNER it gives "Banner", while name() gives "BANNER".
     */
    public String getName() {
        return name;
    }

    /** An integer that names no show type gives Unknown. */
    public static AdShowType getByInteger(int type) {
        // An integer with no match, 0 included, gives Unknown and never null.
        for (AdShowType adShowType : values()) {
            if (adShowType.type == type) {
                return adShowType;
            }
        }
        return Unknown;
    }
}
