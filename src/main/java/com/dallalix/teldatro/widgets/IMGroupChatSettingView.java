/*
 * Drives a group-chat settings view with a mute switch, name, description and owner-change rows, a
 * history row, and buttons to open the chat or leave the group. The constructor stores the group
 * ID and flags, then runs initialize, which builds the rows and registers with EventBus; onDestory
 * unregisters. Row clicks are routed by tag to edit screens or member selection, and results go to
 * TIMGroupManager. Successful changes update local fields and post events, one of which this view
 * also receives. showGroupInfo fills the name and description once group details are fetched. An
 * owner leaving a group with other members transfers ownership first and then quits.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.GroupChangeEvent;
import com.dallalix.teldatro.event.GroupNameChangedEvent;
import com.dallalix.teldatro.event.UserListHolder;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.ChatActivity;
import com.dallalix.teldatro.ui.activity.IpcHistoryActivity;
import com.dallalix.teldatro.ui.activity.KickGroupMemberActivity;
import com.dallalix.teldatro.ui.activity.ModifyInputActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.GroupCustomDataStore;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.GroupPortraitHelper;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.item.SwitchItemView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组设置界面
 */
public class IMGroupChatSettingView extends BaseCustomView implements SettingView.SettingViewItemClickListener {

	@Bind(R.id.setting_disturb)
	SettingButton settingDisturb;
	@Bind(R.id.setting_group)
	SettingView settingGroup;
	@Bind(R.id.btnDel)
	TextView btnDel;
	@Bind(R.id.btnChat)
	TextView btnChat;
	@Bind(R.id.setting_ipc_history)
	SettingView settingIpcHistory;

	/**
	 * Scratch holder for the row being built; each row sets it, then initSettingViewData reads it.
	 */
	private SettingItemData mSettingData;
	private SettingItem mSettingViewItemData = null;
	/**
	 * Shared row list, filled for settingGroup and then cleared and refilled for
	 * settingIpcHistory.
	 */
	private List<SettingItem> mSettingList;
	/**
	 * True means the group's messages arrive without notification (ReceiveNotNotify).
	 */
	private boolean disturbOpen = false;
	private TIMGroupDetailInfo info;
	private String name = "";
	private String introduction = "";
	private String type;
	/**
	 * The four tag values match the case labels in onItemClick and the indices passed to
	 * setItemText.
	 */
	private final int TAG_GROUP_NAME = 0;
	private final int TAG_GROUP_DES = 1;
	private final int TAG_IPC_HISTORY = 2;
	private final int TAG_GROUP_MANAGER = 3;
	private boolean isInGroup;
	private boolean isManager;
	private String identify;
	private List<User> groupMembers;

	/**
	 * The fields are assigned before initialize() because it reads identify and isManager.
	 */
	public IMGroupChatSettingView(String identify, Activity activity, boolean isInGroup, boolean isManager, List<User> groupMembers) {
		super(activity);
		this.isInGroup = isInGroup;
		this.isManager = isManager;
		this.identify = identify;
		this.groupMembers = groupMembers;
		initialize();
	}

	@Override
	protected int provideLayoutResourceID() {
		return R.layout.view_group_chat_setting;
	}

