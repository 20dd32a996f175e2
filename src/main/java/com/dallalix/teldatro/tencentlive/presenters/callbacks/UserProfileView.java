/*
 * Callback contract delivering Tencent IM user profiles to a view, either a list tagged with an
 * int or a single profile.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface UserProfileView {
	/**
	 * 获取指定用户资料成功
	 */
	void showProfiles(int to, List<TIMUserProfile> profiles);

	/**
	 * 查询个人资料
	 */
	void showProfile(TIMUserProfile profile);
}
