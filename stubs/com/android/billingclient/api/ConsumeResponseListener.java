/* Stand-in for Play Billing 8 (see BillingClient): told a consume's answer. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
