/*
 * Holds one membership level's name as a mutable bean; the name stays null until setLevelName is
 * called.
 */
package com.dallalix.teldatro.membership.model;

public class VipLevel {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
