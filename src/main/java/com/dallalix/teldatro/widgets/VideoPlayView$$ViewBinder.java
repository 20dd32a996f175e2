/*
 * ButterKnife binder for VideoPlayView. bind looks up each of the seven views by its resource id
 * in the given source, casts it and stores it in the matching package-private field of the target.
 * unbind clears the same seven fields, so the view objects can be released once the target no
 * longer needs them.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class VideoPlayView$$ViewBinder<T extends VideoPlayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, and the quoted field description is what the finder reports if the id
    // cannot be found or cast.
    view = finder.findRequiredView(source, R.id.txvv_play_view, "field 'txvvPlayView'");
    target.txvvPlayView = finder.castView(view, R.id.txvv_play_view, "field 'txvvPlayView'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
    view = finder.findRequiredView(source, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    target.mVideoPlayLoading = finder.castView(view, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom'");
    target.ivZoom = finder.castView(view, R.id.iv_zoom, "field 'ivZoom'");
    view = finder.findRequiredView(source, R.id.ll_re_connect, "field 'llReconnect'");
    target.llReconnect = finder.castView(view, R.id.ll_re_connect, "field 'llReconnect'");
    view = finder.findRequiredView(source, R.id.tv_video_closed, "field 'tvVideoClosed'");
    target.tvVideoClosed = finder.castView(view, R.id.tv_video_closed, "field 'tvVideoClosed'");
  }

  /**
   * This clears exactly the fields bind set. Code that still touches them afterwards would see
   * null.
   */
  @Override public void unbind(T target) {
    target.txvvPlayView = null;
    target.tvLog = null;
    target.mVideoPlayLoading = null;
    target.ivClose = null;
    target.ivZoom = null;
    target.llReconnect = null;
    target.tvVideoClosed = null;
  }
}
