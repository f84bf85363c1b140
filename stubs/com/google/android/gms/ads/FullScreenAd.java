/*
 * Stand-in for what Google Mobile Ads' interstitial and app-open ads share: show, on the main
 * looper, reports shown, the impression and its paid value, then dismissed; an ad shows once,
 * a second show fails.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        MobileAds.runOnMain(() -> {
            FullScreenContentCallback callback = this.callback != null ? this.callback : new FullScreenContentCallback() {
            };
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(MobileAds.takeImpressionValue());
            }
            // Dismissed right after showing here; the real SDK waits for the user to close the ad.
            callback.onAdDismissedFullScreenContent();
        });
    }
}
