/*
 * Subclasses supply the version, the product query and the start of a purchase flow; this base
 * holds the state they share and handles the results. connectToGooglePlay stores the version and
 * then runs the caller's next step. A purchase passes preCheckPurchasingProduct only after
 * setReady(true). Each purchase, whether it comes from a finished flow through onPurchasesUpdated
 * or from an owned-purchase query, goes through handlePurchase and then onDelivered, which is the
 * only place success is reported.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProducts;

import java.util.List;

/**
 * The base of the IAP workers: holds the Play Billing client, connects it to Google Play, queries
 * the owned purchases, and handles the purchase updates: a bought consumable is consumed, a
 * non-consumable acknowledged, and each outcome is told to the delegate. Built with a null activity
 * (purchasing disabled) it holds no client and stays not ready.
 */
public abstract class IAPWorker implements PurchasesUpdatedListener {
    protected final Activity activity;
    protected final IAPIDelegate delegate;
    protected final IAPData data;
    protected final IAPConfig config;
    protected IAPProducts products;
    protected BillingClient billingClient;
    /**
     * Only setReady changes this, and while it is false every purchase is refused by the
     * pre-check.
     */
    protected boolean isReady;
    protected boolean isProductSyncing;
    protected boolean isProductSyncFinished;
    /**
     * This base only ever clears this flag, in endPurchase; while it is true, the pre-check
     * refuses a second purchase.
     */
    protected boolean isPurchasing;
    protected String currentPendingProductId;

