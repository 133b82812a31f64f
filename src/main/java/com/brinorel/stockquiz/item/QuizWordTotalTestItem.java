/*
 * Holds one test question together with the user's answer in public fields, and compares answers
 * after trimming the input.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizWordTotalTestItem {
    public int answerOkCnt;
    public String memo;
    public String regDate;
    public String title;
    public String deviceId;
    public String url;
    public String userAnswer;
    public String answer;
    public String answerMemo;
    public int viewCnt;
    public boolean isOk;
    public int answerCnt;
    public String newsDate;
    public int seq;

    public String getAnswer() {
        // answer must be non-null; leading and trailing whitespace is dropped, so " A " comes back
        // as "A".
        return answer.trim();
    }

    public String getAnswerMemo() {
        return answerMemo;
    }

    public boolean isAnswer(String _answer) {
        // Null, empty or whitespace-only input is rejected before the comparison, so
        // _answer.trim() below never sees null.
        if (StringUtils.isBlank(_answer)) {
            return false;
        }

        // Only the input is trimmed, so " A " matches a stored "A".
        if (answer.equals(_answer.trim())) {
            return true;
        }

        return false;
    }
}
