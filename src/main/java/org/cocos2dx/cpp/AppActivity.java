/*
 * The game's activity: onCreate hands the activity and its context to the static holders the other
 * code reads, sets up Facebook events, remote config, analytics, the install referrer, in-app
 * purchases and ads, then listens for connectivity changes. onRequestPermissionsResult records
 * that the storage permission was asked.
 */
package org.cocos2dx.cpp;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import analytics.Analytics;

import app.referrer.ChannelConfig;
import app.referrer.ReferrerReceiver;

import com.belvalix.iap.IAPNativeDelegate;
import com.belvalix.iap.worker.IAPWorkerCenter;
import com.belvalix.returned.NetworkChangeReceiver;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.a.AdUtils;

import common.platform;

import facebook.FacebookHolder;

import firebase.RemoteConfigHolder;

import game.AppState;

import org.cocos2dx.lib.Cocos2dxActivity;

import remoteconfig.RemoteConfig;

public class AppActivity extends Cocos2dxActivity {
    /** Where the game reaches in-app purchases: initIAPConfig, then getWorker().startPurchase. */
    public static IAPWorkerCenter iapWorkerCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform.init(this);
        // Logger.context must be set before preferences are read or an AesCipher is made, since
        // both go through it.
        utils.Logger.context = this;
        ChannelConfig.activity = this;
        AppState.activity = this;
        FacebookHolder.logger = AppEventsLogger.newLogger(this);
        // The logger is created before isEnabled turns true, so code that checks isEnabled finds a
        // logger.
        FacebookHolder.isEnabled = true;
        RemoteConfigHolder.remoteConfig = RemoteConfig.getInstance(this);
        ChannelConfig.appKeyName = "um_appKey";
        ChannelConfig.appSecretName = "um_appSecret";
        // The key names are set first; Analytics.init then reads ChannelConfig.appKey and
        // appSecret after this load.
        ChannelConfig.loadAppKeysByPid();
        Analytics.init(this, ChannelConfig.appKey, ChannelConfig.appSecret, ChannelConfig.getChannel());
        // Analytics.channel is read only after Analytics.init has run.
        ChannelConfig.onInitComplete(ChannelConfig.appKey, Analytics.channel);
        ReferrerReceiver.initInstallReferrerApi(this);
        iapWorkerCenter = new IAPWorkerCenter(this, new IAPNativeDelegate());
        AdUtils.activity = this;
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The storage permission was asked for (platform.getLocalSharedDeviceId): it is not asked again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // grantResults is not checked, so a denial is recorded as 1 too.
            platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1);
        }
    }
}
