/*
 * Writes to Android's log under the tag "Ads": i at info level, e and error alike at error level.
 */
package log;

import android.util.Log;

/** The ads' log. */
public class Logger {
    private static final String TAG = "Ads";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
