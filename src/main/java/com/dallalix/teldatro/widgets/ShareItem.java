/*
 * Plain holder for one share-menu entry's title, colours and icon; the fields are public and
 * mutable, and nothing is checked.
 */
package com.dallalix.teldatro.widgets;

import android.graphics.Bitmap;

/**
 * One entry of a FlipShareView menu: its title, title colour, background colour and icon.
 */
public class ShareItem {

    public String title;
    public int titleColor;
    public int bgColor;
    public Bitmap icon;

    public ShareItem(String title, int titleColor, int bgColor, Bitmap icon) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
    }
}
