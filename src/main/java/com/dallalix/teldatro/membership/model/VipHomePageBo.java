/*
 * Carries a short per-visitor summary: name, membership flag, gender, last arrival, last spend,
 * picture URL and level. The seven-argument constructor fills it in one call; otherwise the empty
 * constructor is followed by setters.
 */
package com.dallalix.teldatro.membership.model;

import java.util.Date;

public class VipHomePageBo {

    private Integer vipId;            // 	   vip id

    private String name;        //         vip姓名

    /**
     * Read and written as the bean property member through isMember and setMember.
     */
    private boolean isMember = false; //         是否是会员

    private Integer gender;          //         0 男 1 女

    private Date lastArriveDate;    //         最后到访时间

    /**
     * Starts at 0, so a bean built by the empty constructor reports no spending; float keeps only
     * about seven significant digits.
     */
    private float lastConsumeMoney = 0; //          最后消费情况

    private String userImageUrl;    //        头像URL

    private String memberLevel;    //        会员等级

    private double lastConsumeTime;  // 最后消费时间

    /**
     * Leaves every field at its default: references null, isMember false, lastConsumeMoney 0 and
     * lastConsumeTime 0.0.
     */
    public VipHomePageBo(){

    }

    /**
     * Sets every field except vipId and lastConsumeTime, which keep null and 0.0.
     */
    public VipHomePageBo(String name, boolean isMember, Integer gender, Date lastArriveDate, float lastConsumeMoney, String userImageUrl, String memberLevel) {
        this.name = name;
        this.isMember = isMember;
        this.gender = gender;
        this.lastArriveDate = lastArriveDate;
        this.lastConsumeMoney = lastConsumeMoney;
        this.userImageUrl = userImageUrl;
        this.memberLevel = memberLevel;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Date getLastArriveDate() {
        return lastArriveDate;
    }

    public void setLastArriveDate(Date lastArriveDate) {
        this.lastArriveDate = lastArriveDate;
    }

    public float getLastConsumeMoney() {
        return lastConsumeMoney;
    }

    public void setLastConsumeMoney(float lastConsumeMoney) {
        this.lastConsumeMoney = lastConsumeMoney;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }
}
