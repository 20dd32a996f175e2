/*
 * Holds the signed-in user's identity and credentials in one process-wide object reached through
 * getInstance(). Five string fields round-trip through a private preferences file: writeToCache
 * stores them, getCache reads them back into the same object, and clearCache empties both the file
 * and memory. idStatus, myRoomNum and joinRoomWay are never written to the file, so after a
 * restart getCache leaves them at 0 and false.
 */
package com.dallalix.teldatro.tencentlive.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the live/IM module knows them, a singleton kept in the preferences.
 */
public class MySelfInfo {
    private String id;
    private String token;
    private String userSig;
    private String nickName;
    private String avatar;
    private int idStatus;
    private int myRoomNum;
    private boolean joinRoomWay;
    private static final String PREFS = "live_self_info";
    private static MySelfInfo instance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public boolean isJoinRoomWay() {
        return joinRoomWay;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    /**
     * Creates the single instance lazily; the method is synchronized so two threads calling it at
     * once cannot create two objects. The setters and the cache methods take no lock.
     */
    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    /** Saves id, token, user sig, nick name and avatar. */
    public void writeToCache(Context context) {
        // apply() returns at once and writes in the background. A null field passed to putString
        // is treated by SharedPreferences as removing that key, so getCache later reads it back as
        // null.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", id)
                .putString("token", token)
                .putString("userSig", userSig)
                .putString("nickName", nickName)
                .putString("avatar", avatar)
                .apply();
    }

    /** Loads what writeToCache saved. */
    public void getCache(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A key that was never written, or was written as null, comes back as null. Calling
        // getCache before any writeToCache therefore leaves all five fields null.
        id = prefs.getString("id", null);
        token = prefs.getString("token", null);
        userSig = prefs.getString("userSig", null);
        nickName = prefs.getString("nickName", null);
        avatar = prefs.getString("avatar", null);
    }

    /** Forgets the user (logout): the saved values and the ones in memory. */
    public void clearCache(Context context) {
        // clear() wipes every key of this preferences file and apply() only queues the write; the
        // in-memory reset below runs immediately either way.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        id = null;
        token = null;
        userSig = null;
        nickName = null;
        avatar = null;
        idStatus = 0;
        myRoomNum = 0;
        joinRoomWay = false;
    }
}
