package com.belvalix.iap;

/** The product types of the IAP config; each name is the config's key for its product ids. */
public enum IAPProductType {
    /**
     * Renaming a constant changes the config key its ids are read from.
     */
    Consumable,
    Non_Consumable
}
