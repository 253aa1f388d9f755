package com.ralsatia.adultemoji.keyboard.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the billing service reports as owned, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
