package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import common.CallNative;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** What the ad adapter tests share: the start, the main looper, and the game's record of calls. */
public abstract class AdAdapterTestBase {
    protected AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        CallNative.calls.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertCalls(String... calls) {
        assertEquals(Arrays.asList(calls), CallNative.calls);
        CallNative.calls.clear();
    }
}
