/*
 * Binds the replay screen's views to a ReplayActivity's fields. bind looks up each view by
 * resource id in the source through the ButterKnife finder, casts it to the field's type and
 * assigns it. unbind sets the same nine fields back to null, so the activity's view fields are
 * only usable between the two calls.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.video.PLVideoPlayView;

public class ReplayActivity$$ViewBinder<T extends ReplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: the description string names the target field, so a view missing from
   * the layout or of the wrong class is reported against that field rather than left as a null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_play_cur, "field 'tvCur'");
    target.tvCur = (TextView) finder.castView(view, R.id.tv_play_cur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.tv_play_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_play_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'");
    target.sbProgress = (SeekBar) finder.castView(view, R.id.sb_progress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    target.mVideoPlayLoading = (LinearLayout) finder.castView(view, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    view = finder.findRequiredView(source, R.id.replay_push_play, "field 'btPaush'");
    target.btPaush = (Button) finder.castView(view, R.id.replay_push_play, "field 'btPaush'");
    view = finder.findRequiredView(source, R.id.replay_back, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.replay_back, "field 'mBack'");
    // The layout entry for video_pl_play_view must be a PLVideoPlayView, otherwise the cast fails.
    view = finder.findRequiredView(source, R.id.video_pl_play_view, "field 'mVideoView'");
    target.mVideoView = (PLVideoPlayView) finder.castView(view, R.id.video_pl_play_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.replay_bottom_zoomin, "field 'mZoomBtn'");
    target.mZoomBtn = (ImageButton) finder.castView(view, R.id.replay_bottom_zoomin, "field 'mZoomBtn'");
    view = finder.findRequiredView(source, R.id.replay_bottom_layout, "field 'mReplayBottomLayout'");
    target.mReplayBottomLayout = (LinearLayout) finder.castView(view, R.id.replay_bottom_layout, "field 'mReplayBottomLayout'");
  }

  /**
   * Dropping every reference lets the views be released with the activity; any code that reads
   * these fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.tvCur = null;
    target.tvTotal = null;
    target.sbProgress = null;
    target.mVideoPlayLoading = null;
    target.btPaush = null;
    target.mBack = null;
    target.mVideoView = null;
    target.mZoomBtn = null;
    target.mReplayBottomLayout = null;
  }
}
