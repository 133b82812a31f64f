/*
 * Holds one quiz question in public fields for parcelling.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class QuizWordItem {
    public String answer;
    public String answerMemo;
    public int viewCnt;
    public int answerOkCnt;
    public String memo;
    public String regDate;
    public int answerCnt;
    public String title;
    public boolean isMyAnswer;
    public String deviceId;
    public int seq;

    public boolean isAnswer(String _answer) {
        // Uses exact, case-sensitive String.equals with no trimming, so " 42" does not match "42";
        // answer must be non-null when this is called.
        if (answer.equals(_answer)) {
            return true;
        }

        return false;
    }

    public String getAnswerMemo() {
        return answerMemo;
    }
}
