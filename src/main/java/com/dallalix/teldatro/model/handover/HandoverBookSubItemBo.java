/*
 * One node of a nested handover book item tree. Each node carries its own text, author, creation
 * time, pictures and several integer flags, and may hold further nodes of the same type in childs,
 * so a whole nested structure travels as one serializable object. There is no logic here; callers
 * fill the nodes through setters and walk childs themselves.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandoverBookSubItemBo implements Serializable {
    /**
     * Nested nodes of the same type; the field stays null until set, so code that walks the tree
     * must check for null before iterating.
     */
    private List<HandoverBookSubItemBo> childs;
    private String content;
    private String userName;
    private String userPicture;
    private String userShortName;
    /**
     * Boxed, unlike id, so it can be null when no author is set; unboxing it into an int without a
     * check would throw.
     */
    private Integer userId;
    private java.util.Date createTime;
    /**
     * Declared as ArrayList rather than List, so setShowPics accepts only that class, while
     * SpotlightPromoteProcess keeps its pictures as a List.
     */
    private ArrayList<PicBo> showPics;
    private String confName;
    /**
     * This int and the int flags below it (isMulti, operRole, isPerformerAll, state, canOper) read
     * 0 whenever the source leaves them unset; their meanings are not defined in this class.
     */
    private int contentType;
    private int isMulti;
    private int operRole;
    private int isPerformerAll;
    /**
     * Boxed, so it can be null, which differs from the 0 default of the int flags around it.
     */
    private Integer hasPic;
    private boolean hasRegularExpresstion;
    private int state;
    private int canOper;
    private int id;

    public List<HandoverBookSubItemBo> getChilds() {
        return childs;
    }

    public void setChilds(List<HandoverBookSubItemBo> childs) {
        this.childs = childs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public ArrayList<PicBo> getShowPics() {
        return showPics;
    }

    public void setShowPics(ArrayList<PicBo> showPics) {
        this.showPics = showPics;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public int getOperRole() {
        return operRole;
    }

    public void setOperRole(int operRole) {
        this.operRole = operRole;
    }

    public int getIsPerformerAll() {
        return isPerformerAll;
    }

    public void setIsPerformerAll(int isPerformerAll) {
        this.isPerformerAll = isPerformerAll;
    }

    public Integer getHasPic() {
        return hasPic;
    }

    public void setHasPic(Integer hasPic) {
        this.hasPic = hasPic;
    }

    public boolean isHasRegularExpresstion() {
        return hasRegularExpresstion;
    }

    public void setHasRegularExpresstion(boolean hasRegularExpresstion) {
        this.hasRegularExpresstion = hasRegularExpresstion;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCanOper() {
        return canOper;
    }

    public void setCanOper(int canOper) {
        this.canOper = canOper;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
