package com.belvalix.iap;

/** What the IAP worker tells the game; every call comes on the UI thread. */
public interface IAPIDelegate {
    /** The products are queried; their info is in IAPWorker.getProductInfo. */
    void onQueryResult();

    /** A bought product is delivered: consumed or acknowledged by its type. */
    void onProductPurchaseSuccess(String productId, String purchaseToken);

    /** A purchase failed; errorCode is an IAPErrorCode's code. */
    void onProductPurchaseFail(String productId, int errorCode, String message);

    /** A product bought before is owned: a non-consumable, or a consumable kept as one. */
    void onProductRestore(String productId);
}
