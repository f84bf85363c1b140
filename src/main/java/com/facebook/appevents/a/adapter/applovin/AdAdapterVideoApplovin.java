/*
 * Placeholder rewarded video that loads nothing. preload lets the base adapter continue, and show
 * reports the ad as closed at once.
 */
package com.facebook.appevents.a.adapter.applovin;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoApplovin extends AdAdapter {
    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }
}
