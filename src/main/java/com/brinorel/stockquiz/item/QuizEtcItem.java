/*
 * Parceler model for one quiz, opened on its view screen through GoLib.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

/**
 * Instances are copied through Parcel via QuizEtcItem$$Parcelable.
 */
@Parcel
public class QuizEtcItem {
    /**
     * A new field here is not parcelled until the generated wrapper writes and reads it too.
     */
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

    public String getAnswerMemo() {
        return answerMemo;
    }
}
