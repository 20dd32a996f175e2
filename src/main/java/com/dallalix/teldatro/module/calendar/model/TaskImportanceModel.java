/*
 * Plain holder of four int values with getters and setters, not Serializable like the other models
 * here. Every field defaults to 0 until set.
 */
package com.dallalix.teldatro.module.calendar.model;

public class TaskImportanceModel {
    private int resId;
    private int isCurrentImportance;
    private int textId;
    private int textColorId;

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getIsCurrentImportance() {
        return isCurrentImportance;
    }

    public void setIsCurrentImportance(int isCurrentImportance) {
        this.isCurrentImportance = isCurrentImportance;
    }
}
