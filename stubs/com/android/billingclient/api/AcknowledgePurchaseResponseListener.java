/* Stand-in for Play Billing 8 (see BillingClient): told an acknowledge's answer. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
