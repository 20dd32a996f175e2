/*
 * Wraps an SDK group detail record for display. The UI reads local copies of the group name and
 * face URL rather than the record's own fields. Both constructors and both setters reset those
 * copies from the record, so a name set through setGroupNameTemp lasts only until the next record
 * is applied. getMessagOpt queries the SDK cache on each call, onClick opens a group chat, and
 * compareTo orders profiles newest-created first.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.ChatActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupReceiveMessageOpt;

import java.util.Arrays;
import java.util.List;

public class GroupProfile implements ProfileSummary, Comparable {
    private TIMGroupDetailInfo profile;
    /**
     * Display copies of the name and face URL, which can be changed locally without touching the
     * SDK record.
     */
    private String groupNameTemp = "";
    private String faceUrlTemp = "";

    public GroupProfile(TIMGroupCacheInfo cacheInfo) {
        profile = cacheInfo.getGroupInfo();
        groupNameTemp = cacheInfo.getGroupInfo().getGroupName();
        faceUrlTemp = cacheInfo.getGroupInfo().getFaceUrl();
    }

    public GroupProfile(TIMGroupDetailInfo info) {
        profile = info;
        groupNameTemp = info.getGroupName();
        faceUrlTemp = info.getFaceUrl();
    }

    public TIMGroupDetailInfo getProfile() {
        return profile;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.head_group;
    }

    @Override
    public String getAvatarUrl() {
        // No avatar URL is given here; the face URL is exposed through getFaceUrlTemp instead.
        return null;
    }

    @Override
    public String getIdentify() {
        return profile.getGroupId();
    }

    public void setFaceUrlTemp(String faceUrlTemp) {
        // Blank values are ignored, so the existing face URL is kept.
        if (StringUtils.isBlank(faceUrlTemp))
            return;
        this.faceUrlTemp = faceUrlTemp;
    }

    public String getFaceUrlTemp() {
        return faceUrlTemp;
    }

    public void setProfile(TIMGroupCacheInfo cacheInfo) {
        profile = cacheInfo.getGroupInfo();
        groupNameTemp = cacheInfo.getGroupInfo().getGroupName();
        faceUrlTemp = cacheInfo.getGroupInfo().getFaceUrl();
    }

    public void setTIMGroupDetailInfo(TIMGroupDetailInfo profile) {
        this.profile = profile;
        groupNameTemp = profile.getGroupName();
        faceUrlTemp = profile.getFaceUrl();
    }

    @Override
    public String getName() {
        return groupNameTemp;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public void setGroupNameTemp(String groupNameTemp) {
        this.groupNameTemp = groupNameTemp;
    }

    public String getGroupOwner() {
        return profile.getGroupOwner();
    }

    public TIMGroupReceiveMessageOpt getMessagOpt() {
        // Looked up in the SDK cache on each call rather than stored. Returns null when the group
        // is not cached.
        List<TIMGroupCacheInfo> cacheInfo = TIMGroupAssistant.getInstance().getGroups(Arrays.asList(profile.getGroupId()));
        if (CollectionUtils.isEmpty(cacheInfo))
            return null;
        return cacheInfo.get(0).getSelfInfo().getRecvMsgOption();
    }

    @Override
    public void onClick(Context context) {
        ChatActivity.startChat(context, profile.getGroupId(), "", TIMConversationType.Group);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        if (!(another instanceof GroupProfile)) {
            // Only another GroupProfile can be compared; any other object throws.
            throw new ClassCastException();
        }
        // Subtracting this creation time from the other's sorts profiles in descending order. With
        // times 100 and 200, comparing 100 to 200 gives a result of 100, which returns 1, so 200
        // sorts first.
        long anotherVal = ((GroupProfile) another).getProfile().getCreateTime();
        long thisVal = profile.getCreateTime();
        long result = anotherVal - thisVal;
        if (result > 0)
            return 1;
        else if (result < 0)
            return -1;
        else
            return 0;
    }
}
