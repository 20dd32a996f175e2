/*
 * Holds one selected flag, set by the constructor and only read afterwards through getSelected.
 */
package com.dallalix.teldatro.module.calendar.model2;

public class CalendarDay2 {

    private boolean selected;

    public CalendarDay2(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
