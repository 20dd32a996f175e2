/*
 * A form view where the user enters a title, picks a device and picks invitees. On commit it
 * builds a custom message created with the value 257, saves it to preferences, reports the meeting
 * through GroupDialogApi and passes it to an IpcCallBack. In group mode it is built from a group
 * id, and members are chosen from a roster that getGroupMembers loads. In one-to-one mode it is
 * built from another User, who is the fixed invitee. Picker results arrive asynchronously on the
 * EventBus, so initialize registers the view and onDestory must unregister it; restore resets the
 * form for reuse.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.event.UserListHolder;
import com.dallalix.teldatro.model.IpcCustomMsgEntity;
import com.dallalix.teldatro.model.IpcEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserEasyEntity;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.KickGroupMemberActivity;
import com.dallalix.teldatro.ui.activity.ShopFragmentActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IpcSettingView extends BaseCustomView implements UserCacheManager.UserInfoCallback, SettingView.SettingViewItemClickListener {


    /**
     * Host hooks. cancel runs on the cancel or close button. confirm receives the finished message
     * after validation. If checkDrawOverlaysPermission returns false, the commit stops before
     * anything is saved or reported.
     */
    public interface IpcCallBack {

        boolean checkDrawOverlaysPermission();

        void cancel();

        void confirm(IpcCustomMsgEntity customMsg);

    }

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.edit_title)
    EditText editTitle;

    @Bind(R.id.sv_ipc_device)
    SettingView svIpcDevice;
    @Bind(R.id.sv_ipc_member)
    SettingView svIpcMember;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Maximum trimmed title length accepted on commit. For example, a 17-character title fails the
     * length check and shows a toast.
     */
    public final int TITLE_NUM_LIMIT = 10;
    /**
     * Passed to the member picker as its selection cap.
     */
    public final int MEMBERS_LIMIT = 10;
    /**
     * Scratch list: initSettingViewData appends one item to it and initialize clears it after each
     * setAdapter call.
     */
    private List<SettingItem> mSettingList = new ArrayList<>();
    private SettingItem mSettingViewItemData;
    private SettingItemData mSettingData;
    private IpcCallBack callBack;

    /**
     * Row ids assigned through SettingItemData and switched on in onItemClick.
     */
    private final int TAG_ID_DEVICE = 1;
    private final int TAG_ID_MEMBERS = 2;

    /**
     * Roster offered to the member picker. It is filled only by getUserInfosSuccess, after
     * getGroupMembers resolves the group's ids.
     */
    private List<User> selectUsers = new ArrayList<>();
    /**
     * Chosen invitees, which must be non-empty to commit. In one-to-one mode it holds just
     * anotherUser.
     */
    private List<User> selectIpcUsers = new ArrayList<>();
    /**
     * True only while the member picker launched from this view is open, so UserListHolder events
     * posted by other pickers are ignored.
     */
    private boolean pickingMembers;

    /**
     * deviceUrl stays empty until a DeviceSelectEvent arrives, and an empty deviceUrl blocks
     * commit.
     */
    private String deviceUrl = "";
    private String deviceId = "";
    private String groupIdentify;
    private boolean isC2C = false;
    private String defaultTitle;
    private User anotherUser;


    /**
     * Group mode. The fields are set before initialize because it reads defaultTitle and isC2C.
     */
    public IpcSettingView(Activity activity, String groupIdentify, String defaultTitle) {
        super(activity);
        this.groupIdentify = groupIdentify;
        this.defaultTitle = defaultTitle;

        initialize();
    }


    /**
     * One-to-one mode. isC2C is set before initialize so the member row is not populated, and the
     * peer is preselected as the only invitee.
     */
    public IpcSettingView(Activity activity, User anotherUser, String defaultTitle) {
        super(activity);
        isC2C = true;
        this.anotherUser = anotherUser;
        this.defaultTitle = defaultTitle;
        selectIpcUsers.clear();
        selectIpcUsers.add(anotherUser);

        initialize();
    }

    /**
     * Updates the stored default, which restore reapplies, and the field too when it is already
     * bound.
     */
    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
        if(null != editTitle) {
            editTitle.setText(defaultTitle);
            editTitle.setCursorVisible(false);
        }
    }


    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_ipc_setting;
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }


    @Override
    protected void initialize() {

        // Registered here for DeviceSelectEvent and UserListHolder; onDestory must run to
        // unregister, or the bus keeps this view alive.
        EventBus.getDefault().register(this);
        editTitle.setText(defaultTitle);
        editTitle.setCursorVisible(false);
        // Device row: a single item with a fixed id is wrapped in the adapter list, and it starts
        // with empty grey content.
        mSettingData = new SettingItemData();
        mSettingData.setName(BaseApplication.getAppContext().getString(R.string.ipc_setting_select_device));
        mSettingData.setId(TAG_ID_DEVICE);

        initSettingViewData();

        svIpcDevice.setAdapter(mSettingList);

        svIpcDevice.setTextColor(R.color.color_999999, 0);
        svIpcDevice.setContent("", 0);
        mSettingList.clear();

        // Only group mode fills the member row, since in one-to-one mode the invitee cannot
        // change.
        if (!isC2C) {
            mSettingData = new SettingItemData();
            mSettingData.setName(BaseApplication.getAppContext().getString(R.string.ipc_setting_member));
            mSettingData.setId(TAG_ID_MEMBERS);

            initSettingViewData();
            svIpcMember.setAdapter(mSettingList);
            svIpcMember.setTextColor(R.color.color_999999, 0);
            svIpcMember.setContent("", 0);
            mSettingList.clear();
        }


        svIpcDevice.setOnSettingViewItemClickListener(this);
        // The member listener is attached in both modes, though the row only has an item in group
        // mode.
        svIpcMember.setOnSettingViewItemClickListener(this);

        setSomeOnClickListeners(btnCancel, btnCommit, llRoot,ivClose ,editTitle);
    }

    /**
     * Fetches the group's member records, collects their user ids and asks UserCacheManager to
     * resolve them. The Users come back through getUserInfosSuccess and become the picker roster.
     * An error or an empty group leaves selectUsers unchanged. Nothing in this class calls this
     * method, so the owner must call it in group mode.
     */
    public void getGroupMembers() {
        TIMGroupManager.getInstance().getGroupMembers(groupIdentify,
                new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> members) {
                        if (CollectionUtils.isEmpty(members)) return;
                        List<String> userIds = new ArrayList<String>();
                        for (TIMGroupMemberInfo member : members) {
                            userIds.add(member.getUser());
                        }
                        UserCacheManager.getInstance().loadUserInfos(userIds, IpcSettingView.this);
                    }
                });
    }


    /**
     * 构建SettingView的条目数据并加入适配器列表
     **/
    private void initSettingViewData() {

        // Reads mSettingData, so callers set it first; each call appends a new item to
        // mSettingList.
        mSettingViewItemData = new SettingItem();
        mSettingViewItemData.setItemData(mSettingData);
        mSettingViewItemData.setSelectable(true);
        mSettingViewItemData.setItemView(new BasicItemViewH(BaseApplication.getAppContext()));
        mSettingList.add(mSettingViewItemData);

    }

    @Override
    public void onDestory() {
        // The isRegistered guard makes a repeated call harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void dealClickAction(View v) {

        // Cancel and close both drop pickingMembers so a late picker result is not applied.
        if (v == btnCancel || v == ivClose) {
            pickingMembers = false;
            if (callBack != null) callBack.cancel();
        } else if (v == btnCommit) {
            // Checks run in order: empty title, title length, device, members, then permission.
            // The first failure shows a toast, or leaves the permission prompt to the host, and
            // returns with nothing saved or sent.
            String tileString = editTitle.getText().toString().trim();
            if (StringUtils.isEmpty(tileString)) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.ipc_setting_title_tip));
                return;
            } else if (tileString.length() > TITLE_NUM_LIMIT) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.ipc_setting_title_size_limit));
                return;
            }

            if (StringUtils.isEmpty(deviceUrl)) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.ipc_setting_device_tip));
                return;
            }

            if (CollectionUtils.isEmpty(selectIpcUsers)) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.ipc_setting_member_tip));
                return;
            }

            if (null != callBack) {
                if(!callBack.checkDrawOverlaysPermission()) {
                    return;
                }
            }

            // Target is the peer's user name in one-to-one mode or the group id otherwise. Sender
            // is the current session user, and every selected user is listed as an invitee.
            IpcCustomMsgEntity customMsgEntity = new IpcCustomMsgEntity(257);
            User user = SessionHelper.getCurrentUser();
            IpcEntity entity = new IpcEntity();

            if (isC2C) {
                entity.c2cIdentity = anotherUser.getUserName();
            } else {
                entity.groupIdentity = groupIdentify;
            }

            entity.sender = new UserEasyEntity(user.getShowName(), user.getUserName());
            entity.invitePeoples = new ArrayList<>();
            for (User u : selectIpcUsers) {
                entity.invitePeoples.add(new UserEasyEntity(u.getShowName(), u.getUserName()));
            }
            entity.videoUrl = deviceUrl;
            entity.title = editTitle.getText().toString().trim();
            customMsgEntity.actionParam = entity.getDataStr();

            // The complete message is stored under a fixed key before the meeting is reported and
            // confirm runs.
            PrefsHelper.getPrefs("TELDATRO_APP.prefs")
                    .saveString(mContext, "IPC_VIDEO_SETTING_DATA", customMsgEntity.getDataStr());

            // Joins user ids with commas; ids 12 and 34 give "12,34". deleteCharAt removes the
            // trailing comma, which relies on the non-empty check on selectIpcUsers above.
            StringBuilder userids = new StringBuilder();
            for (User u : selectIpcUsers) {
                userids.append(u.getId() + ",");
            }
            userids.deleteCharAt(userids.length() - 1);

            // tileString matches entity.title, since both come from the same trimmed text.
            GroupDialogApi.saveMeeting(tileString, deviceId, userids.toString(), "");
            pickingMembers = false;
            if (null != callBack) {
                callBack.confirm(customMsgEntity);
            }

        } else if (v == editTitle) {
            // The cursor is hidden at setup and on restore, and shown only after the title field
            // is tapped.
            editTitle.setCursorVisible(true);
        } else if(v == llRoot) {

        }
    }

    @Override
    public void onItemClick(int contentIndex, int id) {

        switch (id) {
            case TAG_ID_DEVICE:
                // The chosen device comes back as a DeviceSelectEvent rather than an activity
                // result.
                Intent intent = new Intent(mActivity, ShopFragmentActivity.class);
                mActivity.startActivity(intent);
                break;
            case TAG_ID_MEMBERS:

                // Offers selectUsers (the group roster) with selectIpcUsers pre-checked. Results
                // come back as a UserListHolder (the chat's @ picker posts one too: pickingMembers).
                pickingMembers = true;
                // The picker receives the roster with the current invitees pre-checked and at most
                // MEMBERS_LIMIT choices.
                KickGroupMemberActivity.launchWithSelection(mActivity,
                        BaseApplication.getAppContext().getResources().getString(R.string.title_choose_group_members),
                        selectUsers,
                        selectIpcUsers,
                        MEMBERS_LIMIT);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserListHolder event) {

        // The flag is cleared first so only one result per launch is applied. An empty result
        // keeps the previous selection.
        if (!pickingMembers) return;
        pickingMembers = false;
        if (!CollectionUtils.isEmpty(event.users)) {
            selectIpcUsers.clear();
            selectIpcUsers.addAll(event.users);

            List<String> memberIds = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            for (User user : selectIpcUsers) {
                memberIds.add(user.getUserName());
                builder.append(user.getShowName() + ",");
            }
            // The row shows display names joined by commas, so names x and y give "x,y";
            // deleteCharAt drops the trailing comma.
            builder.deleteCharAt(builder.length() - 1);
            svIpcMember.setContent(builder.toString(), 0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSelectEvent event) {

        // Accepted whenever registered, with no picking flag. It resets ShopFragment.selectMode to
        // 0 and stores the url and id that commit needs.
        ShopFragment.selectMode = 0;
        deviceUrl = event.deviceUrl;
        deviceId = event.deviceId;
        svIpcDevice.setContent(event.deviceName, 0);
    }

    @Override
    public void getUserInfosSuccess(List<User> recentUsers) {

        // Replaces the roster offered to the member picker rather than adding to it.
        selectUsers.clear();
        selectUsers.addAll(recentUsers);

    }


    /**
     * Resets the form for reuse. In C2C mode the peer stays selected, since nothing else could
     * re-add it. deviceUrl and deviceId are reset, so a device must be chosen again.
     */
    public void restore() {

        if (!isC2C) {
            selectIpcUsers.clear();
        }
        // Also clears pickingMembers so a stale picker result cannot refill the reset form.
        pickingMembers = false;
        deviceUrl = "";
        deviceId = "";
        editTitle.setText(defaultTitle);
        svIpcDevice.setContent("", 0);
        svIpcMember.setContent("", 0);
        editTitle.setCursorVisible(false);
    }

    /**
     * With no callback, commit skips both the permission check and confirm, but still saves the
     * message and reports the meeting.
     */
    public void setCallBack(IpcCallBack callBack) {
        this.callBack = callBack;
    }
}
