/*
 * Carries a news quiz answer record as public fields that its parcel wrapper reads and writes
 * directly.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizNewsAnswerItem {
    public int answer;
    public String displayDate;
    public String name;
    public String regDate;
    public int quizSeq;
    public String deviceId;
    public int seq;

    public boolean isAnswer;

    public String getName() {
        // A null, empty or whitespace-only name returns a fixed placeholder instead.
        if(StringUtils.isBlank(name)) {
            return "아무개";
        } else {
            return name;
        }
    }
}
