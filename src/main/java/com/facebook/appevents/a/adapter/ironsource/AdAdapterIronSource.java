/*
 * Acts as the platform-wide adapter: it initialises the SDK and fans SDK callbacks out to
 * per-instance adapters. init registers the app id twice, once for interstitials and once for
 * rewarded video. It then installs this object in c0.b.a and p1.b.a, so callbacks sent through
 * those holders reach it first. Each callback looks up mapAdapter by instance id and forwards to
 * the adapter registered there if that adapter implements the matching interface; otherwise it
 * forwards to a do-nothing listener. onResume and onPause pass activity lifecycle changes to
 * listeners held by f.e.e.o2.c_2 and toggle the k_2 flag on e.
 */
package com.facebook.appevents.a.adapter.ironsource;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import f.e.e.c0;
import f.e.e.i2.c_2;
import f.e.e.i2.d_2;
import f.e.e.k2.g_2;
import f.e.e.k2.h_2;
import f.e.e.m0;
import f.e.e.p1;
import f.e.e.q0;

public class AdAdapterIronSource extends AdPlatformAdapter implements g_2, h_2 {
    @Override
    public void init(Activity activity, int adSource, String appId) {
        // The base setup runs before any SDK registration or listener install.
        super.init(activity, adSource, appId);

        Context context = activity.getApplicationContext();
        String userId = null;
        // Interstitial and rewarded video are registered in two separate calls. Both calls use the
        // same application context, app id and null user id, and each passes a one-element type
        // array.
        m0[] types = new m0[] {m0.INTERSTITIAL};
        q0.c_2.a.a(context, appId, userId, types);

        context = activity.getApplicationContext();
        types = new m0[] {m0.REWARDED_VIDEO};
        q0.c_2.a.a(context, appId, userId, types);

        // Both listener slots point at this one object, which then routes every event by instance
        // id.
        c0.b.a = this;
        p1.b.a = this;
    }

    /**
     * Returns the adapter mapped to instanceId when it implements g_2. A missing key, a null value
     * or an adapter of another type all yield a fresh no-op listener, so callbacks for unknown ids
     * are dropped silently.
     */
    private g_2 findInterstitialListener(String instanceId) {
        if (mapAdapter.containsKey(instanceId)) {
            AdAdapter adAdapter = mapAdapter.get(instanceId);
            if (adAdapter instanceof g_2) {
                return (g_2) adAdapter;
            }
        }
        // Fallback when no adapter is registered for the instance
        return new g_2() {
            @Override
            public void onInterstitialAdClicked(String instanceId) {
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, c_2 error) {
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
            }

            @Override
            public void onInterstitialAdReady(String instanceId) {
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, c_2 error) {
            }
        };
    }

    /**
     * This is the same lookup as findInterstitialListener but for h_2. An instance mapped to an
     * interstitial adapter fails the instanceof check and falls through to the no-op listener.
     */
    private h_2 findRewardVideoListener(String instanceId) {
        if (mapAdapter.containsKey(instanceId)) {
            AdAdapter adAdapter = mapAdapter.get(instanceId);
            if (adAdapter instanceof h_2) {
                return (h_2) adAdapter;
            }
        }
        // Fallback when no adapter is registered for the instance
        return new h_2() {
            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, c_2 error) {
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, c_2 error) {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume runs in this order: the base hook, a log call, storing activity in the lifecycle
        // holder and notifying each listener in lifecycle.c, and finally setting e.k_2 to true.
        q0 ironSourceObject = q0.c_2.a;
        try {
            ironSourceObject.f_3.a(d_2.a_2.API, "onResume()", 1);
            f.e.e.o2.c_2 lifecycle = f.e.e.o2.c_2.a();
            // When activity is null, neither the holder's a field nor its listeners are touched,
            // but the k_2 flag is still set.
            if (activity != null) {
                lifecycle.a = activity;
                for (f.e.e.o2.c_2.a_2 listener : lifecycle.c.values()) {
                    listener.onResume(lifecycle.a);
                }
            }
            if (ironSourceObject.e != null) {
                ironSourceObject.e.k_2 = true;
            }
        } catch (Throwable e) {
            ironSourceObject.f_3.a(d_2.a_2.API, "onResume()", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        q0 ironSourceObject = q0.c_2.a;
        try {
            ironSourceObject.f_3.a(d_2.a_2.API, "onPause()", 1);
            f.e.e.o2.c_2 lifecycle = f.e.e.o2.c_2.a();
            // Unlike onResume, this does not update the holder's a field; listeners receive this
            // object's activity directly.
            if (activity != null) {
                for (f.e.e.o2.c_2.a_2 listener : lifecycle.c.values()) {
                    listener.onPause(activity);
                }
            }
            if (ironSourceObject.e != null) {
                // Pausing clears the same k_2 flag that onResume sets.
                ironSourceObject.e.k_2 = false;
            }
        } catch (Throwable e) {
            ironSourceObject.f_3.a(d_2.a_2.API, "onPause()", e);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdClicked(instanceId);
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdClosed(instanceId);
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, c_2 error) {
        findInterstitialListener(instanceId).onInterstitialAdLoadFailed(instanceId, error);
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdOpened(instanceId);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdReady(instanceId);
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, c_2 error) {
        findInterstitialListener(instanceId).onInterstitialAdShowFailed(instanceId, error);
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdClicked(instanceId);
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdClosed(instanceId);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, c_2 error) {
        findRewardVideoListener(instanceId).onRewardedVideoAdLoadFailed(instanceId, error);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdLoadSuccess(instanceId);
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdOpened(instanceId);
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdRewarded(instanceId);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, c_2 error) {
        findRewardVideoListener(instanceId).onRewardedVideoAdShowFailed(instanceId, error);
    }
}
