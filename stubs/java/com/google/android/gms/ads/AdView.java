/* Stand-in for Google Mobile Ads' AdView (not served here): a FrameLayout that, on loadAd(), shows a
 * plain placeholder banner (the word "광고", dark text on light yellow) as tall as its AdSize. No
 * network, no real ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final int DEFAULT_HEIGHT_DP = 50;

    private String adUnitId;
    private AdSize adSize;
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        int heightDp = adSize != null ? adSize.getHeight() : DEFAULT_HEIGHT_DP;
        int heightPx = Math.round(heightDp * getResources().getDisplayMetrics().density);

        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("광고");
            placeholder.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            placeholder.setBackgroundColor(Color.rgb(0xFF, 0xF8, 0xC4));
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        if (placeholder.getParent() == null) {
            addView(placeholder, params);
        } else {
            placeholder.setLayoutParams(params);
        }
    }
}
