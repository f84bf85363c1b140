/* Stand-in for Play Billing 8 (see BillingClient): a bought product, owned until it is consumed. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String orderId, String purchaseToken) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Every purchase reads as purchased here, unlike the library, which also reports pending ones.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
