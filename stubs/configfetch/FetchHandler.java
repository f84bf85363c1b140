/*
 * Stand-in for Remote Config's fetch. The config server is not here: its answer is the JSON file
 * res/raw/remote_config.json that ships with the app, whose "entries" are the fetched values.
 */
package configfetch;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executor;

import org.cocos2dx.lib.R;
import org.json.JSONObject;

public class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final FetchMetadata metadataClient;
    public final ConfigCache cacheClient = new ConfigCache();
    public final Executor executor;
    private final Context context;

    public FetchHandler(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        this.metadataClient = new FetchMetadata(context);
    }

    /** Asks the config server; its entries become the fetched values. */
    public JSONObject fetchFromServer(Map<String, String> headers) throws Exception {
        // Headers are only logged; no request is sent.
        Log.i("RemoteConfig", "fetch " + headers);
        try (InputStream in = context.getResources().openRawResource(R.raw.remote_config);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject entries = new JSONObject(scanner.next()).getJSONObject("entries");
            cacheClient.fetched = entries;
            metadataClient.preferences.edit().putLong(FetchMetadata.LAST_FETCH_TIME, System.currentTimeMillis()).apply();
            return entries;
        }
    }
}
