/*
 * Records one sign-in: who signed, when (as date and time strings), where (an address, latitude
 * and longitude strings, and the shop dep), a description, and the attached images, both as an id
 * string and as a list of SignImages paths. Everything is stored as given and returned by
 * reference, and no value is checked or derived from another.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.result.ShopListObj;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so serializing a non-null dep needs ShopListObj to be Serializable too; otherwise
 * NotSerializableException is thrown.
 */
public class SignInfor implements Serializable {
    /**
     * signState is a public field with no getter or setter, so it is read and written directly; it
     * starts at 0.
     */
    public int signState;
    private int id;
    private int userId;
    private String address;
    /**
     * attachmentIds and atts are set separately, and nothing here keeps the id string in step with
     * the image list.
     */
    private String attachmentIds;
    private String describe;
    private int enterpriseId;
    /**
     * Coordinates are kept as strings, so computing a distance needs parsing first.
     */
    private String latitude;
    private String longitude;
    private String signDateStr;
    private String signTimeStr;
    private ShopListObj dep;
    private List<SignImages> atts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(String attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSignDateStr() {
        return signDateStr;
    }

    public void setSignDateStr(String signDateStr) {
        this.signDateStr = signDateStr;
    }

    public String getSignTimeStr() {
        return signTimeStr;
    }

    public void setSignTimeStr(String signTimeStr) {
        this.signTimeStr = signTimeStr;
    }

    public ShopListObj getDep() {
        return dep;
    }

    public void setDep(ShopListObj dep) {
        this.dep = dep;
    }

    public List<SignImages> getAtts() {
        return atts;
    }

    public void setAtts(List<SignImages> atts) {
        this.atts = atts;
    }

    /**
     * Static nested and Serializable, so the atts list can be serialized along with the sign-in
     * record.
     */
    public static class SignImages implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
