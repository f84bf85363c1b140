/*
 * Stand-in for the HyBid SDK's banner view: load answers on the main looper (see HyBid); a loaded
 * banner reports its impression once it is on screen. A destroyed view hears nothing more.
 */
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;

public class HyBidBannerAdView extends PNAdView {
    private Listener listener;
    private boolean loaded;
    private boolean impressionReported;
    private boolean destroyed;

    public HyBidBannerAdView(Context context) {
        super(context);
    }

    public void load(String zoneId, Listener listener) {
        this.listener = listener;
        String error = HyBid.takeLoadError();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onAdLoadFailed(new Exception(error));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loaded && !destroyed && !impressionReported && isAttachedToWindow()) {
            impressionReported = true;
            listener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
