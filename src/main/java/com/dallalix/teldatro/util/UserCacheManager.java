/*
 * Resolves user ids to User objects, first from an in-memory map held by a lazily created
 * singleton. Ids missing from the map are read from the database through DbManager, and each
 * UserCache row is converted with BeanReflector. loadUserInfos does the database read on an RxJava
 * io thread and hands the list to a callback on the main thread. getUsersFromCache does the same
 * work on the calling thread and returns the list. Both add database hits to the map through
 * cacheUser, and clear empties it.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.User;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCacheManager {
    /**
     * Shared by both lookup paths; it is filled only by cacheUser and emptied only by clear.
     */
    private HashMap<String, User> userMap = new HashMap<String, User>();
    private static UserCacheManager instance;

    public static synchronized UserCacheManager getInstance () {
        if (instance == null) {
            instance = new UserCacheManager();
        }

        return instance;
    }

    public void loadUserInfos (List<String> userIds, final UserInfoCallback callback) {
        final List<User> result = new ArrayList<>();
        List<String> noCacheIds = new ArrayList<>();
        // Cached users go straight into result and the rest are queued for the database. For ids
        // a, b and c with only a cached, result holds a's user and noCacheIds holds b and c. If
        // the database then returns only b, the callback gets a's user followed by b's.
        for (String userId : userIds) {
            if (userMap.containsKey(userId)) {
                result.add(userMap.get(userId));
            } else {
                noCacheIds.add(userId);
            }
        }

        // With everything cached, the callback runs synchronously on the calling thread rather
        // than on the main thread.
        if (noCacheIds.size() == 0) {
            if (callback != null) {
                callback.getUserInfosSuccess(result);
            }
        } else {
            final String[] ids = noCacheIds.toArray(new String[noCacheIds.size()]);
            if (ids == null || ids.length == 0) {
                if (callback != null) {
                    callback.getUserInfosSuccess(result);
                }
                return;
            }
            Observable.create(new ObservableOnSubscribe<List<User>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<User>> emitter) throws Exception {
                    try {
                        List<User> resultFromDb = new ArrayList<>();
                        // This runs on an io thread because of the subscribeOn call below.
                        List<UserCache> userCaches = DbManager.getInstance(BaseApplication.getAppContext()).getUserCaches(ids);
                        if (!CollectionUtils.isEmpty(userCaches)) {
                            for (UserCache userBo : userCaches) {
                                resultFromDb.add(BeanReflector.newInstanceFromMap(User.class, userBo));
                            }
                        }

                        if (CollectionUtils.isEmpty(resultFromDb)) {
                            // When the database finds nothing, nothing is emitted and the
                            // subscriber never runs, so the cached-only result is posted to the
                            // main thread here instead.
                            BaseApplication.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.getUserInfosSuccess(result);
                                    }
                                }
                            });
                        } else {
                            emitter.onNext(resultFromDb);
                        }
                    } catch (Exception exception) {
                        // After an exception is reported nothing is emitted, so the callback is
                        // not invoked on this path.
                        CrashReporter.reportException(exception);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<User>>() {
                        @Override
                        public void accept(List<User> users) throws Exception {
                            // This runs on the main thread. Database users are appended after the
                            // cached ones, so the list does not follow the order of the requested
                            // ids, and each user is also stored in the map for later calls.
                            for (User user : users) {
                                result.add(user);
                                cacheUser(user);
                            }

                            if (callback != null) {
                                callback.getUserInfosSuccess(result);
                            }
                        }
                    });
        }
    }

    /**
     * Synchronous version of loadUserInfos that runs on the calling thread. The finally block
     * returns the cached users followed by those read from the database; ids with no row are
     * absent, and on an error only the users gathered so far are returned.
     */
    public List<User> getUsersFromCache(List<String> userIds) {
        final List<User> result = new ArrayList<>();
        List<String> noCacheIds = new ArrayList<>();
        for (String userId : userIds) {
            if (userMap.containsKey(userId)) {
                result.add(userMap.get(userId));
            } else {
                noCacheIds.add(userId);
            }
        }

        if (noCacheIds.size() == 0) {
           return result;
        }

        final String[] ids = noCacheIds.toArray(new String[noCacheIds.size()]);
        if (ids == null || ids.length == 0) {
            return result;
        }

        List<User> resultFromDb = null;
        try {
            List<UserCache> userCaches = DbManager.getInstance(BaseApplication.getAppContext()).getUserCaches(ids);
            if (CollectionUtils.isEmpty(userCaches)) {
                return null;
            } else {
                resultFromDb = new ArrayList<>();
                for (UserCache userBo : userCaches) {
                    resultFromDb.add(BeanReflector.newInstanceFromMap(User.class, userBo));
                }

                for (User user : resultFromDb) {
                    result.add(user);
                    cacheUser(user);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            return result;
        }
    }

    public void cacheUser (User user) {
        // Null users are ignored, and a user whose name is already a key replaces the earlier
        // entry.
        if (user != null) {
            userMap.put(user.getUserName(), user);
        }
    }

    public void clear () {
        userMap.clear();
    }

    /**
     * Receives the combined list of cached and database users; ids with no map entry and no
     * database row are simply absent.
     */
    public interface UserInfoCallback {
        void getUserInfosSuccess(List<User> users);
    }
}
