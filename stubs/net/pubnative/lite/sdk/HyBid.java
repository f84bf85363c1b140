/*
 * Stand-in for the HyBid (Verve) SDK, which is not in this repository. It is initialised for the
 * running application only, by the Verve platform adapter's init. A banner load answers on the
 * main looper, failing with the message a test's own failNextLoad call gives, else loaded.
 */
package net.pubnative.lite.sdk;

import android.app.ActivityThread;
import android.app.Application;

public class HyBid {
    private static Application initializedFor;
    private static String nextLoadError;

    public static synchronized void initialize(String appToken, Application application) {
        initializedFor = application;
    }

    public static synchronized boolean isInitialized() {
        return initializedFor != null && initializedFor == ActivityThread.currentApplication();
    }

    /** For a test: the next load fails with this message. */
    public static synchronized void failNextLoad(String message) {
        nextLoadError = message;
    }

    public static synchronized String takeLoadError() {
        String error = nextLoadError;
        nextLoadError = null;
        return error;
    }
}
