/* Stand-in for Google Play Billing's BillingClientStateListener (no store here): the answer to
 * BillingClient.startConnection(). */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
