/*
 * Stores SkuDetails keyed by the productId string read from each one, so a repeated id replaces
 * the earlier entry and an unknown id returns null.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV5 extends IAPProducts
{
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public void addSkuDetail(SkuDetails details) {
        skuDetailsMap.put(details.b.optString("productId"), details);
    }
    public SkuDetails getDetails(String productId) {
        return skuDetailsMap.get(productId);
    }
}
