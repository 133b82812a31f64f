package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.widget.Toast;

/**
 * s for normal messages, e for errors. Both show a short toast.
 */
public class MyToast {
    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void e(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
