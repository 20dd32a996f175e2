/*
 * Holds a gold amount, a login status code and a notify text, each with a plain getter and setter.
 */
package com.dallalix.teldatro.model;

public class GoldLoginBean {

    private int gold;
    private int loginStatus;// 0-》未签到，1-》签到成功，2-》连续签到奖励，3-》无企业信息
    private String notify;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Stores any int without checking it against the codes listed beside the field.
     */
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }
}
