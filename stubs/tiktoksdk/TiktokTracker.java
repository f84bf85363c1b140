/*
 * Stand-in for the TikTok Business SDK's entry point: initialize starts the app event logger;
 * events tracked before that are dropped with a warning.
 */
package tiktoksdk;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.TTAppEventLogger;

import tiktokevents.EventBuilder;

public class TiktokTracker {
    public static volatile TTAppEventLogger appEventLogger;

    public static synchronized void initialize(Context context, String appId, String tiktokAppId) {
        if (appEventLogger == null) {
            appEventLogger = new TTAppEventLogger(appId, tiktokAppId);
            Log.i("TikTok", "initialized " + context.getPackageName() + " app " + appId + " tiktok app " + tiktokAppId);
        }
    }

    public static void trackEvent(EventBuilder event) {
        TTAppEventLogger logger = appEventLogger;
        if (logger == null) {
            Log.w("TikTok", "not initialized, dropped " + event.name);
            return;
        }
        logger.track(event.name, null, event.properties);
    }
}
