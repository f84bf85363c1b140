/*
 * Sends game events through the static platform methods and checks what reaches Adjust, Facebook
 * app events, Firebase Analytics and TikTok, each of which keeps its records in a static list.
 * Before each test an AppActivity is built and the four lists are cleared, so indices count from
 * zero within a test. The cases cover revenue and currency values, the Facebook on/off switch, the
 * index-based AllIn1 event, JSON parameters turned into bundle entries, and the payload each
 * TikTok event name gets.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.appevents.TTAppEventLogger;

import facebook.FacebookHolder;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the analytics events the game sends through platform. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Alias for the static list of Facebook events, recorded as strings such as 'name value
     * Bundle[...]'.
     */
    private static final List<String> fb = AppEventsLogger.logged;

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        Adjust.tracked.clear();
        fb.clear();
        FirebaseAnalytics.events.clear();
        TTAppEventLogger.tracked.clear();
    }

    @Test
    public void gameEventsReachEachAnalyticsService() {
        // Adjust receives the revenue in USD, Facebook a purchase with the SKU as content id,
        // Firebase a bundle holding the value, and TikTok a JSON body with USD and the value.
        platform.sendAdjustAWEEvent("tok1", 1.5f);
        platform.logIAPEventFacebook(0.99, "gem_pack");
        platform.SendGoogleAnalyticsEventLog("level_up", "7");
        platform.initTiktokSDK("app48", "tt48");
        platform.sendTiktokEvent("Purchase", 2f);

        AdjustEvent event = (AdjustEvent) Adjust.tracked.get(0);
        assertEquals("tok1", event.eventToken);
        assertEquals(1.5, event.revenue, 1e-6);
        assertEquals("USD", event.currency);
        assertTrue(fb.get(0), fb.get(0).startsWith("fb_mobile_purchase 0.99 USD ") && fb.get(0).contains("fb_content_id=gem_pack"));
        assertEquals("level_up Bundle[{value=7}]", FirebaseAnalytics.events.get(0));
        assertTrue(TTAppEventLogger.tracked.get(0), TTAppEventLogger.tracked.get(0).startsWith("Purchase {\"currency\":\"USD\",\"value\":2"));
    }

    @Test
    public void adjustRevenueOnlyAboveZeroAndPlacementOnlyWhenGiven() {
        // A zero amount leaves the event's revenue null. An empty or null placement is left unset,
        // and only 'home' is stored. The ad revenue record carries the source inhouse.
        platform.sendAdjustAWEEvent("tok0", 0f);
        platform.sendAdjustAdRevenue(0.25f, "max", "banner", "");
        platform.sendAdjustAdRevenue(0.25f, "max", "banner", null);
        platform.sendAdjustAdRevenue(0.25f, "max", "banner", "home");

        assertNull(((AdjustEvent) Adjust.tracked.get(0)).revenue);
        AdjustAdRevenue given = (AdjustAdRevenue) Adjust.tracked.get(3);
        assertEquals("inhouse max banner 0.25 USD home", given.source + " " + given.adRevenueNetwork + " "
                + given.adRevenueUnit + " " + given.revenue + " " + given.currency + " " + given.adRevenuePlacement);
        assertNull(((AdjustAdRevenue) Adjust.tracked.get(1)).adRevenuePlacement);
        assertNull(((AdjustAdRevenue) Adjust.tracked.get(2)).adRevenuePlacement);
    }

    @Test
    public void facebookEventsSendNothingWhileFacebookIsOff() {
        // With FacebookHolder.isEnabled false, none of these eight calls may log anything.
        FacebookHolder.isEnabled = false;
        platform.logIAPEventFacebook(1, "sku");
        platform.sendFacebookIAAEvent(0.1f);
        platform.EventUserAdWorthChanged(1f);
        platform.EventUserAdWorthEventAllIn1(1, 1f);
        platform.EventUserAdWorthGet0005();
        platform.EventUserDay1Login();
        platform.EventUserEvery10Mins();
        platform.sendEventUserAdWorthTest44444();
        assertTrue(fb.toString(), fb.isEmpty());
    }

    @Test
    public void facebookAdWorthEventsLogTheirValues() {
        // The three calls add seven events between them. The first is the impression in USD, the
        // second a purchase in KRW, and the last CustomizeProduct with no value.
        platform.sendFacebookIAAEvent(0.5f);
        platform.EventUserAdWorthChanged(2f);
        platform.sendEventUserAdWorthTest11111();

        assertEquals("AdImpression 0.5 Bundle[{fb_currency=USD}]", fb.get(0));
        assertTrue(fb.get(1), fb.get(1).startsWith("fb_mobile_purchase 2.0 KRW "));
        assertEquals(7, fb.size());
        assertEquals("CustomizeProduct - null", fb.get(6));
    }

    @Test
    public void allIn1LogsOneEventForEachKnownIndexAndNoneForOthers() {
        // Eight indices give six events, so two of them log nothing. The events, in order, are a
        // rate of 1.0 with content id 001, a USD purchase of 3.0, an achievement, and then Donate,
        // FindLocation and Schedule.
        for (int i : new int[] {1, 8, 15, 20, 21, 22, 0, 24}) {
            platform.EventUserAdWorthEventAllIn1(i, 3f);
        }
        assertEquals(6, fb.size());
        assertTrue(fb.get(0), fb.get(0).startsWith("fb_mobile_rate 1.0 ") && fb.get(0).contains("fb_content_id=001"));
        assertTrue(fb.get(1), fb.get(1).startsWith("fb_mobile_purchase 3.0 USD "));
        assertTrue(fb.get(2), fb.get(2).startsWith("fb_mobile_achievement_unlocked - "));
        assertEquals(Arrays.asList("Donate - null", "FindLocation - null", "Schedule - null"), fb.subList(3, 6));
    }

    @Test
    public void customEventsCarryTheirJsonParameters() {
        // Six calls give five events because the empty name logs nothing.
        // EventUserLogCustomerEvent turns JSON keys into entries and keeps the raw JSON under
        // fb_customer_event_param, with null there for empty JSON. logFacebookCustomEvent gives an
        // empty bundle for empty JSON. EventUserAdWorthLogCustomerEvent keeps only the raw JSON.
        platform.EventUserLogCustomerEvent("win", "{\"stage\":\"s1\",\"stars\":3}");
        platform.EventUserLogCustomerEvent("lose", "");
        platform.EventUserLogCustomerEvent("", "{}");
        platform.logFacebookCustomEvent("spend", 2f, "{\"coins\":5,\"rate\":0.5,\"shop\":\"main\"}");
        platform.logFacebookCustomEvent("idle", 1f, "");
        platform.EventUserAdWorthLogCustomerEvent("worth", "{\"k\":1}");

        assertEquals(5, fb.size());
        String win = fb.get(0);
        assertTrue(win, win.startsWith("win 1.0 ") && win.contains("stage=s1") && win.contains("stars=3")
                && win.contains("fb_customer_event_param={\"stage\":\"s1\",\"stars\":3}"));
        assertEquals("lose 1.0 Bundle[{fb_customer_event_param=null}]", fb.get(1));
        String spend = fb.get(2);
        assertTrue(spend, spend.startsWith("spend 2.0 ") && spend.contains("coins=5") && spend.contains("rate=0.5")
                && spend.contains("shop=main"));
        assertEquals("idle 1.0 Bundle[{}]", fb.get(3));
        assertEquals("worth - Bundle[{fb_customer_event_param={\"k\":1}}]", fb.get(4));
    }

    @Test
    public void firebaseGetsAdImpressionsPurchasesAndTheUserId() {
        // An ad show becomes an ad_impression carrying source, unit, format and USD. The purchase
        // carries its value, and the user id is stored as given.
        platform.sendOnAdShowEvent("admob", "unit1", "banner", 0.02f);
        platform.logIAPEventFirebase(4.99);
        platform.SetGoogleAnalyticsUserID("user-9");

        String show = FirebaseAnalytics.events.get(0);
        assertTrue(show, show.startsWith("ad_impression ") && show.contains("ad_source=admob") && show.contains("ad_unit_name=unit1")
                && show.contains("ad_format=banner") && show.contains("currency=USD"));
        String purchase = FirebaseAnalytics.events.get(1);
        assertTrue(purchase, purchase.startsWith("purchase ") && purchase.contains("value=4.99"));
        assertEquals("user-9", FirebaseAnalytics.userId);
    }

    @Test
    public void tiktokSendsEachNamedEventAndAnyOtherName() {
        platform.initTiktokSDK("app48", "tt48");
        // AddToCart, AddToWishlist and Checkout each add their own field: ads_type, revenue and
        // network lv. InAppAdImpr and a name with no special case, such as LevelUp, both get only
        // USD and the value.
        for (String name : new String[] {"AddToCart", "InAppAdImpr", "AddToWishlist", "Checkout", "LevelUp"}) {
            platform.sendTiktokEvent(name, 0.5f);
        }
        List<String> t = TTAppEventLogger.tracked;
        assertEquals(5, t.size());
        assertTrue(t.get(0), t.get(0).startsWith("AddToCart ") && t.get(0).contains("\"ads_type\":\"ad_show\""));
        assertEquals("InAppAdImpr {\"currency\":\"USD\",\"value\":0.5}", t.get(1));
        assertTrue(t.get(2), t.get(2).startsWith("AddToWishlist ") && t.get(2).contains("\"revenue\":0.5"));
        assertTrue(t.get(3), t.get(3).startsWith("Checkout ") && t.get(3).contains("\"network\":\"lv\""));
        assertEquals("LevelUp {\"currency\":\"USD\",\"value\":0.5}", t.get(4));
    }
}
