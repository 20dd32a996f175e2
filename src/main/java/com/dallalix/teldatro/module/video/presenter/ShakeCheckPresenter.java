/*
 * Feeds a PresettingView from three loads: a channel's latest pictures, its presets, and a merge
 * of a picture list with one locally cached recording. The two network loads go through VideoApi
 * with params from VideoRequestBuilder. The cache load queries the database on an io thread, folds
 * the cached row into a copy of the given list, and delivers the result on the main thread. Every
 * view call is wrapped so exceptions are printed rather than thrown.
 */
package com.dallalix.teldatro.module.video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.api.VideoApi;
import com.dallalix.teldatro.module.video.api.VideoRequestBuilder;
import com.dallalix.teldatro.module.video.view.PresettingView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShakeCheckPresenter extends BasePresenter<PresettingView> {
    @Override
    public void initialize() {

    }

    /**
     * Asks for four pictures from index 0 (see buildPictureParams); server errors and transport
     * failures both reach showError as a plain message.
     */
    public void loadShakeChecks(RequestContext context, String channelId) {
        VideoApi.getInstance().requestPictureList(
                VideoRequestBuilder.buildPictureParams(context, channelId),
                new LoadingCallback<List<ShakeCheckEntity>>() {
                    @Override
                    protected void onSuccess(List<ShakeCheckEntity> object) {
                        super.onSuccess(object);
                        try {
                            getView().showShakeChecks(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String what) {
                        super.onSuccessError(code, what);
                        try {
                            getView().showError(what);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            getView().showError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only success is overridden, so errors get just the base LoadingCallback handling and this
     * presenter makes no view call for them.
     */
    public void loadPresets(RequestContext context, final String channelId) {
        VideoApi.getInstance().requestPresets(VideoRequestBuilder.buildDeviceParams(context, channelId),
                new LoadingCallback<List<PresettingInfo>>() {
                    @Override
                    protected void onSuccess(List<PresettingInfo> object) {
                        super.onSuccess(object);
                        try {
                            getView().showPresets(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Emits a cached entry when the database has one, otherwise an empty VideoInfoCache, so the
     * view gets one result.
     */
    public void loadCachedShakeChecks(Context context, final List<ShakeCheckEntity> list, final String deviceId, final String channel) {
        // The database query runs when the Flowable is subscribed, and subscribeOn(io) keeps it
        // off the main thread.
        Flowable.create(new FlowableOnSubscribe<VideoInfoCache>() {
            @Override
            public void subscribe(FlowableEmitter<VideoInfoCache> emitter) throws Exception {
                // An exception from the query is printed and treated as no cache, so the stream
                // still emits the empty VideoInfoCache below.
                try {
                    List<VideoInfoCache> videoInfoCaches
                            = DbManager.getInstance(context)
                            .getVideoInfoCaches(deviceId, channel, 0);
                    if (!CollectionUtils.isEmpty(videoInfoCaches)) {
                        // Only the first row found is used, and the return skips the empty
                        // fallback.
                        emitter.onNext(videoInfoCaches.get(0));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(new VideoInfoCache());
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .map(new Function<VideoInfoCache, List<ShakeCheckEntity>>() {
                    @Override
                    public List<ShakeCheckEntity> apply(VideoInfoCache info) throws Exception {
                        // Works on a copy, so the caller's list is never changed; a null or empty
                        // list yields a result holding at most the cached entry.
                        List<ShakeCheckEntity> entities = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(list)) {
                            entities.addAll(list);
                        }
                        // A cache row whose picture URL is null or empty adds nothing, and the
                        // result is then just the copy of the input.
                        if (!TextUtils.isEmpty(info.getPicUrl())) {
                            ShakeCheckEntity entity = new ShakeCheckEntity();
                            // The cache-built entry gets id -1 and the local path as its url; the
                            // duration rides in shopId, truncated to int by the cast.
                            entity.setId(-1);
                            entity.setUrl(info.getPath());
                            entity.setPicUrl(info.getPicUrl());
                            entity.setShopId((int) info.getDuration());
                            // When the list holds exactly four, the fourth is dropped before
                            // inserting, keeping four entries; longer lists are not trimmed.
                            if (entities.size() == 4) {
                                entities.remove(3);
                            }
                            int index = findShakeIndex(entities, info.getDownloadTime());
                            entities.add(index, entity);
                        }
                        return entities;
                    }

                    // Returns the first position whose url time is at or before downloadTime, so
                    // the entry lands ahead of older ones. Example: times 300, 200, 100 with
                    // downloadTime 250 give index 1; with downloadTime 50 no time qualifies, the
                    // last index 2 is returned, and the entry goes before 100.
                    private int findShakeIndex(List<ShakeCheckEntity> shakeCheckEntities, long downloadTime) {
                        // An empty list means inserting at 0.
                        if (shakeCheckEntities.size() < 1) {
                            return 0;
                        }
                        try {
                            for (int i = 0; i < shakeCheckEntities.size(); i++) {
                                String url = shakeCheckEntities.get(i).getUrl();
                                // Blank urls are skipped; if the last url is blank the loop ends
                                // without returning and the size - 1 fallback applies.
                                if (!StringUtils.isBlank(url)) {
                                    // the capture time follows "t=" in the url
                                    String[] items = url.split("t=");
                                    // items[1] is the text between the first and any second "t=";
                                    // no marker throws ArrayIndexOutOfBoundsException and a
                                    // non-number throws NumberFormatException, both caught, giving
                                    // size - 1.
                                    long time = Long.parseLong(items[1]);
                                    if (time <= downloadTime) {
                                        return i;
                                    } else {
                                        if (i == shakeCheckEntities.size() - 1) {
                                            return i;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the loop finds no position or parsing failed; the entry is
                        // inserted before the current last item.
                        return shakeCheckEntities.size() - 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ShakeCheckEntity>>() {
                    @Override
                    public void accept(List<ShakeCheckEntity> result) throws Exception {
                        try {
                            getView().showCachedShakeChecks(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
