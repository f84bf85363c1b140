/* Stand-in for Play Billing 8 (see BillingClient): told of the connection to Google Play. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * This stub's BillingClient never calls this.
     */
    void onBillingServiceDisconnected();
}
