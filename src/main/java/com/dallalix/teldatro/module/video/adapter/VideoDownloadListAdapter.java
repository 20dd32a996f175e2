/*
 * Feeds a RecyclerView with downloaded videos (VideoInfoCache rows in mList), grouped under sticky
 * headers by device id. Each row shows name, duration, start time and thumbnail; tapping plays the
 * local file in ReplayActivity, the share button offers WeChat or QQ, and swiping opens a delete
 * action reported through VideoItemClickListener. The adapter tracks open swipe rows in
 * openedLayouts: opening one first closes the rest, and a touch on any row while one is open
 * closes them. The item and sticky-header callbacks both read the same mList by position.
 */
package com.dallalix.teldatro.module.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.video.contract.VideoItemClickListener;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDownloadListAdapter extends BaseRecyclerAdapter<VideoInfoCache> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Swipe rows currently open; opening a row closes and clears the others first, so after an
     * open this holds just that row.
     */
    private List<SwipeItemLayout> openedLayouts = new ArrayList<>();

    /**
     * May be null; the delete button then only closes open rows and reports nothing.
     */
    private VideoItemClickListener itemClickListener;

    public VideoDownloadListAdapter(Activity activity, VideoItemClickListener itemClickListener) {
        super(activity);
        this.itemClickListener = itemClickListener;
    }

    public DownloadListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_download_list, parent, false);
        return new DownloadListViewHolder(view);
    }

    public void bindItemViewHolder(final DownloadListViewHolder holder, int position) {
        // Listeners below capture this cache and holder as final, so each bind replaces the
        // previous row's listeners with ones for the current item.
        final VideoInfoCache cache = mList.get(position);

        if (cache != null) {
            if (!TextUtils.isEmpty(cache.getDeviceName())) {
                holder.mDownloadDeviceName.setText(cache.getDeviceName());
            }

            // Applied even for zero-length videos; formatting of the duration value is left to
            // DateUtils.formatDuration.
            holder.mDownloadTime.setText(DateUtils.formatDuration(mActivity, cache.getAlongTime()));

            if (!TextUtils.isEmpty(cache.getStartTime())) {
                // The label is the localized start-time string, a full-width colon, then the raw
                // start time; the label is skipped when the start time is empty.
                holder.mSelectTime.setText(mActivity.getString(R.string.video_start_time) + "\uff1a" + cache.getStartTime());
            }

            // Loads only when a URL exists, using R.drawable.imgdefault as the placeholder.
            if (!TextUtils.isEmpty(cache.getPicUrl())) {
                ImageLoader.load(mActivity, cache.getPicUrl(), R.drawable.imgdefault, holder.mDownloadVideoPic);
            }

            holder.layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is checked: if any row is open, the press closes them all
                    // and is consumed so it does not also count as a click; otherwise returning
                    // false lets the click listener handle it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!CollectionUtils.isEmpty(openedLayouts)) {
                            closeOpenedItems();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // 侧滑删除
            holder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

                }

                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    // Animates this row's delete button, then closes every other recorded row
                    // before adding this one, keeping at most one row recorded as open.
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_delete));
                    closeOpenedItems();
                    openedLayouts.add(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    // Removing a row that is not in the list changes nothing, so a close after
                    // closeOpenedItems has already cleared the list is harmless.
                    openedLayouts.remove(swipeItemLayout);
                }
            });
            holder.tagDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeOpenedItems();
                    if (itemClickListener != null){
                        // getAdapterPosition gives the row's current place in the data, which can
                        // differ from the bind-time position after earlier deletions; RecyclerView
                        // returns NO_POSITION (-1) if the holder is no longer attached.
                        itemClickListener.onItemDelete(holder.getAdapterPosition());
                    }
                }
            });

            // 播放已下载的本地视频
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early whenever ToastUtils.isFastClick(600) reports true, so such
                    // taps open nothing.
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    // Requires both a non-null path and an existing file; otherwise only the
                    // "video not exist" toast shows.
                    if (cache.getPath() != null && FileUtils.exists(cache.getPath())) {
                        Intent intent = new Intent(mActivity, ReplayActivity.class);
                        intent.putExtra("data", cache.getPath());
                        // "tab_message" holds the duration cast to int for .flv files and -1 for
                        // .mp4 files; any other ending starts ReplayActivity without the extra.
                        if (cache.getPath().endsWith("flv")) {
                            intent.putExtra("tab_message", (int) cache.getDuration());
                        } else if (cache.getPath().endsWith("mp4")) {
                            intent.putExtra("tab_message", -1);
                        }
                        mActivity.startActivity(intent);
                    } else {
                        ToastUtils2.showToast(mActivity, R.string.video_not_exist);
                    }

                }
            });

            holder.mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (cache.getPath() != null && FileUtils.exists(cache.getPath())) {
                        // Only WeChat and QQ are switched on in the share bar, matching the two
                        // callbacks below that act.
                        HashMap<String, Boolean> modes = new HashMap<>();
                        modes.put("WeChat", true);
                        modes.put("QQ", true);
                        ShareModeBar.showShareMode(mActivity, modes, new ShareModeBar.OnShareModeBarClickListener() {
                            @Override
                            public void onWeChatFirendClick() {

                            }

                            @Override
                            public void onWorkCircleClick() {

                            }

                            @Override
                            public void onWeChatClick() {
                                ShareHelper.shareVideoToWeChat(mActivity, cache.getPath());
                            }

                            @Override
                            public void onWeiboClick() {

                            }

                            @Override
                            public void onQQClick() {
                                ShareHelper.shareVideoToQQ(mActivity, cache.getPath());
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, null);
                    } else {
                        ToastUtils2.showToast(mActivity, R.string.video_not_exist);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always builds a DownloadListViewHolder, which onBindViewHolder depends on when it casts.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Closes each recorded row with animation, then empties the list so the next open starts from
     * nothing.
     */
    private void closeOpenedItems() {
        if (openedLayouts.size() != 0) {
            for (SwipeItemLayout swipeItemLayout : openedLayouts) {
                swipeItemLayout.closeWithAnim();
            }
            openedLayouts.clear();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder never produces another holder type.
        bindItemViewHolder((DownloadListViewHolder) holder, position);
    }


    // 吸顶头部的分组 id：按设备 id 分组
    @Override
    public long getHeaderId(int position) {
        return Long.decode(mList.size() > 0 ? mList.get(position).getDeviceId() : "0");
    }

    // 创建吸顶头部
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    // 吸顶头部显示设备名称
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        try {
            view.setText(getItem(position).getDeviceName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are non-private so ButterKnife.bind in the constructor can fill them through the
     * companion view binder.
     */
    class DownloadListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_delete)
        TextView tagDelete;

        @Bind(R.id.item_video_download_video_pic_layout)
        FrameLayout mImageLayout;
        
        @Bind(R.id.item_video_download_video_pic)
        ImageView mDownloadVideoPic;

        @Bind(R.id.item_video_download_time)
        TextView mDownloadTime;

        @Bind(R.id.item_video_download_device_name)
        TextView mDownloadDeviceName;

        @Bind(R.id.item_video_download_time_layout)
        RelativeLayout mDownloadTimeLayout;

        @Bind(R.id.item_video_download_select_time)
        TextView mSelectTime;

        @Bind(R.id.item_video_download_layout)
        RelativeLayout layout;

        @Bind(R.id.item_swipe_layout)
        SwipeItemLayout swipeLayout;

        @Bind(R.id.item_video_download_share)
        ImageView mShareBtn;

        DownloadListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
