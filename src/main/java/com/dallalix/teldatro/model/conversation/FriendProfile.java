/*
 * Wraps a Tencent IM user profile as a ProfileSummary and adds a selection flag kept on the
 * wrapper. The name, identity, remark and group are read from the profile on every call.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.tencent.TIMUserProfile;

/**
 * 好友资料
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
    }


    @Override
    public String getName() {
        // A non-empty remark wins, then a non-empty nickname, then the identifier. With both
        // remark and nickname empty, the identifier is shown.
        return profile.getRemark().equals("") ? (profile.getNickName().equals("") ? profile.getIdentifier() : profile.getNickName()) : profile.getRemark();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getAvatarRes() {
        // Always the same local drawable; no avatar URL is provided.
        return R.drawable.head_other;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public void onClick(Context context) {
        // Only queries FriendshipInfo with this identifier; nothing is opened here.
        FriendshipInfo.getInstance().isFriend(profile.getIdentifier());

    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark() {
        return profile.getRemark();
    }

    /**
     * With no friend groups the localized default group name is returned. Otherwise only the first
     * group counts.
     */
    public String getGroupName() {
        if(profile.getFriendGroups().size() == 0)
            return BaseApplication.getInstance().getString(R.string.default_group_name);
        return profile.getFriendGroups().get(0);
    }
}
