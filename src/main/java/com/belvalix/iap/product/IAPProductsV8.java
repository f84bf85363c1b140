package com.belvalix.iap.product;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Map;

/** Adds the ProductDetails that a purchase flow needs, keyed by product id. */
public class IAPProductsV8 extends IAPProducts {
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();

    /**
     * Kept in a map apart from the info, so a product can have details without info, or the
     * reverse.
     */
    public void addProductDetails(ProductDetails details) {
        productDetailsMap.put(details.getProductId(), details);
    }

    /**
     * Null for an id with no details, so a purchase flow for it cannot start.
     */
    public ProductDetails getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}
