/*
 * Holds one reception record: an int flag, a name, a time kept as text and a user id.
 */
package com.dallalix.teldatro.model;

public class ReceptionCustomerModel {
    /**
     * A plain int flag; nothing here limits it to 0 or 1.
     */
    private int isReception;
    private String receptionName;
    /**
     * Stored as a String and not parsed, so its format is whatever the setter was given.
     */
    private String receptionTime;
    private int userId;

    public int getIsReception() {
        return isReception;
    }

    public void setIsReception(int isReception) {
        this.isReception = isReception;
    }

    public String getReceptionName() {
        return receptionName;
    }

    public void setReceptionName(String receptionName) {
        this.receptionName = receptionName;
    }

    public String getReceptionTime() {
        return receptionTime;
    }

    public void setReceptionTime(String receptionTime) {
        this.receptionTime = receptionTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
