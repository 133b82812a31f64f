/*
 * Holds one quiz answer record. getName substitutes a fixed fallback name when name is null, empty
 * or whitespace only, as StringUtils.isBlank decides.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizStockAnswerItem {

    public int seq;
    public String answer;
    public String displayDate;
    public String name;
    public String regDate;
    public int quizSeq;
    public String deviceId;
    public boolean isAnswer;

    public String getName() {
        if (StringUtils.isBlank(name)) {
            return "아무개";
        }
        return name;
    }
}
