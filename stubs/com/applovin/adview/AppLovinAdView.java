/*
 * Stand-in for the AppLovin SDK's banner view: rendering an ad tells the display listener on the
 * main looper; pause, resume and destroy are kept.
 */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize adSize;
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd renderedAd;
    private boolean paused;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        this.adSize = adSize;
        this.zoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Nothing is drawn in the view here, unlike the SDK; only adDisplayed is told, on the main
     * looper, and adHidden and the click listener are never called.
     */
    public void renderAd(AppLovinAd ad) {
        if (ad == null || destroyed) {
            return;
        }
        renderedAd = ad;
        AppLovinSdk.runOnMain(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        renderedAd = null;
    }
}
