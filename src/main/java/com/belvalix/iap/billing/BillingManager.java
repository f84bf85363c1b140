/*
 * Wraps a billing client for one-time products and subscriptions: it connects on demand, caches
 * product details, launches purchase flows, and reports purchases, failures and history to
 * IAPUtils. A purchase in state 1 arriving through onPurchasesUpdated, or found unacknowledged by
 * a purchase query, is held in myPurchasesResultList. It stays there until onSignatureVerified
 * names its product id, which then consumes or acknowledges it according to
 * IAPUtils.getProductType. Many client calls go through executeServiceRequest, which runs them at
 * once or after a successful startServiceConnection; each successful setup also calls
 * IAPUtils.querySkuDetailsAndPurchases. Prices, transaction JSON and purchase launches all depend
 * on localProductDetailsMap, so they yield nothing until a details query has stored results.
 */
package com.belvalix.iap.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.chartboost.heliumsdk.impl.az;
import com.chartboost.heliumsdk.impl.bz;
import com.chartboost.heliumsdk.impl.cz_2;
import com.chartboost.heliumsdk.impl.d45;
import com.chartboost.heliumsdk.impl.dz;
import com.chartboost.heliumsdk.impl.em1;
import com.chartboost.heliumsdk.impl.ez;
import com.chartboost.heliumsdk.impl.f45;
import com.chartboost.heliumsdk.impl.im1;
import com.chartboost.heliumsdk.impl.km1;
import com.chartboost.heliumsdk.impl.mm1;
import com.chartboost.heliumsdk.impl.ny;
import com.chartboost.heliumsdk.impl.qz;
import com.chartboost.heliumsdk.impl.rm4;
import com.chartboost.heliumsdk.impl.ry;
import com.chartboost.heliumsdk.impl.sy;
import com.chartboost.heliumsdk.impl.ty;
import com.chartboost.heliumsdk.impl.uy;
import com.chartboost.heliumsdk.impl.vn1;
import com.chartboost.heliumsdk.impl.vy;
import com.chartboost.heliumsdk.impl.wy;
import com.chartboost.heliumsdk.impl.yy;
import com.chartboost.heliumsdk.impl.zy;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each new sy client is built with this instance as an argument, and the overridden
 * onPurchasesUpdated is where purchase results enter the class.
 */
public class BillingManager implements bz, CallbackProvider<BillingCallback> {
    private static final String TAG = "Billing";
    private static final String SKU_STICK_1001 = "billiards_pooking_release_stick_1001"; // 球杆
    private static final String SKU_STICK_1002 = "billiards_pooking_release_stick_1002"; // 球杆
    private static final String SKU_STICK_1003 = "billiards_pooking_release_stick_1003"; // 球杆

    // Tokens that have already been scheduled to be consumed.
    private Set<String> tokensToBeConsumed;
    /**
     * The Google Play Billing Library's client.
     */
    private ry myBillingClient;

    /** The context that's used to instantiate {@link #myBillingClient} for the {@link BillingManager}. */
    private final Context context;
    // Purchases received from the billing library that are waiting for server verification.
    private final List<Purchase> myPurchasesResultList = new ArrayList<>();

    /**
     * Filled by addCallback and emptied by removeCallback; when the last entry is removed,
     * onDestroy runs.
     */
    private final List<BillingCallback> billingCallbacks = new ArrayList<>();

    /**
     * Keyed by each yy's c field as written by h, and replaced wholesale by
     * storeSkuDetailsLocally. getPrice, getTransInfo and both initiatePurchaseFlow overloads read
     * it, so an empty map makes them return "" or fail the purchase.
     */
    private final Map<String, yy> localProductDetailsMap = new HashMap<>();

    /**
     * Only builds the client and does not connect it; connection starts later through addCallback,
     * connectToPlayBillingService, firstConnectToPlayBillingService or executeServiceRequest.
     */
    public BillingManager(Context context) {
        this.context = context;
        vn1.k(TAG, "Creating Billing client.");

        qz params = new qz();
        // The check comes before the sy constructor, so a null context throws
        // IllegalArgumentException and no client is created.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        myBillingClient = new sy(params, context, this, null);
    }

    /**
     * Used by onSignatureVerified for every product type other than Consumables; going through
     * executeServiceRequest means the acknowledgement waits for setup when myBillingClient.e() is
     * false.
     */
    private void acknowledgeNonConsumablePurchasesAsync(final Purchase purchase) {
        executeServiceRequest(() -> a(purchase));
    }

    /**
     * Returns true only when the d("subscriptions") result code is 0.
     * initiatePurchaseFlow(Activity, yy) checks it before both "inapp" and "subs" purchases, so a
     * non-zero code blocks either kind, and e() checks it before querying "subs".
     */
    private boolean areSubscriptionsSupported() {
        vy billingResult = myBillingClient.d("subscriptions");
        if (billingResult.a != 0) {
            vn1.k(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.a);
            notifyBillingError("Subscriptions are not supported");
        }
        return billingResult.a == 0;
    }

