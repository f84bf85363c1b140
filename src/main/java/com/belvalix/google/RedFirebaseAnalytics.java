package com.belvalix.google;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxHelper;

/** Sends the game's and the ads' events to Firebase Analytics. */
public class RedFirebaseAnalytics {

    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(Cocos2dxHelper.getActivity());
    }

    public static void sendEventInJava(String name, Bundle params) {
        analytics().logEvent(name, params);
    }
}
