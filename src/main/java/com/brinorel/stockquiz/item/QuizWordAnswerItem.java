/*
 * Holds one answer entry in public fields for parcelling; getName substitutes a fixed default
 * whenever name is null, empty or only whitespace.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizWordAnswerItem {
    public String answer;
    public String displayDate;
    public String name;
    public String regDate;
    public int quizSeq;
    public String deviceId;
    public int seq;
    public boolean isAnswer;

    public String getName() {
        if (StringUtils.isBlank(name)) {
            return "아무개";
        }

        return name;
    }
}
