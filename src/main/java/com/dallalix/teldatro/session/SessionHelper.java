/*
 * Reads the logged-in user from UserCookieStore and answers questions about the current session.
 * When no user or token is stored, each getter posts a SessionExpiredEvent, unregisters push and
 * opens LoginActivity. It then returns a harmless value, a blank User or an empty string, so
 * callers need no null check and the redirect is a side effect of any read. It also keeps an IM
 * state flag in the user_info preferences.
 */
package com.dallalix.teldatro.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.event.SessionExpiredEvent;
import com.dallalix.teldatro.model.Privileges;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.LoginActivity;
import com.teldatro.framework.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SessionHelper {

    public static User getCurrentUser() {
        Context context = BaseApplication.getAppContext();
        User user = UserCookieStore.getInstance(context).getUser(context);
        if (user != null) {
            return user;
        }
        EventBus.getDefault().post(new SessionExpiredEvent());
        BaseApplication.getInstance().unregisterPush();
        Intent intent = new Intent(context, LoginActivity.class);
        // The intent is started from the application context rather than from an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns a blank User instead of null, so this method never returns null.
        return new User();
    }

    public static String getCurrentUserId() {
        Context context = BaseApplication.getAppContext();
        User user = UserCookieStore.getInstance(context).getUser(context);
        if (user != null) {
            return String.valueOf(user.getId());
        }
        EventBus.getDefault().post(new SessionExpiredEvent());
        BaseApplication.getInstance().unregisterPush();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return "";
    }

    public static String getToken() {
        try {
            Context context = BaseApplication.getAppContext();
            User user = UserCookieStore.getInstance(context).getUser(context);
            // A stored user with an empty token counts as logged out and triggers the same
            // redirect.
            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                return user.getToken();
            }
            EventBus.getDefault().post(new SessionExpiredEvent());
            BaseApplication.getInstance().unregisterPush();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setImState(boolean state) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("im_state", state);
        // apply writes to disk asynchronously, but a read through isImState straight afterwards
        // already sees the new value in memory.
        editor.apply();
    }

    public static boolean isImState() {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return sp.getBoolean("im_state", false);
    }

    /**
     * With no session the current id is the empty string, so only an empty uid would match. A null
     * uid gives false. Calling this while logged out also starts the login redirect.
     */
    public static boolean isCurrentUserId(String uid) {
        String id = getCurrentUserId();
        return uid != null && id.equals(uid);
    }

    /**
     * name must not be null, since equals is called on it. A missing session still goes through
     * getCurrentUser's redirect and yields a blank User. An empty privilege list gives false.
     */
    public static boolean hasPrivilege(String name) {
        User user = getCurrentUser();
        if (user != null) {
            List<Privileges> privileges = user.getPrivileges();
            if (CollectionUtils.isEmpty(privileges)) {
                return false;
            }
            for (Privileges p : privileges) {
                if (name.equals(p.getPrivilegeName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
