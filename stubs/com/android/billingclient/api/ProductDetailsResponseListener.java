/* Stand-in for Play Billing 8 (see BillingClient): told a product query's answer. */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