	@Override
	protected void initialize() {
		// Registered first so UserListHolder and GroupNameChangedEvent posts reach this view.
		EventBus.getDefault().register(this);

		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.msg_setting_disturb));
		// The initial switch state comes from the cached receive option for this group.
		disturbOpen = GroupInfo.getInstance().getMessageOpt(identify) == TIMGroupReceiveMessageOpt.ReceiveNotNotify;
		mSettingData.setChecked(disturbOpen);

		SettingItem settingItem = new SettingItem();
		settingItem.setData(mSettingData);
		settingItem.setItemView(new SwitchItemView(mActivity));
		settingDisturb.setAdapter(settingItem);

		((SwitchItemView)settingDisturb.getItemView()).getmSwitch().setEnabled(false);

		// The switch itself is disabled, so taps arrive through the button listener. It flips the
		// state at once and then sends the new option. If the call fails, a second flip restores
		// the old state. For example, with disturbOpen false, a tap sets it to true and sends
		// ReceiveNotNotify; onError sets it back to false.
		settingDisturb.setOnSettingButtonClickListener(new SettingButton.SettingButtonClickListener() {
			@Override
			public void onSettingButtonClick() {
				setDisturbSwitch();

				TIMGroupManager.getInstance().modifyReceiveMessageOpt(identify, disturbOpen? TIMGroupReceiveMessageOpt.ReceiveNotNotify : TIMGroupReceiveMessageOpt.ReceiveAndNotify, new TIMCallBack() {
					@Override
					public void onError(int i, String s) {
						setDisturbSwitch();
					}

					@Override
					public void onSuccess() {

					}
				});
			}
		});

		// Rows are added in the order name, description, then owner change. Clicks find them by
		// tag, not by position.
		mSettingList = new ArrayList<>();
		//群名字
		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.group_chat_name));
		mSettingData.setTag(TAG_GROUP_NAME);
		initSettingViewData();
		//群描述
		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.group_chat_des));
		mSettingData.setTag(TAG_GROUP_DES);
		initSettingViewData();

		//更改群主
		if(isManager){
			// Only owners get the change-owner row.
			mSettingData = new SettingItemData();
			mSettingData.setTitle(mActivity.getString(R.string.im_group_setting_change_manager));
			mSettingData.setTag(TAG_GROUP_MANAGER);
			initSettingViewData();
		}

		// Row clicks from this view and from settingIpcHistory both come to onItemClick.
		settingGroup.setAdapter(mSettingList);
		settingGroup.setOnSettingViewItemClickListener(this);

		mSettingList.clear();
		//ipc历史
		mSettingData = new SettingItemData();
		mSettingData.setTitle(mActivity.getString(R.string.ipc_history));
		mSettingData.setTag(TAG_IPC_HISTORY);
		initSettingViewData();
		settingIpcHistory.setAdapter(mSettingList);
		settingIpcHistory.setOnSettingViewItemClickListener(this);

		// These two buttons are the views that dealClickAction compares against.
		setSomeOnClickListeners(btnChat, btnDel);
	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}


	/**
	 * Each call inverts the state and mirrors it into the switch. It is called once to apply a
	 * change and again to undo it.
	 */
	public void setDisturbSwitch() {
		disturbOpen = !disturbOpen;
		((SwitchItemView)settingDisturb.getItemView()).getmSwitch().setChecked(disturbOpen);
	}

	/**
	 * 初始化SettingItem数据
	 */
	private void initSettingViewData(){
		// Wraps the current mSettingData in a clickable horizontal row and appends it to
		// mSettingList. The caller must set mSettingData first.
		mSettingViewItemData = new SettingItem();
		mSettingViewItemData.setData(mSettingData);
		mSettingViewItemData.setClickable(true);
		mSettingViewItemData.setItemView(new BasicItemViewH(mActivity));
		mSettingList.add(mSettingViewItemData);
	}


	@Override
	public void onDestory() {
		// The guard makes repeated onDestory calls harmless.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}


	@Override
	protected void dealClickAction(View view) {
		if (view == btnChat) {
			// Checks whether the activity just below the top of the stack is ChatActivity. For
			// example, with the stack [Main, Chat, Settings], size 3 gives index 1, which is Chat.
			// In that case finishing alone returns to the chat; otherwise a new chat is started
			// first.
			boolean isContainsIMActivity = ActivityStack.getInstance().isActivityAt(ActivityStack.getInstance().size() - 2, ChatActivity.class.getSimpleName());
			if (!isContainsIMActivity) {
				ChatActivity.startChat(mActivity, identify, "", TIMConversationType.Group);
			}
			mActivity.finish();
		} else if (view == btnDel) {
			// An owner of a group with two or more members must hand over ownership before
			// leaving. Owners of single-member or empty lists, and non-owners, take the plain quit
			// path.
			if(isManager && (!CollectionUtils.isEmpty(groupMembers) && groupMembers.size() > 1)){//群主 增加了更改群主 删除退出提示
				int size = groupMembers.size();
				User user = SessionHelper.getCurrentUser();
				String currentUserName = "";
				if(user != null){
					currentUserName = user.getUserName();
				}
				boolean isChoose = false;
				User finalNewOwner = null;
				// Picks the first member whose user name differs from the current user's. For
				// example, the members [self, A, B] give A. isChoose stops the loop at that first
				// match.
				for(int i = 0; i < size && !isChoose; i++){
					User u = groupMembers.get(i);
					if(!u.getUserName().equals(currentUserName)){
						isChoose = true;
						finalNewOwner = u;
					}
				}
				final User finalOwner = finalNewOwner;
				// Confirming transfers ownership to the chosen member with isNeedQuitGroup true,
				// so the quit follows only after a successful transfer.
				ToastUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.message_reminder), mActivity.getString(R.string.quit_group_tips_0, finalNewOwner.getShowName()), mActivity.getString(R.string.commit), mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						modifyGroupOwner(finalOwner, true);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

			}else{
				// A plain confirmation, then quitGroup.
				ToastUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.message_reminder), mActivity.getString(R.string.quit_group_tips_1), mActivity.getString(R.string.commit), mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quitGroup();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}

		}

	}

	/**
	 * @param user 群主更改为新的用户
	 * @param isNeedQuitGroup 更改群主之后，是否需要退出群
	 */
	public void modifyGroupOwner(final User user, final boolean isNeedQuitGroup) {
		// On success, either quits or just closes the screen. In both cases it posts
		// GroupChangeEvent so other views can refresh. On failure it shows a toast, and the screen
		// and ownership stay as they were.
		TIMGroupManager.getInstance().modifyGroupOwner(identify, user.getUserName(), new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.change_group_manager_failed));
			}

			@Override
			public void onSuccess() {
				if(isNeedQuitGroup){
					quitGroup();
				}else{
					//更改群主
					mActivity.finish();
				}
				EventBus.getDefault().post(new GroupChangeEvent());
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.change_group_manager_success));

			}
		});
	}

	/**
	 * 退出群聊
	 */
	public void quitGroup() {
		// On success, reloads the member list for this group and removes its local dialog entry.
		// It then finishes a ChatActivity directly beneath this screen, since the group was left,
		// and finally closes this screen.
		TIMGroupManager.getInstance().quitGroup(identify, new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.chat_setting_quit_failed));
			}

			@Override
			public void onSuccess() {
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.chat_setting_quit_succ));

				GroupPortraitHelper.getInstance().loadGroupMembers(identify);
				GroupDialogApi.quitGroupDialog(identify);

				boolean isContainsIMActivity = ActivityStack.getInstance().isActivityAt(ActivityStack.getInstance().size() - 2, ChatActivity.class.getSimpleName());
				if (isContainsIMActivity) {
					ActivityStack.getInstance().finishAt(ActivityStack.getInstance().size() - 2);
				}

				mActivity.finish();
			}
		});
	}

	/**
	 * Reads only the first entry, so the caller must pass a non-empty list. The name and
	 * description are kept so the edit screens can start with the current text.
	 */
	public void showGroupInfo(List<TIMGroupDetailInfo> successInfoList) {

		info = successInfoList.get(0);
		settingGroup.setItemTextColor(R.color.main_text_gray_color, TAG_GROUP_NAME);
		name = info.getGroupName();
		settingGroup.setItemText(name, TAG_GROUP_NAME);
		settingGroup.setItemTextColor(R.color.main_text_gray_color, TAG_GROUP_DES);
		introduction = info.getGroupIntroduction();
		settingGroup.setItemText(introduction, TAG_GROUP_DES);
		type = info.getGroupType();
		// The delete button is relabelled with the quit text once group details are known.
		btnDel.setText(mActivity.getString(R.string.chat_setting_quit));
	}

	@Override
	public void onItemClick(int rowIndex, int tag) {

		// The case values equal TAG_GROUP_NAME, TAG_GROUP_DES, TAG_IPC_HISTORY and
		// TAG_GROUP_MANAGER.
		switch (tag) {
		case 0:
			ModifyInputActivity.startModifyWithListener(mActivity, name, 10, new ModifyInputActivity.OnModifyListener() {
				@Override
				public void onModify(final String text) {
					TIMGroupManager.getInstance().modifyGroupName(identify, text, new TIMCallBack() {

						@Override
						public void onError(int i, String s) {
							ToastUtils.showToast(mActivity, mActivity.getString(R.string.edit_error));

						}

						@Override
						public void onSuccess() {
							ToastUtils.showToast(mActivity, mActivity.getString(R.string.edit_success));
							GroupCustomDataStore.setGroupNameFlag(identify, 0);
							// Local state and the dialog record are updated only after the server
							// accepts the new name.
							name = text;
							GroupDialogApi.updateGroupDialog(identify, name, "", "", "", "");
							// GroupInfo is updated before the post so that this view's own
							// GroupNameChangedEvent handler reads the new name back. That handler
							// then refreshes row 0.
							GroupInfo.getInstance().updateGroupName(name, identify);

							EventBus.getDefault().post(new GroupNameChangedEvent(identify, false));
						}
					});
				}
			});
			break;
		case 1:
			ModifyInputActivity.startModifyWithListener(mActivity, introduction, 30, new ModifyInputActivity.OnModifyListener() {
				@Override
				public void onModify(final String text) {
					TIMGroupManager.getInstance().modifyGroupIntroduction(identify, text, new TIMCallBack() {

						@Override
						public void onError(int i, String s) {
							ToastUtils.showToast(mActivity, mActivity.getString(R.string.edit_error));

						}

						@Override
						public void onSuccess() {
							ToastUtils.showToast(mActivity, mActivity.getString(R.string.edit_success));
							// The description has no event round trip, so row 1 (TAG_GROUP_DES) is
							// updated directly here.
							introduction = text;
							settingGroup.setItemText(text, 1);
						}
					});
				}
			});
			break;

		case 2:
			Intent intent = new Intent(mActivity, IpcHistoryActivity.class);
			mActivity.startActivity(intent);
			break;

		case 3://群更改群主，进入选择群员界面
			// Opens member selection for the owner change. The chosen members come back through
			// UserListHolder.
			KickGroupMemberActivity.launch(mActivity, BaseApplication.getAppContext().getResources().getString(R.string.im_group_setting_change_manager), identify, groupMembers, null, true, true, -1, 108);
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserListHolder event){
		// An empty selection is ignored, and only the first selected user is used. Confirming
		// calls modifyGroupOwner with isNeedQuitGroup false, so the current user stays in the
		// group and the screen just closes.
		if(!CollectionUtils.isEmpty(event.users)){
			final User user = event.users.get(0);
			ToastUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.message_reminder), mActivity.getString(R.string.are_u_sure_change_group_member, user.getShowName()), mActivity.getString(R.string.commit), mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					modifyGroupOwner(user , false);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupNameChangedEvent groupNameEvent) {
		// The event's text field carries the group ID, as posted in onItemClick. Events for other
		// groups are ignored.
		if (groupNameEvent != null && groupNameEvent.text.equals(identify)) {
			name = GroupInfo.getInstance().getGroupName(identify);
			// The null check keeps the handler from touching the row view when settingGroup is not
			// set.
			if (settingGroup != null) {
				settingGroup.setItemText(name, 0);
			}
		}
	}

}
