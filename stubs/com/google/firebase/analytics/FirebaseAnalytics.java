/*
 * Stand-in for Firebase Analytics, which is not in this repository: each logged event is logged
 * and kept, in order, in events, as its name and parameters; the user id is kept in userId.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any name is kept here; Firebase drops invalid event names instead.
     */
    public void logEvent(String name, Bundle params) {
        String event = name + " " + params;
        events.add(event);
        Log.d("FirebaseAnalytics", event);
    }

    public void setUserId(String id) {
        userId = id;
        Log.d("FirebaseAnalytics", "setUserId " + id);
    }
}
