/* Stand-in for Google Play Billing's Purchase (no store here): a purchase read from its JSON description
 * (keys orderId, purchaseToken, purchaseState, productIds). The stand-in BillingClient never hands one out. */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    private final ArrayList<String> skus = new ArrayList<>();

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.orderId = json.optString("orderId", "");
        this.purchaseToken = json.optString("purchaseToken", "");
        int state = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        // Raw purchaseState values 1 and 2 are kept as they are and every other value becomes
        // UNSPECIFIED_STATE. The Play Billing library instead reads the JSON code 4 as PENDING and
        // any other code as PURCHASED. So a raw 0 is UNSPECIFIED_STATE in this stub but PURCHASED
        // in the library.
        if (state != PurchaseState.PURCHASED && state != PurchaseState.PENDING) {
            state = PurchaseState.UNSPECIFIED_STATE;
        }
        this.purchaseState = state;
        JSONArray productIds = json.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                skus.add(productIds.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    @Override
    public String toString() {
        return "Purchase(json=" + originalJson + ", signature=" + signature + ")";
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        /** The purchases owned, or null when there are none. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
