/*
 * Holds a quiz total record for Parceler and derives the rank label and the timing values from it.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

/**
 * Instances are copied through Parcel via QuizEtcTotalItem$$Parcelable.
 */
@Parcel
public class QuizEtcTotalItem {
    public int maxTime;
    public int joinCnt;
    public int quizPassPoint;
    public String regDate;
    public int quizJoinPoint;
    public int myJoinCnt;
    public String ymd;
    public int failTime;
    public int passCnt;
    public int quizCnt;
    public String quizSeqList; //퀴즈 번호 나열 ex. 1,2,3,4,5,6,7 ...
    public String rankName;
    public int rankTime;
    public boolean isMyPass;
    public int seq;
    public String rankDeviceId;

    /**
     * A rankTime of 0 means no rank and gives an empty label; 12 gives "12초".
     */
    public String getRankTime() {
        if (rankTime == 0) {
            return "";
        }

        return String.valueOf(rankTime) + "초";
    }

    /**
     * myJoinCnt 3 and failTime 5 give 15.
     */
    public int getStartTime() {
        return myJoinCnt * failTime;
    }

    /**
     * Each earlier join adds 10: maxTime 60 with myJoinCnt 3 gives 90.
     */
    public int getMaxTime() {
        return maxTime + (myJoinCnt * 10);
    }
}
