/*
 * Lists the current user's cached videos in a RecyclerView with sticky headers and lets the user
 * delete entries. initData builds the list and adapter, reads the user id from the session and
 * then calls loadDownloadList. That method reads the cache records on an I/O thread, recreates
 * missing thumbnail files from a frame of each video, and hands the list to the adapter on the
 * main thread. A delete request goes through a confirmation dialog into deleteItem, which removes
 * the thumbnail file and the record in the background before removing the row. The state view
 * moves between loading, content and an empty message as these steps finish.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.video.contract.VideoItemClickListener;
import com.dallalix.teldatro.module.video.adapter.VideoDownloadListAdapter;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.FileUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录
 *
 */
public class VideoDownloadListFragment extends BaseRefreshFragment {

    @Bind(R.id.fragment_cruise_template_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.fragment_cruise_template_stateview)
    StateView mStateView;

    /**
     * The current user's id as a string, set in initData before loadDownloadList; the background
     * database query reads it.
     */
    private String userId;

    /**
     * Created in initData; both loading and deleting index into its row list.
     */
    private VideoDownloadListAdapter adapter;

    public static VideoDownloadListFragment newInstance() {
        return new VideoDownloadListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cruise_template;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports item clicks and delete requests; clicks do nothing here, while a
        // delete request first asks the user to confirm.
        adapter = new VideoDownloadListAdapter(getActivity(), new VideoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemDelete(final int position) {
                new AlertDialog.Builder(getActivity()).setMessage(R.string.video_download_delete).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uses the position captured when the dialog opened; deleteItem checks it
                        // again against the current item count.
                        deleteItem(position);
                    }
                }).show();
            }
        });
        // The decoration draws headers from the adapter. The observer resets them on onChanged,
        // which RecyclerView calls for the notifyDataSetChanged used after loading.
        final StickyHeaderDecoration stickyDecoration = new StickyHeaderDecoration(adapter);
        mRecyclerView.addItemDecoration(stickyDecoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyDecoration.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Must be set before loadDownloadList runs, because the query on the I/O thread reads this
        // field.
        userId = String.valueOf(SessionHelper.getCurrentUser().getId());
        loadDownloadList();
    }

    /**
     * Removes one downloaded entry. Positions below zero, or at or beyond the item count, are
     * ignored, so with 3 rows only positions 0 to 2 go ahead.
     */
    private void deleteItem(final int position) {
        if (position < 0) {
            return;
        }
        if (adapter == null || adapter.getItemCount() <= position) {
            return;
        }
        // delete the thumbnail and the database record off the main thread, then update the list
        Flowable.just(adapter.getItem(position)).subscribeOn(Schedulers.io()).doOnNext(new Consumer<VideoInfoCache>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull VideoInfoCache cache) throws Exception {
                FileUtils.deleteFile(cache.getPicUrl());
                DbManager.getInstance(getActivity()).deleteVideoCache(cache);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VideoInfoCache>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull VideoInfoCache cache) throws Exception {
                try {
                    // Removes by index from the adapter's own list. With 3 rows and position 1,
                    // the second row goes, notifyItemRemoved(1) animates it out and 2 rows remain,
                    // so the empty message appears only once the last row is deleted.
                    adapter.getDataList().remove(position);
                    adapter.notifyItemRemoved(position);
                    if (adapter.getItemCount() == 0) {
                        mStateView.showEmptyWithMsg(R.string.video_none_download);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty overrides: this fragment handles no messages and does nothing when its visibility
     * changes.
     */
    @Override
    protected void handleMessage3(Message msg) {
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {

    }

    private void loadDownloadList() {
        // The loading indicator stays until one of the subscriber callbacks below replaces it with
        // content or the empty message.
        mStateView.showLoading();
        Flowable.create(new FlowableOnSubscribe<List<VideoInfoCache>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<List<VideoInfoCache>> emitter) throws Exception {
                // Runs on the I/O thread because of subscribeOn. A null or empty result becomes a
                // new empty list, so later steps never get null.
                List<VideoInfoCache> list = DbManager.getInstance(getActivity()).queryVideoCaches(userId, 0);
                emitter.onNext(CollectionUtils.isEmpty(list) ? new ArrayList<VideoInfoCache>() : list);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).map(new Function<List<VideoInfoCache>, List<VideoInfoCache>>() {
            @Override
            public List<VideoInfoCache> apply(@io.reactivex.annotations.NonNull List<VideoInfoCache> list) throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    String picUrl = list.get(i).getPicUrl();
                    if (StringUtils.isBlank(picUrl)) {
                        continue;
                    }
                    File thumbnail = new File(picUrl);
                    if (!thumbnail.exists()) {
                        //生成缩略图
                        try {
                            FileUtils.saveToFile(picUrl, VideoFileUtils.extractFrame(list.get(i).getPath()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                }
                // Returns the same list object, now with thumbnails on disk where they could be
                // made.
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoInfoCache>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull List<VideoInfoCache> list) throws Exception {
                try {
                    // Back on the main thread, an empty list shows the empty message. Otherwise
                    // the adapter's data is replaced, and notifyDataSetChanged also triggers the
                    // header reset registered in initData.
                    if (CollectionUtils.isEmpty(list)) {
                        mStateView.showEmptyWithMsg(R.string.video_none_download);
                    } else {
                        mStateView.showContent();
                        if (adapter != null) {
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            // A failed database read ends the loading state instead of crashing the app.
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
                mStateView.showEmptyWithMsg(R.string.video_none_download);
            }
        });
    }
}
