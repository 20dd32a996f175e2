/*
 * Fills the twelve view fields of a TicketListAdapter ticket row holder from its item view, and
 * clears them again. bind runs when the holder calls ButterKnife.bind, and unbind releases the
 * same fields.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TicketListAdapter$TickListHolder$$ViewBinder<T extends TicketListAdapter.TickListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in source and fails with the quoted field
   * name in its message if the id is absent. castView then casts the view to the field's declared
   * type, so a view of another class fails here too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_ticket_swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.item_ticket_swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.item_ticket_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.item_ticket_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.item_ticket_image_layout, "field 'mImageLayout'");
    target.mImageLayout = finder.castView(view, R.id.item_ticket_image_layout, "field 'mImageLayout'");
    view = finder.findRequiredView(source, R.id.item_ticket_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.item_ticket_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.item_ticket_number, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.item_ticket_number, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.item_ticket_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_ticket_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.item_ticket_department, "field 'mDept'");
    target.mDept = finder.castView(view, R.id.item_ticket_department, "field 'mDept'");
    view = finder.findRequiredView(source, R.id.item_ticket_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.item_ticket_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.item_ticket_playing, "field 'mPlaying'");
    target.mPlaying = finder.castView(view, R.id.item_ticket_playing, "field 'mPlaying'");
    view = finder.findRequiredView(source, R.id.item_ticket_downloaded_finished, "field 'mDownloaded'");
    target.mDownloaded = finder.castView(view, R.id.item_ticket_downloaded_finished, "field 'mDownloaded'");
    view = finder.findRequiredView(source, R.id.item_ticket_downloaded, "field 'mDownload'");
    target.mDownload = finder.castView(view, R.id.item_ticket_downloaded, "field 'mDownload'");
    // The share button id uses the item_video prefix, unlike the item_ticket ids of the rest of
    // the row.
    view = finder.findRequiredView(source, R.id.item_video_download_share, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.item_video_download_share, "field 'mShareBtn'");
  }

  /**
   * Nulls every field set in bind so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.delete = null;
    target.mImageLayout = null;
    target.mImage = null;
    target.mNum = null;
    target.mTime = null;
    target.mDept = null;
    target.mContainer = null;
    target.mPlaying = null;
    target.mDownloaded = null;
    target.mDownload = null;
    target.mShareBtn = null;
  }
}
