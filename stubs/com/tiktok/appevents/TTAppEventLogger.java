/*
 * Stand-in for the TikTok Business SDK's app event logger: track(name, eventId, properties) tracks
 * an event. Each event is logged and kept, in order, in tracked as "name properties".
 */
package com.tiktok.appevents;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TTAppEventLogger {
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());
    public final String appId;
    public final String tiktokAppId;

    public TTAppEventLogger(String appId, String tiktokAppId) {
        this.appId = appId;
        this.tiktokAppId = tiktokAppId;
    }

    public void track(String name, String eventId, JSONObject properties) {
        String event = name + " " + properties;
        tracked.add(event);
        Log.d("TikTok", "track " + event + (eventId == null ? "" : " id " + eventId));
    }
}
