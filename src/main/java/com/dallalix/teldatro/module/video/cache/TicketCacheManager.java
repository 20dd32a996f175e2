/*
 * Keeps an in-memory cache of ticket models grouped by an integer type, built from the current
 * user's cached video rows in the database. loadTickets rebuilds the cache on an io thread: for
 * each type i (0 and 1) it reads rows with state i+1, turns each into a TicketModel and stores the
 * list. It then calls the callback's onLoaded on the main thread, whether loading succeeded or
 * failed. The lookup and removal methods find a model by its type and its position in that type's
 * list. Callers should wait for onLoaded before querying, because the map is cleared and refilled
 * on a background thread.
 */
package com.dallalix.teldatro.module.video.cache;

import android.content.Context;
import android.util.SparseArray;

import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.session.SessionHelper;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class TicketCacheManager {

    /**
     * Single shared instance; getInstance takes the class lock on every call, so only one instance
     * is ever built.
     */
    private static volatile TicketCacheManager instance;

    /**
     * Key is the ticket type (0 or 1 as filled by loadTickets), value is that type's list; the
     * same SparseArray object is cleared and refilled rather than replaced.
     */
    private SparseArray<List<TicketModel>> ticketsByType;

    private TicketCacheManager() {
        ticketsByType = new SparseArray<>();
    }

    public static TicketCacheManager getInstance() {
        synchronized (TicketCacheManager.class) {
            if (null == instance) {
                instance = new TicketCacheManager();
            }
        }
        return instance;
    }


    /**
     * 加载工单
     */
    public void loadTickets(final Context context, final LoadCallback callback) {
        Flowable.create(new FlowableOnSubscribe<SparseArray<List<TicketModel>>>() {

            @Override
            public void subscribe(FlowableEmitter<SparseArray<List<TicketModel>>> e) throws Exception {
                // Clearing instead of reassigning keeps any reference already handed out by
                // getTickets pointing at the refreshed contents.
                if (null != ticketsByType) {
                    ticketsByType.clear();
                } else {
                    ticketsByType = new SparseArray<>();
                }

                // Type and database state are offset by one: i=0 reads state 1 rows into key 0,
                // and i=1 reads state 2 rows into key 1; each key gets a list, empty when no rows
                // match.
                for (int i = 0; i < 2; i++) {
                    List<VideoInfoCache> videoCaches = loadVideoCaches(context, i + 1);
                    List<TicketModel> tickets = convertToTickets(videoCaches, i);
                    ticketsByType.put(i, tickets);
                }
                // One value is emitted and no completion follows; the subscriber ignores the value
                // and only signals the callback.
                e.onNext(ticketsByType);
            }
        }, io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((SparseArray<List<TicketModel>>) o);
                    }

                    public void handleResult(SparseArray<List<TicketModel>> object) throws Exception {
                        if (null != callback) {
                            callback.onLoaded();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors also end in onLoaded, so a caller cannot tell success from failure,
                    // and the cache may hold only the types loaded before the error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (null != callback) {
                            callback.onLoaded();
                        }
                    }
                });
    }

    private List<VideoInfoCache> loadVideoCaches(final Context context, int state) {
        // Rows are filtered by the session user's id as a string, so other users' cached videos
        // are not loaded.
        return DbManager.getInstance(context).getVideoCaches(String.valueOf(SessionHelper.getCurrentUser().getId()), state);
    }


    private List<TicketModel> convertToTickets(List<VideoInfoCache> videoInfoCaches, int type) {
        List<TicketModel> tickets = new ArrayList<>();
        if (!CollectionUtils.isEmpty(videoInfoCaches)) {
            for (VideoInfoCache infoCache : videoInfoCaches) {
                // The cache row id is kept on the model so removeTicket can later delete the
                // matching database row.
                TicketModel model = new TicketModel(infoCache.getArgs1(), type);
                model.setVideoCacheId(infoCache.getId());
                model.setVideoPath(infoCache.getPath());
                tickets.add(model);
            }
        }
        return tickets;
    }

    public SparseArray<List<TicketModel>> getTickets() {
        return ticketsByType;
    }

    /**
     * 获取指定类型的工单
     *
     * @param type 工单类型
     * @return 工单列表
     */
    public List<TicketModel> getTicketsByType(int type) {
        // Returns null for a type that was never loaded, since SparseArray.get yields null for a
        // missing key.
        return (null != ticketsByType) ? ticketsByType.get(type) : null;
    }

    public boolean containsTicket(TicketModel model) {
        try {
            if (null != ticketsByType) {
                int type = model.getType();
                // Matching uses TicketModel equality through indexOf; if the type has no list, the
                // resulting exception is caught and false is returned.
                return ticketsByType.get(type).indexOf(model)>=0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getTicketVideoPath(TicketModel model) {
        try {
            if (null != ticketsByType) {
                int type = model.getType();
                // Same lookup as containsTicket; an empty string comes back when the model is not
                // found or the lookup throws.
                int index = ticketsByType.get(type).indexOf(model);
                if(index > -1){
                    return ticketsByType.get(type).get(index).getVideoPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void removeTicket(Context context,TicketModel model) {
        try {
            if (null != ticketsByType) {
                int type = model.getType();
                int index = ticketsByType.get(type).indexOf(model);
                if(index > -1){
                    // The entry is removed from the list before the database delete, so if the
                    // delete throws, the exception is caught and memory and database disagree.
                    Long videoCacheId = ticketsByType.get(type).get(index).getVideoCacheId();
                    ticketsByType.get(type).remove(index);
                    DbManager.getInstance(context).deleteVideoCache(videoCacheId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties only the in-memory map; database rows stay until removed by removeTicket.
     */
    public void clear() {
        if (null != ticketsByType) {
            ticketsByType.clear();
        }
    }

    public interface LoadCallback {

        void onLoaded();

    }
}
