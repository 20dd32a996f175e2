/*
 * Shows chat settings for a one-to-one chat or, when the group flag extra is set, for a group,
 * with a member grid above a footer view for the chosen mode. initView starts the loads through
 * GroupFriendPresenter. Group member lists come back through onSuccess, which turns them into user
 * names for UserCacheManager, and both modes end in getUserInfosSuccess, which rebuilds the grid.
 * The add tile opens a contact picker whose picks return through onUsersLoaded: a group invites
 * them, while a one-to-one chat instead creates a new group. Results from the delete member screen
 * arrive in onActivityResult and reload the members.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.util.GroupCustomDataStore;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.GroupPortraitHelper;
import com.dallalix.teldatro.model.ProfileSettingMoreEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.GroupDetailView;
import com.dallalix.teldatro.ui.activity.presenter.GroupFriendPresenter;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.adapter.MemberProfileAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.GroupChatHelper;
import com.dallalix.teldatro.util.UserCacheManager;
import com.dallalix.teldatro.widgets.IMGroupChatSettingView;
import com.dallalix.teldatro.widgets.IMProfileView;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//聊天成员简介
public class ProfileSettingActivity extends BaseMvpActivity
        implements UserListCallback, UserCacheManager.UserInfoCallback, GroupDetailView, TIMValueCallBack {

    @Bind(R.id.rv_friends_list)
    RecyclerView rvFriendsList;

    /**
     * Intent extra keys shared by both start methods and readArguments.
     */
    private static final String EXTRA_IDENTIFY = "identify";

    private static final String EXTRA_IS_GROUP_SETTING = "isGroupSetting";

    private IMProfileView profileView;
    private IMGroupChatSettingView groupSettingView;

    public static final int REQUEST_CODE_PROFILE = 108;
    private String identifier;

    /**
     * False unless the extra is present, so start(Activity, ...) opens the one-to-one mode and
     * start(Context, ...) the group mode.
     */
    private boolean groupSetting = false;
    /**
     * Cached from GroupInfo in initView and passed to both the settings view and loadGroupInfo.
     */
    private boolean inGroup;
    private MaterialLoadingDialog loadingDialog;

    private MemberProfileAdapter adapter;

    /**
     * Column count given to both the adapter and the GridLayoutManager in initView, so both see
     * the same number of columns.
     */
    private final int spanCount = 5;
    /**
     * Grid rows in display order: members first, then the add tile and, for the owner, the delete
     * tile. Click positions are looked up in this list, so its order has to match what the adapter
     * shows.
     */
    private ArrayList<Object> displayItems = new ArrayList<>();
    /**
     * Users only, without the tiles. It is cleared and refilled in place rather than reassigned,
     * so the list object handed to the group settings view and the pickers is the one this
     * activity keeps updating.
     */
    private List<User> members = new ArrayList<>();
    /**
     * The same two tile objects are reused on every rebuild; only the delete tile has its
     * actionType set, to 1, which the click handler treats as delete.
     */
    private ProfileSettingMoreEntity addMoreEntity = new ProfileSettingMoreEntity();
    private ProfileSettingMoreEntity deleteMoreEntity = new ProfileSettingMoreEntity();

    /**
     * Request code for the delete member screen; onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private final int REQUEST_CODE_EDIT = 107;

    /**
     * The rest of the class casts getPresenter() back to GroupFriendPresenter, so this and
     * createModel have to keep returning that type.
     */
    @Override
    public Presenter createPresenter() {
        return createModel();
    }

    /**
     * Receives the raw TIMValueCallBack result of the loadGroupMembers requests that pass this
     * activity. The data is cast unchecked to a member info list, so any request using this
     * callback has to deliver that type.
     */
    @Override
    public void onSuccess(Object data) {
        loadUserInfos((List<TIMGroupMemberInfo>) data);
    }

    /**
     * One-to-one mode: the group flag is not set, so readArguments reads it as false.
     */
    public static void start(Activity from, String identify) {
        Intent intent = new Intent(from, ProfileSettingActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        from.startActivity(intent);
    }

    /**
     * Group mode; FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an
     * Activity.
     */
    public static void start(Context from, String identify) {
        Intent intent = new Intent(from, ProfileSettingActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        intent.putExtra(EXTRA_IS_GROUP_SETTING, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView branches on groupSetting and uses identifier for every load, so these have to be
     * set first.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        identifier = bundle.getString(EXTRA_IDENTIFY);
        groupSetting = bundle.getBoolean(EXTRA_IS_GROUP_SETTING);
    }

    public GroupFriendPresenter createModel() {
        return new GroupFriendPresenter();
    }

    @Override
    protected void initAdapter() {
        // Built here because initView attaches the footer to this adapter; clicks come back as
        // positions into displayItems.
        adapter = new MemberProfileAdapter(this, spanCount);
        adapter.setOnItemClickListener(new BaseSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position such as -1 means no row, so nothing is looked up.
                if (position <= -1) {
                    return;
                }
                Object object = displayItems.get(position);
                // For a tile, actionType 0 opens the multi-select contact picker seeded with the
                // current members, with this activity as listener so picks land in onUsersLoaded.
                // Any other value opens the delete member screen for result REQUEST_CODE_EDIT.
                if (object instanceof ProfileSettingMoreEntity) {
                    ProfileSettingMoreEntity moreEntity = (ProfileSettingMoreEntity) object;
                    if (moreEntity.actionType == 0) {
                        ContactLauncher.start(ProfileSettingActivity.this, "CONTACT_MUTI",
                                "CONTACT_TAG_ADD", false, true, true,
                                members, ProfileSettingActivity.this);
                    } else {
                        KickGroupMemberActivity.launch(ProfileSettingActivity.this, ProfileSettingActivity.this.getString(R.string.delete_member),
                                identifier, members, null, false, false,
                                -1, REQUEST_CODE_EDIT);
                    }
                } else if (object instanceof User) {
                    // Tapping a member opens their profile by id unless it is the signed-in user;
                    // in group mode a missing current user still lets the profile open.
                    User currentUser = SessionHelper.getCurrentUser();
                    User user = (User) object;

                    if (groupSetting) {
                        if (currentUser == null || !user.getUserName().equals(currentUser.getUserName())) {
                            MineImActivity.start(ProfileSettingActivity.this, "" + user.getId(), false);
                        }
                    } else {
                        if (!user.getUserName().equals(currentUser.getUserName())) {
                            MineImActivity.start(ProfileSettingActivity.this, "" + user.getId(), false);
                        }
                    }


                }
            }
        });
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        rvFriendsList.setLayoutManager(layoutManager);

        setTitle(getString(R.string.chat_setting_title));

        // Group mode uses the group settings view as footer, built with owner status and the
        // shared members list, then requests members and group details. Members return via
        // onSuccess and details via showGroupDetails.
        if (groupSetting) {
            inGroup = GroupInfo.getInstance().isInGroup(identifier);
            groupSettingView = new IMGroupChatSettingView(identifier, this, inGroup, ((GroupFriendPresenter) getPresenter()).isCurrentUserGroupOwner(identifier), members);
            adapter.setFooterView(groupSettingView.getRoot());

            ((GroupFriendPresenter) getPresenter()).loadGroupMembers(identifier, this);
            ((GroupFriendPresenter) getPresenter()).loadGroupInfo(inGroup, Collections.singletonList(identifier));
        } else {
            // One-to-one mode uses the profile view as footer and requests only the peer's user
            // info, with this activity as the callback.
            profileView = new IMProfileView(identifier, this);
            adapter.setFooterView(profileView.getRoot());
            ((GroupFriendPresenter) getPresenter()).loadUsersInfo(identifier, this);
        }
    }

    //重新加载用户信息
    public void loadUserInfos(final List<TIMGroupMemberInfo> data) {
        // An empty or missing list leaves the grid as it was.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // Only user names go to UserCacheManager, which answers through getUserInfosSuccess.
        List<String> userNames = new ArrayList<>();
        for (TIMGroupMemberInfo info : data) {
            userNames.add(info.getUser());
        }
        UserCacheManager.getInstance().loadUserInfos(userNames, this);
    }

    @Override
    public void showGroupDetails(List<TIMGroupDetailInfo> data) {
        // Only group mode builds groupSettingView, so in the other mode the details are dropped.
        if (groupSettingView != null) {
            groupSettingView.showGroupInfo(data);
        }
    }

    @Override
    public void getUserInfosSuccess(List<User> userList) {
        if (groupSetting) {
            // For example, 4 users gives the title followed by （4） in full width brackets.
            setTitle(getString(R.string.chat_setting_title) + "（" + userList.size() + "）");
        }

        // Both lists are rebuilt from scratch on every answer, so repeated loads do not pile up
        // duplicates.
        members.clear();
        displayItems.clear();
        // Users are sorted first, then the owner is moved to the front. Sorted [A, B, C] with B as
        // owner builds [B, A, C], and displayItems becomes [B, A, C, add], plus delete when the
        // current user owns the group.
        Collections.sort(userList);
        for (User user : userList) {
            if (((GroupFriendPresenter) getPresenter()).isGroupOwnerOf(identifier, user.getUserName())) {
                members.add(0, user);
                displayItems.add(0, user);
            } else {
                members.add(user);
                displayItems.add(user);
            }
        }
        displayItems.add(addMoreEntity);
        if (((GroupFriendPresenter) getPresenter()).isCurrentUserGroupOwner(identifier)) {
            deleteMoreEntity.actionType = 1;
            displayItems.add(deleteMoreEntity);
        }

        if (rvFriendsList != null) {
            // The first answer hands the list to the adapter and attaches it; later answers, such
            // as reloads after invites or deletions, only replace the data.
            if (rvFriendsList.getAdapter() == null) {
                adapter.setData(displayItems);
                rvFriendsList.setAdapter(adapter);
            } else {
                if (adapter != null) {
                    adapter.replaceData(displayItems);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After members are removed, the grid, the group portraits and the name derived from the
        // members are all refreshed.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            //删除成员需要重新刷新群成员
            ((GroupFriendPresenter) getPresenter()).loadGroupMembers(identifier, this);
            GroupPortraitHelper.getInstance().loadGroupMembers(identifier);
            ((GroupFriendPresenter) getPresenter()).renameGroupByMembers(identifier);
        }
    }

    @Override
    public void onUsersLoaded(String tag, final List<User> users, boolean succ, int count) {
        // With no picks nothing is sent.
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        final List<String> userNames = new ArrayList<>();
        final StringBuilder memberIds = new StringBuilder();
        for (User user : users) {
            userNames.add(user.getUserName());
            // Ids are joined with commas and the trailing comma is dropped, so ids 3 and 7 give
            // "3,7"; the empty check above keeps deleteCharAt in range.
            memberIds.append(user.getId() + ",");
        }
        memberIds.deleteCharAt(memberIds.length() - 1);

        // Group mode invites the picked users by name into this group. The server record, member
        // list, portraits and name are updated only when the invite succeeds.
        if (groupSetting) {
            //邀请进群
            GroupChatHelper.inviteGroupMembers(identifier, userNames, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                @Override
                public void onSuccess(List<TIMGroupMemberResult> data) {
                    onInviteSuccess(data);
                }

                @Override
                public void onError(int code, String desc) {
                    Toast.makeText(ProfileSettingActivity.this, getString(R.string.chat_setting_invite_error),
                            Toast.LENGTH_SHORT).show();
                }

                // Reports the ids to GroupDialogApi, then reloads members, portraits and the
                // member-based name, as after a deletion.
                public void onInviteSuccess(final List<TIMGroupMemberResult> results) {
                    /* rename group */
                    Toast.makeText(ProfileSettingActivity.this, getString(R.string.chat_setting_invite_success),
                            Toast.LENGTH_SHORT).show();

                    GroupDialogApi.inviteMembers(identifier, memberIds.toString().trim());

                    ((GroupFriendPresenter) getPresenter()).loadGroupMembers(identifier, ProfileSettingActivity.this);
                    GroupPortraitHelper.getInstance().loadGroupMembers(identifier);
                    ((GroupFriendPresenter) getPresenter()).renameGroupByMembers(identifier);
                }
            });
        } else {
            //调用接口创建群组
            if (loadingDialog == null) {
                // The dialog is created once and reused across attempts; its cancel listener does
                // nothing, so cancelling does not stop the create call.
                loadingDialog = new MaterialLoadingDialog(this);
            }
            loadingDialog.setMessage(ProfileSettingActivity.this.getString(R.string.create_group_ing))
                    .setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            users.size();
            // Puts the cached peer first so the new group holds them plus the picks; memberIds was
            // built earlier, so it lists only the picked users.
            users.add(0, UserCacheManager.getInstance().getUsersFromCache(Arrays.asList(identifier)).get(0));
            userNames.add(identifier);

            GroupChatHelper.createGroup(users, "Private", new TIMValueCallBack<String>() {
                @Override
                public void onSuccess(final String groupId) {
                    onCreateSuccess(groupId);
                }

                @Override
                public void onError(int code, String desc) {
                    // Every failure hides the dialog. Error code 80001 gets its own message and
                    // every other code the generic one.
                    MaterialLoadingDialog.controlDialogShow(loadingDialog, ProfileSettingActivity.this, false);
                    if (code == 80001) {
                        ToastUtils.show(ProfileSettingActivity.this, getString(R.string.create_group_fail_because_wording));
                    } else {
                        ToastUtils.show(ProfileSettingActivity.this, getString(R.string.create_group_fail));
                    }
                }

                public void onCreateSuccess(final String groupId) {
                    // The dialog stays up while the follow-up runs; group name flag 1 and the
                    // server record are set before the chat opens.
                    MaterialLoadingDialog.controlDialogShow(loadingDialog, ProfileSettingActivity.this, true);
                    GroupCustomDataStore.setGroupNameFlag(groupId, 1);
                    GroupDialogApi.createGroupDialog(GroupInfo.getInstance().getGroupName(groupId), groupId, "", "1", "", "", memberIds.toString().trim());
                    // Finishes the ActivityStack entry at index size minus 2, which is the one
                    // just below the top when this activity is last on the stack.
                    ActivityStack.getInstance().finishAt(ActivityStack.getInstance().size() - 2);
                    //延迟2秒后进入群聊
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 2000 ms later on the base handler: it hides the dialog, opens
                            // the new group chat, loads its portraits and then finishes this
                            // screen.
                            MaterialLoadingDialog.controlDialogShow(loadingDialog, ProfileSettingActivity.this, false);
                            ToastUtils.show(ProfileSettingActivity.this, getString(R.string.create_group_succeed));
                            ChatActivity.startChat(ProfileSettingActivity.this, groupId, "", TIMConversationType.Group);
                            GroupPortraitHelper.getInstance().loadGroupMembers(groupId);
                            finish();
                        }
                    }, 2000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only the view for the active mode exists, so each one is released only if it was built.
        if (groupSettingView != null) {
            groupSettingView.onDestory();
        }
        if (profileView != null) {
            profileView.onDestory();
        }
        super.onDestroy();
    }

    @Override
    protected void initListener(View root) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}
