/*
 * Fills the ten view fields of a DownloadListViewHolder from an inflated item layout and nulls the
 * same ten in unbind. Each field takes two steps: find the view by resource id, then cast it to
 * the field's declared type. DownloadListViewHolder's constructor reaches this class through
 * ButterKnife.bind, so the fields are usable as soon as the holder exists.
 */
package com.dallalix.teldatro.module.video.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

public class VideoDownloadListAdapter$DownloadListViewHolder$$ViewBinder<T extends VideoDownloadListAdapter.DownloadListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each find is followed at once by its cast, so the variable only
    // ever holds the view for the current field.
    View view;
    // A missing id fails here with the quoted field description, so every item layout must contain
    // all ten ids.
    view = finder.findRequiredView(source, R.id.item_delete, "field 'tagDelete'");
    // castView takes its target type from the field; an id that points at a view of another class,
    // say an ImageView where a TextView is expected, fails with the field description instead of a
    // bare ClassCastException.
    target.tagDelete = finder.castView(view, R.id.item_delete, "field 'tagDelete'");
    view = finder.findRequiredView(source, R.id.item_video_download_video_pic_layout, "field 'mImageLayout'");
    target.mImageLayout = finder.castView(view, R.id.item_video_download_video_pic_layout, "field 'mImageLayout'");
    view = finder.findRequiredView(source, R.id.item_video_download_video_pic, "field 'mDownloadVideoPic'");
    target.mDownloadVideoPic = finder.castView(view, R.id.item_video_download_video_pic, "field 'mDownloadVideoPic'");
    view = finder.findRequiredView(source, R.id.item_video_download_time, "field 'mDownloadTime'");
    target.mDownloadTime = finder.castView(view, R.id.item_video_download_time, "field 'mDownloadTime'");
    view = finder.findRequiredView(source, R.id.item_video_download_device_name, "field 'mDownloadDeviceName'");
    target.mDownloadDeviceName = finder.castView(view, R.id.item_video_download_device_name, "field 'mDownloadDeviceName'");
    view = finder.findRequiredView(source, R.id.item_video_download_time_layout, "field 'mDownloadTimeLayout'");
    target.mDownloadTimeLayout = finder.castView(view, R.id.item_video_download_time_layout, "field 'mDownloadTimeLayout'");
    view = finder.findRequiredView(source, R.id.item_video_download_select_time, "field 'mSelectTime'");
    target.mSelectTime = finder.castView(view, R.id.item_video_download_select_time, "field 'mSelectTime'");
    view = finder.findRequiredView(source, R.id.item_video_download_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_video_download_layout, "field 'layout'");
    // swipeLayout must resolve to a SwipeItemLayout, because the adapter installs its swipe
    // delegate on this field.
    view = finder.findRequiredView(source, R.id.item_swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.item_swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.item_video_download_share, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.item_video_download_share, "field 'mShareBtn'");
  }

  @Override
  public void unbind(T target) {
    target.tagDelete = null;
    target.mImageLayout = null;
    target.mDownloadVideoPic = null;
    target.mDownloadTime = null;
    target.mDownloadDeviceName = null;
    target.mDownloadTimeLayout = null;
    target.mSelectTime = null;
    target.layout = null;
    target.swipeLayout = null;
    target.mShareBtn = null;
  }
}
