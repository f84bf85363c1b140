/*
 * Robolectric tests for IAPWorkerCenter and its IAPWorker against a BillingClient whose products
 * and next outcomes each test sets through addProduct, payNextFlow, failNextCall and reset. Each
 * test starts the app, takes the center from AppActivity.iapWorkerCenter and hands it a JSON
 * config listing enable, consumable and non-consumable ids and consumeAsNonConsume. The worker
 * connects, restores purchases still owned and queries product details, and the game learns of
 * each step through nativeIAP calls. The tests assert those calls in order, so a changed order or
 * an extra report breaks them.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerCenter;

import common.CallNative;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPWorkerCenterTest {
    /**
     * gems and gold are consumable and noads is not; gold is never added as a product, so it has
     * no details.
     */
    private static final String CONFIG =
            "{\"enable\":true,\"consumeAsNonConsume\":false,\"Consumable\":[\"gems\",\"gold\"],\"Non_Consumable\":[\"noads\"]}";
    /**
     * The report that follows a successful product query; its arguments are empty.
     */
    private static final String QUERIED = "nativeIAPOnQueryResult[]";

    private AppActivity activity;
    private IAPWorkerCenter center;

    @Before
    public void startTheApp() {
        // Reset first so that products, owned purchases and planned outcomes from a previous test
        // do not carry over.
        BillingClient.reset();
        CallNative.calls.clear();
        BillingClient.addProduct("gems", "Gems", "100 gems", "$0.99");
        BillingClient.addProduct("noads", "No ads", "Removes ads", "$2.99");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The center is a static on AppActivity, read only after the activity has been built.
        center = AppActivity.iapWorkerCenter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only nativeIAP calls, so other native calls made during startup do not shift the
     * indexes the tests use.
     */
    private static List<String> iapCalls() {
        List<String> found = new ArrayList<>();
        for (String call : CallNative.calls) {
            if (call.startsWith("nativeIAP")) found.add(call);
        }
        return found;
    }

    /**
     * Idling lets the connect and query callbacks run before the worker is used; the worker is
     * read after init because each initIAPConfig call may replace it.
     */
    private IAPWorker readyWorker(String config) {
        center.initIAPConfig(config);
        idle();
        return center.getWorker();
    }

    /**
     * payNextFlow makes the next purchase flow complete as paid; without it the flow ends as
     * cancelled, as unpaidFlowIsCancelled shows.
     */
    private static void buy(IAPWorker worker, String productId) {
        BillingClient.payNextFlow();
        worker.startPurchase(productId);
        idle();
    }

    @Test
    public void enabledConfigConnectsQueriesProductsAndIsReady() {
        assertTrue(center.isNotEnable());
        IAPWorker worker = readyWorker(CONFIG);

        assertFalse(center.isNotEnable());
        assertEquals(List.of(QUERIED), iapCalls());
        assertEquals("$0.99", worker.getProductInfo("gems").price);
        // Init records V8 as last_iap_version in the Cocos2dxPrefsFileIAP preferences.
        assertEquals("V8", activity.getSharedPreferences("Cocos2dxPrefsFileIAP", Context.MODE_PRIVATE)
                .getString("last_iap_version", ""));
        buy(worker, "gems");
        // Index 1 because index 0 is the query report; purchase tokens are numbered from 1 in
        // order.
        assertEquals("nativeIAPOnPurchaseSuccess[gems, purchase-token-1]", iapCalls().get(1));
    }

    @Test
    public void disabledConfigGivesAWorkerThatDoesNothing() {
        // With enable false the worker still exists, but it neither connects nor queries, and a
        // purchase reports nothing.
        IAPWorker worker = readyWorker("{\"enable\":false,\"Consumable\":[\"gems\"]}");
        buy(worker, "gems");

        assertTrue(center.isNotEnable());
        assertNotNull(worker);
        assertEquals(List.of(), iapCalls());
    }

    @Test
    public void paidPurchasesAreConsumedOrAcknowledgedByType() {
        IAPWorker worker = readyWorker(CONFIG);
        // The second gems succeeds because a consumable is consumed after purchase; the second
        // noads fails with code 4 because the acknowledged noads stays owned, and only successes
        // take tokens, 1 to 3.
        buy(worker, "gems");
        buy(worker, "gems");
        buy(worker, "noads");
        buy(worker, "noads");

        assertEquals(List.of(QUERIED,
                "nativeIAPOnPurchaseSuccess[gems, purchase-token-1]",
                "nativeIAPOnPurchaseSuccess[gems, purchase-token-2]",
                "nativeIAPOnPurchaseSuccess[noads, purchase-token-3]",
                "nativeIAPOnPurchaseFail[noads, 4, Item is already owned.]"), iapCalls());
    }

    @Test
    public void ownedPurchasesAreRestoredOnConnectByTheConsumeRule() {
        // Trace: the query report, noads with token 1 and gems with token 2 fill indexes 0 to 2;
        // reconnecting then gives the noads restore at 3 and a new query report at 4, and gems,
        // already consumed, is not restored.
        buy(readyWorker(CONFIG), "noads");
        buy(center.getWorker(), "gems");
        readyWorker(CONFIG);
        assertEquals("nativeIAPOnProductRestore[noads]", iapCalls().get(3));
        assertEquals(5, iapCalls().size());

        CallNative.calls.clear();
        // With consumeAsNonConsume true, gems is kept like a non-consumable: the next reconnect
        // restores noads and gems, with restores reported before the query report each time, while
        // the token counter continues at 3.
        String keepConsumables = CONFIG.replace("\"consumeAsNonConsume\":false", "\"consumeAsNonConsume\":true");
        buy(readyWorker(keepConsumables), "gems");
        readyWorker(keepConsumables);
        assertEquals(List.of("nativeIAPOnProductRestore[noads]", QUERIED,
                "nativeIAPOnPurchaseSuccess[gems, purchase-token-3]",
                "nativeIAPOnProductRestore[noads]", "nativeIAPOnProductRestore[gems]", QUERIED), iapCalls());
    }

    @Test
    public void unpaidFlowIsCancelled() {
        // No payNextFlow here, so the flow fails with code 3 and the message "User canceled.".
        readyWorker(CONFIG).startPurchase("gems");
        idle();

        assertEquals("nativeIAPOnPurchaseFail[gems, 3, User canceled.]", iapCalls().get(1));
    }

    @Test
    public void preCheckRefusesWhenNotReadyUnderWayOrUnknown() {
        center.initIAPConfig(CONFIG);
        BillingClient.payNextFlow();
        // The worker has not connected before idle, so this purchase is refused without a report,
        // and the paid flow stays queued for the gems purchase below.
        center.getWorker().startPurchase("gems");
        idle();
        IAPWorker worker = center.getWorker();
        // The unknown id is refused; gems then starts and uses the paid flow; noads is refused
        // because gems is still under way until idle runs, so only the one success is reported.
        worker.startPurchase("unknown");
        worker.startPurchase("gems");
        worker.startPurchase("noads");
        idle();

        assertEquals(List.of(QUERIED, "nativeIAPOnPurchaseSuccess[gems, purchase-token-1]"), iapCalls());
    }

    @Test
    public void productWithoutDetailsOrAFlowThatCannotStartIsReportedAndEndsThePurchase() {
        IAPWorker worker = readyWorker(CONFIG);
        // gold has no details, so the failure is reported with code 1 and the purchase ends, which
        // lets the next buy start.
        worker.startPurchase("gold");
        idle();
        buy(worker, "gems");
        // The flow launch fails, and the code and message reach the game unchanged; the following
        // buy gets token 2 because failures take no token.
        BillingClient.failNextCall(2, "Service unavailable");
        worker.startPurchase("gems");
        idle();
        buy(worker, "gems");

        assertEquals(List.of(QUERIED, "nativeIAPOnPurchaseFail[gold, 1, 未找到商品详情]",
                "nativeIAPOnPurchaseSuccess[gems, purchase-token-1]",
                "nativeIAPOnPurchaseFail[gems, 2, Service unavailable]",
                "nativeIAPOnPurchaseSuccess[gems, purchase-token-2]"), iapCalls());
    }

    @Test
    public void overlappingEmptyAndFailedProductQueries() {
        IAPWorker worker = readyWorker(CONFIG);
        // The second query arrives while the first is still pending, so only one more query report
        // follows the one from init.
        worker.queryProducts();
        worker.queryProducts();
        idle();
        assertEquals("a second query while one runs is ignored", List.of(QUERIED, QUERIED), iapCalls());

        // The failed answer reports nothing but lets the next query run, so the count goes from 2
        // to 3.
        BillingClient.failNextCall(12, "Network error");
        worker.queryProducts();
        idle();
        worker.queryProducts();
        idle();
        assertEquals("a failed answer lets a later query run", 3, iapCalls().size());

        // After reset there are no products, so the query at connect gets an empty answer and
        // reports nothing; once gems is added back, the later query reports, giving 4.
        BillingClient.reset();
        worker = readyWorker(CONFIG);
        BillingClient.addProduct("gems", "Gems", "100 gems", "$0.99");
        worker.queryProducts();
        idle();
        assertEquals("an empty answer lets a later query run", 4, iapCalls().size());
    }
}
