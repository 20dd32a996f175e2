/*
 * Keeps every room in a static map shared by all LiveRoom instances, so each instance stands for
 * one user's connection. Each instance holds its own login, listener, current room and pushing
 * flag. Membership and pusher lists change only inside synchronized (ROOMS); listener calls and
 * results are posted to the main looper afterwards, from copies taken under the lock. Calls go
 * login, then createRoom or enterRoom, before messages, join requests or pushing can succeed. Only
 * login reaches the IM SDK; every other method acts on the shared map.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dallalix.teldatro.tencentlive.model.live.LoginInfo;
import com.dallalix.teldatro.tencentlive.model.live.PusherInfo;
import com.dallalix.teldatro.tencentlive.model.live.RoomInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live room service client (Tencent's room service over LiteAV push/play and IM
 * groups, a remote service that isn't here): the rooms live in this process. A host creates a
 * room and pushes, viewers enter it, ask to join the video, chat and send commands; every member
 * of a room hears the others through its LiveRoomListener on the main thread. Video views, beauty,
 * camera and recording have no picture to work on and only keep their state.
 */
public class LiveRoom {

    /**
     * These are the error codes error() hands to callbacks. The first means login has not set any
     * LoginInfo. The second covers a missing room, host or member, or the caller not being in a
     * room.
     */
    private static final int ERROR_NOT_LOGGED_IN = -1;
    private static final int ERROR_NO_ROOM = -2;

    public interface ImLoginListener {
        void onSuccess(String userId);

        void onError(int errorCode, String errorInfo);
    }

    public interface CreateRoomCallback {
        void onSuccess(String roomId);

        void onError(int errorCode, String errorInfo);
    }

    public interface EnterRoomCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface ExitRoomCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface ExitCallback {
        void onExit();

        void onError(int errorCode, String errorInfo);
    }

    public interface RoomListCallback {
        void onRoomListLoaded(ArrayList<RoomInfo> roomInfos);

        void onError(int errorCode, String errorInfo);
    }

    public interface AudienceListCallback {
        void onSuccess(ArrayList<RoomInfo.Audience> audiences);

        void onError(int errorCode, String errorInfo);
    }

    public interface ResultCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface MessageCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface CustomMsgCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface SignalCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    /**
     * A viewer's request hears onAccept, onReject or onTimeOut; the host's acceptance hears
     * onSuccess; both may hear onError.
     */
    public interface JoinRequestCallback {
        default void onAccept() {
        }

        default void onReject(String reason) {
        }

        default void onTimeOut() {
        }

        default void onSuccess() {
        }

        void onError(int errorCode, String errorInfo);
    }

