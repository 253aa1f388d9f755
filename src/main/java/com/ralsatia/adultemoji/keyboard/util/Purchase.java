package com.ralsatia.adultemoji.keyboard.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it, with the signature it came with.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.developerPayload = json.optString("developerPayload");
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
