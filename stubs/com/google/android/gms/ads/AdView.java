/*
 * Stand-in for Google Mobile Ads' banner view: a load answers through MobileAds; a filled banner
 * is loaded and its impression paid. pause, resume and destroy are kept.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike the SDK, a load fetches nothing over the network and ignores its AdRequest, and a fill
 * reports onAdLoaded and its paid value together; setAdUnitId and setAdSize may be called again
 * here, where the SDK throws.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerRequest(adUnitId, info -> {
            if (destroyed) {
                return;
            }
            responseInfo = info;
            adListener.onAdLoaded();
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(MobileAds.takeImpressionValue());
            }
        }, error -> adListener.onAdFailedToLoad(error));
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
