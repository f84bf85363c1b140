package com.belvalix.iap;

/** What the game shows of a product: its id, title, description and formatted price. */
public class IAPProductInfo {
    public final String productId;
    public final String title;
    public final String description;
    /**
     * The price text as Play formats it for display, not a number to compute with.
     */
    public final String price;

    public IAPProductInfo(String productId, String title, String description, String price) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
    }
}
