// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a pending group join request.
package com.tencent;

public class TIMGroupPendencyItem {
    private final String groupId;
    private final String fromUser;

    TIMGroupPendencyItem(String groupId, String fromUser) {
        this.groupId = groupId;
        this.fromUser = fromUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }
}