    /**
     * When myBillingClient.e() returns true, the runnable runs on the caller's thread; otherwise
     * it goes to startServiceConnection and runs only if setup reports code 0. On any other setup
     * code it is dropped, and the reconnect in logErrorType's -1 branch does not carry it.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (myBillingClient.e()) {
            vn1.k(TAG, "executeServiceRequest 1");
            runnable.run();
        } else {
            vn1.k(TAG, "executeServiceRequest 2");
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * On code 0 the given runnable runs first and IAPUtils.querySkuDetailsAndPurchases second, so
     * every successful setup refreshes details and purchases. logErrorType is called for every
     * result, including 0. onBillingServiceDisconnected is empty, so this listener never starts a
     * reconnection.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        myBillingClient.j(new ty() {
            @Override
            public void onBillingSetupFinished(vy billingResult) {
                vn1.k(TAG, "Setup finished");
                if (billingResult.a == 0) {
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                    IAPUtils.querySkuDetailsAndPurchases();
                }
                logErrorType(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // 查询历史订阅
    private void getPurchaseHistory() {
        dz.a queryParams = new dz.a();
        queryParams.a = "subs";
        myBillingClient.h(queryParams.a(), new zy() {
            @Override
            public void onPurchaseHistoryResponse(vy billingResult, List<PurchaseHistoryRecord> list) {
                int responseCode = billingResult.a;
                if (responseCode == 0) {
                    vn1.k(TAG, "ss");
                    if (list != null) {
                        for (PurchaseHistoryRecord purchase : list) {
                            String token = purchase.a;
                        }
                    }
                }
            }
        });
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     *
     * @param billingResult  Result of the purchase.
     * @param purchasesList  List of purchases.
     */
    @Override
    public void onPurchasesUpdated(vy billingResult, List<Purchase> purchasesList) {
        vn1.k(TAG, "购买结束，billing 设置为false");

        vn1.k(TAG, "onPurchasesUpdate() responseCode: " + billingResult.a + " billingResult :" + billingResult);

        // Code 0 with a non-null list goes to processPurchases. Code 7 re-reads owned "inapp"
        // purchases without calling logErrorType, so that method's own code-7 query does not also
        // run. Any other code, including 0 with a null list, reports failure: once per purchase
        // with its a field, or once with "".
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchasesList != null) {
            vn1.k(TAG, "购买结束，处理订单...");
            processPurchases(purchasesList);
        } else if (responseCode == 7) {
            // 已买过首次订阅的，再次购买的，返回这个错误。
            queryPurchasesHistory();
        } else {
            // Handle any other error codes.
            if (purchasesList != null) {
                // 把没成功的转化为 fail 退回给服务器，方便补单的..
                for (Purchase purchase : purchasesList) {
                    // Each purchase in the list is reported with the same response code from
                    // billingResult.a.
                    IAPUtils.runNativeOnFailed(purchase.a, responseCode);
                }
            } else {
                IAPUtils.runNativeOnFailed("", responseCode);
            }
            logErrorType(billingResult);
        }
    }

    // Signature verification is not done on the client.
    private boolean isSignatureValid(Purchase purchase) {
        return true;
    }

    /**
     * Acknowledges a non-consumable {@link Purchase} through {@link #myBillingClient}.
     */
    public void a(Purchase purchase) {
        // The value of purchase.c() serves as the token here, in c() and in
        // handleConsumablePurchasesAsync. A null value throws IllegalArgumentException before any
        // client call, on whatever thread runs the deferred request.
        String token = purchase.c();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ny params = new ny();
        params.a = token;
        myBillingClient.a(params, mm1.a);
    }

    /**
     * The set is created on the first call, so that call never returns early. A token is added
     * before its request runs and is never taken out, so repeated onSignatureVerified calls for
     * one purchase send at most one consume request per manager instance, even if that request
     * failed.
     */
    private void handleConsumablePurchasesAsync(final Purchase purchase) {
        if (tokensToBeConsumed == null) {
            tokensToBeConsumed = new HashSet<>();
        } else if (tokensToBeConsumed.contains(purchase.c())) {
            vn1.k(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        tokensToBeConsumed.add(purchase.c());

        // The listener is built outside the runnable, so the instance created here is the one
        // handed to c even when the request waits for setup.
        im1 listener = new im1(purchase);
        executeServiceRequest(() -> c(purchase, listener));
    }

    /**
     * Calls to consume {@link #myBillingClient} for a given {@link Purchase}. Passes in a
     * listener for when consume is done.
     */
    public void c(Purchase purchase, im1 listener) {
        // Same null check as a(); the token goes into a wy params object and is sent with the
        // caller's listener through myBillingClient.b.
        String token = purchase.c();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        wy params = new wy();
        params.a = token;
        myBillingClient.b(params, listener);
    }

    /**
     * Starts a connection only when myBillingClient.e() returns false. When it returns true,
     * nothing happens, so IAPUtils.querySkuDetailsAndPurchases is not triggered from here. Called
     * by addCallback, by logErrorType on code -1, and after initiatePurchaseFlow rebuilds the
     * client.
     */
    public void connectToPlayBillingService() {
        vn1.k(TAG, "connectToPlayBillingService");
        if (!myBillingClient.e()) {
            startServiceConnection(em1.a); //不为空
        } else {
            vn1.k(TAG, "myBillingClient.isReady.");
        }
    }

    /**
     * Launch the billing flow for an in app purchase (one-time or subscription).
     *
     * @param productDetails the {@link yy} of the purchase to make.
     * @param activity
     */
    public void d(yy productDetails, Activity activity) {
        vn1.k(TAG, "Launching in-app purchase flow.");

        String offerToken;
        List<yy.d> offers = productDetails.h;
        // When productDetails.h has entries, the first entry's c is the offer token and the loop
        // only logs every entry. When the list is null or empty, as the code expects for one-time
        // products, the token is "".
        if (offers != null && !offers.isEmpty()) {
            // Get the offer
            offerToken = offers.get(0).c;
            int i = 0;
            for (yy.d offer : offers) {
                vn1.k(TAG, "The offerDetails idx: " + i + " : " + offer.a + " " + offer.b);
                i++;
            }
        } else {
            offerToken = "";
        }

        uy.a.a_2 paramsBuilder = new uy.a.a_2();
        paramsBuilder.a = productDetails;
        if (productDetails.a() != null) {
            paramsBuilder.b = productDetails.a().b;
        }
        paramsBuilder.b = offerToken;
        zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
        // The list always holds exactly one entry, so the type and package checks below pass
        // trivially; they only reject anything if more params are added.
        List<uy.a> productDetailsParamsList = Collections.singletonList(new uy.a(paramsBuilder));

        ArrayList<uy.a> paramsList = new ArrayList<>(productDetailsParamsList);
        boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        uy.a firstParams = paramsList.get(0);
        // Entry 0 skips the type check; every later entry must share the first entry's product
        // type unless its own type is "play_pass_subs".
        for (int i = 0; i < paramsList.size(); i++) {
            uy.a params = paramsList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }
        String packageName = firstParams.a.b();
        // The package comparison is skipped when either the first entry or the current entry has
        // type "play_pass_subs".
        for (uy.a params : paramsList) {
            if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                    && !packageName.equals(params.a.b())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }

        uy billingFlowParams = new uy();
        billingFlowParams.a = hasProducts && !paramsList.get(0).a.b().isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.c = null;
        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        uy.b updateParams = new uy.b();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.d = 0;
        updateParams.b = null;
        billingFlowParams.d = updateParams;
        billingFlowParams.f = new ArrayList<>();
        billingFlowParams.g = false;
        billingFlowParams.e = zzu.zzj(paramsList);

        // Launch the billing flow
        myBillingClient.f(activity, billingFlowParams);
    }

    /**
     * Returns "" when the cache is empty or has no entry for productId. For type "inapp" the price
     * is productDetails.a().a, or "" when a() is null. Any other type reads field a of the first
     * pricing phase of the first offer. An offer whose phase list is empty throws
     * IndexOutOfBoundsException.
     */
    public String getPrice(String productId) {
        vn1.k(TAG, "getPrice: " + " productId :" + productId);

        if (localProductDetailsMap.size() == 0) {
            vn1.k(TAG, "no local Product Details");
            return "";
        } else {
            yy productDetails = localProductDetailsMap.get(productId);
            if (productDetails == null) {
                return "";
            }
            String price = "";
            if (productDetails.d.equals("inapp")) {
                if (productDetails.a() != null) {
                    price = productDetails.a().a;
                }
            } else {
                List<yy.d> offers = productDetails.h;
                if (offers != null && !offers.isEmpty()) {
                    price = ((yy.b) offers.get(0).d.a.get(0)).a;
                }
            }
            return price;
        }
    }

    public void e(String skuType) {
        // Clearing first drops every purchase still waiting for onSignatureVerified. Only
        // purchases that handlePurchasesHistory finds unacknowledged are added back when the query
        // answers.
        myPurchasesResultList.clear();
        List<Purchase> purchasesList = new ArrayList<>();

        // Any skuType other than "inapp" is queried as "subs", and only after
        // areSubscriptionsSupported returns true; the callbacks call purchases.size() without a
        // null check.
        if (skuType.equals("inapp")) {
            ez.a queryParams = new ez.a();
            queryParams.a = "inapp";
            myBillingClient.i(queryParams.a(), new az() {
                @Override
                public void onQueryPurchasesResponse(vy billingResult, List<Purchase> purchases) {
                    vn1.k(TAG, "Local Query Purchase List Size: " + purchases.size());
                    for (Purchase purchase : purchases) {
                        handlePurchasesHistory(purchase);
                    }
                }
            });
        } else if (areSubscriptionsSupported()) {
            ez.a queryParams = new ez.a();
            queryParams.a = "subs";
            myBillingClient.i(queryParams.a(), new az() {
                @Override
                public void onQueryPurchasesResponse(vy billingResult, List<Purchase> purchases) {
                    vn1.k(TAG, "Local Query Purchase List Size: " + purchases.size());
                    for (Purchase purchase : purchases) {
                        handlePurchasesHistory(purchase);
                    }
                }
            });
        }
    }

    /**
     * Same as connectToPlayBillingService except that a successful setup also runs
     * restoreAccountHistoryProduct. If myBillingClient.e() already returns true, no restore
     * happens.
     */
    public void firstConnectToPlayBillingService() {
        vn1.k(TAG, "connectToPlayBillingService");
        if (!myBillingClient.e()) {
            startServiceConnection(() -> {
                vn1.k(TAG, "Setup successful. Querying inventory.");
                restoreAccountHistoryProduct();
            }); //不为空
        } else {
            vn1.k(TAG, "myBillingClient.isReady.");
        }
    }


    @Override
    public void addCallback(BillingCallback callback) {
        billingCallbacks.add(callback);
        connectToPlayBillingService();
    }

    @Override
    public void removeCallback(BillingCallback callback) {
        billingCallbacks.remove(callback);
        if (billingCallbacks.size() == 0) {
            onDestroy();
        }
    }

    /**
     * There is no duplicate check. A purchase added twice is visited twice by onSignatureVerified,
     * where consumables are de-duplicated by token but acknowledgements are not.
     */
    private void handlePurchase(Purchase purchase) {
        myPurchasesResultList.add(purchase);
    }

    // 拉取订阅/一次性商品历史也会走这里，如果是订阅自动续费，也会走这里，这里如果判断商品是消耗型的话，不会走消耗的逻辑。
    final void handlePurchasesHistory(Purchase purchase) {
        // Only purchases whose a() is 1 are handled. An "acknowledged" value of false in
        // purchase.c, read with default true so a missing key counts as acknowledged, holds the
        // purchase again and resends it through runNativeOnPurchased.
        vn1.k(TAG, "handlePurchasesHistory() 获得订单, 状态：" + purchase.a());
        if (purchase.a() == 1) {
            if (!purchase.c.optBoolean("acknowledged", true)) {
                vn1.k(TAG, "订单没有完成服务器校验，继续校验...");
                handlePurchase(purchase);
                // 拉取历史数据如果发现未完成,就去服务器尝试命中一次.
                runNativeOnPurchased(purchase); //再次校验
            } else {
                // 交给原生处理
                for (String sku : purchase.d()) {
                    // A non-consumable sku with cached details receives runNativeOnAlterTrans here
                    // and again below, so it is sent twice. A consumable is sent once. Either kind
                    // also gets runNativeOnSetSubscribe(sku, true). With no cached details,
                    // getTransInfo returns "" and only logs happen.
                    if (IAPUtils.getProductType(sku) != IAPUtils.ProductType.Consumables) {
                        vn1.k(TAG, "恢复非消耗品数据:" + sku);
                        String mTrans = getTransInfo(purchase, sku);
                        if (!mTrans.isEmpty()) {
                            IAPUtils.runNativeOnAlterTrans(mTrans);
                        } else {
                            vn1.k(TAG, "恢复非消耗品数据:" + sku);
                        }
                    }
                    String mTrans = getTransInfo(purchase, sku);
                    if (!mTrans.isEmpty()) {
                        vn1.k(TAG, "更新订单" + mTrans);
                        IAPUtils.runNativeOnAlterTrans(mTrans);
                        IAPUtils.runNativeOnSetSubscribe(sku, true);
                    }
                }
            }
        }
    }

    private void logErrorType(vy billingResult) {
        // Most codes only log. Code -1 starts a new connection, and each setup that again returns
        // -1 comes back here and starts another attempt with no delay. Code 7 queries both
        // purchase types through queryPurchasesAsync.
        switch (billingResult.a) {
            case 0:
                vn1.k(TAG, "Setup successful!");
                break;
            case -1:
                notifyBillingError("Google Play service disconnected");
                connectToPlayBillingService();
                break;
            case -2:
                vn1.k(TAG, "Billing feature is not supported on your device");
                break;
            case 1:
                vn1.k(TAG, "User has cancelled Purchase!");
                break;
            case 7:
                vn1.k(TAG, "Failure to purchase since item is already owned");
                queryPurchasesAsync();
                break;
            case 5:
            // Codes 5 and 3 share one log line that also prints billingResult.b.
            case 3:
                vn1.k(TAG, "Billing unavailable. " + billingResult.b);
                break;
            case 4:
                vn1.k(TAG, "Product is not available for purchase");
                break;
            case 8:
                vn1.k(TAG, "Failure to consume since item is not owned");
                break;
            case 6:
                vn1.k(TAG, "fatal error during API action");
                break;
            case 2:
                notifyBillingError("No internet");
                break;
            default:
                vn1.k(TAG, "Billing unavailable. Please check your device");
                break;
        }
    }

    /**
     * Pure mapping with no side effects, unlike logErrorType. Here 5 and 3 get separate texts, and
     * any code not listed maps to the device-check message.
     */
    public String logErrorMsg(int type) {
        String message = "";
        switch (type) {
            case 0:
                message = "Setup successful!";
                break;
            case -1:
                message = "Google Play service disconnected";
                break;
            case -2:
                message = "Billing feature is not supported on your device";
                break;
            case 1:
                message = "User has cancelled Purchase!";
                break;
            case 7:
                message = "Failure to purchase since item is already owned";
                break;
            case 5:
                message = "DEVELOPER ERROR.";
                break;
            case 3:
                message = "Billing unavailable. ";
                break;
            case 4:
                message = "Product is not available for purchase";
                break;
            case 8:
                message = "Failure to consume since item is not owned";
                break;
            case 6:
                message = "fatal error during API action";
                break;
            case 2:
                message = "No internet";
                break;
            default:
                message = "Billing unavailable. Please check your device";
                break;
        }
        return message;
    }


    private void notifyBillingError(String errrorMsg) {
    }

    public void onDestroy() {
        vn1.k(TAG, "Destroying the manager.");

        // The client object is kept after myBillingClient.c(), so a later
        // connectToPlayBillingService works on the same instance.
        if (myBillingClient != null && myBillingClient.e()) {
            myBillingClient.c();
        }
    }

    /**
     * queryPurchasesHistory returns early when myBillingClient.e() is false, so a resume before
     * setup queries nothing and starts no connection.
     */
    public void onResume() {
        vn1.k(TAG, "onResume the manager.");
        // 每次onResume都query一次
        queryPurchasesHistory();
    }


    public void onSignatureVerified(String productId) {
        // Each held purchase whose skus include productId is consumed or acknowledged, once per
        // matching sku. Purchases stay in the list afterwards, so a second call with the same id
        // processes them again; only the consume path skips repeats by token. Example: a held
        // purchase with skus [A, B] and productId A is handled once.
        for (Purchase purchase : myPurchasesResultList) {
            vn1.k(TAG, "onSignatureVerified: " + purchase.d() + " productId :" + productId);
            for (String sku : purchase.d()) {
                if (sku.equals(productId)) {
                    vn1.k(TAG, "onSignatureVerified 1: " + sku + " productId :" + productId);
                    if (IAPUtils.getProductType(productId) == IAPUtils.ProductType.Consumables) {
                        // add to consume work flows
                        handleConsumablePurchasesAsync(purchase);
                    } else {
                        acknowledgeNonConsumablePurchasesAsync(purchase);
                    }
                }
            }
        }
    }

    private void processPurchases(List<Purchase> purchasesList) {
        vn1.k(TAG, "processPurchases() 准备校验订单...");
        vn1.k(TAG, "processPurchases() purchase list size: " + purchasesList.size());
        for (Purchase purchase : purchasesList) {
            // State 1 is held and sent for verification, state 2 reports failure code 5, and every
            // other state is ignored.
            if (purchase.a() == 1) {
                if (isSignatureValid(purchase)) {
                    handlePurchase(purchase);
                    runNativeOnPurchased(purchase);

                } else {
                    IAPUtils.runNativeOnFailed("", 3);
                }
            } else if (purchase.a() == 2) {
                vn1.k(TAG, "Received a pending purchase of SKU: " + purchase.d());
                vn1.k(TAG, "purchase PENDING: " + purchase.d());
                // Purchase is pending, don't give user access to content yet. 交易延迟，不发货
                IAPUtils.runNativeOnFailed("", 5);
            }
        }
        // Runs over the whole held list, not just this batch, so purchases kept from earlier calls
        // are reported to runNativeOnNewTrans again.
        storePurchaseResultsLocally(myPurchasesResultList);
    }


    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener.
     */
    public void queryPurchasesAsync() {
        // Two independent requests. When myBillingClient.e() returns false, each one starts its
        // own connection through executeServiceRequest.
        queryPurchasesAsync("inapp");
        queryPurchasesAsync("subs");
    }

    private void queryPurchasesAsync(String skuType) {
        executeServiceRequest(() -> e(skuType));
    }

    /**
     * Query Google Play Billing for existing purchases.
     *
     * <p>New purchases will be provided to the PurchasesUpdatedListener. You still need to check the
     * Google Play Billing API to know when purchase tokens are removed.
     */
    public void queryPurchasesHistory() {
        // Queries only "inapp", through the same i call that e() uses. It never reconnects: when
        // myBillingClient.e() returns false it logs and returns.
        if (!myBillingClient.e()) {
            vn1.k(TAG, "queryPurchasesHistory() Billing SDK 未连接！获取失败");
            return;
        }

        vn1.k(TAG, "queryPurchasesHistory() 开始请求历史订单...");
        ez.a queryParams = new ez.a();
        queryParams.a = "inapp";
        myBillingClient.i(queryParams.a(),
                new az() {
                    @Override
                    public void onQueryPurchasesResponse(vy billingResult, List<Purchase> list) {
                        vn1.k(TAG, "queryPurchasesHistory() get请求历史订单回调，订单个数：" + list.size());
                        // list.size() runs before this check, so a null list throws rather than
                        // being skipped.
                        if (list.size() > 0) {
                            for (Purchase purchase : list) {
                                handlePurchasesHistory(purchase);
                            }
                        }
                    }
                });
    }

    /**
     * Query Google Play Billing for the purchase history of in-app products and subscriptions.
     */
    public void queryPurchasesHistoryEx() {
        // Returns without reconnecting when myBillingClient.e() returns false. Otherwise it sends
        // two history queries, "inapp" then "subs". Each record's a field goes to
        // runNativeOnGetPurchasesHistory; a non-zero code or a null list is dropped without a
        // report.
        if (!myBillingClient.e()) {
            return;
        }

        dz.a inAppParams = new dz.a();
        inAppParams.a = "inapp";
        myBillingClient.h(
                inAppParams.a(),
                new zy() {
                    @Override
                    public void onPurchaseHistoryResponse(vy billingResult, List<PurchaseHistoryRecord> list) {
                        if (billingResult.a == 0) {
                            vn1.k(TAG, "myBillingClient queryPurchaseHistoryAsync InApp return");
                            if (list != null) {
                                for (PurchaseHistoryRecord purchase : list) {
                                    IAPUtils.runNativeOnGetPurchasesHistory(purchase.a);
                                }
                            }
                        }
                    }
                });
        dz.a subsParams = new dz.a();
        subsParams.a = "subs";
        myBillingClient.h(
                subsParams.a(),
                new zy() {
                    @Override
                    public void onPurchaseHistoryResponse(vy billingResult, List<PurchaseHistoryRecord> list) {
                        if (billingResult.a == 0) {
                            vn1.k(TAG, "myBillingClient queryPurchaseHistoryAsync subs return");
                            if (list != null) {
                                for (PurchaseHistoryRecord purchase : list) {
                                    IAPUtils.runNativeOnGetPurchasesHistory(purchase.a);
                                }
                            }
                        }
                    }
                });
    }

    private void restoreAccountHistoryProduct() {
        vn1.k(TAG, "准备恢复历史商品...");
        // Wraps l so the history query waits for setup when needed.
        executeServiceRequest(this::l);
    }

    /**
     * An empty id list gives an empty result. Callers here pass only "inapp" or "subs", so of the
     * three checks only a null product id can throw.
     */
    private ArrayList<cz_2.b> productIdListToProduct(List<String> productIdList, String productType) {
        ArrayList<cz_2.b> productList = new ArrayList<>();
        for (String productId : productIdList) {
            cz_2.b.a productBuilder = new cz_2.b.a();
            productBuilder.a = productId;
            productBuilder.b = productType;
            if ("first_party".equals(productType)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            if (productBuilder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productBuilder.b == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            productList.add(new cz_2.b(productBuilder));
        }
        return productList;
    }

    private void querySkuDetails() {
        // Subscription details are queried first; their runNext calls f, which queries one-time
        // details into the same map with no follow-up, so h stores the combined map. Example: 2
        // subscription and 3 one-time details give a stored map of 5.
        final Map<String, yy> productDetailsMap = new HashMap<>();
        // 查询订阅商品详情
        List<String> subProductsList = BillingConstants.getSkuList("subs");

        cz_2.a paramsBuilder = new cz_2.a();
        paramsBuilder.a(productIdListToProduct(subProductsList, "subs"));
        // 之后查询单次支付商品详情
        querySkuDetailsAsync(productDetailsMap, new cz_2(paramsBuilder), "subs", () -> f(productDetailsMap));
    }

    private void querySkuDetailsAsync(final Map<String, yy> productDetailsMap, final cz_2 params, String skuType, final Runnable runNext) {
        // km1 receives this, the type, the map and runNext, the same values h takes along with the
        // result and detail list.
        executeServiceRequest(() -> myBillingClient.g(params, new km1(this, skuType, productDetailsMap, runNext)));
    }

    private void querySkuDetailsInner(List<String> inAppProductIds, List<String> subsProductIds) {
        // The two queries share one map, and each follow-up stores the map as it stands and then
        // queries that type's purchases. So the later one to finish stores both types, assuming
        // both succeeded. An empty id list skips that query; with both lists empty, nothing runs
        // and the cache is unchanged.
        final Map<String, yy> productDetailsMap = new HashMap<>();
        if (!inAppProductIds.isEmpty()) {
            vn1.k(TAG, "querySkuDetailsInner: " + inAppProductIds);
            cz_2.a inAppBuilder = new cz_2.a();
            inAppBuilder.a(productIdListToProduct(inAppProductIds, "inapp"));
            querySkuDetailsAsync(productDetailsMap, new cz_2(inAppBuilder), "inapp", () -> {
                vn1.k(TAG, "查询历史InApp订单");
                storeSkuDetailsLocally(productDetailsMap);
                queryPurchasesAsync("inapp");
            });
        }
        if (!subsProductIds.isEmpty()) {
            cz_2.a subsBuilder = new cz_2.a();
            subsBuilder.a(productIdListToProduct(subsProductIds, "subs"));
            querySkuDetailsAsync(productDetailsMap, new cz_2(subsBuilder), "subs", () -> {
                vn1.k(TAG, "查询历史Subs订单");
                storeSkuDetailsLocally(productDetailsMap);
                queryPurchasesAsync("subs");
            });
        }
    }

    public void querySkuDetailsAndPurchases(List<String> inAppProductIds, List<String> subsProductIds) {
        // Deferred through executeServiceRequest, so a call before setup first connects; the
        // queries then start only on setup code 0.
        executeServiceRequest(() -> {
            vn1.k(TAG, "querySkuDetailsAndPurchases.");
            querySkuDetailsInner(inAppProductIds, subsProductIds);
        });
    }

    public void f(Map<String, yy> productDetailsMap) {
        List<String> inAppProductsList = BillingConstants.getSkuList("inapp");

        cz_2.a inAppBuilder = new cz_2.a();
        inAppBuilder.a(productIdListToProduct(inAppProductsList, "inapp"));

        // Passing null as runNext makes h store the map itself once this query answers.
        querySkuDetailsAsync(productDetailsMap, new cz_2(inAppBuilder), "inapp", null);
    }

    public void h(String billingType, Map<String, yy> productDetailsMap, Runnable runNext, vy billingResult, List<yy> productDetailsList) {
        // Process the result.
        int responseCode = billingResult.a;
        // A failed query adds nothing but still runs runNext. The follow-ups in
        // querySkuDetailsInner then store whatever the map holds, which can clear the cache to
        // empty.
        if (responseCode != 0) {
            vn1.k(TAG, "Unsuccessful query for type: " + billingType
                    + ". Error code: " + responseCode);
        } else if (productDetailsList.size() > 0) {
            vn1.k(TAG, "sku detail list:  " + productDetailsList);
            for (yy productDetail : productDetailsList) {
                // Details are keyed by their c field, the same key that getPrice, getTransInfo and
                // initiatePurchaseFlow look up by product id. A later detail with an equal key
                // replaces the earlier one.
                productDetailsMap.put(productDetail.c, productDetail);
            }
        }
        if (runNext != null) {
            // Continue to the next sku details query.
            runNext.run();
        } else {
            // With no runNext, an empty map returns early, so the existing cache is kept rather
            // than wiped.
            if (productDetailsMap.size() == 0) {
                vn1.k(TAG, "sku error: no sku " + billingResult.b);
                return;
            }

            // Post the sku details list that was assembled during the async calls.
            vn1.k(TAG, "storing sku list locally");
            storeSkuDetailsLocally(productDetailsMap);
        }
    }

    private void storeSkuDetailsLocally(Map<String, yy> skuDetails) {
        // Replaces rather than merges: entries missing from skuDetails disappear from the cache.
        // The argument map itself is not kept; only its entries are copied.
        localProductDetailsMap.clear();
        for (String sku : skuDetails.keySet()) {
            yy productDetails = skuDetails.get(sku);
            localProductDetailsMap.put(sku, productDetails);
        }
    }

    public void initiatePurchaseFlow(Activity activity, String skuId) {
        vn1.k(TAG, "开始处理订单...：" + skuId);

        // Details are read before the connection check; the delayed task reads the cache again.
        yy productDetails = localProductDetailsMap.get(skuId);

        // When myBillingClient.e() returns false, the old client gets c() and is replaced with a
        // new sy built like the constructor's before reconnecting. The purchase then waits for the
        // timer.
        if (!myBillingClient.e()) {
            vn1.k(TAG, "Billing SDK还没有准备好！重新链接至Google Play，延时3秒...");
            myBillingClient.c();
            qz params = new qz();
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            myBillingClient = new sy(params, context, this, null);

            connectToPlayBillingService();
        } else {
            vn1.k(TAG, "Billing SDK连接成功！获取Product Details...");
            // Only this branch starts the flow at once and returns without scheduling the timer or
            // showing the progress dialog.
            if (productDetails != null) {
                vn1.k(TAG, "获取成功！正在处理Product " + skuId + "...");
                initiatePurchaseFlow(activity, productDetails);
                return;
            } else {
                vn1.k(TAG, "details不存在, 不能发起购买");
                vn1.k(TAG, "本地没有details，拉取...延时3秒");
                IAPUtils.querySkuDetailsAndPurchases();
            }
        }
        // After 3000 ms the task runs on the java.util.Timer thread, not the caller's thread. It
        // closes the dialog and starts the purchase only if details are now cached and
        // myBillingClient.e() returns true; otherwise it reports failure code 3.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                vn1.k(TAG, "延时3秒 时间到了");
                IAPUtils.cancelProgressDialog();
                yy productDetails = localProductDetailsMap.get(skuId);
                if (productDetails != null && myBillingClient.e()) {
                    vn1.k(TAG, "延时3秒 获取到Details，正在处理Product " + skuId + "...");
                    initiatePurchaseFlow(activity, productDetails);
                } else {
                    vn1.k(TAG, "延时3秒 还是没有Product Details，本次购买失败");
                    IAPUtils.runNativeOnFailed("", 3);
                }
                cancel();
            }
        }, 3000);
        IAPUtils.buildProgressDialog();
    }

    private void runNativeOnPurchased(Purchase purchase) {
        vn1.k(TAG, "runNativeOnPurchased() 开始向服务器校验订单...");
        JSONObject mJson = new JSONObject();
        try {
            // One IAPUtils call per sku. The same JSONObject is reused, so "transInfo" is
            // overwritten each time while "oriJson" stays purchase.a. transInfo is "" when that
            // sku has no cached details. A JSONException stops the remaining skus.
            for (String sku : purchase.d()) {
                String nltrans = getTransInfo(purchase, sku);
                mJson.put("transInfo", nltrans);
                mJson.put("oriJson", purchase.a);
                vn1.k(TAG, "runNativeOnPurchased() purchase:" + purchase.a + " " + purchase.b);
                IAPUtils.runNativeOnPurchased(mJson.toString(), purchase.b);
            }
        } catch (JSONException e) {
            vn1.k(TAG, "runNativeOnPurchased() Catch Error: " + e);
        }
    }

    private String getTransInfo(Purchase purchase, String sku) {
        // Returns "" when the sku has no cached details; callers treat "" as nothing to send.
        yy productDetails = localProductDetailsMap.get(sku);
        if (productDetails == null) {
            return "";
        }
        String trans = "";

        long subscriptionPeriod;
        try {
            long purchaseEpoch = purchase.b();
            // getSubscriptionPeriod declares no exceptions, so f45 and ArithmeticException are
            // unchecked. They are not caught by the JSONException handler and propagate to the
            // caller.
            subscriptionPeriod = getSubscriptionPeriod(productDetails);
            // Non-subscription products get a period of 0, so expiresDate equals purchaseTime.
            // Example: purchase.b() 1000 with a 30-day period gives 1000 + 2,592,000,000 =
            // 2,592,001,000.
            long nextSubscriptionEpoch = purchaseEpoch + subscriptionPeriod;

            boolean isIntro = false;
            boolean isTrial = false;
            JSONObject jsonObjectTransaction = new JSONObject();

            String transId = purchase.c.optString("orderId");
            // org.json removes a key when put is given null, so an empty orderId leaves "orderId"
            // out of the JSON instead of writing an empty string.
            if (TextUtils.isEmpty(transId)) {
                transId = null;
            }
            jsonObjectTransaction.put("orderId", transId);
            jsonObjectTransaction.put("sku", sku);
            jsonObjectTransaction.put("purchaseTime", String.valueOf(purchase.b()));
            jsonObjectTransaction.put("isAutoRenewing", purchase.c.optBoolean("autoRenewing"));
            jsonObjectTransaction.put("expiresDate", String.valueOf(nextSubscriptionEpoch));
            // Both flags stay false, so isIntroPeriod and isTrialPeriod are always written as 0.
            jsonObjectTransaction.put("isIntroPeriod", isIntro ? 1 : 0);
            jsonObjectTransaction.put("isTrialPeriod", isTrial ? 1 : 0);

            trans = jsonObjectTransaction.toString();
        } catch (JSONException e) {
            vn1.k(TAG, "getTransInfo() Error:" + e);
        }
        return trans;
    }

    public long getSubscriptionPeriod(yy productDetails) {
        // Returns 0 unless the type is "subs", offers exist, and the first offer's first pricing
        // phase has b equal to 0. A phase text that does not match d45.b, or matches with no
        // component group, throws f45.
        if ("subs".equals(productDetails.d)) {
            List<yy.d> offers = productDetails.h;
            if (offers != null && !offers.isEmpty()) {

                yy.b pricingPhase = (yy.b) offers.get(0).d.a.get(0);
                if (pricingPhase.b == 0) {
                    String mSubscriptionPeriod = pricingPhase.c;
                    // Parse the ISO-8601 billing period, weeks are folded into days
                    Objects.requireNonNull(mSubscriptionPeriod, "text must not be null");
                    Matcher matcher = d45.b.matcher(mSubscriptionPeriod);
                    if (matcher.matches()) {
                        int sign = 1;
                        if ("-".equals(matcher.group(1))) {
                            sign = -1;
                        }
                        String yearsText = matcher.group(2);
                        String monthsText = matcher.group(3);
                        String weeksText = matcher.group(4);
                        String daysText = matcher.group(5);
                        if (yearsText != null || monthsText != null || weeksText != null || daysText != null) {
                            d45 mPeriod;
                            try {
                                int years = d45.a(mSubscriptionPeriod, yearsText, sign);
                                int months = d45.a(mSubscriptionPeriod, monthsText, sign);
                                int weeks = d45.a(mSubscriptionPeriod, weeksText, sign);
                                int days = d45.a(mSubscriptionPeriod, daysText, sign);
                                int weekDays = rm4.s0(weeks, 7);
                                int totalDays = days + weekDays;
                                // Addition overflows only when both operands share a sign and the
                                // sum's sign differs. Example: days Integer.MAX_VALUE plus
                                // weekDays 7 wraps negative, so the xor with days is negative
                                // while days xor weekDays is not, and the exception is thrown.
                                if ((days ^ totalDays) < 0 && (days ^ weekDays) >= 0) {
                                    throw new ArithmeticException("Addition overflows an int: " + days + " + " + weekDays);
                                }
                                // An all-zero result uses the shared d45.a instead of a new
                                // instance.
                                mPeriod = (years | months | totalDays) == 0 ? d45.a : new d45(years, months, totalDays);
                            } catch (NumberFormatException e) {
                                throw (f45) new f45("Text cannot be parsed to a Period", mSubscriptionPeriod, 0).initCause(e);
                            }
                            int mDays = mPeriod.e;
                            // The 24L factor promotes the product to long before multiplying, so
                            // mDays 30 gives 2,592,000,000 without int overflow.
                            long mMillis = mDays * 24L * 60L * 60L * 1000L;
                            return mMillis; //毫秒
                        }
                    }
                    throw new f45("Text cannot be parsed to a Period", mSubscriptionPeriod, 0);
                }
            }
        }
        return 0;
    }

    private void storePurchaseResultsLocally(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // orderId is computed only for the log line below; the JSON sent comes from
            // getTransInfo.
            String orderId = purchase.c.optString("orderId");
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }
            vn1.k(TAG, "NewTranstid:" + orderId + ";pid" + purchase.d() + ";time:" + purchase.b());
            for (String sku : purchase.d()) {
                String trans = getTransInfo(purchase, sku);
                if (!trans.isEmpty()) {
                    IAPUtils.runNativeOnNewTrans(trans);
                } else {
                    vn1.k(TAG, "新增本地订单失败！");
                }
            }
        }
    }

    public void initiatePurchaseFlow(Activity activity, yy details) {
        String productType = details.d;
        vn1.k(TAG, "商品类型：" + productType + " 开始购买流程...");
        // Nothing is reported to IAPUtils when subscriptions are unsupported or the type is
        // neither "subs" nor "inapp", so the purchase simply does not start.
        if (areSubscriptionsSupported() && (productType.equals("subs") || productType.equals("inapp"))) { //查看当前设备是否支持订阅
            executeServiceRequest(() -> d(details, activity));
        }
    }

    // 恢复历史一次性商品
    public void l() {
        // The client is read once, so the query goes to the instance current at call time. This
        // method does not check the connection itself; restoreAccountHistoryProduct wraps it in
        // executeServiceRequest.
        ry billingClient = myBillingClient;

        dz.a queryParams = new dz.a();
        queryParams.a = "inapp";

        billingClient.h(queryParams.a(), new zy() {
            @Override
            public void onPurchaseHistoryResponse(vy billingResult, List<PurchaseHistoryRecord> list) {
                int responseCode = billingResult.a;
                // A non-zero code or a null list restores nothing and is not reported. Each
                // record's a and b go to runNativeOnRestoreProduct, while the log reads "token"
                // from c, falling back to "purchaseToken".
                if (responseCode == 0 && list != null) {
                    vn1.k(TAG, "要恢复的个数：" + list.size());
                    for (PurchaseHistoryRecord purchase : list) {
                        vn1.k(TAG, "要恢复的sku：" + purchase.c.optString("token", purchase.c.optString("purchaseToken")));
                        IAPUtils.runNativeOnRestoreProduct(purchase.a, purchase.b);
                    }
                }
            }
        });
    }
}
