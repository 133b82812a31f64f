/*
 * Holds one stock quiz whose answer keeps accepted names between semicolons. getAnswer shows those
 * names space-separated, and isAnswer matches a single name against them. A null answer makes both
 * methods throw NullPointerException.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizStockItem {

    public int seq;
    public String title;
    public String url;
    public String answer;
    public String regDate;
    public String answerMemo;
    public boolean isMyAnswer;
    public int answerOkCnt;
    public int answerCnt;
    public String memo;
    public String deviceId;
    public int viewCnt;

    public String getAnswer() {
        return answer.replace(";", " ").trim();
    }

    public String getAnswerMemo() {
        return answerMemo;
    }

    public boolean isAnswer(String name) {
        if (StringUtils.isBlank(name) == true) {
            return false;
        }

        // For answer ";ab;cd;", name " cd " trims to ";cd;" and matches. In "ab;cd" the name cd
        // has no trailing semicolon, so it never matches.
        if (this.answer.contains(";" + name.trim() + ";") == true) {
            return true;
        }

        return false;
    }
}
