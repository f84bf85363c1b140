package com.belvalix.iap;

import android.util.Log;

/** Logs the IAP steps as "Class.method: message" under one tag. */
public class IAPLogger {
    private static final String TAG = "IAP";

    /**
     * Debug level; filter on the tag "IAP" to follow the purchase steps.
     */
    public static void log(String className, String method, String message) {
        Log.d(TAG, className + "." + method + ": " + message);
    }
}
