/*
 * Shared UI helpers behind a lazily created singleton. One writes a point count into a TextView
 * followed by the suffix " 퀴". The other turns seven radio buttons into one value from 3 down to
 * -3.
 */
package com.brinorel.stockquiz.lib;

import android.widget.RadioButton;
import android.widget.TextView;

public class CommonLib {
    public final String TAG = CommonLib.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile CommonLib instance;
    public static CommonLib getInstance() {
        if (instance == null) {
            synchronized (CommonLib.class) {
                if (instance == null)
                    instance = new CommonLib();
            }
        }
        return instance;
    }

    public void setPoint(TextView textView, int point) {
        textView.setText(point + " 퀴");
    }

    // 체크된 버튼 중 뒤쪽 버튼의 값이 우선한다
    public int getQuizNewsRadioValue(RadioButton p3, RadioButton p2, RadioButton p1, RadioButton c, RadioButton m1, RadioButton m2, RadioButton m3) {
        // -9 comes back when no button is checked; if p2 and m1 were both checked, the m1 test
        // runs later and the result is -1.
        int value = -9;
        if (p3.isChecked()) value = 3;
        if (p2.isChecked()) value = 2;
        if (p1.isChecked()) value = 1;
        if (c.isChecked()) value = 0;
        if (m1.isChecked()) value = -1;
        if (m2.isChecked()) value = -2;
        if (m3.isChecked()) value = -3;

        return value;
    }
}
