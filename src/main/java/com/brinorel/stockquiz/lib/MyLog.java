package com.brinorel.stockquiz.lib;

import android.util.Log;

/**
 * Debug log wrapper over android.util.Log.d.
 */
public class MyLog {
    private static final String TAG = "StockQuiz";

    public static void d(String msg) {
        d(TAG, msg);
    }

    // Log.d 는 null 메시지를 받지 않으므로 문자열로 바꿔서 넘긴다
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
