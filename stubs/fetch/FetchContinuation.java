/*
 * Stand-in for Remote Config's fetch step after the cache read: within the minimum fetch interval
 * of the last fetch the cached values stand; otherwise the config server is asked.
 */
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configfetch.FetchHandler;
import configfetch.FetchMetadata;

import java.util.Map;

import org.json.JSONObject;

public class FetchContinuation implements Continuation {
    private final FetchHandler fetchHandler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler fetchHandler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Object then(Task cached) {
        JSONObject values = cached.isSuccessful() ? (JSONObject) cached.getResult() : null;
        long last = fetchHandler.metadataClient.preferences.getLong(FetchMetadata.LAST_FETCH_TIME, -1);
        if (values != null && last >= 0 && System.currentTimeMillis() - last < minimumFetchIntervalSeconds * 1000) {
            return Tasks.forResult(values);
        }
        try {
            return Tasks.forResult(fetchHandler.fetchFromServer(headers));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
