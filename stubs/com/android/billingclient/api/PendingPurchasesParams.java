/* Stand-in for Play Billing 8 (see BillingClient): pending purchases, which billing 8 requires. */
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder enableOneTimeProducts() {
            return this;
        }

        /**
         * Builds without enableOneTimeProducts, unlike Play Billing, which throws.
         */
        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
