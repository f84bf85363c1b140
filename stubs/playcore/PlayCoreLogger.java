/*
 * Stand-in for Play Core's logger: formats its messages and writes them to the Android log.
 */
package playcore;

import android.util.Log;

import java.util.Locale;

public class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }
}