    public IAPWorker(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;
        if (activity == null) return;

        // Pending one-time purchases are enabled, so Play can return PENDING purchases, which
        // handlePurchase reports rather than delivers. setListener(this) routes every flow result
        // to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public abstract String getVersion();

    public abstract void queryProducts();

    public abstract void startPurchase(String productId);

    /** The version of the Play Billing Library that this build links. */
    public String getSupportVersion() {
        return "V8";
    }

    public void setReady(boolean ready) {
        this.isReady = ready;
    }

    public IAPProductInfo getProductInfo(String productId) {
        // Gives null for an id that no query has added to products.
        return products.getProductInfo(productId);
    }

    /** Runs onConnected once Google Play is connected, and keeps this worker's version. */
    public void connectToGooglePlay(Runnable onConnected) {
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接Google Play");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a non-OK setup result only a log line is written: onConnected is not run and
                // the stored version is left unchanged.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败: " + billingResult);
                    return;
                }
                // The version is stored before onConnected runs, so the callback already sees it
                // through IAPData.
                data.setLastIAPVersion(getVersion());
                onConnected.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // This is only logged; nothing here starts the connection again.
                IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接断开");
            }
        });
    }

    /** Delivers the owned purchases not yet delivered and restores the owned non-consumables. */
    public void queryPurchase() {
        queryOwnedPurchases(IAPProductType.Non_Consumable, true);
    }

    /**
     * Restores the consumables kept as non-consumables. Billing 8 has no purchase-history query:
     * such consumables are acknowledged, not consumed, so they stay among the owned purchases.
     */
    public void queryHistoryPurchase() {
        queryOwnedPurchases(IAPProductType.Consumable, false);
    }

    /**
     * Both public queries share this method. restoredType picks which configured ids count as
     * restorable among acknowledged purchases, and deliverUnfinished decides whether
     * unacknowledged purchases go through handlePurchase. Only INAPP purchases are queried.
     */
    private void queryOwnedPurchases(IAPProductType restoredType, boolean deliverUnfinished) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                IAPLogger.log("IAPWorker", "queryOwnedPurchases", "查询订单失败: " + billingResult);
                return;
            }
            for (Purchase purchase : purchases) {
                // Only the first product id of each purchase is used, as in handlePurchase.
                String productId = purchase.getProducts().get(0);
                // Example: an acknowledged "no_ads" listed under Non_Consumable is restored by
                // queryPurchase. An acknowledged "gems_100" listed under Consumable is restored
                // only by queryHistoryPurchase. An unacknowledged purchase is delivered only by
                // queryPurchase.
                if (!purchase.isAcknowledged()) {
                    if (deliverUnfinished) handlePurchase(purchase);
                } else if (config.getProductIds(restoredType).contains(productId)) {
                    IAPLogger.log("IAPWorker", "queryOwnedPurchases", "恢复商品: " + productId);
                    delegate.onProductRestore(productId);
                }
            }
        });
    }

    /** Refuses a purchase while not ready, while another runs, or for a product not in the config. */
    protected boolean preCheckPurchasingProduct(String productId) {
        if (!isReady) {
            IAPLogger.log("IAPWorker", "preCheckPurchasingProduct", "Worker未就绪");
            return false;
        }
        if (isPurchasing) {
            IAPLogger.log("IAPWorker", "preCheckPurchasingProduct", "正在购买: " + currentPendingProductId);
            return false;
        }
        // Ids of every product type are checked, so a config that could not be parsed, which lists
        // none, refuses every product.
        if (!config.getProductIds(IAPProductType.values()).contains(productId)) {
            IAPLogger.log("IAPWorker", "preCheckPurchasingProduct", "配置中没有该商品: " + productId);
            return false;
        }
        return true;
    }

    /** Ends the purchase under way, so the pre-check lets the next one start. */
    protected void endPurchase() {
        isPurchasing = false;
        currentPendingProductId = null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买结束: " + billingResult);
        // The id is read before endPurchase clears it, because the failure report below must name
        // the product even though a failed update carries no purchases.
        String productId = currentPendingProductId;
        endPurchase();
        int responseCode = billingResult.getResponseCode();
        // An OK result with a null list goes to the failure branch and is reported as
        // PurchaseFail.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            // Example: USER_CANCELED reports UserCancel (code 3), while ITEM_ALREADY_OWNED or any
            // other code reports PurchaseFail (code 4).
            IAPErrorCode errorCode = responseCode == BillingClient.BillingResponseCode.USER_CANCELED
                    ? IAPErrorCode.UserCancel : IAPErrorCode.PurchaseFail;
            delegate.onProductPurchaseFail(productId, errorCode.getErrorCode(), billingResult.getDebugMessage());
        }
    }

    /** A consumable (unless consumables count as non-consumables) is consumed, anything else acknowledged. */
    private void handlePurchase(Purchase purchase) {
        String productId = purchase.getProducts().get(0);
        // A PENDING purchase is reported with code 5 and left unacknowledged. A later
        // queryPurchase therefore finds it again and delivers it once its state is PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            IAPLogger.log("IAPWorker", "handlePurchase", "订单待支付: " + productId);
            delegate.onProductPurchaseFail(productId, IAPErrorCode.PurchasePending.getErrorCode(), "pending");
            return;
        }
        String token = purchase.getPurchaseToken();
        // Example: with consumeAsNonConsume false, "gems_100" under Consumable is consumed and can
        // be bought again. With it true, the same product is acknowledged and stays owned, which
        // is what queryHistoryPurchase restores. Ids that appear in no list are acknowledged.
        boolean consumable = !config.isConsumeAsNonConsume()
                && config.getProductIds(IAPProductType.Consumable).contains(productId);
        if (consumable) {
            // The token from the consume callback is ignored and the original token is passed on,
            // so both paths end in onDelivered with the same arguments.
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                    (billingResult, purchaseToken) -> onDelivered(productId, token, billingResult));
        } else {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                    billingResult -> onDelivered(productId, token, billingResult));
        }
    }

    private void onDelivered(String productId, String purchaseToken, BillingResult billingResult) {
        IAPLogger.log("IAPWorker", "onDelivered", productId + ": " + billingResult);
        // Success is reported only once Play confirms the consume or acknowledge. A purchase that
        // was not confirmed stays unacknowledged, so a later queryPurchase delivers it again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            delegate.onProductPurchaseSuccess(productId, purchaseToken);
        } else {
            String message = billingResult.getDebugMessage();
            delegate.onProductPurchaseFail(productId, IAPErrorCode.PurchaseFail.getErrorCode(), message);
        }
    }
}
