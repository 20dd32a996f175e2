/*
 * A lazily created single instance holding one mutable HashMap from user id to User; getUsers
 * returns that map itself, so callers add and remove through it directly.
 */
package com.dallalix.teldatro.module.usercache;

import com.dallalix.teldatro.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the contacts keyed by user id, kept up to date by the contacts screen.
 */
public class UserCacheManager {

    private static UserCacheManager instance;

    private final Map<Integer, User> users = new HashMap<>();

    /**
     * synchronized, so two threads asking at once get the same instance.
     */
    public static synchronized UserCacheManager getInstance() {
        if (instance == null) {
            instance = new UserCacheManager();
        }
        return instance;
    }

    public Map<Integer, User> getUsers() {
        return users;
    }
}
