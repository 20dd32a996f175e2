// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): one friend request.
package com.tencent;

public class TIMAddFriendRequest {
    private String identifier = "";
    private String remark = "";
    private String addWording = "";
    private String friendGroup = "";

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public String getAddWording() {
        return addWording;
    }

    public void setFriendGroup(String friendGroup) {
        this.friendGroup = friendGroup;
    }

    public String getFriendGroup() {
        return friendGroup;
    }
}
