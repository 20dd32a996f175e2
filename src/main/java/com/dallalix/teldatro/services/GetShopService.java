/*
 * Downloads the user's shop list from service/getUserShopList.action in pages of 1000 and writes
 * each page into the local shop cache as it arrives, rather than collecting all pages first. Every
 * saved page is announced on EventBus as a FavorShopListHolder with its pageIndex, and one holder
 * with a null list and true marks the end, whether after the last page or after an empty page. The
 * fields pageIndex, total and retryCount carry state from one request's callback to the next
 * request, which scheduleFetch starts after a delay on an io thread.
 */
package com.dallalix.teldatro.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.event.FavorShopListHolder;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GetShopService extends BaseNotificationService {

    private String logTag = GetShopService.class.getSimpleName();
    /**
     * retryCount counts consecutive network failures and is reset to 0 whenever a page arrives
     * with shops.
     */
    private int retryCount = 0;
    private int pageIndex = 0;
    private int pageSize = 1000;
    private int total = 0;

    @Override
    public void onCreate() {
        Logger.log(logTag, "GetShopService is running");
        super.onCreate();
    }

    @Override
    protected int getNotificationId() {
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
        User user = UserCookieStore.getInstance(getBaseContext()).getUser(getBaseContext());
        if (user != null) {
            params.put("token", user.getToken());
            // index is a record offset: pageIndex 1 with size 1000 asks from record 1000.
            params.put("index", pageIndex * pageSize);
            params.put("num", pageSize);
            params.put("containDevice", 0);
            new HttpRequest.Builder()
                    .setCache(false)
                    .setParams(params)
                    .setUrl("service/getUserShopList.action")
                    .setClazz(FavorShop.class)
                    .callback(new LoadingCallback<List<FavorShop>>() {

                        @Override
                        protected void onSuccess(List<FavorShop> shops, Integer total) {
                            super.onSuccess(shops, total);
                            // An empty page, including an empty first page, ends the download: the
                            // end marker is posted with the current pageIndex and the service
                            // stops without touching the cache.
                            if (CollectionUtils.isEmpty(shops)) {
                                EventBus.getDefault().post(new FavorShopListHolder(null, pageIndex, true));
                                stopSelf();
                            } else {
                                // The callback's total parameter hides the field, so the outer
                                // instance is named explicitly.
                                GetShopService.this.total = total;
                                retryCount = 0;
                                saveShops(shops);
                            }
                        }

                        @Override
                        protected void onSuccessError(String result, String msg) {
                            super.onSuccessError(result, msg);
                            // A response whose result is not a success is retried after 3000 ms
                            // without counting toward retryCount.
                            scheduleFetch(3000);
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            // Network failures 1 to 10 in a row each raise retryCount and retry
                            // after 3000 ms; the 11th in a row finds retryCount at 10 and stops
                            // the service.
                            if (retryCount == 10) stopSelf();
                            else {
                                retryCount++;
                                scheduleFetch(3000);
                            }
                        }
                    })
                    .build()
                    .execute();
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(logTag, "GetShopService is destroyed");
    }

    private void scheduleFetch(long delayMillis) {
        //延迟执行
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                showForegroundNotification();
            }
        });
    }

    private void saveShops(final List<FavorShop> list) {
        Observable.just(list).map(new Function<List<FavorShop>, List<FavorShop>>() {
            @Override
            public List<FavorShop> apply(@NonNull List<FavorShop> list) throws Exception {
                return ContactUtils.prepareShops(list);
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Consumer<List<FavorShop>>() {
            @Override
            public void accept(@NonNull List<FavorShop> favorShops) throws Exception {
                try {
                    // Only the first page clears the old shops, so later pages add to the table;
                    // the first shop of that page also receives the current date-time as its
                    // update time.
                    if (pageIndex == 0) {
                        DbManager.getInstance(getApplicationContext()).clearShops();
                        favorShops.get(0).setUpdateTime(DateUtils.currentDateTimeString());
                    }
                    List<FavorShopCache> favorShopCaches = new ArrayList<FavorShopCache>();
                    for (FavorShop favorShop : favorShops) {
                        FavorShopCache favorShopCache = BeanReflector.newInstanceFromMap(FavorShopCache.class, favorShop);
                        favorShopCaches.add(favorShopCache);
                    }
                    DbManager.getInstance(getApplicationContext()).insertShops(favorShopCaches);
                } catch (Exception e) {
                    // Failures are printed and swallowed, so the page is still announced and
                    // paging continues even if it was not stored.
                    e.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavorShop>>() {
            @Override
            public void accept(@NonNull List<FavorShop> s) throws Exception {
                EventBus.getDefault().post(new FavorShopListHolder(s, pageIndex, false));
                // Same paging rule as the request offset: with total 1500, after page 0, 1000 <
                // 1500 so page 1 follows after 100 ms; after page 1, 2000 is not below 1500, so
                // the end marker is posted.
                if (((pageIndex + 1) * pageSize) < total) {
                    pageIndex++;
                    scheduleFetch(100);
                } else {
                    //end the last page
                    EventBus.getDefault().post(new FavorShopListHolder(null, pageIndex, true));
                    stopSelf();
                }
            }
        });
    }
}
