/*
 * Binds to the store's billing service and checks that version 3 in-app billing is supported;
 * callers can then query owned items or buy one. startSetup must succeed before
 * queryInventoryAsync or launchPurchaseFlow, which otherwise throw IllegalStateException.
 * asyncOperation allows only one of those two to run at a time. A purchase result arrives in the
 * activity's onActivityResult, which the caller must pass to handleActivityResult. Owned items and
 * new purchases are accepted only after verifyPurchase checks their signature, and dispose unbinds
 * the service and stops setup and inventory callbacks.
 */
package com.ralsatia.adultemoji.keyboard.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing (version 3) over the store's IInAppBillingService: set-up, inventory query and
 * the purchase flow. A purchase counts only when its data carries a valid signature under the
 * public key the caller gives.
 */
public class IabHelper {
    /**
     * 0 and 3 are the service's response codes; the negative values are this helper's own and are
     * kept apart from the service's codes.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    private static final String TAG = "IabHelper";
    /**
     * Only one-time in-app products are asked for; subscriptions are not queried.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Held as the application context, so the service binding is not tied to the calling
     * activity's lifetime.
     */
    private final Context context;
    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    /**
     * Name of the running operation, or null when none is running; flagStartAsync sets it and
     * flagEndAsync clears it.
     */
    private String asyncOperation;
    /**
     * Set when the service connects; cleared when it disconnects or on dispose.
     */
    private IInAppBillingService service;
    private ServiceConnection serviceConnection;
    /**
     * Code and listener of the purchase in flight. handleActivityResult checks both and clears the
     * listener, so a second result with the same code is not handled.
     */
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection callback runs later on the main thread; until then setupDone stays false.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is ignored, and the listener is not
                // called.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // A null interface counts as billing unavailable. setupDone becomes true only
                    // for response 0, so a remote failure reports -1001 and leaves setup undone.
                    response = service == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                            : service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                setupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onIabSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing unavailable."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package restricts the bind to the store's own service, not any app that
        // declares the same action.
        intent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            // bindService returns false or throws SecurityException when the service cannot be
            // reached; either way the listener gets code 3 at once.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            logDebug("bind refused: " + e);
        }
        if (!bound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * The query runs on a new thread because the binder call blocks until the service answers.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // Fills inventory in place; on failure the listener still gets the partly
                    // filled or empty inventory together with the error result.
                    result = queryPurchases(inventory);
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                }
                final IabResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the main thread before the listener runs, so the
                        // listener can start another operation right away.
                        flagEndAsync();
                        if (!disposed) {
                            listener.onQueryInventoryFinished(finalResult, inventory);
                        }
                    }
                });
            }
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) throws RemoteException {
        Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
        // Bundle.getInt returns 0, the OK code, when the key is absent.
        int response = owned.getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new IabResult(response, "Error refreshing inventory.");
        }
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The two lists are paired by index. An entry that fails verification is skipped silently;
        // verified data that fails to parse ends the loop with -1002, and earlier purchases stay
        // in the inventory.
        for (int i = 0; data != null && signatures != null && i < data.size(); i++) {
            if (verifyPurchase(data.get(i), signatures.get(i))) {
                try {
                    inventory.addPurchase(new Purchase(data.get(i)));
                } catch (JSONException e) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data.");
                }
            }
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            // extraData is passed to the service as the developer payload of the purchase.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Saved before the purchase screen starts, since its result comes back later through
            // handleActivityResult.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /** Handles the purchase screen's result; returns false when requestCode is not the flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also returns false when no purchase is pending, so a stray or repeated result with the
        // same code is left to the caller.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any callback, so each flow reports to its listener once even if this
        // method is called again.
        purchaseListener = null;
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as OK, which leaves the outcome to resultCode and the
        // signature check.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            // RESULT_CANCELED maps to -1005 whatever the response; any other failure passes the
            // service's response on unchanged.
            int code = resultCode == Activity.RESULT_CANCELED ? IABHELPER_USER_CANCELLED : response;
            listener.onIabPurchaseFinished(new IabResult(code, "Purchase not completed."), null);
        } else if (purchaseData == null || signature == null || !verifyPurchase(purchaseData, signature)) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
        } else {
            try {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        }
        return true;
    }

    /** True only for data signed (SHA1withRSA) by the key the caller gave. */
    boolean verifyPurchase(String signedData, String signature) {
        try {
            // The key is decoded and parsed on every call. A malformed key, bad Base64 or a wrong
            // signature all end in the catch and return false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The exact UTF-8 bytes of the JSON text are verified, so the string must reach this
            // method unchanged.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            logDebug("purchase not verified: " + e);
            return false;
        }
    }

    /**
     * Public so a caller can release the flag itself, for example when a purchase result never
     * reaches handleActivityResult.
     */
    public void flagEndAsync() {
        asyncOperation = null;
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // While a name is set, a second query or purchase fails at once instead of overlapping the
        // first; the message names both operations.
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private void checkSetupDone(String operation) {
        // Unchecked, unlike the async exception, so callers are not forced to catch it.
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        // Refuses while an operation runs; otherwise marks the helper disposed, which drops
        // pending setup and inventory callbacks.
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
        }
        setupDone = false;
        disposed = true;
        // Both must be set to unbind, so a helper whose service never connected skips
        // unbindService.
        if (serviceConnection != null && service != null) {
            context.unbindService(serviceConnection);
        }
        service = null;
        serviceConnection = null;
        purchaseListener = null;
    }

    private void logDebug(String message) {
        // Logs only after enableDebugLogging(true).
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
