package com.belvalix.iap;

/** Why a purchase failed, as the code told to the delegate. */
public enum IAPErrorCode {
    /**
     * These numbers are what the game receives, so renumbering them changes what the game sees.
     */
    ProductNotExist(1),
    FlowStartError(2),
    UserCancel(3),
    PurchaseFail(4),
    PurchasePending(5);

    private final int errorCode;

    IAPErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
