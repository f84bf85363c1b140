/*
 * Stores k_2 objects keyed by their c field, which IAPWorkerV6 passes as the product id, so a
 * repeated key replaces the earlier entry.
 */
package com.belvalix.iap.product;

import L0.k_2;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts
{
    private final Map<String, k_2> productDetailsMap = new HashMap<>();
    public void addProductDetails(k_2 product) {
        productDetailsMap.put(product.c, product);
    }
    public k_2 getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}
