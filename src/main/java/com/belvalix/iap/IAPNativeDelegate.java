/*
 * Bridges IAP worker events to native code: each method calls its matching CallNative function
 * with the same arguments and adds no logic of its own.
 */
package com.belvalix.iap;

import common.CallNative;

/** The delegate the start hands to the IAPWorkerCenter: forwards every callback to the game. */
public class IAPNativeDelegate implements IAPIDelegate {

    @Override
    public void onQueryResult() {
        CallNative.nativeIAPOnQueryResult();
    }

    @Override
    public void onProductPurchaseSuccess(String productId, String purchaseToken) {
        CallNative.nativeIAPOnPurchaseSuccess(productId, purchaseToken);
    }

    @Override
    public void onProductPurchaseFail(String productId, int errorCode, String message) {
        // errorCode arrives as the integer from IAPErrorCode.getErrorCode, for example 3 for
        // UserCancel.
        CallNative.nativeIAPOnPurchaseFail(productId, errorCode, message);
    }

    @Override
    public void onProductRestore(String productId) {
        CallNative.nativeIAPOnProductRestore(productId);
    }
}
