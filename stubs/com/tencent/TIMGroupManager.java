// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): groups kept in memory (profile,
// members, custom fields, the user's receive option). A group becomes known when it is created, or when the
// logged-in user opens or sends to its conversation (then the user is a member, and owner of a new group).
// Profile changes put a group tip into the group's conversation. Callbacks run on the main thread.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static TIMGroupManager INSTANCE = new TIMGroupManager();
    private static int nextId = 1;

    static class Group {
        final TIMGroupDetailInfo info = new TIMGroupDetailInfo();
        final Map<String, Long> members = new LinkedHashMap<>();
        TIMGroupReceiveMessageOpt opt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private static String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    synchronized Group ensureGroup(String groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group();
            group.info.groupId = groupId;
            group.info.groupName = groupId;
            group.info.groupOwner = me();
            groups.put(groupId, group);
        }
        if (!me().isEmpty() && !group.members.containsKey(me())) {
            group.members.put(me(), System.currentTimeMillis() / 1000);
            final TIMGroupCacheInfo added = cacheInfo(group);
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener listener) {
                    listener.onGroupAdd(added);
                }
            });
        }
        return group;
    }

    synchronized List<TIMGroupCacheInfo> myGroups(List<String> ids) {
        List<TIMGroupCacheInfo> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(me()) && (ids == null || ids.contains(group.info.groupId))) {
                list.add(new TIMGroupCacheInfo(group.info.copy(), new TIMGroupSelfInfo(group.opt)));
            }
        }
        return list;
    }

    synchronized TIMGroupReceiveMessageOpt getReceiveOpt(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : group.opt;
    }

    private static <T> void ok(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(value);
                }
            });
        }
    }

    private static void ok(final TIMCallBack cb) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    private static void fail(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    private static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    private interface Event {
        void fire(TIMGroupAssistantListener listener);
    }

    /** Tells the group assistant listener about a change, on the main thread. */
    private static void event(final Event event) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                TIMGroupAssistantListener listener = TIMManager.getInstance().groupAssistantListener();
                if (listener != null) {
                    event.fire(listener);
                }
            }
        });
    }

    private TIMGroupCacheInfo cacheInfo(Group group) {
        return new TIMGroupCacheInfo(group.info.copy(), new TIMGroupSelfInfo(group.opt));
    }

    /** The group if the logged-in user is in it, else null. */
    private Group mine(String groupId) {
        Group group = groups.get(groupId);
        return group != null && group.members.containsKey(me()) ? group : null;
    }

    private void tip(String groupId, TIMGroupTipsType type, TIMGroupTipsGroupInfoType field, String content) {
        TIMGroupTipsElem elem = new TIMGroupTipsElem(type, groupId, TIMFriendshipManager.getInstance().profileOf(me()));
        if (field != null) {
            elem.getGroupInfoList().add(new TIMGroupTipsElemGroupInfo(field, content));
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).addIncoming(msg, me());
    }

    public void createGroup(String type, List<String> members, String name, TIMValueCallBack<String> cb) {
        String id;
        synchronized (this) {
            if (me().isEmpty()) {
                fail(cb, 6014, "not logged in");
                return;
            }
            id = "@TGS#" + (nextId++);
            Group group = ensureGroup(id);
            group.info.groupType = type;
            group.info.groupName = name == null ? id : name;
            if (members != null) {
                for (String member : members) {
                    if (!group.members.containsKey(member)) {
                        group.members.put(member, System.currentTimeMillis() / 1000);
                    }
                }
            }
        }
        ok(cb, id);
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        synchronized (this) {
            for (String id : groupIds) {
                Group group = mine(id);
                if (group != null) {
                    list.add(group.info.copy());
                }
            }
        }
        ok(cb, list);
    }

    /** Public profiles can be read without being a member. */
    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        synchronized (this) {
            for (String id : groupIds) {
                Group group = groups.get(id);
                if (group != null) {
                    list.add(group.info.copy());
                }
            }
        }
        ok(cb, list);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (this) {
            Group group = mine(groupId);
            if (group == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            for (Map.Entry<String, Long> member : group.members.entrySet()) {
                list.add(new TIMGroupMemberInfo(member.getKey(), member.getValue()));
            }
        }
        ok(cb, list);
    }

    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        List<TIMGroupMemberResult> list = new ArrayList<>();
        synchronized (this) {
            Group group = mine(groupId);
            if (group == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            for (String user : users) {
                boolean added = !group.members.containsKey(user);
                if (added) {
                    group.members.put(user, System.currentTimeMillis() / 1000);
                }
                list.add(new TIMGroupMemberResult(user, added ? 1 : 0));
            }
            tip(groupId, TIMGroupTipsType.Join, null, null);
            final String id = groupId;
            final List<TIMGroupMemberInfo> joined = new ArrayList<>();
            for (TIMGroupMemberResult result : list) {
                if (result.getResult() == 1) {
                    joined.add(new TIMGroupMemberInfo(result.getUser(), group.members.get(result.getUser())));
                }
            }
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener listener) {
                    listener.onMemberJoin(id, joined);
                }
            });
        }
        ok(cb, list);
    }

    /** Only the owner may remove members. */
    public void deleteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        List<TIMGroupMemberResult> list = new ArrayList<>();
        synchronized (this) {
            Group group = mine(groupId);
            if (group == null || !group.info.groupOwner.equals(me())) {
                fail(cb, 10004, "no permission");
                return;
            }
            for (String user : users) {
                list.add(new TIMGroupMemberResult(user, group.members.remove(user) != null ? 1 : 0));
            }
            tip(groupId, TIMGroupTipsType.Kick, null, null);
            final String id = groupId;
            final List<String> removed = new ArrayList<>();
            for (TIMGroupMemberResult result : list) {
                if (result.getResult() == 1) {
                    removed.add(result.getUser());
                }
            }
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener listener) {
                    listener.onMemberQuit(id, removed);
                }
            });
        }
        ok(cb, list);
    }

    private interface Change {
        void apply(Group group);
    }

    private void modify(String groupId, boolean ownerOnly, TIMCallBack cb, Change change) {
        synchronized (this) {
            Group group = mine(groupId);
            if (group == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            if (ownerOnly && !group.info.groupOwner.equals(me())) {
                fail(cb, 10004, "no permission");
                return;
            }
            change.apply(group);
            final TIMGroupCacheInfo updated = cacheInfo(group);
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener listener) {
                    listener.onGroupUpdate(updated);
                }
            });
        }
        ok(cb);
    }

    public void modifyGroupName(final String groupId, final String name, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group group) {
                group.info.groupName = name;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyName, name);
            }
        });
    }

    public void modifyGroupIntroduction(final String groupId, final String introduction, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group group) {
                group.info.groupIntroduction = introduction;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyIntroduction, introduction);
            }
        });
    }

    public void modifyGroupFaceUrl(final String groupId, final String faceUrl, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group group) {
                group.info.faceUrl = faceUrl;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyFaceUrl, faceUrl);
            }
        });
    }

    public void modifyGroupCustomInfo(String groupId, final String key, final byte[] value, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group group) {
                // Any key is stored here, while the IM service accepts only custom group fields
                // set up for the app beforehand.
                group.info.custom.put(key, value);
            }
        });
    }

    /** Hands the group to another member; only the owner may. */
    public void modifyGroupOwner(final String groupId, final String newOwner, TIMCallBack cb) {
        synchronized (this) {
            Group group = mine(groupId);
            if (group != null && !group.members.containsKey(newOwner)) {
                fail(cb, 10007, "the new owner is not a member");
                return;
            }
        }
        modify(groupId, true, cb, new Change() {
            @Override
            public void apply(Group group) {
                group.info.groupOwner = newOwner;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyOwner, newOwner);
            }
        });
    }

    public void modifyReceiveMessageOpt(String groupId, final TIMGroupReceiveMessageOpt opt, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group group) {
                group.opt = opt;
            }
        });
    }

    /** The owner cannot quit a private group without handing it over first. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (this) {
            Group group = mine(groupId);
            if (group == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            if (group.info.groupOwner.equals(me()) && group.members.size() > 1) {
                fail(cb, 10009, "the owner cannot quit");
                return;
            }
            tip(groupId, TIMGroupTipsType.Quit, null, null);
            group.members.remove(me());
            final String id = groupId;
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener listener) {
                    listener.onGroupDelete(id);
                }
            });
        }
        ok(cb);
    }
}
