/* Stand-in for Google Mobile Ads' InitializationStatus (not served here): an empty status object handed
 * to OnInitializationCompleteListener; the app does not read it. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

    public InitializationStatus() {
    }
}
