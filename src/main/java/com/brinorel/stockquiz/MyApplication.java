/*
 * Process-wide Application that builds one banner AdView and one AdRequest in onCreate and hands
 * them to activities through getters, so a single banner instance is reused across screens. It
 * also keeps a static instance for global access.
 */
package com.brinorel.stockquiz;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyApplication extends Application {
    private final String TAG = getClass().getSimpleName();
    /**
     * volatile so other threads see the value set in onCreate and cleared in onTerminate.
     */
    private static volatile MyApplication instance = null;

    AdView adView;
    AdRequest adRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 배너 광고 생성하기
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        adView.setAdSize(getAdSize());

        // 광고 요청 생성하기
        adRequest = new AdRequest.Builder().build();
    }

    /**
     * Throws until onCreate has set the instance.
     */
    public static MyApplication getGlobalApplicationContext() {
        if (instance == null)
            throw new IllegalStateException("this application does not inherit com.brinorel.MyApplication");
        return instance;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    // 광고 사이즈 가져오기
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MyApplication.this, adWidth);
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }
}
