/*
 * Pairs a display name with an icon resource id, both given to the constructor and kept in public
 * fields.
 */
package com.dallalix.teldatro.tencentlive.model;

public class HeaderViewBean {
    public int iconRes;
    public String name;
    public HeaderViewBean(String name,int iconRes){
        this.name = name;
        this.iconRes = iconRes;
    }
}
