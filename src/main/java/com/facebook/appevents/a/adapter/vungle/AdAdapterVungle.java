/*
 * Starts the Vungle SDK with initConfig and the application context after base setup. Every init
 * callback is empty, so the result is visible only through Vungle.isInitialized(), which the
 * interstitial adapter checks before loading.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.vungle.warren.Vungle;

public class AdAdapterVungle extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int initSrc, String initConfig) {
        super.init(activity, initSrc, initConfig);

        Vungle.init(initConfig, activity.getApplicationContext(), new com.vungle.warren.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(com.vungle.warren.error.VungleException cause) {
            }

            @Override
            public void onAutoCacheAdAvailable(String id) {
            }
        });
    }
}
