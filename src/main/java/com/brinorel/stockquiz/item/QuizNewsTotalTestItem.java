/*
 * Holds one news quiz question, its answer and memo, and the user's submitted answer, with a check
 * against a given answer value.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class QuizNewsTotalTestItem {
    public int answerOkCnt;
    public String memo;
    public String title;
    public String regDate;
    public String deviceId;
    public String url;
    public int viewCnt;
    public int answerCnt;
    public String newsDate;
    public int seq;

    public String answerMemo;
    public int answer;

    public boolean isOk;    // 맞은 것일 경우 TRUE, 틀릴경우 FALSE
    /**
     * Starts at -9 until set. Reading from a parcel replaces it with the written value.
     */
    public int userAnswer = -9;  // 답변값

    public String getAnswerMemo() {
        return this.answerMemo;
    }

    /**
     * True only when value equals the stored answer; userAnswer plays no part.
     */
    public boolean isAnswer(int value) {
        if(this.answer == value) {
            return true;
        } else {
            return false;
        }
    }
}
