/*
 * Renders Device items as cells with a thumbnail, a name and an offline badge, inflating a cell
 * only when no recycled view is given. Cell height is set once from the column width passed to the
 * constructor. An optional click listener receives the tapped position together with the cell's
 * name view. The showThumbnails flag decides, on each bind, whether the device's thumbnail URL is
 * passed to the image loader.
 */
package com.dallalix.teldatro.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;

public class MineDeviceAdapter extends ListDataAdapter<Device> {

    private int columnWidth;
    private int halfColumnWidth;
    private OnDeviceClickListener clickListener;

    private boolean showThumbnails = true;

    public MineDeviceAdapter(Activity activity, int columnWidth) {
        super(activity);
        this.columnWidth = columnWidth;
        // Integer division, so an odd width rounds down; for example, 301 gives 150.
        this.halfColumnWidth = columnWidth / 2;
    }

    public MineDeviceAdapter(Activity activity, int columnWidth, OnDeviceClickListener clickListener) {
        super(activity);
        this.columnWidth = columnWidth;
        this.clickListener = clickListener;
        this.halfColumnWidth = columnWidth / 2;
    }

    @SuppressLint("CheckResult")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params set just below are what size the
            // cell. Recycled views keep those params and skip this step.
            convertView = getLayoutInflater().inflate(R.layout.item_mine_device,
                    null);
            setItemLayoutParams(convertView);
        }
        RelativeLayout deviceLayout = (RelativeLayout) ViewHolderHelper.getChildView(
                convertView, R.id.item_mine_device_layout);
        ImageView deviceImage = (ImageView) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_image);
        ImageView deviceOffline = (ImageView) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_offline);
        final TextView deviceName = (TextView) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_name);
        LinearLayout lockLayout = (LinearLayout) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_lock_layout);
        ImageView lockTv = (ImageView) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_lock_or_not);
        TextView shareTv = (TextView) ViewHolderHelper.getChildView(convertView,
                R.id.item_mine_device_share_or_not);
        final Device item = mList.get(position);
        // The lock icon is hidden on every bind.
        lockTv.setVisibility(View.GONE);
        int status = item.getStatus();
        // Status 0 shows the offline badge and status 1 hides it. Any other value leaves the badge
        // as the reused view had it.
        if (status == 0) {
            deviceOffline.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            deviceOffline.setVisibility(View.GONE);
        }
        // A null or empty name leaves the name text unchanged.
        if (!TextUtils.isEmpty(item.getName())) {
            deviceName.setText(item.getName());
        }

        String imageUrl = item.getThumbUrl();

        // With thumbnails off, an empty string is passed in place of the URL, together with the
        // default video drawable.
        if (!showThumbnails) {
            imageUrl = "";
        }

        ImageLoader.loadImage(this.mActivity, imageUrl, R.drawable.video_image_default, deviceImage);

        // The listener is fixed at construction, so without one no cell ever gets a click handler.
        if (clickListener != null) {
            deviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(position, deviceName);
                }
            });
        }
        return convertView;
    }

    private void setItemLayoutParams(View view) {
        // Cell height is half the column width less 8, and the width fills the parent. A column
        // width of 300 gives 300 / 2 - 8 = 142, in the same units as columnWidth.
        int h = (columnWidth / 2 - 8);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, h);
        view.setLayoutParams(layoutParams);
    }

    public boolean isShowThumbnails() {
        return showThumbnails;
    }

    public void setShowThumbnails(boolean showThumbnails) {
        // The flag is only stored. Rows already on screen change on their next getView, so callers
        // must trigger a rebind to see the change.
        this.showThumbnails = showThumbnails;
    }

    public interface OnDeviceClickListener {
        void onClick(int position, View v);
    }
}
