/*
 * Gives the ad adapter tests a fresh AppActivity before each test, then empties the records kept
 * by CallNative, Adjust and FirebaseAnalytics so that calls made at startup do not count.
 * Subclasses call startApplovinSdk before using MAX ads, idle to run callbacks queued on the main
 * looper, and assertCalls to check the native calls made since the last check.
 */
package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.CallNative;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** What the ad adapter tests share: the start with empty records, the main looper, the AppLovin SDK. */
public abstract class AdAdapterTestBase {
    protected AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after the activity is built so calls made during startup are not in the lists.
        CallNative.calls.clear();
        Adjust.tracked.clear();
        FirebaseAnalytics.events.clear();
    }

    protected void startApplovinSdk() {
        // Idle completes the SDK start; the revenue 0.004 set after it is what MAX ads pay to
        // Adjust and how their bid price is reached.
        AdPlatformAdapter.create(AdPlatform.Applovin.getPlatform()).init(activity, AdPlatform.Applovin.getPlatform(), "ids");
        idle();
        AppLovinSdk.getInstance(activity).setRevenue(0.004);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks exact order and count, then clears the record so the next check sees only new calls;
     * called with no arguments, it asserts that no call was made.
     */
    protected static void assertCalls(String... calls) {
        assertEquals(Arrays.asList(calls), CallNative.calls);
        CallNative.calls.clear();
    }
}
