/*
 * Keeps one process-wide, in-memory list of the user's private-type groups. It is built from the
 * IM SDK's local group cache and then replaced with server details fetched in batches. On
 * construction the single instance registers with the group-event and conversation-refresh
 * notifiers, and update() routes their events to a full refresh, a single-group refresh or a
 * removal. Lookup methods scan privateGroups by group id, and getGroupMembers keeps a per-group
 * member cache filled through UserCacheManager. clear() unregisters the observers and drops the
 * instance, so the next getInstance() builds and refreshes a new one.
 */
package com.dallalix.teldatro.model.conversation;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.im.listener.ConversationRefreshNotifier;
import com.dallalix.teldatro.im.listener.GroupEventNotifier;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupInfo implements Observer {
    private static GroupInfo instance;
    // 数据是否在刷新中
    private boolean isRefreshing = false;
    /**
     * Number of batch detail requests still outstanding in the current full refresh. Each
     * callback, success or error, decrements it, and reaching zero clears isRefreshing.
     */
    private int refreshCount = 0;

    /**
     * Compared with the clock in refresh(); a refresh that starts within 600 ms of this value, in
     * either direction, stops before fetching.
     */
    private long refreshTimeMills = 0;
    /**
     * Member lists keyed by group id, filled by getGroupMembers and reused without a server call
     * unless a refresh is requested.
     */
    private HashMap<String, List<User>> groupMembers = new HashMap<>();

    /**
     * The list every lookup method scans. A full refresh replaces its contents only after its last
     * batch succeeds, while single-group refreshes edit it in place.
     */
    private List<GroupProfile> privateGroups = null;
    /**
     * Rebuilt from the local SDK cache on each full refresh. It is copied into privateGroups only
     * when that list is empty, so the first lookups have data before the server answers.
     */
    private List<GroupProfile> privateGroupsFromCache = null;

    /**
     * Both lists must exist before refresh() runs, because it fills them.
     */
    private GroupInfo() {
        privateGroups = new ArrayList<>();
        privateGroupsFromCache = new ArrayList<>();
        GroupEventNotifier.getInstance().addObserver(this);
        ConversationRefreshNotifier.getInstance().addObserver(this);
        refresh();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Constructing it also
     * registers the observers and starts the first refresh.
     */
    public static synchronized GroupInfo getInstance() {
        if (instance == null)
            instance = new GroupInfo();
        return instance;
    }

    public void forceRefresh() {
        refresh();
    }

    /**
     * Compared with the SDK's group type strings; only privateGroup is kept in the lists.
     */
    public static final String publicGroup = "Public";
    public static final String privateGroup = "Private";
    public static final String chatRoom = "ChatRoom";
    public static final String avChatRoom = "AVChatRoom";

    /**
     * Reads the cached groups, collects the private ones, splits their ids into batches and
     * requests the details for each batch. The callbacks share refreshCount and privateGroupsTemp,
     * and the last successful callback swaps the collected profiles into privateGroups.
     */
    private void refresh() {
        Logger.log("refresh调用：" + isRefreshing);
        // Only one full refresh runs at a time. The flag is cleared when there are no groups, or
        // when the last batch callback returns.
        if (isRefreshing) return;
        isRefreshing = true;
        if (Math.abs(refreshTimeMills - System.currentTimeMillis()) < 600)
            return;
        List<TIMGroupCacheInfo> groups = null;
        groups = TIMGroupAssistant.getInstance().getGroups(null);

        if (groups == null) {
            isRefreshing = false;
            return;
        }
        privateGroupsFromCache.clear();

        //批量刷新群资料
        List<List<String>> refreshGroupList = new ArrayList<>();
        List<String> refreshGroupIds = new ArrayList<>();
        //拉取本地群列表的群相关资料
        for (TIMGroupCacheInfo info : groups) {
            if (info.getGroupInfo().getGroupType().equals(privateGroup)) {
                privateGroupsFromCache.add(new GroupProfile(info));
                refreshGroupIds.add(info.getGroupInfo().getGroupId());
                // Batches hold at most 50 ids. For example, 120 private groups give batches of 50,
                // 50 and 20, so refreshCount becomes 3.
                if (refreshGroupIds.size() >= 50) {
                    refreshGroupList.add(refreshGroupIds);
                    refreshGroupIds = new ArrayList<>();
                }
            }
        }
        if (refreshGroupIds.size() > 0) {
            refreshGroupList.add(refreshGroupIds);
        }
        refreshCount = refreshGroupList.size();
        // With no private groups the visible list is emptied and no request is sent.
        if (refreshGroupList.size() == 0) {
            isRefreshing = false;
            privateGroups.clear();
            return;
        }
        // On first load the cached profiles are shown at once. Later refreshes keep the previous
        // list until the server data arrives.
        if (privateGroups.size() == 0)
            privateGroups.addAll(privateGroupsFromCache);

        // Final so that every batch callback adds to the same list, which holds the results of all
        // batches until the swap.
        final List<GroupProfile> privateGroupsTemp = new ArrayList<>();
        Logger.log("----refreshCount：" + refreshCount);

        for (final List<String> groupIds : refreshGroupList) {
            TIMGroupManager.getInstance().getGroupDetailInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int i, String s) {
                    Logger.log("----refreshonError：" + i + s);
                    // A failed batch still counts as finished so that the refresh can end. Its
                    // groups are simply absent from the collected results.
                    refreshCount--;
                    if (refreshCount == 0) {
                        isRefreshing = false;
                    }
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                    for (TIMGroupDetailInfo info : timGroupDetailInfos) {
                        if (info.getGroupType().equals(privateGroup))
                            privateGroupsTemp.add(new GroupProfile(info));
                    }

                    refreshCount--;
                    if (refreshCount == 0) {
                        isRefreshing = false;
                    }
                    // The list is replaced in one step only after the last batch. With 3 batches,
                    // the first two successes only add to privateGroupsTemp.
                    if (!isRefreshing) {
                        privateGroups.clear();
                        privateGroups.addAll(privateGroupsTemp);
                        privateGroupsTemp.clear();
                    }
                    Logger.log("----refresh回调：" + refreshCount + "--" + isRefreshing);
                }
            });
        }
    }

    /**
     * Fetches one group's details and merges them into the list. A matching profile is updated in
     * place, which resets its name and face URL from the server; otherwise a new profile is
     * appended. Non-private groups are ignored, and errors are dropped.
     */
    private void refresh(String groupId) {
        TIMGroupManager.getInstance().getGroupDetailInfo(Arrays.asList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                if (privateGroups == null) return;
                for (TIMGroupDetailInfo info : timGroupDetailInfos) {
                    if (info.getGroupType().equals(privateGroup)) {
                        boolean isHave = false;
                        for (int i = 0; i < privateGroups.size(); ++i) {

                            if (isHave) break;
                            GroupProfile profile = privateGroups.get(i);
                            if (info.getGroupId().equals(profile.getIdentify())) {
                                profile.setTIMGroupDetailInfo(info);
                                isHave = true;
                            }
                        }
                        if (!isHave) {
                            privateGroups.add(new GroupProfile(info));
                        }
                    }
                }

            }
        });

    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GroupEventNotifier) {
            if (data instanceof GroupEventNotifier.GroupEvent) {
                GroupEventNotifier.GroupEvent event = (GroupEventNotifier.GroupEvent) data;


                switch (event.type) {
                    case REFRESH:
                        refresh();
                        break;
                    case ADD:
                    case UPDATE:
                        // ADD and UPDATE events are handled only when the payload is a
                        // TIMGroupCacheInfo; other payloads are ignored.
                        if (event.payload instanceof TIMGroupCacheInfo) {
                            TIMGroupCacheInfo cache = (TIMGroupCacheInfo) event.payload;
                            refresh(cache.getGroupInfo().getGroupId());
                        }
                        break;
                    case DEL:
                        // The DEL payload is cast to the group id string, so a payload of any
                        // other type throws ClassCastException.
                        delGroup((String) event.payload);
                        break;
                }
            }
        } else if (observable instanceof ConversationRefreshNotifier) {
            refresh();
        }
    }

    /**
     * Changes only the local display name of the first matching group. The next detail fetch for
     * that group overwrites it with the server's name.
     */
    public void updateGroupName(String groupName, String groupId) {
        if (privateGroups == null) return;
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(groupId)) {
                profile.setGroupNameTemp(groupName);
                break;
            }
        }
    }


    /**
     * Removes the first profile with this id, using the iterator so the list can be changed while
     * it is walked.
     */
    private void delGroup(String identifier) {
        for (Iterator<GroupProfile> it = privateGroups.iterator(); it.hasNext(); ) {
            if (it.next().getIdentify().equals(identifier)) {
                it.remove();
                return;
            }
        }
    }

    public boolean isInGroup(String identifier) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(identifier))
                return true;
        }
        return false;
    }

    /**
     * Returns false both when the group is not in the list and when its owner differs from
     * myIdentify.
     */
    public boolean getRoleIsOwner(String id, String myIdentify) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(id)) {
                return profile.getGroupOwner().equals(myIdentify);
            }
        }
        return false;
    }

    /**
     * An unknown group gives NotReceive. A known group whose SDK cache lookup comes back empty
     * gives null from getMessagOpt.
     */
    public TIMGroupReceiveMessageOpt getMessageOpt(String peer) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(peer)) {
                return profile.getMessagOpt();
            }
        }
        return TIMGroupReceiveMessageOpt.NotReceive;
    }

    /**
     * Returns a copy, so callers can sort or change it without touching privateGroups.
     */
    public List<GroupProfile> getGroupList() {
        List<GroupProfile> groups = new ArrayList<>();
        if (privateGroups != null) {
            groups.addAll(privateGroups);
            return groups;
        } else
            return null;
    }

    /**
     * Maps SDK type strings to localized labels. AVChatRoom and any other type give an empty
     * string.
     */
    public static String getTypeName(String groupType) {
        if (groupType.equals(publicGroup))
            return BaseApplication.getAppContext().getString(R.string.public_group);
        else if (groupType.equals(privateGroup))
            return BaseApplication.getAppContext().getString(R.string.discuss_group);
        else if (groupType.equals(chatRoom))
            return BaseApplication.getAppContext().getString(R.string.chatroom);
        else return "";
    }

    /**
     * Returns an empty string when the id is not among the private groups.
     */
    public String getGroupName(String id) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(id)) {
                return profile.getName();
            }
        }
        return "";
    }

    public GroupProfile getGroupProfile(String id) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(id)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Unregisters this instance and clears the static reference. The member cache stays in the
     * discarded object.
     */
    public void clear() {
        if (instance == null)
            return;
        GroupEventNotifier.getInstance().deleteObserver(this);
        ConversationRefreshNotifier.getInstance().deleteObserver(this);
        privateGroups.clear();
        instance = null;
    }

    /**
     * 自己修改群自定义信息
     */
    public void modifyGroupCustomInfo(String groupId, String key, String groupName) {
        try {
            // The value is stored as UTF-8 bytes. On success a full refresh reloads the group
            // details, so getGroupCustomInfo returns the new value once that refresh completes.
            TIMGroupManager.getInstance().modifyGroupCustomInfo(groupId, key, groupName.getBytes("utf-8"), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.log("custom_group--onError()" + i + "______" + s);
                }

                @Override
                public void onSuccess() {
                    Logger.log("custom_group--Success()");
                    forceRefresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自定义的值
     */
    public String getGroupCustomInfo(String groupId, String key) {
        for (GroupProfile profile : privateGroups) {
            if (profile.getIdentify().equals(groupId)) {
                // The key is looked up in the group's custom map. An unknown group or a missing
                // key ends the scan with an empty string.
                byte[] temp = profile.getProfile().getCustom().get(key);
                if (temp != null) {
                    return new String(temp);
                }
            }
        }
        return "";
    }

    /**
     * 获取群成员信息
     */
    public void getGroupMembers(final String groupId, boolean isRefresh, final GetGroupMembersCallBack callBack) {
        //如果不强制刷新，而且列表里有数据，直接返回
        if (!isRefresh && groupMembers.containsKey(groupId)) {
            // Cached path: the callback runs at once with the stored list and no request is sent.
            if (callBack != null) {
                callBack.getMembersResult(groupMembers.get(groupId));
            }
            return;
        }
        // Fetches the member ids, then resolves them to User objects through UserCacheManager.
        // Only that final step stores the list and reports it.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                // On error the callback receives null, and any cached list is left as it was.
                if (callBack != null)
                    callBack.getMembersResult(null);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // When the member list comes back empty, the method returns without calling the
                // callback.
                if (CollectionUtils.isEmpty(timGroupMemberInfos))
                    return;
                List<String> userIdentifys = new ArrayList<String>();
                for (TIMGroupMemberInfo timGroupMemberInfo : timGroupMemberInfos) {
                    userIdentifys.add(timGroupMemberInfo.getUser());
                }
                UserCacheManager.getInstance().loadUserInfos(userIdentifys, new UserCacheManager.UserInfoCallback() {
                    @Override
                    public void getUserInfosSuccess(List<User> users) {
                        groupMembers.put(groupId, users);
                        if (callBack != null)
                            callBack.getMembersResult(users);
                    }
                });
            }
        });
    }

    public interface GetGroupMembersCallBack {
        public void getMembersResult(List<User> list);
    }

}
