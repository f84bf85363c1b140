/*
 * Stand-in for the Vungle SDK, which is not in this repository. init completes on the main looper
 * and reports success; it holds for the running application only. A load answers on the main
 * looper, failing with the message a test's own failNextLoad call gives, else making the placement
 * playable; playAd plays it once, on the main looper: start, viewed, then end.
 */
package com.vungle.warren;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static Application initializedFor;
    private static final Set<String> playable = new HashSet<>();
    private static String nextLoadError;

    /**
     * The appId is ignored, and init always succeeds here.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        Application application = (Application) context.getApplicationContext();
        runOnMain(() -> {
            synchronized (Vungle.class) {
                initializedFor = application;
                playable.clear();
            }
            callback.onSuccess();
        });
    }

    public static synchronized boolean isInitialized() {
        return initializedFor != null && initializedFor == ActivityThread.currentApplication();
    }

    /** For a test: the next load fails with this message. */
    public static synchronized void failNextLoad(String message) {
        nextLoadError = message;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        String error;
        synchronized (Vungle.class) {
            error = nextLoadError;
            nextLoadError = null;
        }
        runOnMain(() -> {
            if (error != null) {
                callback.onError(id, new VungleException(error));
                return;
            }
            synchronized (Vungle.class) {
                playable.add(id);
            }
            callback.onAdLoad(id);
        });
    }

    public static synchronized boolean canPlayAd(String id) {
        return isInitialized() && playable.contains(id);
    }

    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        synchronized (Vungle.class) {
            if (!playable.remove(id)) {
                runOnMain(() -> callback.onError(id, new VungleException("Ad is not playable")));
                return;
            }
        }
        runOnMain(() -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
            callback.onAdEnd(id, true, false);
            callback.onAdEnd(id);
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
