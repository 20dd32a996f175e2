/*
 * Serializable holder for one user in a grade list: entry id, state, creation time, user id, name,
 * picture and short name. It can be filled field by field, through the all-fields constructor, or
 * from a fastjson JSONObject that is read by each field's own name.
 */
package com.dallalix.teldatro.model.handover;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.Date;

public class HandoverBookGradeUserBo implements Serializable {
    private int id;
    private int state;
    private Date createTime;
    private Integer userId;
    private String userName;
    private String userPicture;
    private String userShortName;

    public HandoverBookGradeUserBo() {
    }

    /**
     * The int userId is boxed here, so this path never leaves userId null.
     */
    public HandoverBookGradeUserBo(int id, int state, Date createTime, int userId, String userName, String userPicture, String userShortName) {
        this.id = id;
        this.state = state;
        this.createTime = createTime;
        this.userId = userId;
        this.userName = userName;
        this.userPicture = userPicture;
        this.userShortName = userShortName;
    }

    /** One entry of the "reminders" array of a book's favour list, read by the bean's own names. */
    public HandoverBookGradeUserBo(JSONObject json) {
        // getIntValue gives 0 when a key is missing or null, so id and state become 0 rather than
        // failing; json itself must not be null.
        this.id = json.getIntValue("id");
        this.state = json.getIntValue("state");
        this.createTime = json.getDate("createTime");
        // getInteger keeps a missing userId as null, and getDate and getString give null for
        // missing keys, so these fields may be null after this constructor.
        this.userId = json.getInteger("userId");
        this.userName = json.getString("userName");
        this.userPicture = json.getString("userPicture");
        this.userShortName = json.getString("userShortName");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns an Integer that may be null when the object was built from JSON without a userId.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserShortName() {
        return userShortName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }
}
