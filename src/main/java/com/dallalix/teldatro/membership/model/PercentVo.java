/*
 * A name with a percent and a count, both ints that default to 0. Nothing here ties the percent to
 * the count or limits it to 0 through 100.
 */
package com.dallalix.teldatro.membership.model;

public class PercentVo {
    private int percent;
    private String name;
    private int count;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
