/*
 * Lays out rows of video players: each list item is a JSON array of Device objects that becomes
 * one VideoPlayParentView, sized from the full display size divided by the parent count. The
 * adapter passes itself as the child callback. A child tap therefore comes back through
 * onChildCLick, which hands its int on to the ItemClickListener.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.widgets.VideoPlayChildView;
import com.dallalix.teldatro.widgets.VideoPlayParentView;

import java.util.List;

public class VideoPlayRowAdapter extends BaseRecyclerAdapter<String> implements VideoPlayChildView.ChildVideoPlayCallback {

    private ItemClickListener listener;
    private Activity activity;
    private int height;
    private int width;

    public VideoPlayRowAdapter(Activity activity, int numOfParent, ItemClickListener listener, boolean column) {
        super(activity);
        this.listener = listener;
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        this.activity = activity;
        // In column mode both sides are the display size divided by numOfParent; otherwise only
        // the width is divided, and the height is 16:9 to it. On a 1080 by 1920 display with
        // numOfParent 2, column mode gives 540 by 960, and row mode gives 540 by 303, since
        // 540*9/16 truncates 303.75.
        if (column) {
            height = point.y / numOfParent;
            width = point.x / numOfParent ;
        } else {
            width = point.x / numOfParent;
            height = width * 9 / 16;
        }
    }

    /**
     * Sizes cells the same way as the column mode of the other constructor.
     */
    public VideoPlayRowAdapter(Activity activity, int numOfParent, ItemClickListener listener) {
        super(activity);
        this.listener = listener;
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        this.activity = activity;
        height = point.y / numOfParent;
        width = point.x / numOfParent ;
    }

    @NonNull
    public RowViewHolder createItemHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_play_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachRow((RowViewHolder) holder);
    }

    public void detachRow(RowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void bindRowData(@NonNull RowViewHolder holder, int position) {
        // Each item string is parsed with fastjson into Device objects.
        List<Device> parentDevicesCollection = JSONArray.parseArray(mList.get(position), Device.class);
        // Only a row whose JSON yields devices is rebuilt. The old views are removed first, so a
        // recycled row holds a single parent view; a row with no devices keeps what it showed
        // before.
        if (!com.oblaria.okhttplib.utils.CollectionUtils.isEmpty(parentDevicesCollection)) {
            holder.container.removeAllViews();
            holder.container.addView(new VideoPlayParentView(activity, position, width, height, parentDevicesCollection, this));
        }
    }

    @Override
    public void onChildCLick(int position) {
        // The listener is called without a null check, so the constructor needs a non-null one.
        listener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindRowData((RowViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public interface ItemClickListener {
        void onItemClick(int row);
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;


        public RowViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.parent_container);
        }
    }

}
