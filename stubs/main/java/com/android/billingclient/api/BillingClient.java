// Stand-in for Play Billing 4.0 (a billing service: the served client only binds to the Play
// Store, which no machine here has), client and store together. It connects, knows every SKU it
// is asked about, and the user owns nothing (unpaid) until a test's own call to givePurchase gives
// them a purchase. A buy of a SKU the user doesn't own ends USER_CANCELED; consume and acknowledge
// change what the store holds. A test's own call may make the store unavailable. Answers come on
// the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store: what the user owns, by purchase token, and each SKU type's tokens. */
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
    private static boolean storeAvailable = true;

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own call: an empty, available store. */
    public static void resetStore() {
        purchases.clear();
        purchaseTypes.clear();
        storeAvailable = true;
    }

    /** A test's own call: while false, no client connects. */
    public static void setStoreAvailable(boolean available) {
        storeAvailable = available;
    }

    /** A test's own call: the user has paid for this purchase of the given SKU type. */
    public static void givePurchase(String skuType, String json, String signature) throws JSONException {
        Purchase purchase = new Purchase(json, signature);
        purchases.put(purchase.getPurchaseToken(), purchase);
        purchaseTypes.put(purchase.getPurchaseToken(), skuType);
    }

    /**
     * The context is ignored here. The real builder keeps it to bind to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without any check. The real build throws IllegalArgumentException when no
         * listener is set or when enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private BillingResult result(int connectedCode) {
        return new BillingResult(connected ? connectedCode : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        answer(() -> {
            connected = storeAvailable;
            stateListener.onBillingSetupFinished(new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        BillingResult result = result(BillingResponseCode.OK);
        List<SkuDetails> known = connected ? details : null;
        answer(() -> responseListener.onSkuDetailsResponse(result, known));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            if (purchase.getSkus().contains(params.getSkuDetails().getSku())) bought.add(purchase);
        }
        BillingResult result = result(bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        if (connected) answer(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : connected ? purchases.values() : List.<Purchase>of()) {
            if (skuType.equals(purchaseTypes.get(purchase.getPurchaseToken()))) owned.add(purchase);
        }
        BillingResult result = result(BillingResponseCode.OK);
        answer(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        BillingResult result = result(purchases.containsKey(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            purchases.remove(token);
            purchaseTypes.remove(token);
        }
        answer(() -> responseListener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = purchases.get(params.getPurchaseToken());
        BillingResult result = result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            try {
                String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
                purchases.put(params.getPurchaseToken(), new Purchase(json, purchase.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
