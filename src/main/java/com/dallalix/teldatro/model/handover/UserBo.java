/*
 * Summarises one user: an integer id plus strings for the picture, display name, user name and
 * short name. It is serializable and has no logic; userId reads 0 when unset, and a caller cannot
 * tell that apart from a real id of 0.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;

public class UserBo implements Serializable {
    private int userId;
    private String picture;
    private String showName;
    private String userName;
    private String shortName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
