/*
 * Describes one live member by user id, user name, display name and picture; every field is a
 * String, so being Serializable needs nothing more.
 */
package com.dallalix.teldatro.model;

public class LiveMember implements java.io.Serializable {
    private String userId;
    private String userName;
    /**
     * showName and userName are stored separately, and nothing here falls back from one to the
     * other.
     */
    private String showName;
    private String picture;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
