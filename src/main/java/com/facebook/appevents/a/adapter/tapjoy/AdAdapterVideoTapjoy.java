/*
 * Placeholder video adapter: preload reports continue and show reports closed at once. isReady is
 * always false, so callers never wait on it.
 */
package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoTapjoy extends AdAdapter {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }
}
