/*
 * Holds a member's personal fields as Strings: name, birthday, phone number, gender, enterprise id
 * and level id. It also holds a nested VipBo in faceVip. No field is checked or converted, so
 * birthday and gender keep whatever text they were given.
 */
package com.dallalix.teldatro.membership.model;

public class FaceVipBo {
    /**
     * Kept apart from the flat fields below; nothing in this class keeps the two in step.
     */
    private VipBo faceVip;
    private String name;
    private String birthday;
    private String phoneNumber;
    private String gender;
    private String vipEnterpriseId;
    private String vipLevelId;

    public VipBo getFaceVip() {
        return faceVip;
    }

    public void setFaceVip(VipBo faceVip) {
        this.faceVip = faceVip;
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

    public String getVipLevelId() {
        return vipLevelId;
    }

    public void setVipLevelId(String vipLevelId) {
        this.vipLevelId = vipLevelId;
    }
}
