/*
 * Bridges interstitial events for a single ad id into the base AdAdapter hooks. preload starts a
 * load through the shared q0.c_2.a object. show runs its own checks and then passes adId to that
 * object's U field. The outcome arrives later through the g_2 callbacks, and each one is mapped to
 * onSdkAd* calls. Both early exits in show report a close instead of showing anything.
 */
package com.facebook.appevents.a.adapter.ironsource;

import com.facebook.appevents.a.adapter.AdAdapter;

import f.e.e.c0;
import f.e.e.i2.c_2;
import f.e.e.i2.d_2;
import f.e.e.k2.g_2;
import f.e.e.q0;

public class AdAdapterInterstitialIronSource extends AdAdapter implements g_2 {
    @Override
    public void onInterstitialAdClicked(String instanceId) {
        onSdkAdClicked();
        // A click pauses the game in the same way that opening the ad does.
        onPauseGameByAd();
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        onSdkAdClosed();
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, c_2 error) {
        // The first argument is true only when field b of the error equals 1158; any other value,
        // such as the 508 built in show, passes false. Field a is passed through unchanged.
        onSdkAdLoadError(error.b == 1158, error.a);
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        onSdkAdLoaded();
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, c_2 error) {
        // A show failure is reported as a plain close, so the caller's close handling covers it
        // too.
        onSdkAdClosed();
    }

    @Override
    public void preload() {
        if (!isAdCanPreload()) {
            return;
        }

        onSdkAdStartLoading();
        q0.c_2.a.a(activity, adId, null);
    }

    @Override
    public void show() {
        if (!isAdCanShow()) {
            // A failed check reports a close and shows nothing.
            onSdkAdClosed();
            return;
        }
        // This is the second gate: when q0.c_2.a.d(adId) is false, the show ends as a close and no
        // request is made.
        if (!q0.c_2.a.d(adId)) {
            onSdkAdClosed();
            return;
        }
        q0 ironSourceObject = q0.c_2.a;
        ironSourceObject.f_3.a(d_2.a_2.API, "showISDemandOnlyInterstitial() instanceId=" + adId, 1);
        try {
            // There are three outcomes. If B is false, only a log call with 3 is made and no
            // callback is raised. If U is null, a 508 error is sent for adId through c0.b.
            // Otherwise U.b shows adId.
            if (!ironSourceObject.B) {
                ironSourceObject.f_3.a(d_2.a_2.API, "Interstitial was initialized in mediation mode. Use showInterstitial instead", 3);
            } else if (ironSourceObject.U == null) {
                ironSourceObject.f_3.a(d_2.a_2.API, "Interstitial video was not initiated", 3);
                c0.b.b(adId, new c_2(508, "Interstitial video was not initiated"));
            } else {
                ironSourceObject.U.b(adId);
            }
        } catch (Exception e) {
            ironSourceObject.f_3.a(d_2.a_2.API, "showISDemandOnlyInterstitial", e);
            c0.b.b(adId,
                    f.d.a.a.c.h.g_2.a("showISDemandOnlyInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                    "Interstitial"));
        }
    }
}
