/* Stand-in for Google Play Billing's BillingClient (no store on this device): it connects, describes the
 * app's three point products, and answers every purchase flow BILLING_UNAVAILABLE without charging.
 * Nothing is ever owned, so consuming answers ITEM_NOT_OWNED and queryPurchases() lists nothing. There
 * is no way to make a purchase succeed. All answers come on the main thread. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String NO_STORE_MESSAGE =
            "No store is on this device (billing stand-in): nothing can be bought here.";

    /** The products this stand-in can describe: product id to display price. */
    private static final Map<String, String> PRODUCT_PRICES = new LinkedHashMap<>();

    static {
        PRODUCT_PRICES.put("stock500", "₩5,500");
        PRODUCT_PRICES.put("stock1000", "₩11,000");
        PRODUCT_PRICES.put("stock2700", "₩27,000");
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always answers OK and never calls onBillingServiceDisconnected, while the real client binds
     * to the store's service and can fail or disconnect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        if (listener == null) {
            return;
        }
        final BillingResult result = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        String type = params != null && params.getSkuType() != null ? params.getSkuType() : SkuType.INAPP;
        if (params != null && SkuType.INAPP.equals(type)) {
            for (String sku : params.getSkusList()) {
                String price = PRODUCT_PRICES.get(sku);
                if (price != null) {
                    details.add(new SkuDetails(sku, price, type));
                }
            }
        }
        if (listener == null) {
            return;
        }
        final BillingResult result = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    /**
     * No purchase screen opens here; the real client launches the store's purchase flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = result(BillingResponseCode.BILLING_UNAVAILABLE, NO_STORE_MESSAGE);
        final PurchasesUpdatedListener listener = purchasesUpdatedListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        if (listener == null) {
            return;
        }
        final String token = params != null ? params.getPurchaseToken() : null;
        final BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED,
                "Nothing has been sold on this device, so there is nothing to consume.");
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // The purchase list is null here; the real client lists the purchases the user owns.
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), null);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder()
                .setResponseCode(responseCode)
                .setDebugMessage(debugMessage)
                .build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The real builder throws IllegalArgumentException without a listener or without
         * enablePendingPurchases; this one checks neither.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
