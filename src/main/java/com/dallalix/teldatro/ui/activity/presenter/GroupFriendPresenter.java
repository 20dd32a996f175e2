/*
 * Wraps the Tencent IM group and friendship managers for group detail screens. Group info lookups
 * pass the presenter itself as the raw callback, so both detail and public info results arrive in
 * onSuccess and go to the view's showGroupDetails. checkAndAddFriends splits the given ids into
 * mutual friends, which only get a remark, and all others. Those others are queued in
 * pendingFriendRequests and sent in one addFriend batch, which clears the queue on either outcome.
 * renameGroupByMembers builds a group name from member display names and broadcasts
 * GroupNameChangedEvent through EventBus.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.event.GroupNameChangedEvent;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.GroupDetailView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.GroupCustomDataStore;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendCheckParam;
import com.tencent.TIMFriendCheckResult;
import com.tencent.TIMFriendRelationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupFriendPresenter extends BasePresenter<GroupDetailView> implements TIMValueCallBack {

    /**
     * Queue of add-friend requests built by checkAndAddFriends. submitFriendRequests sends the
     * whole list, and both of its callbacks clear it.
     */
    private List<TIMAddFriendRequest> pendingFriendRequests = new ArrayList<>();
    private boolean hasPendingRequests = false;

    @Override
    public void initialize() {

    }

    @Override
    public void onSuccess(Object t) {
        // Unchecked cast: whichever of the two lookups in loadGroupInfo completed, its result is
        // treated as a list of group detail info.
        onGroupDetailsLoaded((List<TIMGroupDetailInfo>) t);
    }

    /**
     * Errors from the group lookups are ignored, so the view gets no call when loadGroupInfo
     * fails.
     */
    @Override
    public void onError(int i, String s) {

    }

    /**
     * 设置备注名
     */
    public void setFriendRemark(String identifier, String remarkName) {
        // Both outcomes are ignored, so a failed remark change is not reported.
        TIMFriendshipManager.getInstance().setFriendRemark(identifier, remarkName, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });

    }

    public boolean isCurrentUserGroupOwner(String groupId) {
        // Checks ownership for the signed-in user, matched by user name against the role data held
        // by GroupInfo.
        return GroupInfo.getInstance().getRoleIsOwner(groupId, SessionHelper.getCurrentUser().getUserName());
    }

    public boolean isGroupOwnerOf(String groupId, String userId) {
        return GroupInfo.getInstance().getRoleIsOwner(groupId, userId);
    }


    public void loadGroupInfo(boolean isDetail, List<String> groupIds) {
        // true asks for full group detail and false for public info only; either way the presenter
        // itself receives the result.
        if (isDetail) {
            TIMGroupManager.getInstance().getGroupDetailInfo(groupIds, this);
        } else {
            TIMGroupManager.getInstance().getGroupPublicInfo(groupIds, this);

        }
    }

    public void checkAndAddFriends(List<String> ids, HashMap<String, String> remarkNames) {
        TIMFriendCheckParam checkParam = new TIMFriendCheckParam();
        checkParam.setIdentifiers(ids);
        TIMFriendshipManager.getInstance().checkFriends(checkParam, new TIMValueCallBack<List<TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<TIMFriendCheckResult> results) {
                // A null or empty result list does nothing: no remark is set and no request is
                // sent.
                if (!CollectionUtils.isEmpty(results)) {
                    for (TIMFriendCheckResult result : results) {
                        String id = result.getIdentifier();
                        if (result.getRelationType() == TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH) {
                            Logger.d((Object) ("--- identifier:" + id + " 互为好友"));
                            // Mutual friends only get their remark updated. An id missing from
                            // remarkNames yields a null remark, since HashMap.get returns null for
                            // absent keys.
                            setFriendRemark(id, remarkNames.get(id));
                        } else {
                            Logger.d((Object) ("--- identifier:" + id + " 不是好友"));
                            // Any relation other than mutual becomes an add request with empty
                            // wording, an empty friend group and the caller-supplied remark.
                            TIMAddFriendRequest timAddFriendRequest = new TIMAddFriendRequest();
                            timAddFriendRequest.setAddWording("");
                            timAddFriendRequest.setIdentifier(id);
                            timAddFriendRequest.setRemark(remarkNames.get(id));
                            timAddFriendRequest.setFriendGroup("");
                            pendingFriendRequests.add(timAddFriendRequest);
                            hasPendingRequests = true;
                        }
                    }
                    // Requests are sent once, after the loop, as a single batch rather than one
                    // call per id.
                    if (hasPendingRequests) {
                        submitFriendRequests();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.e("onError code" + i + " msg " + s);
            }
        });
    }

    /**
     * 添加好友
     */
    private void submitFriendRequests() {

        TIMFriendshipManager.getInstance().addFriend(pendingFriendRequests, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                // Clearing on both error and success keeps a later batch from resending these
                // requests.
                pendingFriendRequests.clear();
                Logger.e("--- onError code" + i + " msg " + s);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                pendingFriendRequests.clear();
                Logger.d((Object) ("--- add friends getUserInfosSuccess!" + results.size() + "个"));

            }
        });
    }


    /**
     * 加载群组信息的回调
     * 获取群组信息完成
     */
    public void onGroupDetailsLoaded(List<TIMGroupDetailInfo> results) {
        try {
            getView().showGroupDetails(results);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void loadUsersInfo(String userId, UserCacheManager.UserInfoCallback callback) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        UserCacheManager.getInstance().loadUserInfos(userIds, callback);

    }


    public void loadGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, callBack);
    }

    /**
     * 标记为0时不改名；否则用成员名拼接群名，最长10个字符
     */
    public void renameGroupByMembers(String groupId) {
        // Flag 0 skips renaming but still posts the event, so listeners are notified just as after
        // a real rename.
        if (GroupCustomDataStore.getGroupNameFlag(groupId) == 0) {
            EventBus.getDefault().post(new GroupNameChangedEvent(groupId, true));
            return;
        }
        GroupInfo.getInstance().getGroupMembers(groupId, true, new GroupInfo.GetGroupMembersCallBack() {
            @Override
            public void getMembersResult(List<User> users) {
                // An empty member list returns without renaming and without posting any event.
                if (CollectionUtils.isEmpty(users)) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (User user : users) {
                    stringBuilder.append(user.getShowName() + ",");
                }
                // Drops the trailing comma left by the loop. Example: members Alice, Bob and Carol
                // give "Alice,Bob,Carol" (15 chars), which is cut below to its first 10 chars,
                // "Alice,Bob,".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                String finalName = stringBuilder.toString().trim();
                if (finalName.length() > 10) {
                    finalName = finalName.substring(0, 10);
                }
                // Copied into a variable assigned only once so the anonymous TIMCallBack can
                // capture it.
                String finalName1 = finalName;
                TIMGroupManager.getInstance().modifyGroupName(groupId, finalName1, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        // The local GroupInfo cache is updated and the event posted only after the
                        // server accepts the new name; on error nothing happens.
                        GroupInfo.getInstance().updateGroupName(finalName1, groupId);
                        EventBus.getDefault().post(new GroupNameChangedEvent(groupId, true));

                    }
                });
            }
        });
    }
}
