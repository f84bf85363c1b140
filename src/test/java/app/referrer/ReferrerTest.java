/*
 * Robolectric tests for install-referrer handling: the INSTALL_REFERRER broadcast, the Play Store
 * referrer service the app binds at start, ReferrerReceiver.putReferrerChannel, the referrer
 * classifiers that ReferrerReceiver and DJDBroadcastReceiver both offer, and ChannelConfig key
 * loading. Each test begins with static state reset: an empty channel, the game not yet launched
 * and no recorded native calls. The app sends its referrer report over plain HTTP, so setUp makes
 * a loopback ServerSocket the JVM's HTTP proxy, and an accept thread queues each request line it
 * receives. report() takes lines from that queue, which lets a test check the exact request the
 * app made beside the referrer it kept and the channel derived from it.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.Analytics;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.belvalix.um.DJDBroadcastReceiver;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import common.CallNative;
import common.platform;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    /**
     * Name of the preferences file the code under test reads; the classifier test stores each
     * referrer here under um_ReferrerChannel, and the key test reads um_appSecret from it.
     */
    private static final String PREFS = "Cocos2dxPrefsFiles";
    /** Request lines of the HTTP reports; the JVM's proxy setting sends them to this machine. */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    /**
     * Bound again for each test on a free loopback port; closing it in tearDown also ends the
     * accept thread.
     */
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test, so they are reset first; the channel and
        // native-call assertions then see only this test's effects.
        ChannelConfig.channel = "";
        platform.mIsGameLaunchFinished = false;
        CallNative.calls.clear();
        // Port 0 lets the system choose a free port, and binding to loopback keeps the socket off
        // other interfaces.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // With http.proxyHost and http.proxyPort set, Java's HTTP client sends plain-HTTP requests
        // to this socket as proxy requests, which is why the request lines asserted below carry
        // the full absolute URL after GET.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        // Reads only the first line of each request, the request line, and answers with an empty
        // 200 and Connection: close so the app's request completes.
        Thread accept = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    reports.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                } catch (Exception e) {
                    // accept throws once tearDown closes the server, and returning here is what
                    // ends the loop.
                    return;
                }
            }
        });
        // A daemon thread blocked in accept can never keep the JVM alive after the tests finish.
        accept.setDaemon(true);
        accept.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the proxy keeps later tests from sending HTTP to a port that is now closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    /**
     * setup() takes AppActivity through create, start and resume, so all of the app's startup code
     * runs, including the referrer service query that the second test depends on.
     */
    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Waits up to ten seconds for the next request line; returning "no report" instead of null
     * lets the startsWith and contains checks fail with readable text rather than a
     * NullPointerException.
     */
    private String report() throws InterruptedException {
        String line = reports.poll(10, TimeUnit.SECONDS);
        return line == null ? "no report" : line;
    }

    @Test
    public void installReferrerBroadcastKeepsTheFirstReferrerReportsItAndSetsTheChannel() throws Exception {
        AppActivity activity = start();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER");
        activity.sendBroadcast(broadcast.putExtra("referrer", "pid=fb-ads_7&c=summer"));
        // Idling the main looper delivers the broadcast to the registered receiver before anything
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        String report = report();
        assertTrue(report, report.startsWith("GET http://tracking.example/other/www/wwwroot/gateway.php?act=104&data=[{"));
        assertTrue(report, report.contains("\"packname\":\"org.cocos2dx.cpp\"") && report.endsWith("&test=1 HTTP/1.1"));
        // The referrer is URL-encoded inside the data JSON: '=' becomes %3D and '&' becomes %26.
        assertTrue(report, report.contains("\"versionCode\":1,\"referrer\":\"pid%3Dfb-ads_7%26c%3Dsummer\""));
        // pid=fb-ads_7 yields fb-ads, because for a pid value everything from the underscore on is
        // dropped, as the tapjoy_1 row below also shows; the channel reaches both ChannelConfig
        // and Analytics.
        assertEquals("fb-ads", ChannelConfig.getChannel());
        assertEquals("fb-ads", Analytics.channel);

        // putExtra replaces the extra on the same intent, so this is a second, different referrer,
        // and the assertions show the first one is kept.
        activity.sendBroadcast(broadcast.putExtra("referrer", "utm_source=later&x=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pid=fb-ads_7&c=summer", platform.getInstallReferrer());
        assertEquals("fb-ads", ChannelConfig.getChannel());
    }

    @Test
    public void installReferrerServiceOfThePlayStoreGivesTheReferrerAtStart() throws Exception {
        // Installs a Play Store package that declares the referrer service and maps that component
        // to an in-process binder, so the app's bindService at start reaches the stub below.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ServiceInfo service = new ServiceInfo();
        service.packageName = store.packageName;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        store.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(store.packageName, service.name),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", "utm_source=google-play&utm_medium=cpc&max_level=12");
                        return details;
                    }
                });

        // No broadcast is sent; starting the activity alone must fetch the referrer, parse
        // max_level=12 and set the channel from utm_source.
        start();

        assertEquals("utm_source=google-play&utm_medium=cpc&max_level=12", platform.getInstallReferrer());
        assertEquals(12, platform.getReferrerMaxLevel());
        assertEquals("google-play", Analytics.channel);
        String report = report();
        assertTrue(report, report.startsWith("GET http://api.example/other/www/wwwroot/gateway.php?act=104&data=[{"));
        assertTrue(report, report.contains("\"referrer\":\"utm_source%3Dgoogle-play%26utm_medium%3Dcpc%26max_level%3D12\""));
    }

    @Test
    public void putReferrerChannelTellsTheGameAndKeepsAFacebookDeepLink() throws Exception {
        AppActivity activity = start();
        // With no referrer yet, the referrer is the empty string and the max level is -1.
        assertEquals("", platform.getInstallReferrer());
        assertEquals(-1, platform.getReferrerMaxLevel());
        // Marks the game as launched so the channel message reaches native code; before this,
        // messages to native code are dropped, as NetworkChangeReceiverTest shows.
        platform.setGameLaunchFinished();

        // max_level=many is not a number, so the level stays -1, while the channel is still taken
        // from utm_source.
        ReferrerReceiver.putReferrerChannel(activity, "utm_source=adwords-x&max_level=many");
        assertEquals(-1, platform.getReferrerMaxLevel());
        assertEquals("adwords-x", ChannelConfig.getChannel());
        // The game is told through nativeSendMessage2Cpp with the message handSendRequest and an
        // empty argument.
        assertTrue(CallNative.calls.contains("nativeSendMessage2Cpp[handSendRequest, ]"));
        assertTrue(report().contains("adwords-x"));

        // The first call's referrer does not block this deep link from fb.com; it replaces the
        // stored referrer and its max_level=4 is read from the query.
        ReferrerReceiver.putReferrerChannel(activity, "sampleapp://fb.com/x?max_level=4&utm_source=fb&");
        assertEquals(4, platform.getReferrerMaxLevel());
        assertTrue(report().contains("sampleapp"));
        // Once the deep link is stored, this later referrer replaces neither it nor the channel
        // fb.
        ReferrerReceiver.putReferrerChannel(activity, "utm_source=late&");
        assertEquals("sampleapp://fb.com/x?max_level=4&utm_source=fb&", platform.getInstallReferrer());
        assertEquals("fb", ChannelConfig.getChannel());
    }

    @Test
    public void pidOfTrackFallsBackThroughEachMarkAndNamesOfferWallAndAdwordsReferrers() {
        Context context = RuntimeEnvironment.getApplication();
        // For a stored referrer, each row gives the expected pid and flags; the pid falls back
        // through marks in turn, so 'pid&utm_source=fb-ads&' (a pid with no value) gives fb-ads,
        // 'x=1&mat_click_id=5' gives the mark name itself, 'campaigntype=a&network=g' gives
        // campaigntype=a, and 'pcampaignid=inline|youtubeads' gives the part after the bar.
        String[][] cases = {
            // referrer, pid, offer wall, adwords or facebook
            {"pid=tapjoy_1&c=x", "tapjoy", "true", "false"},
            {"https://host/path?pid=sponsorpay", "sponsorpay", "true", "false"},
            {"https://host/path?c=x&pid=tapjoy", "tapjoy", "true", "false"},
            {"pid&utm_source=fb-ads&", "fb-ads", "false", "true"},
            {"utm_source=adwords_uac&utm_medium=cpc", "adwords_uac", "false", "true"},
            {"c=1&pid=fb-ads", "fb-ads", "false", "true"},
            {"x=1&mat_click_id=5", "mat_click_id", "false", "false"},
            {"adsplayload=CAE123", "adsplayload", "false", "false"},
            {"campaigntype=a&network=g", "campaigntype=a", "false", "true"},
            {"pcampaignid=inline|youtubeads", "youtubeads", "false", "false"},
            {"", "", "false", "false"},
        };
        for (String[] c : cases) {
            // commit writes synchronously, so the reads below see this row's referrer.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("um_ReferrerChannel", c[0]).commit();
            // The referrer serves as the assertion message so a failure names its row; both
            // receiver classes must agree on every row.
            assertEquals(c[0], c[1], ReferrerReceiver.pidOfTrack(context));
            assertEquals(c[0], c[1], DJDBroadcastReceiver.pidOfTrack(context));
            assertEquals(c[0], Boolean.valueOf(c[2]), ReferrerReceiver.isOfferWallRef(context));
            assertEquals(c[0], Boolean.valueOf(c[2]), DJDBroadcastReceiver.isOfferWallRef(context));
            assertEquals(c[0], Boolean.valueOf(c[3]), ReferrerReceiver.isAdwordsFbRef(context));
            assertEquals(c[0], Boolean.valueOf(c[3]), DJDBroadcastReceiver.isAdwordsFbRef(context));
        }
        // The test flag forces isOfferWallRef to true even for the empty referrer left by the last
        // row, and the finally block clears it so the static flag does not leak into other tests.
        ReferrerReceiver.setOfferWallTest(true);
        DJDBroadcastReceiver.setOfferWallTest(true);
        try {
            assertTrue(ReferrerReceiver.isOfferWallRef(context) && DJDBroadcastReceiver.isOfferWallRef(context));
        } finally {
            ReferrerReceiver.setOfferWallTest(false);
            DJDBroadcastReceiver.setOfferWallTest(false);
        }
    }

    @Test
    public void channelConfigLoadsTheKeysAndKeepsTheChannel() {
        AppActivity activity = start();
        // At start the default key reaches Analytics and the default secret is saved under
        // um_appSecret.
        assertEquals("default_key", Analytics.appKey);
        assertEquals("default_secret", activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("um_appSecret", ""));
        // After the field is cleared, loadAppKeysByCountry restores the default key under
        // Robolectric's locale.
        ChannelConfig.appKey = "";
        ChannelConfig.loadAppKeysByCountry();
        assertEquals("default_key", ChannelConfig.appKey);
        ChannelConfig.appKey = "";
        ChannelConfig.appSecret = "";
        // With both fields cleared, pickWeightedKeys also ends on the default key and secret.
        ChannelConfig.pickWeightedKeys();
        assertEquals("default_key", ChannelConfig.appKey);
        assertEquals("default_secret", ChannelConfig.appSecret);

        // After onInitComplete receives the channel "store", clearing the channel field makes
        // getChannel fall back to that value.
        ChannelConfig.onInitComplete("default_key", "store");
        ChannelConfig.channel = "";
        assertEquals("store", ChannelConfig.getChannel());
    }
}
