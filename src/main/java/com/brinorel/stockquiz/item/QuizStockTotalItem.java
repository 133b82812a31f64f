package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class QuizStockTotalItem {

    public int seq;
    public String ymd; //일자
    public int maxTime; //하루 최대시간
    public int failTime; //실패시 끝난 시간
    public int joinCnt;
    public int quizCnt; //총 문제 개수
    public int passCnt; //패스 개수
    public String regDate; //입력일

    public int myJoinCnt; //참여 횟수

    public boolean isMyPass; //성공여부

    public int quizJoinPoint; //참가포인트
    public int quizPassPoint; //성공시금액
    public String quizSeqList; //참여한 퀴즈 seq 모음

    public String rankDeviceId; //1등 deviceID
    public String rankName; //1등 이름
    public int rankTime; //1등 시간

    /**
     * Zero means no ranked time and shows as empty. Otherwise a seconds suffix is added, so 42
     * gives "42초".
     */
    public String getRankTime() {
        if (this.rankTime == 0) {
            return "";
        }
        return this.rankTime + "초";
    }

    /**
     * Example: failTime 30 and myJoinCnt 2 give 60. With no joins it starts at 0.
     */
    public int getStartTime() {
        return this.failTime * this.myJoinCnt;
    }

    /**
     * Example: maxTime 60 and myJoinCnt 3 give 90.
     */
    public int getMaxTime() {
        return this.maxTime + (this.myJoinCnt * 10); //참여 횟수만큼 하루 시간이 증가
    }
}
