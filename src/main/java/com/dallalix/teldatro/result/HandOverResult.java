/*
 * Bean for one entry: the user's name, short name, picture and id, an int id and type, the
 * content, a description and the creation time. Every field starts null or 0 and is changed only
 * through its setter.
 */
package com.dallalix.teldatro.result;

public class HandOverResult {
    private String userName;
    private String createTime;
    private String userPicture;
    private String userShortName;
    /**
     * userId is a string while id is an int; the two are separate values.
     */
    private String userId;
    private int id;
    /**
     * type is stored as given; nothing here restricts its range.
     */
    private int type;
    private String content;
    /**
     * description is kept apart from content; both are plain strings.
     */
    private String description;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime is stored as text, so ordering entries by it needs parsing elsewhere.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
