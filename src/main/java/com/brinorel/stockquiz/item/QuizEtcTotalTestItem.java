/*
 * Holds one quiz test question together with the user's reply for Parceler, and checks a reply
 * against the stored answer.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizEtcTotalTestItem {
    public String memo;
    public String title;
    public String url;
    public String userAnswer; // 사용자가 입력한 답
    public String answer;
    public boolean isOk;

    public String getAnswer() {
        return answer.trim();
    }

    /**
     * Null, empty or whitespace input is false. Otherwise only the input is trimmed, and it must
     * equal answer exactly, case included.
     */
    public boolean isAnswer(String _answer) {
        if (StringUtils.isBlank(_answer)) {
            return false;
        }

        if (answer.equals(_answer.trim())) {
            return true;
        }

        return false;
    }
}
