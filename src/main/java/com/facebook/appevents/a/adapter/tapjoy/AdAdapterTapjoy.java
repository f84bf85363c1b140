/*
 * Platform-level Tapjoy adapter whose init runs only the base-class setup, with no SDK call.
 */
package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterTapjoy extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int initSrc, String initConfig) {
        super.init(activity, initSrc, initConfig);
    }
}
