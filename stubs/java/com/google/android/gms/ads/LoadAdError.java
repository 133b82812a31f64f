/* Stand-in for Google Mobile Ads' LoadAdError (not served here): the error a RewardedAdLoadCallback
 * receives when an ad fails to load (this stand-in's loads do not fail). */
package com.google.android.gms.ads;

public class LoadAdError {
}
