/*
 * Stub video adapter: preload reports continue and show reports closed immediately, so no video is
 * loaded or played.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoVungle extends AdAdapter {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }
}
