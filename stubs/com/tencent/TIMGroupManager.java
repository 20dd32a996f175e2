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
        Group g = groups.get(groupId);
        if (g == null) {
            g = new Group();
            g.info.groupId = groupId;
            g.info.groupName = groupId;
            g.info.groupOwner = me();
            groups.put(groupId, g);
        }
        if (!me().isEmpty() && !g.members.containsKey(me())) {
            g.members.put(me(), System.currentTimeMillis() / 1000);
            final TIMGroupCacheInfo added = cacheInfo(g);
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener l) {
                    l.onGroupAdd(added);
                }
            });
        }
        return g;
    }

    synchronized List<TIMGroupCacheInfo> myGroups(List<String> ids) {
        List<TIMGroupCacheInfo> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(me()) && (ids == null || ids.contains(g.info.groupId))) {
                list.add(new TIMGroupCacheInfo(g.info.copy(), new TIMGroupSelfInfo(g.opt)));
            }
        }
        return list;
    }

    synchronized TIMGroupReceiveMessageOpt getReceiveOpt(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : g.opt;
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
        void fire(TIMGroupAssistantListener l);
    }

    /** Tells the group assistant listener about a change, on the main thread. */
    private static void event(final Event e) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                TIMGroupAssistantListener l = TIMManager.getInstance().groupAssistantListener();
                if (l != null) {
                    e.fire(l);
                }
            }
        });
    }

    private TIMGroupCacheInfo cacheInfo(Group g) {
        return new TIMGroupCacheInfo(g.info.copy(), new TIMGroupSelfInfo(g.opt));
    }

    /** The group if the logged-in user is in it, else null. */
    private Group mine(String groupId) {
        Group g = groups.get(groupId);
        return g != null && g.members.containsKey(me()) ? g : null;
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
            Group g = ensureGroup(id);
            g.info.groupType = type;
            g.info.groupName = name == null ? id : name;
            if (members != null) {
                for (String m : members) {
                    if (!g.members.containsKey(m)) {
                        g.members.put(m, System.currentTimeMillis() / 1000);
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
                Group g = mine(id);
                if (g != null) {
                    list.add(g.info.copy());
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
                Group g = groups.get(id);
                if (g != null) {
                    list.add(g.info.copy());
                }
            }
        }
        ok(cb, list);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (this) {
            Group g = mine(groupId);
            if (g == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            for (Map.Entry<String, Long> e : g.members.entrySet()) {
                list.add(new TIMGroupMemberInfo(e.getKey(), e.getValue()));
            }
        }
        ok(cb, list);
    }

    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        List<TIMGroupMemberResult> list = new ArrayList<>();
        synchronized (this) {
            Group g = mine(groupId);
            if (g == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            for (String u : users) {
                boolean added = !g.members.containsKey(u);
                if (added) {
                    g.members.put(u, System.currentTimeMillis() / 1000);
                }
                list.add(new TIMGroupMemberResult(u, added ? 1 : 0));
            }
            tip(groupId, TIMGroupTipsType.Join, null, null);
            final String id = groupId;
            final List<TIMGroupMemberInfo> joined = new ArrayList<>();
            for (TIMGroupMemberResult r : list) {
                if (r.getResult() == 1) {
                    joined.add(new TIMGroupMemberInfo(r.getUser(), g.members.get(r.getUser())));
                }
            }
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener l) {
                    l.onMemberJoin(id, joined);
                }
            });
        }
        ok(cb, list);
    }

    /** Only the owner may remove members. */
    public void deleteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        List<TIMGroupMemberResult> list = new ArrayList<>();
        synchronized (this) {
            Group g = mine(groupId);
            if (g == null || !g.info.groupOwner.equals(me())) {
                fail(cb, 10004, "no permission");
                return;
            }
            for (String u : users) {
                list.add(new TIMGroupMemberResult(u, g.members.remove(u) != null ? 1 : 0));
            }
            tip(groupId, TIMGroupTipsType.Kick, null, null);
            final String id = groupId;
            final List<String> removed = new ArrayList<>();
            for (TIMGroupMemberResult r : list) {
                if (r.getResult() == 1) {
                    removed.add(r.getUser());
                }
            }
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener l) {
                    l.onMemberQuit(id, removed);
                }
            });
        }
        ok(cb, list);
    }

    private interface Change {
        void apply(Group g);
    }

    private void modify(String groupId, boolean ownerOnly, TIMCallBack cb, Change change) {
        synchronized (this) {
            Group g = mine(groupId);
            if (g == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            if (ownerOnly && !g.info.groupOwner.equals(me())) {
                fail(cb, 10004, "no permission");
                return;
            }
            change.apply(g);
            final TIMGroupCacheInfo updated = cacheInfo(g);
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener l) {
                    l.onGroupUpdate(updated);
                }
            });
        }
        ok(cb);
    }

    public void modifyGroupName(final String groupId, final String name, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.info.groupName = name;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyName, name);
            }
        });
    }

    public void modifyGroupIntroduction(final String groupId, final String introduction, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.info.groupIntroduction = introduction;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyIntroduction, introduction);
            }
        });
    }

    public void modifyGroupFaceUrl(final String groupId, final String faceUrl, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.info.faceUrl = faceUrl;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyFaceUrl, faceUrl);
            }
        });
    }

    public void modifyGroupCustomInfo(String groupId, final String key, final byte[] value, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.info.custom.put(key, value);
            }
        });
    }

    /** Hands the group to another member; only the owner may. */
    public void modifyGroupOwner(final String groupId, final String newOwner, TIMCallBack cb) {
        synchronized (this) {
            Group g = mine(groupId);
            if (g != null && !g.members.containsKey(newOwner)) {
                fail(cb, 10007, "the new owner is not a member");
                return;
            }
        }
        modify(groupId, true, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.info.groupOwner = newOwner;
                tip(groupId, TIMGroupTipsType.ModifyGroupInfo, TIMGroupTipsGroupInfoType.ModifyOwner, newOwner);
            }
        });
    }

    public void modifyReceiveMessageOpt(String groupId, final TIMGroupReceiveMessageOpt opt, TIMCallBack cb) {
        modify(groupId, false, cb, new Change() {
            @Override
            public void apply(Group g) {
                g.opt = opt;
            }
        });
    }

    /** The owner cannot quit a private group without handing it over first. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (this) {
            Group g = mine(groupId);
            if (g == null) {
                fail(cb, 10007, "not a member of the group");
                return;
            }
            if (g.info.groupOwner.equals(me()) && g.members.size() > 1) {
                fail(cb, 10009, "the owner cannot quit");
                return;
            }
            tip(groupId, TIMGroupTipsType.Quit, null, null);
            g.members.remove(me());
            final String id = groupId;
            event(new Event() {
                @Override
                public void fire(TIMGroupAssistantListener l) {
                    l.onGroupDelete(id);
                }
            });
        }
        ok(cb);
    }
}
