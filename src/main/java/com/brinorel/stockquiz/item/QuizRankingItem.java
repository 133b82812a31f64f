/*
 * Carries one ranking entry with counts, a device id and a name that falls back to a placeholder
 * when blank.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizRankingItem {

    public String answer;
    public int answerOkCnt;
    public String name;
    public String regDate;
    public int answerCnt;
    public String deviceId;
    public int seq;

    /**
     * Null, empty or whitespace-only names become a fixed placeholder.
     */
    public String getName() {
        if(StringUtils.isBlank(name)) {
            return "아무개";
        } else {
            return name;
        }
    }
}
