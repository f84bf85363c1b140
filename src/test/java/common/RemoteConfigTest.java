/*
 * Checks that remoteConfigFetchAndActivate tells the game it is done through
 * nativeRemoteConfigFetchComplete only once the fetched values are active, and that the typed
 * getters then read those values. When RemoteConfigHolder.remoteConfig is null, the game is told
 * at once and each getter gives its type's default.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import firebase.RemoteConfigHolder;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the remote config fetch, activation and getters. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String HEARD = "nativeRemoteConfigFetchComplete[]";

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        CallNative.calls.clear();
    }

    @Test
    public void fetchActivatesTheServersValuesBeforeTheGameHears() throws InterruptedException {
        assertFalse(platform.getGoogleRemoteConfigBool("ads_enabled"));
        platform.remoteConfigFetchAndActivate();
        // Polls up to 500 times at 10 ms intervals, running main-looper tasks, until the
        // completion call is recorded.
        for (int i = 0; i < 500 && !CallNative.calls.contains(HEARD); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HEARD, CallNative.calls.get(0));
        // These values are read after the game was told, so they must already be the active ones.
        assertTrue(platform.getGoogleRemoteConfigBool("ads_enabled"));
        assertEquals(1.5, platform.getGoogleRemoteConfigDouble("ad_revenue_factor"), 1e-9);
        assertEquals(30L, (long) platform.getGoogleRemoteConfigLong("ad_interval_seconds"));
        assertEquals("1", platform.getGoogleRemoteConfigString("config_version"));
    }

    @Test
    public void withoutRemoteConfigTheGameHearsAtOnceAndGettersGiveDefaults() {
        RemoteConfigHolder.remoteConfig = null;
        platform.remoteConfigFetchAndActivate();

        // No wait here: with no remote config, the completion call is made during the call itself.
        assertEquals(HEARD, CallNative.calls.get(0));
        assertFalse(platform.getGoogleRemoteConfigBool("ads_enabled"));
        assertEquals(0d, platform.getGoogleRemoteConfigDouble("ad_revenue_factor"), 0);
        assertEquals(0L, (long) platform.getGoogleRemoteConfigLong("ad_interval_seconds"));
        assertEquals("", platform.getGoogleRemoteConfigString("config_version"));
    }
}
