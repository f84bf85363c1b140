package com.facebook.appevents.b;

import android.util.Log;

/** Keeps the install referrer that Google Play reported, as the ads' source. */
public class AdSourceUtils {
    /**
     * Empty until a referrer arrives; each later referrer replaces the one kept before.
     */
    public static String googleReferrer = "";

    public static void onGoogleReferrerBroadcastGot(String referrer) {
        googleReferrer = referrer;
        Log.i("AdSourceUtils", "google referrer " + referrer);
    }
}
