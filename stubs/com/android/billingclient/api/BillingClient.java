/*
 * Stand-in for the Google Play Billing Library 8 client, whose real client talks to the Play
 * Store's billing service, which is not here. It answers unpaid: Google Play's catalog holds only
 * the products that a test's own call adds (addProduct), and a purchase flow ends as cancelled
 * unless a test's own call pays it (payNextFlow); failNextCall makes the next call answer with a
 * given code and message. Answers come through the listeners on the main looper, as the real
 * library's do. A bought purchase stays owned until it is consumed; reset empties the store.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;
    private static BillingResult nextFailure;
    private static int orders;

    public static synchronized void addProduct(String productId, String title, String description, String formattedPrice) {
        catalog.put(productId, new ProductDetails(productId, ProductType.INAPP, title, description, formattedPrice));
    }

    public static synchronized void payNextFlow() {
        payNext = true;
    }

    public static synchronized void failNextCall(int responseCode, String debugMessage) {
        nextFailure = new BillingResult(responseCode, debugMessage);
    }

    public static synchronized void reset() {
        catalog.clear();
        owned.clear();
        payNext = false;
        nextFailure = null;
        orders = 0;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, unlike the library, which keeps it to bind to the Play Store's
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored and build never checks that this call was made, unlike the
         * library, whose build throws when pending purchases are not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static synchronized BillingResult answer() {
        BillingResult result = nextFailure != null ? nextFailure : new BillingResult(BillingResponseCode.OK, "");
        nextFailure = null;
        return result;
    }

    private static synchronized Purchase ownedPurchase(String productId, String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId) || purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * onBillingServiceDisconnected is never called here, unlike the library, which calls it when
     * its connection to the service drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result = answer();
        main.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        BillingResult result = answer();
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = catalog.get(product.productId);
                if (result.getResponseCode() == BillingResponseCode.OK && details != null
                        && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result, new QueryProductDetailsResult(found)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = answer();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            boolean paid;
            synchronized (BillingClient.class) {
                paid = payNext;
                payNext = false;
            }
            // The activity is ignored, no purchase screen is shown and only the first product is
            // bought; payNextFlow alone decides the outcome, unlike the library, where the user
            // does.
            main.post(() -> finishFlow(details.getProductId(), paid));
        }
        return result;
    }

    private void finishFlow(String productId, boolean paid) {
        if (ownedPurchase(productId, null) != null) {
            updated(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.", null);
        } else if (!paid) {
            updated(BillingResponseCode.USER_CANCELED, "User canceled.", null);
        } else {
            Purchase purchase;
            synchronized (BillingClient.class) {
                orders++;
                // Order ids and tokens here are plain counters, unlike the opaque values Google
                // Play issues.
                purchase = new Purchase(productId, "GPA.order-" + orders, "purchase-token-" + orders);
                owned.add(purchase);
            }
            updated(BillingResponseCode.OK, "", Collections.singletonList(purchase));
        }
    }

    private void updated(int responseCode, String debugMessage, List<Purchase> purchases) {
        listener.onPurchasesUpdated(new BillingResult(responseCode, debugMessage), purchases);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        BillingResult result = answer();
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (result.getResponseCode() == BillingResponseCode.OK && ProductType.INAPP.equals(params.productType)) {
                purchases.addAll(owned);
            }
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result, purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult result = ownedAnswer(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            synchronized (BillingClient.class) {
                owned.remove(ownedPurchase(null, params.purchaseToken));
            }
        }
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult result = ownedAnswer(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            ownedPurchase(null, params.purchaseToken).acknowledged = true;
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult ownedAnswer(String purchaseToken) {
        BillingResult result = answer();
        if (result.getResponseCode() == BillingResponseCode.OK && ownedPurchase(null, purchaseToken) == null) {
            return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        return result;
    }
}
