package com.brinorel.stockquiz.item;

import org.parceler.Parcel;

/**
 * House ad from selectAdApp, kept in MainActivity.adItem.
 */
@Parcel
public class AdItem {
    public String title;
    public String summary;
    public String imageUrl;
    public String url;
}
