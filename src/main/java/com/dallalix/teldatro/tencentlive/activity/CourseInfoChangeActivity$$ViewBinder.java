/*
 * Connects each view field of CourseInfoChangeActivity to the view with the matching layout ID,
 * and clears those fields again. bind looks up every ID in source through the ButterKnife Finder
 * and casts the result to the field's declared type. Each lookup is a required one, so a missing
 * view throws instead of leaving a null field. unbind sets the same sixteen fields back to null.
 * The fields are package-private in the activity, and this class sits in the same package, which
 * is what lets it assign them directly.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CourseInfoChangeActivity$$ViewBinder<T extends CourseInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each ID only labels the field in the error message that the
   * Finder raises when the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every pair: findRequiredView fetches the view, then
    // castView converts it to the field's type. A layout element of an incompatible class
    // therefore fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.rl_play_container, "field 'mReplayContainer'");
    target.mReplayContainer = finder.castView(view, R.id.rl_play_container, "field 'mReplayContainer'");
    view = finder.findRequiredView(source, R.id.course_info_pic, "field 'mPicRootView'");
    target.mPicRootView = finder.castView(view, R.id.course_info_pic, "field 'mPicRootView'");
    view = finder.findRequiredView(source, R.id.courseinfo_live, "field 'mLiveIv'");
    target.mLiveIv = finder.castView(view, R.id.courseinfo_live, "field 'mLiveIv'");
    view = finder.findRequiredView(source, R.id.courseinfo_cover, "field 'mCourseCover'");
    target.mCourseCover = finder.castView(view, R.id.courseinfo_cover, "field 'mCourseCover'");
    view = finder.findRequiredView(source, R.id.courseinfo_moretab_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.courseinfo_moretab_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.courseinfo_moretab_indicator, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.courseinfo_moretab_indicator, "field 'scrollIndicatorView'");
    view = finder.findRequiredView(source, R.id.course_info_root_view, "field 'mRootViewLayout'");
    target.mRootViewLayout = finder.castView(view, R.id.course_info_root_view, "field 'mRootViewLayout'");
    // The replay_back ID feeds mZoomButton, which the activity uses as its fullscreen toggle and
    // not as a back button.
    view = finder.findRequiredView(source, R.id.replay_back, "field 'mZoomButton'");
    target.mZoomButton = finder.castView(view, R.id.replay_back, "field 'mZoomButton'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
    view = finder.findRequiredView(source, R.id.tv_play_cur, "field 'tvCur'");
    target.tvCur = finder.castView(view, R.id.tv_play_cur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.tv_play_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_play_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sb_progress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    target.mVideoPlayLoading = finder.castView(view, R.id.video_play_loading_layout, "field 'mVideoPlayLoading'");
    view = finder.findRequiredView(source, R.id.replay_push_play, "field 'btPaush'");
    target.btPaush = finder.castView(view, R.id.replay_push_play, "field 'btPaush'");
    view = finder.findRequiredView(source, R.id.textture_mb_play, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, R.id.textture_mb_play, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, R.id.textture_rl_play, "field 'rlBigPlay'");
    target.rlBigPlay = finder.castView(view, R.id.textture_rl_play, "field 'rlBigPlay'");
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned, in the same order. After this the
   * activity must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mReplayContainer = null;
    target.mPicRootView = null;
    target.mLiveIv = null;
    target.mCourseCover = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;
    target.mRootViewLayout = null;
    target.mZoomButton = null;
    target.tvLog = null;
    target.tvCur = null;
    target.tvTotal = null;
    target.sbProgress = null;
    target.mVideoPlayLoading = null;
    target.btPaush = null;
    target.mPlayBtn = null;
    target.rlBigPlay = null;
  }
}
