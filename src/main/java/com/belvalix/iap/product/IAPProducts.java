package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/** The queried products' info, keyed by product id; adding the same id again replaces it. */
public class IAPProducts {
    private final Map<String, IAPProductInfo> productInfoMap = new HashMap<>();

    public void addProductInfo(IAPProductInfo info) {
        productInfoMap.put(info.productId, info);
    }

    /**
     * Null for an id never added, such as one the query did not return.
     */
    public IAPProductInfo getProductInfo(String productId) {
        return productInfoMap.get(productId);
    }
}
