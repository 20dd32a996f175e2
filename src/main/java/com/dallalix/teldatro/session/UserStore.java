/*
 * Contract for loading, saving and clearing the logged-in User, implemented by UserCookieStore.
 */
package com.dallalix.teldatro.session;

import android.content.Context;

import com.dallalix.teldatro.model.User;

public interface UserStore {

    User getUser(Context context);

    String getUserJson(Context context);

    void saveUser(Context context, User user);

    void clearUser(Context context);

}
