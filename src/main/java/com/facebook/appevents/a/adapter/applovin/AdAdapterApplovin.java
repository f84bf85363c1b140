/*
 * Sets up the AppLovin SDK for the ad platform. init runs the base platform setup and then starts
 * SDK initialization with the activity. The static helpers check the Android API level and pass
 * test device IDs and verbose logging to the SDK's shared settings. The banner adapter calls
 * isSupportAndroidAPI before it creates views or loads ads.
 */
package com.facebook.appevents.a.adapter.applovin;

import common.platform;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import java.util.List;

public class AdAdapterApplovin extends AdPlatformAdapter {
    public static void initApplovinSDK(Context context) {
        AppLovinSdk.initializeSdk(context, AppLovinInitCallback.INSTANCE);
    }

    // AppLovin is not used on API levels 16, 17 and 19.
    public static boolean isSupportAndroidAPI() {
        // The check excludes only the three listed levels, so API 18 sits between them and still
        // returns true.
        if (platform.getAndroidAPIVersion() != 19 && platform.getAndroidAPIVersion() != 17
                && platform.getAndroidAPIVersion() != 16) {
            return true;
        }
        return false;
    }

    public static void setTestDeviceAdvertisingIds(Context context, List<String> list) {
        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(list);
    }

    public static void turnOnVerboseLog(Context context, boolean enabled) {
        AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(enabled);
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        initApplovinSDK(activity);
    }
}
