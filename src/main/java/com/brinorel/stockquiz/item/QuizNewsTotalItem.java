/*
 * Summarizes a day's news quiz: ranking details, pass and join counts, point values and timing. It
 * derives display time and time limits from the user's join count.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class QuizNewsTotalItem {
    public int quizCnt;

    public String rankName;
    public String rankDeviceId;
    public int rankTime;
    public boolean isMyPass;

    public int passCnt;
    public String quizSeqList;

    public int joinCnt;
    public int myJoinCnt;

    public int maxTime;
    public String regDate;
    public int quizJoinPoint;
    public int quizPassPoint;
    public String ymd;
    public int failTime;

    public int seq;


    /**
     * A time of 0 shows as an empty string; otherwise the seconds suffix is appended, so 12 gives
     * "12초".
     */
    public String getRankTime() {
        if(this.rankTime == 0) {
            return "";
        } else {
            return rankTime + "초";
        }
    }

    /**
     * The start time grows with each join. For example, myJoinCnt 2 and failTime 5 give 10.
     */
    public int getStartTime() {
        return myJoinCnt * failTime;
    }

    /**
     * Adds 10 per join to the base limit. For example, maxTime 60 and myJoinCnt 2 give 80.
     */
    public int getMaxTime() {
        return maxTime + (myJoinCnt * 10);
    }
}
