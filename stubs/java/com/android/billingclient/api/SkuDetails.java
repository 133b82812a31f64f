/* Stand-in for Google Play Billing's SkuDetails (no store here): the id and display price of one product,
 * as described by the stand-in BillingClient. */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;
    private final String type;

    SkuDetails(String sku, String price, String type) {
        this.sku = sku;
        this.price = price;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + price + ", " + type + ")";
    }
}
