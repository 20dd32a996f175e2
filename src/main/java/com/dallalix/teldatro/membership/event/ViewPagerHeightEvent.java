/*
 * Carries two int values, first and second, through plain getters and setters with no logic; both
 * start at 0.
 */
package com.dallalix.teldatro.membership.event;

public class ViewPagerHeightEvent {
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
