/*
 * Verve's adapter: init runs the base adapter's setup first, then starts the HyBid SDK with the
 * init config string and the app's Application.
 */
package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import net.pubnative.lite.sdk.HyBid;

public class AdAdapterVerve extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int initSrc, String initConfig) {
        super.init(activity, initSrc, initConfig);

        HyBid.initialize(initConfig, activity.getApplication());
    }
}
