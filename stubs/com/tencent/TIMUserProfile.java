// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a user's profile as the logged-in
// user sees it (nick name, face, the user's remark and friend groups for that user).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    String remark = "";
    final List<String> friendGroups = new ArrayList<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    TIMUserProfile copy() {
        TIMUserProfile copied = new TIMUserProfile(identifier);
        copied.nickName = nickName;
        copied.faceUrl = faceUrl;
        copied.remark = remark;
        copied.friendGroups.addAll(friendGroups);
        return copied;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
