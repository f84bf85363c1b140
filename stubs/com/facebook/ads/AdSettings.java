/*
 * Stand-in for Facebook Audience Network, which is not in this repository: its ads load and answer
 * their listener on the main looper, unless a test's own failNextLoad call makes the next load
 * fail with a code and message.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BooleanSupplier;

public class AdSettings {
    private static AdError nextLoadError;

    /** For a test: the next load fails with this code and message. */
    public static synchronized void failNextLoad(int code, String message) {
        nextLoadError = new AdError(code, message);
    }

    /**
     * Answers a load of ad on the main looper: with the failure a test set, else loaded; an ad
     * destroyed meanwhile hears nothing.
     */
    static void answerLoad(Ad ad, AdListener listener, Runnable loaded, BooleanSupplier destroyed) {
        AdError error;
        synchronized (AdSettings.class) {
            error = nextLoadError;
            nextLoadError = null;
        }
        runOnMain(() -> {
            if (destroyed.getAsBoolean()) {
                return;
            }
            if (error != null) {
                listener.onError(ad, error);
            } else {
                loaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
