/*
 * Stand-in for Firebase Remote Config: fetch (FetchHandler) reads the config server's answer,
 * activate makes the fetched values the ones the getters return. Before any activation the
 * getters return false, 0, 0 and "". Work runs on one background thread (executor). There is one
 * instance per application.
 */
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configfetch.FetchHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static RemoteConfig instance;
    private final Context context;
    public final Executor executor;
    public final FetchHandler fetchHandler;
    private JSONObject activated;
    private volatile Map<String, String> values = new HashMap<>();

    private RemoteConfig(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "RemoteConfig");
            thread.setDaemon(true);
            return thread;
        });
        fetchHandler = new FetchHandler(context, executor);
    }

    /**
     * A different application context replaces the shared instance, unlike Firebase, whose
     * getInstance() takes no argument and returns the default app's instance.
     */
    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RemoteConfig(context.getApplicationContext());
        }
        return instance;
    }

    /** True when fetched values that were not active yet became active. */
    public synchronized Task<Boolean> activate() {
        JSONObject fetched = fetchHandler.cacheClient.fetched;
        if (fetched == null || fetched == activated) {
            return Tasks.forResult(false);
        }
        Map<String, String> active = new HashMap<>();
        Iterator<String> keys = fetched.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            active.put(key, fetched.optString(key));
        }
        values = active;
        activated = fetched;
        return Tasks.forResult(true);
    }

    /**
     * Each getter here reads only activated values, unlike Firebase, whose getters next try the
     * defaults set with setDefaultsAsync before returning false, 0 or "".
     */
    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE.matcher(value).matches();
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(values.get(key));
        } catch (RuntimeException e) {
            return 0d;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(values.get(key));
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
