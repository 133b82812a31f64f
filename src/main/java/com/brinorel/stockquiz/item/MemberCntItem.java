package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class MemberCntItem {
    public String ymd;
    public String cnt; // setText 에 바로 넘기므로 String
}
