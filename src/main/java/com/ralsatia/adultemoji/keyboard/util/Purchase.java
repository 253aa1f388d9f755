package com.ralsatia.adultemoji.keyboard.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it, once its signature is verified.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.developerPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
