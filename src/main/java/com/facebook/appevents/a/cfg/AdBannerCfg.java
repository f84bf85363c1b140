package com.facebook.appevents.a.cfg;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * How banners are laid out: their scale, the space below them and the image behind them, as the
 * game sets them, and the banner size asked of each network.
 */
public class AdBannerCfg {
    /**
     * The game sets it; 1.0 until then.
     */
    public static float bannerScale = 1.0f;
    /** Pixels between the banner and the bottom of the screen. */
    public static int bannerBottomMargin = 0;
    /** Drawable resource shown behind the banner; 0 for none. */
    public static int bannerBgImage = 0;

    public static float getBannerScale() {
        return bannerScale;
    }

    public static int getBannerBottomMargin() {
        return bannerBottomMargin;
    }

    public static int getBannerBgImage() {
        return bannerBgImage;
    }

    /**
     * Always the fixed 50 dp high Facebook banner, whatever the screen width.
     */
    public static com.facebook.ads.AdSize getFacebookBannerSize() {
        return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
    }

    /** An adaptive banner as wide as the layout, or as the screen while the layout has no width. */
    public static com.google.android.gms.ads.AdSize getAdmobBannerAdSize(Activity activity, ViewGroup layout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Before layout the width is still 0, so the screen width is used instead.
        int widthPixels = layout.getWidth() > 0 ? layout.getWidth() : metrics.widthPixels;
        // The network wants dp, so pixels are divided by density and truncated: 1080 px at density
        // 2.625 gives 411 dp.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (widthPixels / metrics.density));
    }
}
