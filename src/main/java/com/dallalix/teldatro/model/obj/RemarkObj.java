/*
 * Describes one operation recorded on a remark: an int operation type and status, and the target
 * user's id and name. The target id is a string, while UserBo keeps user ids as ints, so comparing
 * the two needs a conversion.
 */
package com.dallalix.teldatro.model.obj;

public class RemarkObj {
    private int operateType;
    private int operateSatus;
    private String targetUserId;
    private String targetUserName;

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateSatus() {
        return operateSatus;
    }

    public void setOperateSatus(int operateSatus) {
        this.operateSatus = operateSatus;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }
}
