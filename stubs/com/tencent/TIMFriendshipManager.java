// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): profiles and friendships kept in
// memory. Friend requests to users who allow anyone become mutual friendships at once; users who need
// confirmation leave the request pending; users who deny all refuse. Callbacks run on the main thread.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    /** Public profile fields by user. */
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, TIMFriendAllowType> allowTypes = new HashMap<>();
    /** Friends of each user: friend id -> that user's profile view of the friend (remark, groups). */
    private final Map<String, Map<String, TIMUserProfile>> friends = new HashMap<>();
    private final Set<String> pending = new HashSet<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    synchronized TIMUserProfile profileOf(String id) {
        TIMUserProfile profile = profiles.get(id);
        if (profile == null) {
            profile = new TIMUserProfile(id);
            profiles.put(id, profile);
        }
        TIMUserProfile view = profile.copy();
        Map<String, TIMUserProfile> mine = friends.get(me());
        TIMUserProfile friend = mine == null ? null : mine.get(id);
        if (friend != null) {
            view.remark = friend.remark;
            view.friendGroups.addAll(friend.friendGroups);
        }
        return view;
    }

    private Map<String, TIMUserProfile> friendsOf(String id) {
        Map<String, TIMUserProfile> userFriends = friends.get(id);
        if (userFriends == null) {
            userFriends = new HashMap<>();
            friends.put(id, userFriends);
        }
        return userFriends;
    }

    /**
     * Every failure here reports 6014 "not logged in", which the IM SDK uses only for that case,
     * so setFriendRemark on a user who is not a friend also claims no one is logged in.
     */
    private static void done(final TIMCallBack cb, final boolean ok) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        cb.onSuccess();
                    } else {
                        cb.onError(6014, "not logged in");
                    }
                }
            });
        }
    }

    private static <T> void value(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (value != null) {
                        cb.onSuccess(value);
                    } else {
                        cb.onError(6014, "not logged in");
                    }
                }
            });
        }
    }

    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        boolean ok = !me().isEmpty();
        if (ok) {
            synchronized (this) {
                allowTypes.put(me(), type);
            }
        }
        done(cb, ok);
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        boolean ok = !me().isEmpty();
        if (ok) {
            synchronized (this) {
                profileOf(me());
                profiles.get(me()).nickName = nickName;
            }
        }
        done(cb, ok);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        boolean ok = !me().isEmpty();
        if (ok) {
            synchronized (this) {
                profileOf(me());
                profiles.get(me()).faceUrl = faceUrl;
            }
        }
        done(cb, ok);
    }

    /** The remark is the logged-in user's own note on one of the user's friends. */
    public void setFriendRemark(String identifier, String remark, TIMCallBack cb) {
        boolean ok;
        synchronized (this) {
            TIMUserProfile friend = me().isEmpty() ? null : friendsOf(me()).get(identifier);
            ok = friend != null;
            if (ok) {
                friend.remark = remark;
            }
        }
        done(cb, ok);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        value(cb, me().isEmpty() ? null : profileOf(me()));
    }

    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> list = null;
        if (!me().isEmpty()) {
            list = new ArrayList<>();
            for (String user : users) {
                list.add(profileOf(user));
            }
        }
        value(cb, list);
    }

    public void checkFriends(TIMFriendCheckParam param, TIMValueCallBack<List<TIMFriendCheckResult>> cb) {
        List<TIMFriendCheckResult> list = null;
        if (!me().isEmpty()) {
            list = new ArrayList<>();
            synchronized (this) {
                for (String user : param.getIdentifiers()) {
                    boolean mine = friendsOf(me()).containsKey(user);
                    boolean theirs = friendsOf(user).containsKey(me());
                    TIMFriendRelationType relation = mine && theirs ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH
                            : mine ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_MY_UNI
                            : theirs ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_OTHER_UNI
                            : TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_NONE;
                    list.add(new TIMFriendCheckResult(user, relation));
                }
            }
        }
        value(cb, list);
    }

    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        List<TIMFriendResult> list = null;
        if (!me().isEmpty()) {
            list = new ArrayList<>();
            synchronized (this) {
                for (TIMAddFriendRequest request : requests) {
                    String user = request.getIdentifier();
                    TIMFriendAllowType allow = allowTypes.containsKey(user) ? allowTypes.get(user) : TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY;
                    TIMFriendStatus status;
                    if (allow == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                        status = TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN;
                    } else if (allow == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                        // The request is only recorded: no OnAddFriendReqs reaches the target and
                        // nothing here ever accepts it, unlike the IM SDK, which tells the target
                        // user of the request.
                        pending.add(me() + "->" + user);
                        status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
                    } else {
                        TIMUserProfile view = new TIMUserProfile(user);
                        view.remark = request.getRemark();
                        if (!request.getFriendGroup().isEmpty()) {
                            view.friendGroups.add(request.getFriendGroup());
                        }
                        friendsOf(me()).put(user, view);
                        if (!friendsOf(user).containsKey(me())) {
                            friendsOf(user).put(me(), new TIMUserProfile(me()));
                        }
                        status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
                    }
                    list.add(new TIMFriendResult(user, status));
                }
            }
            final List<TIMUserProfile> added = new ArrayList<>();
            for (TIMFriendResult result : list) {
                if (result.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                    added.add(profileOf(result.getIdentifer()));
                }
            }
            if (!added.isEmpty()) {
                TIMManager.post(new Runnable() {
                    @Override
                    public void run() {
                        TIMFriendshipProxyListener listener = TIMManager.getInstance().friendshipProxyListener();
                        if (listener != null) {
                            listener.OnAddFriends(added);
                        }
                    }
                });
            }
        }
        value(cb, list);
    }
}
