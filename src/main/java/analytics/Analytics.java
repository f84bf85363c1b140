package analytics;

import android.content.Context;
import android.util.Log;

/** The channel analytics: started once with the app key, then told each channel change. */
public class Analytics {
    /**
     * Set last in init, after the key and channel, so a true flag means both have been stored.
     */
    public static boolean initialized = false;
    public static String appKey = "";
    public static String channel = "";

    public static void init(Context context, String key, String secret, String channelName) {
        appKey = key;
        channel = channelName;
        initialized = true;
        Log.i("Analytics", "init " + context.getPackageName() + " key " + key + " channel " + channelName);
    }

    /**
     * Only replaces the channel. A change made before init is overwritten when init runs.
     */
    public static void setChannel(String channelName) {
        channel = channelName;
        Log.i("Analytics", "channel " + channelName);
    }
}
