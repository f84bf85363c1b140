package com.belvalix.google;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxHelper;

/** Sends the game's and the ads' events to Firebase Analytics. */
public class RedFirebaseAnalytics {

    /**
     * Fetched on each call from the game's activity, so the activity must exist before any event
     * is sent. getInstance returns the same shared instance each time.
     */
    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(Cocos2dxHelper.getActivity());
    }

    public static void sendEventInJava(String name, Bundle params) {
        analytics().logEvent(name, params);
    }

    /** The game's own event: its name, with the text it sends as the "value" parameter. */
    public static void SendGoogleAnalyticsEventLog(String name, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        analytics().logEvent(name, params);
    }

    /** An ad impression with its network, unit, format and revenue in USD. */
    public static void sendOnAdShowEvent(String adNetwork, String adUnit, String adFormat, float revenue) {
        Bundle params = new Bundle();
        // Always "game", whatever network served the ad; the network goes in ad_source.
        params.putString("ad_platform", "game");
        params.putString("ad_source", adNetwork);
        params.putString("ad_unit_name", adUnit);
        params.putString("ad_format", adFormat);
        // The float revenue is widened to a double. Together with currency, Firebase reads it as
        // the event's monetary value.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        analytics().logEvent("ad_impression", params);
    }

    public static void setUserID(String userId) {
        analytics().setUserId(userId);
    }

    /** A purchase of the given price in USD. */
    public static void logIAPEventFirebase(double price) {
        Bundle params = new Bundle();
        // A price of 0 is still logged as a purchase.
        params.putDouble("value", price);
        params.putString("currency", "USD");
        analytics().logEvent("purchase", params);
    }
}
