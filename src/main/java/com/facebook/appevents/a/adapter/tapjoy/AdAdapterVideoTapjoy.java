package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoTapjoy extends AdAdapter {
    @Override
    public void init(Activity activity, String type, String id, int orientation) {
        super.init(activity, type, id, orientation);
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
