// Stand-in for Play Billing 4.0 (a billing service); see BillingClient. A purchase is read from
// the JSON and signature that the store gives, as Play describes that JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return parsed.optString("token", parsed.optString("purchaseToken"));
    }

    /** Play's purchaseState: 0 purchased, 2 pending; anything else is not a purchase. */
    public int getPurchaseState() {
        switch (parsed.optInt("purchaseState", -1)) {
            case 0: return PurchaseState.PURCHASED;
            case 2: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged", true);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray productIds = parsed.optJSONArray("productIds");
        if (productIds == null) {
            if (parsed.has("productId")) skus.add(parsed.optString("productId"));
            return skus;
        }
        for (int i = 0; i < productIds.length(); i++) skus.add(productIds.optString(i));
        return skus;
    }
}
