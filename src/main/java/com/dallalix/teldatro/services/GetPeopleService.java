/*
 * Downloads the signed-in user's deal-user list from service/getDealUsers.action in pages of 1000,
 * collects every page into one list, and then rewrites the local user cache from it. Each request
 * takes its token from UserCookieStore, and the fields pageIndex, total and users carry the paging
 * state from one callback to the next request. After the last page, saveUsers assigns sort letters
 * and replaces the cached users on an io thread, then stops the service on the main thread. An
 * unsuccessful result or a network failure requests the same page again after 3 seconds.
 */
package com.dallalix.teldatro.services;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetPeopleService extends BaseNotificationService {

    private String logTag = GetPeopleService.class.getSimpleName();
    /**
     * Paging state shared by successive requests: pageIndex counts pages already passed, total is
     * the record count from the latest page, and users holds every page until saveUsers runs.
     */
    private int pageIndex = 0;
    private int pageSize = 1000;
    private int total = 0;
    private List<User> users = new ArrayList<>();

    @Override
    public void onCreate() {
        Logger.log(logTag, "GetPeopleService is running");
        super.onCreate();
    }

    @Override
    protected int getNotificationId() {
        // Returns the same notification id, 3, that GetShopService and SignSnapshotService return.
        return 3;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleCommand(Intent intent, int flags, int startId) {
        showForegroundNotification();
    }

    private void showForegroundNotification() {
        RequestParams params = new RequestParams();
        // Without a stored user there is no token to send, so the service stops itself instead of
        // requesting.
        User user = UserCookieStore.getInstance(getBaseContext()).getUser(getBaseContext());
        if (user != null) {
            params.put("token", user.getToken());
            // index is a record offset, not a page number: page 2 with size 1000 asks for records
            // from offset 2000.
            params.put("index", pageIndex * pageSize);
            params.put("num", pageSize);
            // Captured per request so saveUsers receives the id of the user whose token made the
            // request.
            final int userId = user.getId();
            Logger.log(logTag, "start get people");
            HttpRequestHelper.request(false, "service/getDealUsers.action", params, new HttpResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    onResponse((String) o);
                }

                public void onResponse(String response) {
                    BaseNetData<BaseNetListData<User>> baseNetData = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<User>>>() {
                    });
                    if (baseNetData != null && StringUtils.isSuccess(baseNetData.getResult())) {
                        List<User> pageUsers = baseNetData.getData().getData();
                        // total is re-read from every page, so the stop test below always uses the
                        // latest count.
                        total = baseNetData.getData().getTotal();
                        if (!CollectionUtils.isEmpty(pageUsers)) {
                            users.addAll(pageUsers);
                        }
                        // Another page is needed while the records up to the end of this page are
                        // fewer than total; e.g. total 2500 requests offsets 0, 1000 and 2000, and
                        // after page 2, 3 × 1000 = 3000 is not below 2500, so saving starts.
                        if (((pageIndex + 1) * pageSize) < (total)) {
                            pageIndex++;
                            showForegroundNotification();
                        } else {
                            saveUsers(users, userId);
                        }
                    } else {
                        // A parse result that is null or not a success leaves pageIndex and users
                        // unchanged and asks for the same page again after 3000 ms; the Handler
                        // posts to the looper of the thread running this callback.
                        Handler handler = new Handler();
                        //延迟3s执行
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showForegroundNotification();
                            }
                        }, 3000);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Network failures take the same path: log the code and message, then repeat
                    // the current page after 3000 ms.
                    Logger.log(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                    //延迟3s执行
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showForegroundNotification();
                        }
                    }, 3000);
                }
            });
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(logTag, " GetPeopleService is destroyed");
    }

    private void saveUsers(final List<User> list, final int userId) {
        // Nothing fetched means nothing to replace, so the existing cache is kept and the service
        // stops.
        if (CollectionUtils.isEmpty(list)) {
            stopSelf();
            return;
        }
        try {
            // Sort letters are assigned and the database written on an io thread; only the final
            // stopSelf runs on the main thread.
            Observable.just(list).map(new Function<List<User>, List<User>>() {
                @Override
                public List<User> apply(@NonNull List<User> users) throws Exception {
                    return ContactUtils.assignSortLetters(users, userId);
                }
            }).subscribeOn(Schedulers.io()).doOnNext(new Consumer<List<User>>() {
                @Override
                public void accept(@NonNull List<User> list) throws Exception {
                    try {
                        Logger.log(logTag, "start db");
                        List<UserCache> userCaches = new ArrayList<UserCache>();
                        for (int i = 0; i < list.size(); i++) {
                            // dbid is set to the 1-based position in the sorted list, so the first
                            // user gets 1, before each User is copied into a UserCache.
                            list.get(i).setDbid(i + 1);
                            UserCache userCache = BeanReflector.newInstanceFromMap(UserCache.class, list.get(i));
                            userCaches.add(userCache);
                        }
                        // The table is cleared before inserting, so rows from an earlier download
                        // are not kept alongside the new ones.
                        DbManager.getInstance(getApplicationContext()).clearUsers();
                        DbManager.getInstance(getApplicationContext()).insertUsers(userCaches);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log(logTag, e.toString());
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<User>>() {
                @Override
                public void accept(@NonNull List<User> s) throws Exception {
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
