// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a group's profile.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupDetailInfo {
    String groupId = "";
    String groupName = "";
    String groupType = "Private";
    String groupOwner = "";
    String faceUrl = "";
    String groupIntroduction = "";
    long createTime = System.currentTimeMillis() / 1000;
    final Map<String, byte[]> custom = new HashMap<>();

    TIMGroupDetailInfo copy() {
        TIMGroupDetailInfo copied = new TIMGroupDetailInfo();
        copied.groupId = groupId;
        copied.groupName = groupName;
        copied.groupType = groupType;
        copied.groupOwner = groupOwner;
        copied.faceUrl = faceUrl;
        copied.groupIntroduction = groupIntroduction;
        copied.createTime = createTime;
        copied.custom.putAll(custom);
        return copied;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
