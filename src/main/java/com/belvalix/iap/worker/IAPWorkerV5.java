/*
 * Fetches one-time products for the configured consumable and non-consumable ids, caches them, and
 * starts purchase flows through billingClient. queryProducts sets isProductSyncing before its
 * asynchronous request so overlapping calls are dropped. onQueryProductsResult clears that flag on
 * every outcome and, on a success with items, fills both the shared IAPProductInfo list and the
 * SkuDetails map. startPurchase looks up the SkuDetails by id in that map, so it needs a finished
 * query for that product. The static n and o only forward to the private handlers so that code
 * outside the class can reach them.
 */
package com.belvalix.iap.worker;

import L0.g_2;
import L0.h_2;
import L0.o;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;

import java.util.ArrayList;
import java.util.List;

public class IAPWorkerV5 extends IAPWorker {

    public IAPWorkerV5(Activity context, IAPIDelegate delegate, IAPData iapData, IAPConfig iapConfig) {
        super(context, delegate, iapData, iapConfig);
        // With a null activity the constructor returns here, before IAPProductsV5 is created and
        // before the log line runs.
        if (context == null) {
            return;
        }
        products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    /**
     * The cast holds only when the constructor assigned IAPProductsV5 to products.
     */
    private IAPProductsV5 getProductsV5() {
        return (IAPProductsV5) products;
    }

    /**
     * IAPWorkerV5
     * 商品查询结果回调
     */
    private void onQueryProductsResult(h_2 billingResult, List list) {
        // A result code of 0 takes the success path, and any other value is only logged. In both
        // cases isProductSyncFinished keeps its previous value unless products arrive.
        if (billingResult.a == 0)
        {
            // 有时，即使成功，但是商品池为空
            if (list == null || list.size() <= 0) {
                IAPLogger.log("IAPWorkerV5", "queryProducts", "未查询到任何商品。");
            }
            else {
                // Each entry is recorded twice: once as an IAPProductInfo for the generic list,
                // and once as the SkuDetails that startPurchase needs later.
                for (Object obj : list) {
                    SkuDetails skuDetails = (SkuDetails) obj;
                    String title = skuDetails.b.optString("title");
                    String price = skuDetails.b.optString("price");
                    IAPLogger.log("IAPWorkerV5", "queryProducts", "查询到商品: " + title + ": " + price);

                    String productId = skuDetails.b.optString("productId");
                    String productTitle = skuDetails.b.optString("title");
                    String productPrice = skuDetails.b.optString("price");
                    String description = skuDetails.b.optString("description");
                    products.addProductInfo(new IAPProductInfo(productId, productTitle, description, productPrice));
                    getProductsV5().addSkuDetail(skuDetails);
                }
                activity.runOnUiThread(delegate::onProductsPriceReady);
                // This flag becomes true only when at least one product arrived, so an empty
                // success leaves it unchanged.
                isProductSyncFinished = true;
            }
        }
        else {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "查询商品失败: " + billingResult);
        }
        // The flag is cleared on every path so that a later queryProducts call is no longer
        // rejected as a duplicate.
        isProductSyncing = false;
    }

    public static void n(IAPWorkerV5 worker, h_2 billingResult, ArrayList list) {
        worker.onQueryProductsResult(billingResult, list);
    }

    public static void o(IAPWorkerV5 worker, String productId, h_2 responseCode) {
        worker.onStartPurchaseError(productId, responseCode);
    }

    /**
     * IAPWorkerV5
     * 查询商品
     */
    @Override
    public void queryProducts() {
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");
        IAPProductType productTypes[] = new IAPProductType[] { IAPProductType.Consumable, IAPProductType.Non_Consumable };
        List ids = config.getProductIds(productTypes);
        final List<String> mProductIds = new ArrayList<>(ids);
        o params =
                new o();
        params.a = "inapp";
        params.b = mProductIds;
        // The flag is set before the asynchronous call, so a second queryProducts made while
        // waiting hits the guard above.
        isProductSyncing = true;
        billingClient.c(params, new e_2(this, 0));
    }

    @Override
    public String getVersion() {
        return "V5";
    }

    /**
     * 开始购买流程
     */
    @Override
    public void startPurchase(String productId) {
        if (!preCheckPurchasingProduct(productId)) {
            return;
        }
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");
        F2.a_2 billingFlowParamsBuilder = new F2.a_2(2);

        L0.e_2 pendingPurchasesParams = new L0.e_2();
        pendingPurchasesParams.a= true;
        billingFlowParamsBuilder.d = pendingPurchasesParams;

        // The SkuDetails comes from the map filled by onQueryProductsResult, so this relies on a
        // completed query that returned this id.
        SkuDetails skuDetails = getProductsV5().getDetails(productId);
        List mSkuDetailsList = new ArrayList<>();
        mSkuDetailsList.add(skuDetails);
        billingFlowParamsBuilder.c = mSkuDetailsList;
        g_2 billingFlowParams = billingFlowParamsBuilder.a();
        h_2 responseCode = billingClient.b(activity, billingFlowParams);
        // A non-zero a field from launching the flow means failure, and the delegate is told on
        // the UI thread.
        if (responseCode.a != 0) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + responseCode);
            activity.runOnUiThread(() -> onStartPurchaseError(productId, responseCode));
        }
    }

    private void onStartPurchaseError(String productId, h_2 responseCode) {
        // Reports the FlowStartError code together with the response's b field as the failure
        // detail.
        delegate.onProductPurchaseFail(productId, IAPErrorCode.FlowStartError.getErrorCode(), responseCode.b);
    }
}
