package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoVungle extends AdAdapter {
    @Override
    public void init(Activity activity, String type, String id, int orientation) {
        super.init(activity, type, id, orientation);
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
