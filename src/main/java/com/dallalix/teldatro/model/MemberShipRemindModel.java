/*
 * Holds reminder settings for one record: an id, a user id and four int switches for opening,
 * popup window, vibration and voice. The sample gives 1 for every switch, and nothing here limits
 * them to 0 or 1.
 */
package com.dallalix.teldatro.model;

public class MemberShipRemindModel {

    /**
     * id : 116
     * isOpen : 1
     * openPopupWindow : 1
     * openVibrate : 1
     * openVoice : 1
     */

    private int id;
    private int isOpen;
    private int openPopupWindow;
    private int openVibrate;
    private int openVoice;
    /**
     * Has no key in the sample JSON above and stays 0 unless setUserId runs.
     */
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getOpenPopupWindow() {
        return openPopupWindow;
    }

    public void setOpenPopupWindow(int openPopupWindow) {
        this.openPopupWindow = openPopupWindow;
    }

    public int getOpenVibrate() {
        return openVibrate;
    }

    public void setOpenVibrate(int openVibrate) {
        this.openVibrate = openVibrate;
    }

    public int getOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(int openVoice) {
        this.openVoice = openVoice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public MemberShipRemindModel() {
    }

    /**
     * Sets only the four switches, so id and userId stay at 0. For example, new
     * MemberShipRemindModel(1, 0, 1, 1) yields id 0 and openPopupWindow 0.
     */
    public MemberShipRemindModel(int isOpen, int openPopupWindow, int openVibrate, int openVoice) {
        this.isOpen = isOpen;
        this.openPopupWindow = openPopupWindow;
        this.openVibrate = openVibrate;
        this.openVoice = openVoice;
    }
}
