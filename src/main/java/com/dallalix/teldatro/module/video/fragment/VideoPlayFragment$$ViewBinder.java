/*
 * Connects each view field of a VideoPlayFragment to its view in the inflated layout and sends the
 * views' events to the fragment's handler methods. bind looks up every id, casts the view to the
 * field's type and stores it on the target. Every clickable control gets a
 * DebouncingOnClickListener that forwards to onViewClicked, and the four PTZ arrow buttons also
 * get long-click and touch listeners that forward to onLongClick and onTouch. unbind nulls the
 * same fields, so bind must run before any fragment code reads them, and nothing should read them
 * after unbind.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class VideoPlayFragment$$ViewBinder<T extends VideoPlayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local, view, is reused for every lookup. Because findRequiredView is used throughout, a
   * layout that lacks any of these ids fails here, with the description string naming the field
   * and methods involved, instead of leaving a null field for later code to trip over.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_container_bottom, "field 'mContainerBottom' and method 'onViewClicked'");
    target.mContainerBottom = finder.castView(view, R.id.video_container_bottom, "field 'mContainerBottom'");
    // All clickable views share one handler, onViewClicked, which switches on the view id, so a
    // new button needs both a listener here and a case there. DebouncingOnClickListener drops
    // rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = finder.castView(view, R.id.video_container_bottom_resolution, "field 'mResolution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_pause, "field 'mPauseBtn' and method 'onViewClicked'");
    target.mPauseBtn = finder.castView(view, R.id.video_container_bottom_pause, "field 'mPauseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to mPasswdEdit the views are only stored as fields; no listeners are attached to
    // them.
    view = finder.findRequiredView(source, R.id.video_container_layout, "field 'mPlayContainer'");
    target.mPlayContainer = finder.castView(view, R.id.video_container_layout, "field 'mPlayContainer'");
    view = finder.findRequiredView(source, R.id.video_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.video_loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.video_pl_play_view, "field 'mFlvVideoView'");
    target.mFlvVideoView = finder.castView(view, R.id.video_pl_play_view, "field 'mFlvVideoView'");
    view = finder.findRequiredView(source, R.id.video_play_offline_layout, "field 'mOfflineLayout'");
    target.mOfflineLayout = finder.castView(view, R.id.video_play_offline_layout, "field 'mOfflineLayout'");
    view = finder.findRequiredView(source, R.id.video_loop_pager, "field 'mLoopPager'");
    target.mLoopPager = finder.castView(view, R.id.video_loop_pager, "field 'mLoopPager'");
    view = finder.findRequiredView(source, R.id.video_passwd_container, "field 'mPasswdContainer'");
    target.mPasswdContainer = finder.castView(view, R.id.video_passwd_container, "field 'mPasswdContainer'");
    view = finder.findRequiredView(source, R.id.video_passwd_edit, "field 'mPasswdEdit'");
    target.mPasswdEdit = finder.castView(view, R.id.video_passwd_edit, "field 'mPasswdEdit'");
    view = finder.findRequiredView(source, R.id.video_passwd_check, "field 'mPasswdCheck' and method 'onViewClicked'");
    target.mPasswdCheck = finder.castView(view, R.id.video_passwd_check, "field 'mPasswdCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_quickshot, "field 'mSnapshotBtn' and method 'onViewClicked'");
    target.mSnapshotBtn = finder.castView(view, R.id.video_container_bottom_quickshot, "field 'mSnapshotBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_talkback, "field 'mTalkBackBtn' and method 'onViewClicked'");
    target.mTalkBackBtn = finder.castView(view, R.id.video_container_bottom_talkback, "field 'mTalkBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_volume, "field 'mVolumeBtn' and method 'onViewClicked'");
    target.mVolumeBtn = finder.castView(view, R.id.video_container_bottom_volume, "field 'mVolumeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_container_bottom_zoomin, "field 'mZoomBtn' and method 'onViewClicked'");
    target.mZoomBtn = finder.castView(view, R.id.video_container_bottom_zoomin, "field 'mZoomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_video_can_ptz, "field 'mPtzFlag' and method 'onViewClicked'");
    target.mPtzFlag = finder.castView(view, R.id.video_video_can_ptz, "field 'mPtzFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each arrow button takes three listeners: a click sends one PTZ step, a long click starts
    // repeated steps, and the touch listener stops them on release. The description string names
    // all three methods so a failed lookup says which bindings were lost.
    view = finder.findRequiredView(source, R.id.video_video_ptz_left, "field 'mPtzLeft', method 'onViewClicked', method 'onLongClick', and method 'onTouch'");
    target.mPtzLeft = finder.castView(view, R.id.video_video_ptz_left, "field 'mPtzLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The forwarded onTouch always returns false, so the view still runs its own touch handling,
    // and that handling is what detects the click and the long click above. If it returned true,
    // the step and repeat listeners would never fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.video_video_ptz_up, "field 'mPtzUp', method 'onViewClicked', method 'onLongClick', and method 'onTouch'");
    target.mPtzUp = finder.castView(view, R.id.video_video_ptz_up, "field 'mPtzUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.video_video_ptz_right, "field 'mPtzRight', method 'onViewClicked', method 'onLongClick', and method 'onTouch'");
    target.mPtzRight = finder.castView(view, R.id.video_video_ptz_right, "field 'mPtzRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.video_video_ptz_down, "field 'mPtzDown', method 'onViewClicked', method 'onLongClick', and method 'onTouch'");
    target.mPtzDown = finder.castView(view, R.id.video_video_ptz_down, "field 'mPtzDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The play overlay button shares onViewClicked; its case there resumes playback.
    view = finder.findRequiredView(source, R.id.video_mb_play, "field 'mPlayBtn' and method 'onViewClicked'");
    target.mPlayBtn = finder.castView(view, R.id.video_mb_play, "field 'mPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPlay and mScaleSpanBtn are bound without listeners here; the fragment's initControllers
    // puts its own click listener on mScaleSpanBtn.
    view = finder.findRequiredView(source, R.id.video_rl_play, "field 'rlPlay'");
    target.rlPlay = finder.castView(view, R.id.video_rl_play, "field 'rlPlay'");
    view = finder.findRequiredView(source, R.id.video_span, "field 'mScaleSpanBtn'");
    target.mScaleSpanBtn = finder.castView(view, R.id.video_span, "field 'mScaleSpanBtn'");
  }

  /**
   * Clears exactly the fields set in bind. The listeners attached in bind are not removed; only
   * the fragment's references to the views are dropped.
   */
  @Override public void unbind(T target) {
    target.mContainerBottom = null;
    target.mResolution = null;
    target.mPauseBtn = null;
    target.mPlayContainer = null;
    target.mLoadingView = null;
    target.mFlvVideoView = null;
    target.mOfflineLayout = null;
    target.mLoopPager = null;
    target.mPasswdContainer = null;
    target.mPasswdEdit = null;
    target.mPasswdCheck = null;
    target.mSnapshotBtn = null;
    target.mTalkBackBtn = null;
    target.mVolumeBtn = null;
    target.mZoomBtn = null;
    target.mPtzFlag = null;
    target.mPtzLeft = null;
    target.mPtzUp = null;
    target.mPtzRight = null;
    target.mPtzDown = null;
    target.mPlayBtn = null;
    target.rlPlay = null;
    target.mScaleSpanBtn = null;
  }
}
