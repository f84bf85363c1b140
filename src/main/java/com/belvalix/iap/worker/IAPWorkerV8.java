/*
 * Google Play Billing worker that loads product details and launches purchases. queryProducts asks
 * for every consumable and non-consumable ID in the config as an in-app product.
 * processProductsResult then stores each result both as an IAPProductInfo and as raw
 * ProductDetails in IAPProductsV8, and tells the delegate on the UI thread. startPurchase can
 * launch a flow only for a product that such a query has already returned. The isProductSyncing
 * flag keeps queries from overlapping, and all delegate failure callbacks are posted to the UI
 * thread.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * V8版本Worker - 合并V5和V6所有功能
 */
public class IAPWorkerV8 extends IAPWorker {
    public IAPWorkerV8(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // With a null activity construction stops after the superclass call, leaving products as
        // the superclass sets it; IAPWorkerCenter uses this form when purchasing is disabled.
        if (activity == null) return;

        // 使用V8版本的商品管理器
        this.products = new IAPProductsV8();
        IAPLogger.log("IAPWorkerV8", "IAPWorkerV8", "V8版本初始化 - 合并V5和V6功能");
    }

    @Override
    public String getVersion() {
        return "V8";
    }

    private IAPProductsV8 getProductsV8() {
        // The cast holds only when the constructor installed an IAPProductsV8, which happens only
        // when the activity is non-null.
        return (IAPProductsV8) products;
    }

    @Override
    public void queryProducts() {
        // The flag is set just before the asynchronous query and cleared on every path of
        // processProductsResult, so a second call made while one is outstanding is dropped, not
        // queued.
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV8", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV8", "queryProducts", "开始查询商品.");
        // Both consumable and non-consumable IDs are sent with the INAPP type below; subscriptions
        // are never requested here.
        List<String> productIds = config.getProductIds(IAPProductType.Consumable, IAPProductType.Non_Consumable);
        IAPLogger.log("IAPWorkerV8", "queryProducts", "配置中的商品ID列表: " + productIds);

        // 构建商品查询参数
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds){
            IAPLogger.log("IAPWorkerV8", "queryProducts", "添加商品到查询列表: " + productId);
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        isProductSyncing = true;
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this::processProductsResult);
    }

    @Override
    public void startPurchase(String productId) {
        IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买流程，产品ID: " + productId);

        if (!preCheckPurchasingProduct(productId)){
            IAPLogger.log("IAPWorkerV8", "startPurchase", "预检查失败，退出购买");
            return;
        }

        // isPurchasing is set here; the failure paths below end the purchase, as onPurchasesUpdated does.
        isPurchasing = true;
        currentPendingProductId = productId;
        IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买");

        // 使用getProductsV8()获取商品详情
        ProductDetails productDetails = getProductsV8().getProductDetails(productId);
        // Details are null until a successful query has returned this product ID, for example when
        // startPurchase is called before processProductsResult has run.
        if (productDetails == null) {
            // 添加详细的错误日志
            IAPLogger.log("IAPWorkerV8", "startPurchase", "未找到商品详情: " + productId);
            IAPLogger.log("IAPWorkerV8", "startPurchase", "可能的原因：1. 商品查询未完成 2. 商品查询失败 3. 商品ID不存在");
            endPurchase();
            activity.runOnUiThread(() -> notifyProductNotFound(productId));
            return;
        }

        // 构建购买流程参数
        BillingFlowParams.ProductDetailsParams productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build();

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                .build();

        // This result only reports whether the billing screen could be opened; the purchase
        // outcome arrives later through the purchase-update callback.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            IAPLogger.log("IAPWorkerV8", "startPurchase", "购买失败: " + billingResult);
            endPurchase();
            activity.runOnUiThread(() -> notifyFlowStartFailed(productId, billingResult));
        }
    }

    private void processProductsResult(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult){
        // Three cases: OK with a non-empty list stores products, notifies the delegate and marks
        // sync finished. OK with a null or empty result, or any non-OK code, only logs and clears
        // isProductSyncing. The delegate is not told of the failure, and isProductSyncFinished
        // keeps its previous value.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (queryProductDetailsResult != null && queryProductDetailsResult.getProductDetailsList().size() > 0){
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                for (ProductDetails p : productDetailsList) {
                    // Products without one-time offer details keep the literal price text "Error",
                    // and that text is stored in the IAPProductInfo.
                    String price = "Error";
                    if (p.getOneTimePurchaseOfferDetails() != null) {
                        price = p.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    }
                    IAPLogger.log("IAPWorkerV8", "queryProducts", "查询到商品: " + p.getTitle() + ": " + price);
                    products.addProductInfo(new IAPProductInfo(p.getProductId(), p.getTitle(), p.getDescription(), price));
                    // 同时保存商品详情，供购买流程使用
                    getProductsV8().addProductDetails(p);
                }
                // 商品查询完成，通知delegate
                activity.runOnUiThread(delegate::onQueryResult);
                // This flag is set only on the non-empty success path, after the delegate
                // notification has been posted to the UI thread.
                isProductSyncFinished = true;
            } else {
                IAPLogger.log("IAPWorkerV8", "queryProducts", "未查询到任何商品。");
                // An empty answer also lets a later queryProducts call start a new query.
                isProductSyncing = false;
                return;
            }
        } else {
            IAPLogger.log("IAPWorkerV8", "queryProducts", "查询商品失败: " + billingResult);
        }
        isProductSyncing = false;
    }

    private void notifyFlowStartFailed(String productId, BillingResult billingResult){
        // The billing result's debug message is passed as the failure detail with the
        // FlowStartError code.
        delegate.onProductPurchaseFail(productId, IAPErrorCode.FlowStartError.getErrorCode(), billingResult.getDebugMessage());
    }

    private void notifyProductNotFound(String productId){
        delegate.onProductPurchaseFail(productId, IAPErrorCode.ProductNotExist.getErrorCode(), "未找到商品详情");
    }
}
