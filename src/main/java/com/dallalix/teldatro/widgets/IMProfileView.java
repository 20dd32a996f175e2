/*
 * Builds a profile panel for one chat peer with two setting rows. The first is a do-not-disturb
 * switch that saves its state to preferences. The second is a chat-history row that opens or
 * returns to a one-to-one chat. The constructor stores the peer id, wires both rows, then looks up
 * the friend profile to cache the display name used when the chat is opened.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.conversation.FriendProfile;
import com.dallalix.teldatro.model.conversation.FriendshipInfo;
import com.dallalix.teldatro.ui.activity.ChatActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.item.SwitchItemView;
import com.teldatro.framework.utils.PrefsHelper;
import com.tencent.TIMConversationType;

public class IMProfileView extends BaseCustomView {

	@Bind(R.id.setting_disturb)
	SettingButton settingDisturb;

	@Bind(R.id.setting_chat_history)
	SettingButton settingChatHistory;

	private String identify;
	private SettingItemData mSettingData;
	private String name;

	/**
	 * num is kept as identify and serves both as the key for the profile lookup and as the peer id
	 * passed to startChat.
	 */
	public IMProfileView(String num, Activity activity) {
		super(activity);
		this.identify = num;
		// initialize dereferences settingDisturb and settingChatHistory, so both must already be
		// bound when it runs after super(activity).
		initialize();
		showProfile();
	}

	protected void initialize() {
		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.msg_setting_disturb));
		SettingItem mSetitemDisturb = new SettingItem();
		mSetitemDisturb.setSettingData(mSettingData);
		mSetitemDisturb.setItemView(new SwitchItemView(mActivity));

		settingDisturb.setAdapter(mSetitemDisturb);
		settingDisturb.setOnSettingButtonSwitchListener(new SettingButton.SettingButtonSwitchListener() {

			public void onSwitchChanged(boolean isOn) {

				// Stores the switch state under "MsgDisturb" in "TELDATRO_APP.prefs"; off writes
				// false, on writes true.
				if (!isOn) {
					PrefsHelper.getInstance("TELDATRO_APP.prefs").put(mActivity, "MsgDisturb", false);
				} else {
					PrefsHelper.getInstance("TELDATRO_APP.prefs").put(mActivity, "MsgDisturb", true);
				}

			}
		});

		// The field is reassigned here, so once initialize returns it refers to the chat-history
		// row's data, not the do-not-disturb row's.
		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.see_chat_history));
		SettingItem mSettingItem = new SettingItem();
		mSettingItem.setSettingData(mSettingData);
		mSettingItem.setItemView(new BasicItemViewH(mActivity));

		settingChatHistory.setAdapter(mSettingItem);
		settingChatHistory.setOnSettingButtonClickListener(new SettingButton.SettingButtonClickListener() {

			public void onSettingButtonClick() {
				// only open a new chat if the chat screen is not right below the current one
				if (!ActivityStack.getInstance().isActivityAt(ActivityStack.getInstance().size() - 2,
						ChatActivity.class.getSimpleName())) {
					// name is still null here when showProfile found no profile for identify.
					ChatActivity.startChat(mActivity, identify, name, TIMConversationType.C2C);
				}
				// The screen finishes whether or not a chat was started; when ActivityStack
				// reports a ChatActivity just below, finishing alone returns the user to it.
				mActivity.finish();
			}
		});
	}

	public void showProfile() {
		FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
		Logger.log("show profile isFriend " + (profile != null));
		// With no cached profile, name is left as it was, which is null after construction.
		if (profile == null) {
			return;
		}
		name = profile.getName();
	}


	@Override
	protected void dealClickAction(View v) {
		
	}

	

	@Override
	public void onDestory() {

	}

	@Override
	protected int provideLayoutResourceID() {
		// The layout must contain setting_disturb and setting_chat_history for binding to succeed.
		return R.layout.view_im_profile;
	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}

	
}
