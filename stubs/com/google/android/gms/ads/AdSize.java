/*
 * Stand-in for Google Mobile Ads' banner size: an anchored adaptive banner is as wide as asked,
 * 90 dp high from 728 dp wide, else 50 dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height follows width alone here; the real SDK weighs the screen.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
