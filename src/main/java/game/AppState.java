package game;

import org.cocos2dx.cpp.AppActivity;

/** The running activity and the game's log mode (off until the game turns it on). */
public class AppState {
    /**
     * Set in AppActivity.onCreate; null before that.
     */
    public static AppActivity activity;
    /**
     * utils.Logger.info prints only while this is true.
     */
    public static boolean logMode = false;

    public static void setLogMode(boolean on) {
        logMode = on;
    }
}
