/*
 * Parceler model for one point history entry: amount, date and memo.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

@Parcel
public class MemberPointItem {
    public int point;
    public String regDate;
    public String memo;

    public String getMemoString() {
        return memo;
    }
}
