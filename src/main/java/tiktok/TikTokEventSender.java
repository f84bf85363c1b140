package tiktok;

import android.app.Activity;

import tiktoksdk.TiktokTracker;

/** Starts the TikTok tracker with the game's app id and TikTok app id. */
public class TikTokEventSender {
    public final String appId;
    public final String tiktokAppId;

    public TikTokEventSender(Activity activity, String appId, String tiktokAppId) {
        this.appId = appId;
        this.tiktokAppId = tiktokAppId;
        // Gets the application context, so the tracker does not hold on to the activity.
        TiktokTracker.initialize(activity.getApplicationContext(), appId, tiktokAppId);
    }
}
