/*
 * owning records each SKU and a matching JSON purchase record in two parallel lists, using the
 * productId and developerPayload keys that Purchase reads. Every call answers with code 0, which
 * IabResult counts as success. getPurchases returns both lists in a single answer with no
 * continuation token.
 */
package com.ralsatia.adultemoji.keyboard;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A billing service, for tests only, that reports the given purchases as owned and offers a buy screen. */
public class PaidBillingService extends IInAppBillingService.Stub {
    final ArrayList<String> skus = new ArrayList<>();
    final ArrayList<String> data = new ArrayList<>();

    /**
     * Returns this so that several owning calls can be chained.
     */
    public PaidBillingService owning(String sku, String developerPayload) {
        skus.add(sku);
        data.add("{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + developerPayload + "\"}");
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // The buy intent is an immutable PendingIntent that wraps a bare "buy" action intent.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        // One fixed signature string per purchase record keeps the signature list the same length
        // as the data list.
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.Collections.nCopies(data.size(), "c2lnbmF0dXJl")));
        return answer;
    }
}
