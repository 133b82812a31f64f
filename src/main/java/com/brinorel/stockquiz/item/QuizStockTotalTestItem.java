/*
 * Holds one quiz entry from a test session, with the user's answer alongside the accepted names.
 * answer keeps those names between semicolons, and getAnswer and isAnswer both read it directly,
 * so a null answer throws NullPointerException.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizStockTotalTestItem {

    public int seq;
    public String regDate;
    public String newsDate;
    public String title;
    public String deviceId;
    public String url;
    public String userAnswer;
    public boolean isOk;
    public String answer;
    public String answerMemo;
    public int answerOkCnt;

    public int viewCnt;
    public int answerCnt;
    public String memo;

    public String getAnswer() {
        // Example: ";ab;cd;" becomes " ab cd " and trims to "ab cd".
        return answer.replace(";", " ").trim();
    }

    public String getAnswerMemo() {
        return answerMemo;
    }

    public boolean isAnswer(String name) {
        if (StringUtils.isBlank(name) == true) {
            return false;
        }

        // The name must sit between semicolons. Name "ab" matches ";ab;cd;" but not "ab;cd;".
        if (this.answer.contains(";" + name.trim() + ";") == true) {
            return true;
        }

        return false;
    }
}
