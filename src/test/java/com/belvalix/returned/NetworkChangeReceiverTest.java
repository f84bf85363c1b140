/*
 * Checks that connectivity broadcasts reach native code as NetworkOnChange messages, "1" while a
 * network is active and "0" once there is none, and that platform.SendMessage2Cpp drops messages
 * until setGameLaunchFinished is called.
 */
package com.belvalix.returned;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import common.CallNative;
import common.platform;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Delivery to native code may finish off the main thread, so after idling the looper this
     * polls up to 100 times at 50 ms, five seconds in all, and a failure prints the recorded
     * calls.
     */
    private static void broadcastAndAwait(AppActivity activity, String call) throws InterruptedException {
        CallNative.calls.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !CallNative.calls.contains(call); i++) {
            Thread.sleep(50);
        }
        assertTrue(CallNative.calls.toString(), CallNative.calls.contains(call));
    }

    @Test
    public void networkChangeReachesTheGameOnlyAfterItsLaunch() throws Exception {
        platform.mIsGameLaunchFinished = false;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        CallNative.calls.clear();
        // Sent before the launch is marked finished, so nothing is recorded.
        platform.SendMessage2Cpp("NetworkOnChange", "1");
        assertTrue(CallNative.calls.isEmpty());

        platform.setGameLaunchFinished();
        broadcastAndAwait(activity, "nativeSendMessage2Cpp[NetworkOnChange, 1]");
        // With no active network info, the next broadcast must report 0.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        broadcastAndAwait(activity, "nativeSendMessage2Cpp[NetworkOnChange, 0]");
    }
}
