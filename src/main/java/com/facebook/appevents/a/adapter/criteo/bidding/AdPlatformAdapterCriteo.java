/*
 * Platform adapter whose init only runs the base platform setup with the activity, the platform
 * number and the ID list.
 */
package com.facebook.appevents.a.adapter.criteo.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdPlatformAdapterCriteo extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
    }
}
