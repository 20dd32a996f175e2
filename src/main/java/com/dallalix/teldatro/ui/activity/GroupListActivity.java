/*
 * Shows the user's groups as a sorted list with a footer that counts them. From here the user can
 * open a group, start a chat or a new group from picked contacts, or leave a group. The list comes
 * from GroupInfo: loadData builds the adapter, the footer and the observer registration, and
 * reloadGroups re-reads, sorts and hands the list to the adapter when GroupEventNotifier or
 * event-bus events arrive. Leaving runs as chained callbacks, and an owner first fetches the
 * members and hands ownership to another member before quitting. The observer added in loadData is
 * removed in onDestroy.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.GroupChangeEvent;
import com.dallalix.teldatro.event.GroupListRefreshEvent;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.im.listener.GroupEventNotifier;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.model.conversation.GroupProfile;
import com.dallalix.teldatro.model.conversation.ProfileSummary;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.view.GroupListView;
import com.dallalix.teldatro.ui.activity.presenter.GroupListPresenter;
import com.dallalix.teldatro.ui.adapter.MessageListAdapter2;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.GroupChatHelper;
import com.dallalix.teldatro.util.GroupCustomDataStore;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.GroupPortraitHelper;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.TemplateTitle;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as UserListCallback for the contact picker opened from the title bar, as the presenter's
 * GroupListView, and as an Observer of GroupEventNotifier.
 */
public class GroupListActivity extends BaseMvpActivity implements UserListCallback, GroupListView, Observer {

    /**
     * Extra key written by start and read back by readExtras, so both must use the same value.
     */
    private static final String TYPE_KEY = "type";

    @Bind(R.id.groupListTitle)
    TemplateTitle groupListTitle;
    @Bind(R.id.list)
    ListView listView;


    private TextView groupCountView;
    private MessageListAdapter2 adapter;
    /**
     * Current sorted group list; reloadGroups swaps in a new list, and the click and delete
     * handlers index into whichever list is current when they run.
     */
    private List<GroupProfile> groups;
    private String groupType;
    private MaterialLoadingDialog loadingDialog;

