/*
 * Loads every cached user row from the local database on a background thread, converts each row
 * into a User through BeanReflector, and hands the finished list to the given Handler as one
 * message. cancel() only sets a flag, which run checks before the query and again before sending.
 * A flag set between those checks skips the message but not the query.
 */
package com.dallalix.teldatro.userload;

import android.os.Handler;
import android.os.Message;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.BeanReflector;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserLoadThread extends Thread {
    private String tag = UserLoadThread.class.getSimpleName();
    private Handler handler;
    /**
     * Read at the start of run and before posting the result. Setting it mid-query lets the query
     * finish but suppresses the message.
     */
    private boolean isCancelled = false;

    public UserLoadThread(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        this.isCancelled = true;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (isCancelled) {
                return;
            }
            Logger.debug(tag, "start from Db select user");
            List<UserCache> userCaches = BaseApplication.getInstance().getDbManager().getUserCacheDao().queryAll();
            List<User> users = new ArrayList<>();
            for (UserCache userCache : userCaches) {
                // Builds each User from the matching cache row. One row that fails to convert
                // jumps to the catch, so no list is sent.
                User user = BeanReflector.newInstanceFromMap(User.class, userCache);
                users.add(user);
            }
            Logger.debug(tag, "find getUserInfosSuccess");
            if (!isCancelled) {
                Message message = new Message();
                // 4097: user list loaded from the local database
                message.what = 4097;
                message.obj = users;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Any failure only prints the stack trace, and the handler then gets no message at
            // all.
            e.printStackTrace();
        }
    }
}
