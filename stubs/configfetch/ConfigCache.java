/*
 * Stand-in for Remote Config's cache of the last fetched values.
 */
package configfetch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class ConfigCache {
    public volatile JSONObject fetched;

    /** The last fetched values, or null before the first fetch. */
    public Task<JSONObject> get() {
        return Tasks.forResult(fetched);
    }
}
