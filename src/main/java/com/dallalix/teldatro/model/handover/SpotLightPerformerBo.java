/*
 * Holds one performer on a spotlight item: the user's id, names and picture, an int state, and the
 * times it was read, submitted and passed. It is serializable and has no logic; every field is set
 * and read through plain accessors.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;

public class SpotLightPerformerBo implements Serializable {
    /**
     * All three times are strings kept as received, not dates, so any ordering by them needs
     * parsing elsewhere.
     */
    private String passTime;
    private String userName;
    private int userId;
    private String userShortName;
    private String userPicture;
    /**
     * An int that reads 0 until set; its values come from whoever fills the bean.
     */
    private int state;
    private String readTime;
    private String submitTime;

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserShortName() {
        return userShortName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
