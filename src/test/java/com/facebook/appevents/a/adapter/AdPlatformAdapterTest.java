/*
 * Checks that AdPlatformAdapter.create returns each platform's own adapter class or the base class
 * otherwise, and that getAdPlatformForAdType maps type integers to platforms with 999 for types it
 * does not know. The other tests drive the adapters for AdMob, AppLovin, Vungle, Chartboost,
 * Tapjoy and Criteo, and observe them through log lines under the Ads tag, native calls and
 * Firebase events.
 */
package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterAmazonBid;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdPlatformAdapterCriteo;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterMintegral;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.verve.AdAdapterVerve;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vungle.warren.Vungle;

import common.CallNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Job 1: the platform adapters, as the game creates and drives them. Ad types and show types are
 * the integers the game passes (AdType 3: Admob_AppOpen, 13: Applovin_MaxVideo; AdShowType 1:
 * banner, 2: interstitial, 3: video).
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformAdapterTest extends AdAdapterTestBase {
    /**
     * True if any log line under the Ads tag equals this message exactly; some paths, such as SDK
     * start and the base timing error, can be seen only here.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void createGivesEachPlatformItsAdapterAndTheBaseOtherwise() {
        Map<AdPlatform, Class<?>> own = Map.ofEntries(Map.entry(AdPlatform.Vungle, AdAdapterVungle.class),
                Map.entry(AdPlatform.Chartboost, AdAdapterChartboost.class), Map.entry(AdPlatform.Tapjoy, AdAdapterTapjoy.class),
                Map.entry(AdPlatform.Criteo, AdPlatformAdapterCriteo.class), Map.entry(AdPlatform.Admob, AdAdapterAdmob.class),
                Map.entry(AdPlatform.Facebook, AdAdapterFacebookBid.class), Map.entry(AdPlatform.Unity, AdAdapterUnity.class),
                Map.entry(AdPlatform.Pangle, AdAdapterPangle.class), Map.entry(AdPlatform.IronSource, AdAdapterIronSource.class),
                Map.entry(AdPlatform.Applovin, AdAdapterApplovin.class), Map.entry(AdPlatform.Fyber, AdAdapterFyber.class),
                Map.entry(AdPlatform.Amazon, AdAdapterAmazonBid.class), Map.entry(AdPlatform.Mintegral, AdAdapterMintegral.class),
                Map.entry(AdPlatform.Verve, AdAdapterVerve.class));
        // Every enum value is checked, so a platform missing from the map must get the base
        // adapter.
        for (AdPlatform platform : AdPlatform.values()) {
            assertSame(platform.name(), own.getOrDefault(platform, AdPlatformAdapter.class),
                    AdPlatformAdapter.create(platform.getPlatform()).getClass());
        }
        // A platform integer with no enum value also gets the base adapter.
        assertSame(AdPlatformAdapter.class, AdPlatformAdapter.create(4242).getClass());

        assertEquals(AdPlatform.Admob.getPlatform(), AdPlatformAdapter.getAdPlatformForAdType(3));
        assertEquals(AdPlatform.Applovin.getPlatform(),
                AdPlatformAdapter.getAdPlatformForAdType(13));
        // Type 0 and an unknown type both map to 999.
        assertEquals(999, AdPlatformAdapter.getAdPlatformForAdType(0));
        assertEquals(999, AdPlatformAdapter.getAdPlatformForAdType(4242));
    }

    @Test
    public void addAdAdapterKeepsTheFirstAndTheBaseHasNoRequestTiming() {
        AdPlatformAdapter platform = AdPlatformAdapter.create(AdPlatform.Unity.getPlatform());
        platform.init(activity, AdPlatform.Unity.getPlatform(), "ids");
        AdAdapter first = new AdAdapter();
        platform.addAdAdapter("k", first);
        // Adding a second adapter under the same key keeps the first.
        platform.addAdAdapter("k", new AdAdapter());
        assertSame(first, platform.mapAdapter.get("k"));

        // The base adapter only logs an error naming the platform and makes no native call.
        platform.generateRequestTiming("k", 1);
        assertTrue(logged("generateRequestTiming ERROR! No Platform [Unity]"));
        assertTrue(CallNative.calls.isEmpty());
    }

    @Test
    public void admobStartsTheSdkAndSendsQueryInfoForEachKnownType() {
        AdPlatformAdapter admob = AdPlatformAdapter.create(AdPlatform.Admob.getPlatform());
        admob.init(activity, AdPlatform.Admob.getPlatform(), "ids", "id");
        // Muting sets the app mute of MobileAds; it is switched back so later steps start unmuted.
        admob.setMuteAd(true);
        assertTrue(MobileAds.isAppMuted());
        admob.setMuteAd(false);

        // Show types 1, 2 and 3 each yield nativeOnGotQueryInfo with the key and a string of at
        // least 20 base64 characters, while type 42 yields nothing, hence three calls.
        admob.generateRequestTiming("banner", 1);
        admob.generateRequestTiming("inter", 2);
        admob.generateRequestTiming("video", 3);
        admob.generateRequestTiming("other", 42);
        idle();
        assertTrue(logged("AdMob Initialization : Complete"));
        assertEquals(3, CallNative.calls.size());
        List<String> keys = Arrays.asList("banner", "inter", "video");
        for (int i = 0; i < 3; i++) {
            assertTrue(CallNative.calls.get(i), CallNative.calls.get(i).matches(
                    "nativeOnGotQueryInfo\\[" + keys.get(i) + ", [A-Za-z0-9+/=]{20,}]"));
        }

        CallNative.calls.clear();
        // The failed query reaches the game as nativeOnGotQueryInfoFailed with only the key.
        MobileAds.failNextRequest(0, "Internal error");
        admob.generateRequestTiming("banner", 1);
        idle();
        assertEquals(Arrays.asList("nativeOnGotQueryInfoFailed[banner]"), CallNative.calls);
    }

    @Test
    public void admobPaidEventGoesToFirebaseAndToTheGame() {
        // Trace: 2500 value micros reach the game as 2.5, that is divided by 1000, both with and
        // without response info.
        AdValue value = new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 2500);
        AdAdapterAdmob.onPaidEvent(value, "unit", "key", new ResponseInfo(new AdapterResponseInfo("AdMob", "unit")));
        AdAdapterAdmob.onPaidEvent(value, "unit", "key", null);

        assertEquals(2, FirebaseAnalytics.events.size());
        String withSource = FirebaseAnalytics.events.get(0);
        // With response info the Firebase event adds fb_encrypted_cpm, built from the adapter
        // name, the unit and the currency; without it, as the second event shows, the field is
        // absent.
        assertTrue(withSource, withSource.startsWith("ANA_kAdShowWithPrice ")
                && withSource.contains("valueMicros=2500") && withSource.contains("fb_encrypted_cpm=AdMob_unit_USD"));
        assertFalse(FirebaseAnalytics.events.get(1).contains("fb_encrypted_cpm"));
        assertEquals(Arrays.asList("nativeOnAdmobPaidEvent[key, unit, 2.5]", "nativeOnAdmobPaidEvent[key, unit, 2.5]"),
                CallNative.calls);
    }

    @Test
    public void applovinStartsTheSdkAndSkipsOldAndroidVersions() {
        AdPlatformAdapter applovin = AdPlatformAdapter.create(AdPlatform.Applovin.getPlatform());
        applovin.init(activity, AdPlatform.Applovin.getPlatform(), "ids");
        // The SDK counts as started only once the main looper has run.
        assertFalse(AppLovinSdk.getInstance(activity).isInitialized());
        idle();
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertTrue(logged("AppLovin Initialization : Complete"));

        assertTrue(AdAdapterApplovin.isSupportAndroidAPI());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static shared with later tests, so it is set to 19 only for this check and
        // restored in finally.
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
            assertFalse(AdAdapterApplovin.isSupportAndroidAPI());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void vungleChartboostTapjoyAndCriteoInit() {
        AdPlatformAdapter.create(AdPlatform.Vungle.getPlatform()).init(activity, AdPlatform.Vungle.getPlatform(), "vungleApp");
        idle();
        assertTrue(Vungle.isInitialized());

        // Set to true first so the assertion shows that Chartboost init sets it back to false.
        AdAdapterChartboost.isInited = true;
        AdPlatformAdapter.create(AdPlatform.Chartboost.getPlatform()).init(activity, AdPlatform.Chartboost.getPlatform(), "ids");
        assertFalse(AdAdapterChartboost.isInited);

        AdPlatformAdapter tapjoy = AdPlatformAdapter.create(AdPlatform.Tapjoy.getPlatform());
        tapjoy.init(activity, AdPlatform.Tapjoy.getPlatform(), "tapjoyIds");
        // The Tapjoy and Criteo adapters keep the id list they were given.
        assertEquals("tapjoyIds", tapjoy.getIdList());
        AdPlatformAdapter criteo = AdPlatformAdapter.create(AdPlatform.Criteo.getPlatform());
        criteo.init(activity, AdPlatform.Criteo.getPlatform(), "criteoIds");
        assertEquals("criteoIds", criteo.getIdList());
    }
}
