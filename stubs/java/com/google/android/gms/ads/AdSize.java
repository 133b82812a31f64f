/* Stand-in for Google Mobile Ads' AdSize (not served here): a banner size in dp. The anchored adaptive
 * size takes the width given and a height of 50dp, or 90dp when the width is 728dp or more. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int width = Math.max(widthDp, 0);
        int height = width >= 728 ? 90 : 50;
        return new AdSize(width, height);
    }

    /** Width in dp. */
    public int getWidth() {
        return widthDp;
    }

    /** Height in dp. */
    public int getHeight() {
        return heightDp;
    }

    @Override
    public String toString() {
        return widthDp + "x" + heightDp + "dp";
    }
}
