/*
 * Stores the FCM token and the free-ad point date in one preferences file. Each setter overwrites
 * its key.
 */
package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over one SharedPreferences file.
 */
public class PrefLib {
    private static final String PREF_NAME = "stockquiz";
    private static final String MEMBER_FCM_TOKEN = "MEMBER_FCM_TOKEN";
    private static final String FREE_POINT_AD_DATE = "FREE_POINT_AD_DATE";

    private final SharedPreferences pref;

    public PrefLib(Context context) {
        // MODE_PRIVATE limits the file to this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setMemberFcmToken(String token) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        pref.edit().putString(MEMBER_FCM_TOKEN, token).apply();
    }

    // 무료 광고 포인트를 받은 날짜 (yyyy-MM-dd), 없으면 ""
    public String getFreePointAdDate() {
        return pref.getString(FREE_POINT_AD_DATE, "");
    }

    public void setFreePointAdDate(String ymd) {
        pref.edit().putString(FREE_POINT_AD_DATE, ymd).apply();
    }
}
