/*
 * Platform adapter whose init runs the base setup and then clears the shared isInited flag.
 */
package com.facebook.appevents.a.adapter.chartboost;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterChartboost extends AdPlatformAdapter {
    /**
     * Starts true and becomes false once any instance runs init; it is static, so all instances
     * share it.
     */
    public static boolean isInited = true;

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        isInited = false;
    }
}