    @Override
    public Presenter createPresenter() {
        return createActivityPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context such as the application; the
     * group type travels as the TYPE_KEY extra.
     */
    public static void start(Context context, String imGroupType) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra(TYPE_KEY, imGroupType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void readExtras(Bundle bundle) {
        this.groupType = bundle.getString(TYPE_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    public GroupListPresenter createActivityPresenter() {
        return new GroupListPresenter();
    }


    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void initEvents() {

        groupListTitle.setMoreImg(R.drawable.im_person);
        groupListTitle.setMoreAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker with this activity as the callback, so picked users
                // arrive in onUsersLoaded.
                ContactLauncher.start(GroupListActivity.this, "CONTACT_MUTI", false, true, true, null, GroupListActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer row sits after the groups, so its position equals groups.size(); with
                // 3 groups, a tap at position 3 is the footer and is ignored.
                if (i < groups.size()) {
                    groups.get(i).onClick(GroupListActivity.this);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        groupListTitle.setTitleText(GroupInfo.getTypeName(groupType));
        groups = GroupInfo.getInstance().getGroupList();

        // Sorts the returned list in place using GroupProfile's own ordering, so rows appear in
        // that order.
        Collections.sort(groups);
        adapter = new MessageListAdapter2(this, R.layout.item_profile_summary, groups);
        adapter.setDeleteListener(new MessageListAdapter2.OnDeleteListener() {
            @Override
            public void onDelete(final int index) {
                // The summary is read when the delete prompt opens. The quit path uses its group
                // id, so a reload in between does not change which group is left.
                final ProfileSummary summary = groups.get(index);
                ToastUtils.showConfirmDialog(GroupListActivity.this, getString(R.string.message_reminder), getString(R.string.are_u_sure_quite_group, summary.getName()), getString(R.string.commit), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For the owner, ownership is handed to another member first and the quit
                        // follows in transferOwner's success callback; other members quit
                        // directly.
                        if(GroupInfo.getInstance().getRoleIsOwner(summary.getIdentify(), SessionHelper.getCurrentUser().getUserName())){
                            transferOwnerBeforeQuit(summary.getIdentify());
                        }else{
                            quitGroupById(summary.getIdentify());
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        listView.setAdapter(adapter);

        // The footer is built in code with the application context: 40 dp high, with centered gray
        // 16 sp text.
        groupCountView = new TextView(BaseApplication.getAppContext());
        groupCountView.setHeight(DensityUtils.dip2px(BaseApplication.getAppContext(), 40));
        groupCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        groupCountView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.gray));

        groupCountView.setGravity(Gravity.CENTER);
        groupCountView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after groupCountView exists, since updateGroupCount writes into it, so the
        // footer shows the count from the start.
        updateGroupCount();

        listView.addFooterView(groupCountView);
        // Registration is paired with deleteObserver in onDestroy, so the notifier stops calling
        // into this activity once it is destroyed.
        GroupEventNotifier.getInstance().addObserver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GroupEventNotifier) {
            if (data instanceof GroupEventNotifier.GroupEvent) {
                GroupEventNotifier.GroupEvent event = (GroupEventNotifier.GroupEvent) data;
                // Only ADD, DEL and UPDATE events lead to a reload; other types and data that is
                // not a GroupEvent are ignored. The reload and the footer update run 600 ms later
                // on the activity's handler.
                switch (event.type) {
                    case ADD:
                    case DEL:
                    case UPDATE:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reloadGroups();
                                // This path refreshes the footer count; the event-bus handlers
                                // call only reloadGroups, which leaves the footer text as it was.
                                updateGroupCount();
                            }
                        }, 600);

                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        GroupEventNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void updateGroupCount() {
        // A null or empty list counts as 0, and the number is passed as a string into the
        // group_num format, so 5 groups fill it with "5".
        int count = CollectionUtils.isEmpty(groups) ? 0 : groups.size();
        groupCountView.setText(BaseApplication.getAppContext().getResources().getString(R.string.group_num, count + ""));
    }

    /**
     * Both event-bus handlers run on the main thread, so reloadGroups can update the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupListRefreshEvent holder) {
        reloadGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChangeEvent holder) {
        reloadGroups();
    }

    /**
     * Re-reads and re-sorts the list from GroupInfo and gives it to the adapter; the null check
     * covers a call that arrives before loadData has created the adapter.
     */
    private void reloadGroups() {
        groups = GroupInfo.getInstance().getGroupList();
        Collections.sort(groups);
        if (null != adapter) adapter.updateProfiles(groups);
    }


    @Override
    public void onUsersLoaded(String params, final List<User> users, boolean showInput, int type) {
        // Does nothing when no user is logged in; an empty user list also does nothing.
        if (null == SessionHelper.getCurrentUser()) return;
        if (!CollectionUtils.isEmpty(users)) {
            // One picked user opens a one-to-one C2C chat instead of creating a group.
            if (users.size() == 1) {
                User user = users.get(0);
                ChatActivity.startChat(this, user.getUserName(), user.getShowName(), TIMConversationType.C2C);
            } else {

                // The loading dialog is created once and reused for later group creations;
                // cancelling it does not stop the creation request.
                if (loadingDialog == null) {
                    loadingDialog = new MaterialLoadingDialog(this);
                }
                loadingDialog.setMessage(BaseApplication.getString2(R.string.create_group_ing)).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                MaterialLoadingDialog.controlDialogShow(loadingDialog, this, true);


                // Builds the member id list for GroupDialogApi: ids 7 and 9 give "7,9,", and the
                // last comma is removed to give "7,9". The list is known to be non-empty here, so
                // the delete always has a character to remove.
                final StringBuilder stringBuilder = new StringBuilder();
                for (User user : users) {
                    stringBuilder.append(user.getId() + ",");
                }
                int count = users.size();
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);

                // Creates a group of type "Private" with the picked users; on success, the
                // callback's object is the new group id.
                GroupChatHelper.createGroup(users, "Private", new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        onGroupCreated((String) o);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        MaterialLoadingDialog.controlDialogShow(loadingDialog, GroupListActivity.this, false);
                        // Error code 80001 gets its own failure message and every other code shows
                        // the general one; the dialog is hidden first in both cases.
                        if (code == 80001) {
                            ToastUtils.showToast(GroupListActivity.this, getString(R.string.create_group_fail_because_wording));
                        } else {
                            ToastUtils.showToast(GroupListActivity.this, getString(R.string.create_group_fail));
                        }

                    }


                    // Flags the group name in GroupCustomDataStore and registers the group with
                    // GroupDialogApi, passing the joined member ids. After 2000 ms it hides the
                    // dialog, loads the group's members and opens the group chat.
                    public void onGroupCreated(final String groupId) {
                        List<GroupProfile> list = GroupInfo.getInstance().getGroupList();
                        GroupCustomDataStore.setGroupNameFlag(groupId, 1);
                        GroupDialogApi.createGroupDialog(GroupInfo.getInstance().getGroupName(groupId), groupId, "", "1", "", "", stringBuilder.toString().trim());
                        GroupListActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MaterialLoadingDialog.controlDialogShow(loadingDialog, GroupListActivity.this, false);
                                ToastUtils.showToast(GroupListActivity.this, getString(R.string.create_group_succeed));
                                GroupPortraitHelper.getInstance().loadGroupMembers(groupId);
                                ChatActivity.startChat(GroupListActivity.this, groupId, "", TIMConversationType.Group);

                            }
                        }, 2000);
                    }
                });

            }
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    /**
     * Fetches the member list so a new owner can be chosen; a fetch error or an empty list shows
     * the quit-failed toast and leaves the group unchanged.
     */
    private void transferOwnerBeforeQuit(final String imGroupId) {
        TIMGroupManager.getInstance().getGroupMembers(imGroupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(GroupListActivity.this, getString(R.string.chat_setting_quit_failed));
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                if (CollectionUtils.isEmpty(timGroupMemberInfos)) {
                    ToastUtils.showToast(GroupListActivity.this, getString(R.string.chat_setting_quit_failed));
                    return;
                }

                int num = timGroupMemberInfos.size();
                if (num == 1) {//当前的群主的话，那就最后一个人
                    quitGroupById(imGroupId);
                    return;
                }
                boolean done = false;
                TIMGroupMemberInfo newOwnerInfo = null;
                // Picks the first member whose id differs, ignoring case, from the current user
                // name; for members [me, a, b] the loop stops at a.
                for (int i = 0; i < num && !done; i++) {
                    newOwnerInfo = timGroupMemberInfos.get(i);
                    if (!newOwnerInfo.getUser().equalsIgnoreCase(SessionHelper.getCurrentUser().getUserName())) {
                        done = true;
                    }
                }
                // done stays false only when every member matches the current user; then neither a
                // transfer nor a quit happens, and no toast is shown.
                if (done && newOwnerInfo != null) {
                    transferOwner(imGroupId, newOwnerInfo.getUser());
                }
            }
        });
    }

    /**
     * Quits only after the owner change succeeds; a failed change shows the quit-failed toast, and
     * the user stays in the group as owner.
     */
    public void transferOwner(final String imGroupId, final String newOwnerIdentify) {
        TIMGroupManager.getInstance().modifyGroupOwner(imGroupId, newOwnerIdentify, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(GroupListActivity.this, getString(R.string.chat_setting_quit_failed));
            }

            @Override
            public void onSuccess() {
                quitGroupById(imGroupId);
            }
        });
    }


    /**
     * The row itself is removed by later group events, not here.
     */
    private void quitGroupById(final String imGroupId) {
        // On success the quit is also reported to GroupDialogApi; on error only a toast is shown.
        TIMGroupManager.getInstance().quitGroup(imGroupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(GroupListActivity.this, getString(R.string.chat_setting_quit_failed));
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(GroupListActivity.this, getString(R.string.chat_setting_quit_succ));
                GroupDialogApi.quitGroupDialog(imGroupId);
            }
        });
    }

    @Override
    public void initViews() {

    }
}
