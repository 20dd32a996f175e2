/*
 * Holds one user's read status on a handover book reminder: who the user is (id, full and short
 * name, picture), whether they have read it, and when. It is serializable and has no logic; every
 * field is set and read through plain accessors.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;

public class HandoverBookReminderBo implements Serializable {
    /**
     * The read time is a string kept exactly as received, so comparing or sorting reminders by it
     * needs parsing elsewhere.
     */
    private String readTime;
    private String userName;
    private int userId;
    private String userShortName;
    private String userPicture;
    /**
     * An int rather than a boolean, so it reads 0 until a caller sets it; nothing here limits the
     * values to 0 and 1.
     */
    private int isRead;

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
