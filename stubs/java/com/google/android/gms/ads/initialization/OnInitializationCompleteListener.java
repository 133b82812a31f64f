/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served here): the callback
 * MobileAds.initialize() calls once it is done. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
