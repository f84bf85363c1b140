package com.facebook.appevents.a.adapter.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import log.Logger;

/** Hears that the AppLovin SDK finished starting; the MAX ads wait for that before they load. */
public class AppLovinInitCallback implements AppLovinSdk.SdkInitializationListener {
    /**
     * One shared listener, so every caller passes the same instance.
     */
    public static final AppLovinInitCallback INSTANCE = new AppLovinInitCallback();

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Only logs; the configuration is not read.
        Logger.i("AppLovin Initialization : Complete");
    }
}
