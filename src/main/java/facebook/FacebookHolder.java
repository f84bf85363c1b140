package facebook;

import com.facebook.appevents.AppEventsLogger;

/** Whether Facebook events are sent, and the logger they go through; the start sets both. */
public class FacebookHolder {
    public static boolean isEnabled = false;
    /**
     * Null before AppActivity.onCreate, which sets it before turning isEnabled on.
     */
    public static AppEventsLogger logger;
}