    public interface JoinPusherCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface StopCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }

    public interface PlayCallback {
        void onBegin();

        void onError();
    }

    /** A room of this process. */
    private static final class Room {
        final String id;
        final String title;
        final String hostId;
        /**
         * Lists every instance in the room, host included. It is used to fan messages out and to
         * find a member by user id.
         */
        final List<LiveRoom> members = new ArrayList<>();
        /**
         * Lists the users currently pushing video, in join order; createRoom adds the host first.
         */
        final List<PusherInfo> pushers = new ArrayList<>();

        Room(String id, String title, String hostId) {
            this.id = id;
            this.title = title;
            this.hostId = hostId;
        }
    }

    /**
     * Maps all open rooms by id in creation order, which getRoomList's paging follows. It is also
     * the lock under which rooms, member and pusher lists, and each instance's room and pushing
     * fields change.
     */
    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    /**
     * Every callback and listener call is posted here, so each runs on the main thread after the
     * method that caused it has returned.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private LoginInfo self;
    private LiveRoomListener listener;
    private Room room;
    private boolean pushing;
    /**
     * Holds the viewer's join request that is still waiting. The host's acceptance or the timeout
     * clears it, whichever runs first, so only one of onAccept and onTimeOut fires.
     */
    private JoinRequestCallback pendingJoinRequest;
    private StopCallback stopCallback;
    private TXCloudVideoView mainView;
    private TXCloudVideoView subView;
    private Bitmap background;
    private boolean paused;
    private boolean recording;
    private boolean frontCamera = true;

    public LiveRoom(Context context) {
        // Keeps the application context so the instance does not hold an activity.
        this.context = context.getApplicationContext();
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Signs the user in to IM with the signature in loginInfo (the rooms' chat and the app's chat run on it). */
    public void login(String serverUrl, LoginInfo loginInfo, final ImLoginListener callback) {
        // self is set before IM answers, so from here on the room methods treat the user as logged
        // in, whatever the IM result.
        self = loginInfo;
        final String userId = loginInfo.userID;
        com.tencent.TIMUser user = new com.tencent.TIMUser();
        user.setIdentifier(userId);
        // sdkAppID is narrowed to int for the IM call. The IM result goes straight to callback,
        // not through MAIN.
        com.tencent.TIMManager.getInstance().login((int) loginInfo.sdkAppID, user, loginInfo.userSig, new com.tencent.TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(userId);
            }
        });
    }

    public void logout() {
        // leave() needs self for the pusher and host checks, so it must run before self is
        // cleared.
        leave();
        self = null;
    }

    public void setRoomListener(LiveRoomListener listener) {
        this.listener = listener;
    }

    private PusherInfo selfPusher() {
        // The caller must have checked that self is non-null; a new PusherInfo is built on each
        // call.
        return new PusherInfo(self.userID, self.userName, self.userAvatar, "");
    }

    /** The host opens a room and pushes its video into it. */
    public void createRoom(final String roomId, String title, String pushUrl, final CreateRoomCallback callback) {
        if (self == null) {
            // The error is posted rather than called, so the callback always runs later on the
            // main thread, just as on success.
            post(error(callback, ERROR_NOT_LOGGED_IN));
            return;
        }
        synchronized (ROOMS) {
            // The lock is reentrant, so leave() can run inside it. A host already in a room
            // leaves, and thereby closes, that room before the new one is registered.
            leave();
            room = new Room(roomId, title, self.userID);
            room.members.add(this);
            room.pushers.add(selfPusher());
            ROOMS.put(roomId, room);
            // The host counts as pushing, which keeps it out of getAudienceList and makes leave()
            // remove its pusher entry.
            pushing = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(roomId);
            }
        });
    }

    /** A viewer enters a room; the pushers already in it are told to the listener. */
    public void enterRoom(String roomId, TXCloudVideoView view, final EnterRoomCallback callback) {
        final List<PusherInfo> pushers;
        synchronized (ROOMS) {
            Room target = ROOMS.get(roomId);
            if (self == null || target == null) {
                // Login is checked first, so with neither a login nor the room the code is
                // ERROR_NOT_LOGGED_IN.
                post(error(callback, self == null ? ERROR_NOT_LOGGED_IN : ERROR_NO_ROOM));
                return;
            }
            leave();
            mainView = view;
            room = target;
            room.members.add(this);
            // The list is copied so it stays fixed if pushers join or leave before the post runs.
            // The newcomer is not announced to the other members.
            pushers = new ArrayList<>(room.pushers);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPusherList(pushers);
                }
                callback.onSuccess();
            }
        });
    }

    public void exitRoom(final ExitRoomCallback callback) {
        // This succeeds even when the caller is in no room, since leave() then returns at once.
        leave();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Leaves the room; callback hears onExit just before, while messages still reach the room. */
    public void setExitCallback(final ExitCallback callback) {
        // Nothing is stored. This single call schedules both steps on the main thread, onExit and
        // then leave(), and performs the exit itself.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExit();
                leave();
            }
        });
    }

    /** Leaves the current room; a host leaving closes it for everybody. */
    private void leave() {
        final Room left;
        final List<LiveRoom> others;
        final PusherInfo quit;
        synchronized (ROOMS) {
            left = room;
            // With no current room nothing is announced and this instance's state stays as it is.
            if (left == null) {
                return;
            }
            left.members.remove(this);
            // The pusher entry is removed only if this instance was pushing; the removed entry is
            // kept so it can be announced through onPusherQuit.
            quit = pushing ? removePusher(left, self.userID) : null;
            pushing = false;
            room = null;
            // The copy is taken after this instance was removed, so the leaver is never notified
            // of its own departure.
            others = new ArrayList<>(left.members);
            // A host leaving removes the room and detaches every remaining member. Their later
            // sends then fail with ERROR_NO_ROOM.
            if (self != null && self.userID.equals(left.hostId)) {
                ROOMS.remove(left.id);
                left.members.clear();
                for (LiveRoom member : others) {
                    member.room = null;
                }
            }
        }
        // After a host leaves this is true, so members hear onRoomClosed. Otherwise they hear
        // onPusherQuit only if a pusher left, and nothing when a plain viewer left.
        final boolean closed = !ROOMS.containsKey(left.id);
        for (final LiveRoom member : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (member.listener == null) {
                        return;
                    }
                    if (closed) {
                        member.listener.onRoomClosed(left.id);
                    } else if (quit != null) {
                        member.listener.onPusherQuit(quit);
                    }
                }
            });
        }
    }

    /**
     * Removes the first pusher with this user id and returns it, or returns null when none
     * matches.
     */
    private static PusherInfo removePusher(Room room, String userId) {
        for (int i = 0; i < room.pushers.size(); i++) {
            if (room.pushers.get(i).userID.equals(userId)) {
                return room.pushers.remove(i);
            }
        }
        return null;
    }

    /** The rooms open in this process, from index, at most count. */
    public void getRoomList(int index, int count, final RoomListCallback callback) {
        final ArrayList<RoomInfo> list = new ArrayList<>();
        synchronized (ROOMS) {
            int i = 0;
            for (Room r : ROOMS.values()) {
                // i counts every room, skipped ones included, so index is a position in creation
                // order. With rooms A, B and C, index 1 and count 1 give [B], and C stops the loop
                // at the size check.
                if (i++ < index) {
                    continue;
                }
                if (list.size() >= count) {
                    break;
                }
                RoomInfo info = new RoomInfo();
                // Only the room id is filled in.
                info.roomID = r.id;
                list.add(info);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRoomListLoaded(list);
            }
        });
    }

    /** The members of the room other than its pushers. */
    public void getAudienceList(String roomId, final AudienceListCallback callback) {
        final ArrayList<RoomInfo.Audience> audiences = new ArrayList<>();
        synchronized (ROOMS) {
            Room target = ROOMS.get(roomId);
            if (target == null) {
                post(error(callback, ERROR_NO_ROOM));
                return;
            }
            for (LiveRoom member : target.members) {
                // A member counts as audience when logged in and not pushing, which leaves out the
                // host and any viewer who joined the video.
                if (member.self != null && !member.pushing) {
                    RoomInfo.Audience audience = new RoomInfo.Audience();
                    audience.userID = member.self.userID;
                    audience.userName = member.self.userName;
                    audience.userAvatar = member.self.userAvatar;
                    audiences.add(audience);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(audiences);
            }
        });
    }

    /** Hands something to every other member of the room. */
    private interface Delivery {
        void deliver(LiveRoomListener target, String roomId);
    }

    /** false when not in a room. */
    private boolean broadcast(final Delivery delivery) {
        final List<LiveRoom> others;
        final String roomId;
        synchronized (ROOMS) {
            if (room == null || self == null) {
                return false;
            }
            roomId = room.id;
            others = new ArrayList<>(room.members);
            // The sender is removed from the copy, so it never receives its own message. With
            // nobody else in the room the method still returns true.
            others.remove(this);
        }
        for (final LiveRoom member : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (member.listener != null) {
                        // The listener is read when the post runs, so a member whose listener was
                        // cleared since (release) is skipped.
                        delivery.deliver(member.listener, roomId);
                    }
                }
            });
        }
        return true;
    }

    public void sendRoomTextMsg(final String msg, final ResultCallback callback) {
        // self is captured now so the delivery, which runs later, keeps the sender's details if
        // logout clears self in the meantime. When self is null, broadcast refuses before any
        // delivery could read me.
        final LoginInfo me = self;
        boolean sent = broadcast(new Delivery() {
            @Override
            public void deliver(LiveRoomListener target, String roomId) {
                target.onRecvRoomTextMsg(roomId, me.userID, me.userName, me.userAvatar, msg);
            }
        });
        // The result is posted after the deliveries, so on the main queue it runs after every
        // receiver's listener.
        post(sent ? success(callback) : error(callback, ERROR_NO_ROOM));
    }

    /** A chat message; the same as sendRoomTextMsg. */
    public void sendMessage(String msg, final MessageCallback callback) {
        sendRoomTextMsg(msg, new ResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                callback.onError(errorCode, errorInfo);
            }
        });
    }

    public void sendRoomCustomMsg(final String cmd, final String msg, final CustomMsgCallback callback) {
        final LoginInfo me = self;
        boolean sent = broadcast(new Delivery() {
            @Override
            public void deliver(LiveRoomListener target, String roomId) {
                // cmd and msg reach receivers unchanged, as the command and body of
                // onRecvRoomCustomMsg.
                target.onRecvRoomCustomMsg(roomId, me.userID, me.userName, me.userAvatar, cmd, msg);
            }
        });
        post(sent ? success(callback) : error(callback, ERROR_NO_ROOM));
    }

    /** A command with a JSON body (invitations, removals), delivered as a custom message. */
    public void sendSignal(final String type, final String json, final SignalCallback callback) {
        final LoginInfo me = self;
        boolean sent = broadcast(new Delivery() {
            @Override
            public void deliver(LiveRoomListener target, String roomId) {
                // Receivers cannot tell a signal from sendRoomCustomMsg: type arrives as the
                // command.
                target.onRecvRoomCustomMsg(roomId, me.userID, me.userName, me.userAvatar, type, json);
            }
        });
        post(sent ? success(callback) : error(callback, ERROR_NO_ROOM));
    }

    /** A viewer asks the host to join the video; unanswered after timeoutMs it times out. */
    public void requestJoinPusher(int timeoutMs, final JoinRequestCallback callback) {
        final LiveRoom host;
        synchronized (ROOMS) {
            // The host is searched for among the current members by hostId. If the host has left,
            // or this instance is in no room, the request fails with ERROR_NO_ROOM.
            host = room == null ? null : findMember(room, room.hostId);
        }
        if (host == null || self == null) {
            post(error(callback, ERROR_NO_ROOM));
            return;
        }
        // A new request replaces any earlier one. The earlier request's timeout then finds a
        // different callback pending and stays silent.
        pendingJoinRequest = callback;
        final LoginInfo me = self;
        post(new Runnable() {
            @Override
            public void run() {
                if (host.listener != null) {
                    host.listener.onRecvJoinPusherRequest(me.userID, me.userName, me.userAvatar);
                }
            }
        });
        // With timeoutMs 10000, the callback hears onTimeOut after 10 seconds unless
        // acceptJoinRequest has cleared the pending request before then.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The comparison is by identity, so only the exact request still pending can time
                // out.
                if (pendingJoinRequest == callback) {
                    pendingJoinRequest = null;
                    callback.onTimeOut();
                }
            }
        }, timeoutMs);
    }

    /** The host accepts a viewer's request to join the video. */
    public void acceptJoinRequest(String userId, final JoinRequestCallback callback) {
        final LiveRoom requester;
        synchronized (ROOMS) {
            requester = room == null ? null : findMember(room, userId);
        }
        // Acceptance fails when the user is not a member of the caller's room or has nothing
        // pending, for example after its timeout already fired.
        if (requester == null || requester.pendingJoinRequest == null) {
            post(error(callback, ERROR_NO_ROOM));
            return;
        }
        final JoinRequestCallback request = requester.pendingJoinRequest;
        // The request is cleared at once, so the requester's timeout finds a different value and
        // does not also report onTimeOut.
        requester.pendingJoinRequest = null;
        post(new Runnable() {
            @Override
            public void run() {
                // The requester hears onAccept before the host hears onSuccess, both in one posted
                // task. Accepting does not start pushing; the requester must call joinPusher
                // itself.
                request.onAccept();
                callback.onSuccess();
            }
        });
    }

    private static LiveRoom findMember(Room room, String userId) {
        for (LiveRoom member : room.members) {
            // Members without a login are skipped, and if a user id appears twice the first match
            // wins.
            if (member.self != null && member.self.userID.equals(userId)) {
                return member;
            }
        }
        return null;
    }

    /** This member starts pushing its video into the room. */
    public void joinPusher(final JoinPusherCallback callback) {
        final PusherInfo me;
        synchronized (ROOMS) {
            if (room == null || self == null) {
                post(error(callback, ERROR_NO_ROOM));
                return;
            }
            // From here this member is left out of the audience list, and leave() or stopPusher()
            // will remove its pusher entry.
            pushing = true;
            me = selfPusher();
            room.pushers.add(me);
        }
        // The other members hear onPusherJoin; this member hears only its callback.
        broadcast(new Delivery() {
            @Override
            public void deliver(LiveRoomListener target, String roomId) {
                target.onPusherJoin(me);
            }
        });
        post(success(callback));
    }

    /** Stops pushing; the stop callback set (before or right after) hears the result. */
    public void stopPusher() {
        final PusherInfo quit;
        synchronized (ROOMS) {
            // A pusher entry is removed only for a member who is in a room and pushing. In every
            // other case nothing is announced, yet the stop callback still hears onSuccess.
            quit = room != null && pushing && self != null ? removePusher(room, self.userID) : null;
            pushing = false;
        }
        if (quit != null) {
            broadcast(new Delivery() {
                @Override
                public void deliver(LiveRoomListener target, String roomId) {
                    target.onPusherQuit(quit);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                // If no stop callback has been set by the time this runs, the result goes nowhere.
                if (stopCallback != null) {
                    stopCallback.onSuccess();
                }
            }
        });
    }

    public void setStopCallback(StopCallback callback) {
        stopCallback = callback;
    }

    /** The host puts a member out of the video chat. */
    public void kickUser(String userId) {
        final LiveRoom member;
        synchronized (ROOMS) {
            // The user is looked up in the caller's current room; if the user is not there,
            // nothing is sent.
            member = room == null ? null : findMember(room, userId);
        }
        if (member != null) {
            // stopPusher runs on the kicked member's own instance. The others hear onPusherQuit
            // and that member's stop callback fires, both posted ahead of onKickOut.
            member.stopPusher();
            post(new Runnable() {
                @Override
                public void run() {
                    if (member.listener != null) {
                        member.listener.onKickOut();
                    }
                }
            });
        }
    }

    public void startRemoteView(TXCloudVideoView view, PusherInfo pusherInfo, final PlayCallback callback) {
        synchronized (ROOMS) {
            // Only membership of the pusher's user in the caller's room is checked. A member who
            // is not pushing still leads to onBegin.
            if (room == null || findMember(room, pusherInfo.userID) == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onBegin();
            }
        });
    }

    public void stopRemoteView(PusherInfo pusherInfo) {
    }

    public void setMainView(TXCloudVideoView view) {
        mainView = view;
    }

    public void setSubView(TXCloudVideoView view) {
        subView = view;
    }

    /** The picture pushed while paused. */
    public void setBackground(Bitmap bitmap) {
        background = bitmap;
    }

    public void setBeautyParams(int style, int beauty, int whitening, int ruddiness) {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }

    /** Leaves the room and drops the views. */
    public void release() {
        // self is kept, so after release the instance can enter a room again without a new login.
        leave();
        listener = null;
        mainView = null;
        subView = null;
        background = null;
    }

    /**
     * Accepts any callback type and picks the matching onSuccess by instanceof. A type not listed
     * here, such as EnterRoomCallback, hears nothing.
     */
    private static Runnable success(final Object callback) {
        return new Runnable() {
            @Override
            public void run() {
                if (callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onSuccess();
                } else if (callback instanceof CustomMsgCallback) {
                    ((CustomMsgCallback) callback).onSuccess();
                } else if (callback instanceof SignalCallback) {
                    ((SignalCallback) callback).onSuccess();
                } else if (callback instanceof JoinPusherCallback) {
                    ((JoinPusherCallback) callback).onSuccess();
                }
            }
        };
    }

    private static Runnable error(final Object callback, final int code) {
        // ERROR_NOT_LOGGED_IN maps to "not logged in" and every other code to "not in a room".
        final String info = code == ERROR_NOT_LOGGED_IN ? "not logged in" : "not in a room";
        return new Runnable() {
            @Override
            public void run() {
                // The first instanceof that matches wins, so a callback implementing two of these
                // interfaces gets only the first one's onError.
                if (callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onError(code, info);
                } else if (callback instanceof CustomMsgCallback) {
                    ((CustomMsgCallback) callback).onError(code, info);
                } else if (callback instanceof SignalCallback) {
                    ((SignalCallback) callback).onError(code, info);
                } else if (callback instanceof JoinPusherCallback) {
                    ((JoinPusherCallback) callback).onError(code, info);
                } else if (callback instanceof JoinRequestCallback) {
                    ((JoinRequestCallback) callback).onError(code, info);
                } else if (callback instanceof CreateRoomCallback) {
                    ((CreateRoomCallback) callback).onError(code, info);
                } else if (callback instanceof EnterRoomCallback) {
                    ((EnterRoomCallback) callback).onError(code, info);
                } else if (callback instanceof AudienceListCallback) {
                    ((AudienceListCallback) callback).onError(code, info);
                }
            }
        };
    }
}
