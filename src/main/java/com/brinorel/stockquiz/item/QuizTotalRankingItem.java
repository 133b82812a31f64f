/*
 * Holds one ranking entry. getName returns a fixed fallback name in place of a null, empty or
 * whitespace-only name, while the public name field keeps the raw value.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizTotalRankingItem {

    public int seq;
    public int totalSeq;
    public String name;
    public String regDate;
    public int quizCnt;
    public int userCnt;
    public int userTime;
    public int maxTime;
    public String deviceId;
    public int getPoint;
    public boolean isPass;

    public String getName() {
        if (StringUtils.isBlank(name)) {
            return "아무개";
        }
        return name;
    }
}
