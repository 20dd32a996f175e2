/*
 * Pairs a row's SettingItemData with the View that shows it, plus two flags, clickable and arrow
 * visible, which both start true. Several setters are aliases that write the same field.
 */
package com.teldatro.framework.settingview.model;

import android.view.View;

/**
 * One row of a {@link com.teldatro.framework.settingview.SettingView}: its data and the view
 * that shows it (BasicItemViewH, SwitchItemView, BasicItemViewHRedPoint).
 */
public class SettingItem {

    private SettingItemData itemData;
    private View itemView;
    private boolean clickable = true;
    private boolean arrowVisible = true;

    public SettingItemData getItemData() {
        return itemData;
    }

    public void setItemData(SettingItemData itemData) {
        this.itemData = itemData;
    }

    /**
     * setData and setSettingData are aliases of setItemData; all three store one reference, so the
     * last call wins.
     */
    public void setData(SettingItemData itemData) {
        setItemData(itemData);
    }

    public void setSettingData(SettingItemData itemData) {
        setItemData(itemData);
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Writes the same flag as setClickable; there is no separate selection state.
     */
    public void setSelectable(boolean selectable) {
        setClickable(selectable);
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }
}
