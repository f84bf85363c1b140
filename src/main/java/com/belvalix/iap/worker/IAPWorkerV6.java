/*
 * Does the same product query and purchase work as IAPWorkerV5, but with k_2 product objects
 * stored in IAPProductsV6. queryProducts turns each configured consumable and non-consumable id
 * into an n_2 entry of type "inapp". It rejects a list that is empty, holds a null id or mixes
 * types, and then drives billingClient directly in its L0.b_2 form. When the client is not ready,
 * lacks support, or the task is not submitted, the method builds a result itself and passes it
 * with an empty list to onQueryProductsResult, which clears isProductSyncing on every path.
 * startPurchase builds its flow from the stored k_2 and its a() value.
 */
package com.belvalix.iap.worker;

import K0.B_2;
import K0.r_2;

import L0.g_2;
import L0.h_2;
import L0.k_2;
import L0.n_2;
import L0.o;
import L0.t_2;
import L0.x_2;

import android.app.Activity;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class IAPWorkerV6 extends IAPWorker
{
    public IAPWorkerV6(Activity context, IAPIDelegate delegate, IAPData iapData, IAPConfig iapConfig) {
        super(context, delegate, iapData, iapConfig);
        products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) products;
    }

    /**
     * IAPWorkerV6
     * 商品查询结果回调
     */
    private void onQueryProductsResult(h_2 billingResult, List productDetailsList) {
        // A result code of 0 is success, and anything else is only logged.
        if (billingResult.a == 0)
        {
            // 有时，即使成功，但是商品池为空
            if (productDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
            }
            else {
                for (Object obj : productDetailsList){
                    k_2 productDetails = (k_2) obj;
                    // When a() is null, the price passed on to the delegate is the literal
                    // "Error".
                    String price = productDetails.a() != null ? productDetails.a().a : "Error";
                    IAPLogger.log("IAPWorkerV6", "queryProducts", "查询到商品: " + productDetails.e + ": " + price);
                    // c is the product id key, while f and g fill the title and description slots
                    // that IAPWorkerV5 fills from title and description.
                    products.addProductInfo(new IAPProductInfo(productDetails.c, productDetails.f, productDetails.g, price));
                    getProductsV6().addProductDetails(productDetails);
                }
                activity.runOnUiThread(delegate::onProductsPriceReady);
                // This flag is set only when at least one product arrived.
                isProductSyncFinished = true;
            }
        }
        else {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "查询商品失败: " + billingResult);
        }
        isProductSyncing = false;
    }

    public static void n(IAPWorkerV6 worker, h_2 billingResult, ArrayList list) {
        worker.onQueryProductsResult(billingResult, list);
    }

    @Override
    public String getVersion() {
        return "V6";
    }

    @Override
    public void queryProducts() {
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");
        List<n_2> productList = new ArrayList<>();
        IAPProductType productTypes[] = new IAPProductType[] { IAPProductType.Consumable, IAPProductType.Non_Consumable };
        List ids = config.getProductIds(productTypes);
        for (Object obj : ids) {
            // Every id gets type "inapp". A null id throws before isProductSyncing is set, so the
            // flag stays false and a later call is not blocked.
            String productId = (String) obj;
            r_2 mProductParams = new r_2();
            mProductParams.a = productId;
            mProductParams.b = "inapp";
            if (mProductParams.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new n_2(mProductParams));
        }


        C2.d_2 builder = new C2.d_2();
        // An empty id list also throws here, again before any sync flag is set.
        if(productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            // Counts the distinct b values while leaving out "play_pass_subs"; two or more
            // distinct values throw below.
            HashSet<String> uniqueProductTypes = new HashSet<>();
            Iterator iterator = productList.iterator();

            while(iterator.hasNext()) {
                n_2 product = (n_2)iterator.next();
                if (!"play_pass_subs".equals(product.b)) {
                    uniqueProductTypes.add(product.b);
                }
            }

            if (uniqueProductTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
                builder.a = zzu.zzj(productList);
                B_2 queryParams = new B_2();
                queryParams.a_5 = (zzu) builder.a;
                // The flag is set before dispatch, and each failure branch below clears it again
                // through onQueryProductsResult.
                isProductSyncing = true;
                e_2 listener = new e_2(this, 14);
                L0.b_2 billingClientImpl = (L0.b_2) billingClient;
                // Three checks run in order: readiness via a(), support via q, then submission via
                // h returning non-null. Each failure logs through f.p with its own first number
                // and then hands its result, with an empty list, to onQueryProductsResult.
                if (!billingClientImpl.a()) {
                    // 客户端未就绪
                    h_2 result = t_2.l;
                    billingClientImpl.f.p(com.tiktok.appevents.o.y(2, 7, result));
                    onQueryProductsResult(result, new ArrayList<>());
                } else if (!billingClientImpl.q) {
                    zzb.zzj("BillingClient", "Querying product details is not supported.");
                    h_2 result = t_2.r;
                    billingClientImpl.f.p(com.tiktok.appevents.o.y(20, 7, result));
                    onQueryProductsResult(result, new ArrayList<>());
                } else if (billingClientImpl.h(new x_2(billingClientImpl, queryParams, listener, 0), 30000L,
                        new e2.b_2(5, billingClientImpl, listener), billingClientImpl.e()) == null) {
                    // 查询任务未能提交
                    h_2 result = billingClientImpl.g();
                    billingClientImpl.f.p(com.tiktok.appevents.o.y(25, 7, result));
                    onQueryProductsResult(result, new ArrayList<>());
                }
            }
        }
    }

    @Override
    public void startPurchase(String productId) {
        if (!preCheckPurchasingProduct(productId)) {
            return;
        }
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV6", "startPurchase", "开始购买");
        o ProductDetailsParamsBuilder =
                new o();
        // The k_2 comes from the map filled by a successful query, and the params builder's b
        // field holds it.
        k_2 productDetails = getProductsV6().getProductDetails(productId);
        ProductDetailsParamsBuilder.b = productDetails;

        // When a() is null, field a keeps whatever new o() gave it, and that value goes to the
        // second zzc call.
        if (productDetails.a() != null) {
            ProductDetailsParamsBuilder.a = productDetails.a().b;
        }

        // Build Params
        zzm.zzc((k_2) ProductDetailsParamsBuilder.b, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc((String) ProductDetailsParamsBuilder.a, "offerToken is required for constructing ProductDetailsParams.");
        final L0.d_2 builtParams = new L0.d_2(
                ProductDetailsParamsBuilder);
        // Exactly one product goes into the flow, copied into a fresh ArrayList for builder field
        // b, whereas IAPWorkerV5 fills field c with SkuDetails.
        List productDetailsParamsList = Collections.singletonList(builtParams);

        F2.a_2 billingFlowParamsBuilder = new F2.a_2(2);
        // This is the same L0.e_2 setup as in IAPWorkerV5: a is set to true and the value is
        // placed in builder field d.
        L0.e_2 pendingPurchasesParams = new L0.e_2();
        pendingPurchasesParams.a = true;
        billingFlowParamsBuilder.d = pendingPurchasesParams;
        billingFlowParamsBuilder.b = new ArrayList<>(productDetailsParamsList);
        g_2 billingFlowParams = billingFlowParamsBuilder.a();
        // The returned h_2 is not examined, so unlike IAPWorkerV5 this method sends no
        // FlowStartError to the delegate.
        billingClient.b(activity, billingFlowParams);
    }
}
