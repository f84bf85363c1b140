/*
 * Stand-in for Remote Config's fetch settings: the minimum fetch interval and the last fetch time,
 * kept in the app's preferences.
 */
package configfetch;

import android.content.Context;
import android.content.SharedPreferences;

public class FetchMetadata {
    public static final String LAST_FETCH_TIME = "last_fetch_time_in_millis";
    public final SharedPreferences preferences;

    public FetchMetadata(Context context) {
        preferences = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
    }
}
