/*
 * Carries one news quiz entry with an integer answer and an explanatory memo. It can turn that
 * answer into a localized label and test it against a candidate value.
 */
package com.brinorel.stockquiz.item;

import android.content.Context;

import com.brinorel.stockquiz.R;

import org.parceler.Parcel;

@Parcel
// 뉴스답변
public class QuizNewsItem {
    public int answerOkCnt;
    public String memo;
    public String title;
    public String regDate;
    public boolean isMyAnswer;
    public String deviceId;
    public String url;
    public int viewCnt;
    public int answerCnt;
    public String newsDate;
    public int seq;

    public String answerMemo;
    public int answer;

    /**
     * Each value from -3 to 3 selects its own string resource from the context. Any other value,
     * for example 5 or -4, gets the same label as 0.
     */
    public String getAnswerString (Context context) {
        String answerString = "";
        if (answer == 3) answerString = context.getString(R.string.news_answer_3);
        else if (answer == 2) answerString = context.getString(R.string.news_answer_2);
        else if (answer == 1) answerString = context.getString(R.string.news_answer_1);
        else if (answer == 0) answerString = context.getString(R.string.news_answer_0);
        else if (answer == -1) answerString = context.getString(R.string.news_answer_m1);
        else if (answer == -2) answerString = context.getString(R.string.news_answer_m2);
        else if (answer == -3) answerString = context.getString(R.string.news_answer_m3);
        else answerString = context.getString(R.string.news_answer_0);


        return answerString;
    }

    public String getAnswerMemo() {
        return this.answerMemo;
    }

    /**
     * Returns true only when value equals the stored answer exactly. For example, answer 2 matches
     * 2 but not 3.
     */
    public boolean isAnswer(int value) {
        if(this.answer == value) {
            return true;
        } else {
            return false;
        }
    }
}
