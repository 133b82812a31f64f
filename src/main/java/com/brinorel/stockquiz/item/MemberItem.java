package com.brinorel.stockquiz.item;

import android.content.Context;

import com.brinorel.stockquiz.lib.EtcLib;

import org.parceler.Parcel;

/**
 * Body of selectMember. Field names are the JSON keys the server sends.
 */
@Parcel
public class MemberItem {
    public int seq;
    public String name;
    public int point;
    public String fcmToken;
    public String stateMessage; // 값이 있으면 정지된 사용자
    public boolean isAdmin;
    public boolean isNoBuy;
    public int versionCode; // 서버가 알려주는 최신 앱 버전 코드

    public int getPoint() {
        return point;
    }

    // 포인트 더하기 (차감은 음수로 넘긴다)
    public void addPoint(int addPoint) {
        point += addPoint;
    }

    /**
     * True when the server's newest version code is above the installed one.
     */
    public boolean isUpgrade(Context context) {
        return versionCode > EtcLib.getInstance().getVersionCode(context);
    }
}
