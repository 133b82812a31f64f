/* Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here): events of a full-screen
 * ad; every method is an empty default to override. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
