/*
 * Has the same personal String fields as FaceVipBo, minus the level id and the nested VipBo, plus
 * receptionNum. Every field passes through plain getters and setters unchecked.
 */
package com.dallalix.teldatro.membership.model;

public class FaceWorkerBo {
    /**
     * A String, so any count it holds is not parsed or validated here.
     */
    private String receptionNum;
    private String name;
    private String birthday;
    private String phoneNumber;
    private String gender;
    private String vipEnterpriseId;

    public String getReceptionNum() {
        return receptionNum;
    }

    public void setReceptionNum(String receptionNum) {
        this.receptionNum = receptionNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVipEnterpriseId() {
        return vipEnterpriseId;
    }

    public void setVipEnterpriseId(String vipEnterpriseId) {
        this.vipEnterpriseId = vipEnterpriseId;
    }
}
