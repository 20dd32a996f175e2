/*
 * Keeps a cache of friend profiles keyed by IM identifier. The single instance registers itself
 * with MessageStatusObservable when first created. From then on every change event flows into
 * update, which adds, replaces or removes map entries. All access is synchronized on the instance,
 * so SDK callbacks and UI reads never interleave on the HashMap.
 */
package com.dallalix.teldatro.model.conversation;

import com.dallalix.teldatro.im.listener.MessageStatusObservable;
import com.tencent.TIMUserProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 好友列表缓存: the logged-in user's IM friends, kept up to date from the friendship changes the
 * IM SDK reports (friends added or removed, profiles updated).
 */
public class FriendshipInfo implements Observer {

    private static FriendshipInfo instance;

    private final Map<String, FriendProfile> friends = new HashMap<>();

    private FriendshipInfo() {
        MessageStatusObservable.getInstance().addObserver(this);
    }

    /**
     * Synchronized so that two first calls cannot create two instances, each of which would
     * register as an observer.
     */
    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void update(Observable observable, Object data) {
        if (!(data instanceof MessageStatusObservable.MessageStatusEvent)) {
            return;
        }
        MessageStatusObservable.MessageStatusEvent event = (MessageStatusObservable.MessageStatusEvent) data;
        switch (event.type) {
            case ADD:
            case PROFILE_UPDATE:
                // For ADD and PROFILE_UPDATE the event data must be a list of TIMUserProfile, and
                // other content throws ClassCastException here. An entry already present is
                // replaced by a new FriendProfile, so a repeated ADD just refreshes it.
                for (TIMUserProfile profile : (List<TIMUserProfile>) event.data) {
                    // A profile update of someone who is not a friend does not make them one.
                    if (event.type == MessageStatusObservable.NotifyType.ADD || friends.containsKey(profile.getIdentifier())) {
                        friends.put(profile.getIdentifier(), new FriendProfile(profile));
                    }
                }
                break;
            case DEL:
                // For DEL the data must be a list of identifiers; removing one that is not cached
                // does nothing.
                for (String identifier : (List<String>) event.data) {
                    friends.remove(identifier);
                }
                break;
            default:
                break;
        }
    }

    public synchronized boolean isFriend(String identifier) {
        return friends.containsKey(identifier);
    }

    /** The friend's profile, or null when the user is no friend. */
    public synchronized FriendProfile getProfile(String identifier) {
        return friends.get(identifier);
    }

    /** Forgets the friends (on logout). */
    public synchronized void clear() {
        // Only empties the map; the instance stays registered and keeps applying later events.
        friends.clear();
    }
}
