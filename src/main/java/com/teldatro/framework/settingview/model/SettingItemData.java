/*
 * Plain holder of what a setting row displays: texts, drawables, colours, sizes, a checked state
 * and an int id. Many setters are aliases for one field, so mixing them overwrites rather than
 * adds. Unset ints read as 0, unset objects as null and checked as false.
 */
package com.teldatro.framework.settingview.model;

import android.graphics.drawable.Drawable;

/**
 * What one setting row shows: title, subtitle (the value on the right), icon, arrow and colours,
 * and the id handed to the click listener.
 */
public class SettingItemData {

    /**
     * The single value behind setId, setItemId, setItemType and setTag: after setItemType(3) then
     * setTag(7), getId returns 7.
     */
    private int id;
    private String title;
    /**
     * Written alike by setSubTitle, setValue and setContent.
     */
    private String subTitle;
    private Drawable drawable;
    private Drawable arrow;
    private Drawable background;
    private int titleColor;
    private int subTitleColor;
    private int titleSize;
    private int subTitleSize;
    private int iconColor;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int id) {
        setId(id);
    }

    public void setItemType(int type) {
        setId(type);
    }

    public void setTag(int tag) {
        setId(tag);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores into the same title field as setTitle.
     */
    public void setName(String name) {
        setTitle(name);
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setValue(String value) {
        setSubTitle(value);
    }

    public void setContent(String content) {
        setSubTitle(content);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Stores into the same drawable field as setDrawable.
     */
    public void setIcon(Drawable icon) {
        setDrawable(icon);
    }

    public Drawable getArrow() {
        return arrow;
    }

    public void setArrow(Drawable arrow) {
        this.arrow = arrow;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    /** Tint of the icon; 0 keeps the icon's own colours. */
    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    /**
     * Read by SwitchItemView.bind to set its switch.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
