package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import game.AppState;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's log, its preference strings, and small device and app helpers. */
public class Logger {
    private static final String TAG = "platform";
    /**
     * Every preference read and write here uses this one file.
     */
    private static final String PREFS = "Cocos2dxPrefsFiles";
    /**
     * Must be set, as AppActivity.onCreate does, before any method here that takes no Context is
     * called.
     */
    public static Context context;
    public static final Random random = new Random();

    /** Shown only while the game's log mode is on. */
    public static void info(String message) {
        if (AppState.logMode) {
            Log.i(TAG, message);
        }
    }

    /**
     * Same as info: silent while the game's log mode is off.
     */
    public static void log(String message) {
        info(message);
    }

    /**
     * Warnings print whatever the log mode.
     */
    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static String getString(String key) {
        // A missing key gives "", never null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(String key, String value) {
        putString(context, key, value);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The key's value as text, or "" when the object lacks it. */
    public static String getString(String key, JSONObject object) {
        // A non-string value comes back as text, so 3 gives "3".
        return object.optString(key, "");
    }

    public static int getAppVersionCode(Context ctx) {
        try {
            // 0 when the package cannot be found.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Memory still available to apps, in MiB. */
    public static int availableMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Bytes become MiB by two divisions that truncate: 1,610,612,736 bytes gives 1536.
        return (int) ((memoryInfo.availMem / 1024) / 1024);
    }

    /** The package's page in the Play Store app, or on the web store when that app is missing. */
    public static void openMarket(Context ctx, String packageName) {
        Intent intent;
        // The Play Store app is detected by whether it has a launch intent.
        if (ctx.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        // NEW_TASK lets a Context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws if no app can open the link.
        ctx.startActivity(intent);
    }

    /** Each top-level value of a JSON object; text that is no object gives an empty Bundle. */
    public static Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // Whole numbers become longs and other numbers doubles: 3 is put as the long 3,
                // and 2.5 as the double 2.5.
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    // Booleans, nested objects, arrays and JSON null are stored as their text, so
                    // true becomes "true".
                    bundle.putString(key, value.toString());
                }
            }
        } catch (JSONException e) {
            // Text that does not parse fails before any key is read, so the Bundle stays empty.
            // The error shows only in log mode.
            info(e.getMessage());
        }
        return bundle;
    }
}
