/* Stand-in for Google Play Billing's ConsumeResponseListener (no store here): the answer to
 * BillingClient.consumeAsync(). */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface ConsumeResponseListener {
    void onConsumeResponse(@NonNull BillingResult billingResult, String purchaseToken);
}
