/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and clears them
 * again. bind looks up each required view in source by resource id, casts it to the field's type
 * and assigns it to the target. unbind nulls the same six fields, so bind must run before any code
 * reads them.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class FragmentCourseVideoList$$ViewBinder<T extends FragmentCourseVideoList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error that ButterKnife raises when a required view is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.live_comment_list_stateview, "field 'mListStateview'");
    target.mListStateview = finder.castView(view, R.id.live_comment_list_stateview, "field 'mListStateview'");
    view = finder.findRequiredView(source, R.id.recyclelists, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclelists, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_course_learn, "field 'courseLearnTv'");
    target.courseLearnTv = finder.castView(view, R.id.tv_course_learn, "field 'courseLearnTv'");
    view = finder.findRequiredView(source, R.id.tv_course_percent, "field 'coursePercentTv'");
    target.coursePercentTv = finder.castView(view, R.id.tv_course_percent, "field 'coursePercentTv'");
    view = finder.findRequiredView(source, R.id.pb_course_learn_progress, "field 'courseLearnPb'");
    target.courseLearnPb = finder.castView(view, R.id.pb_course_learn_progress, "field 'courseLearnPb'");
    view = finder.findRequiredView(source, R.id.rl_course_learn_progress_root, "field 'courseLearnProgressRoot'");
    target.courseLearnProgressRoot = finder.castView(view, R.id.rl_course_learn_progress_root, "field 'courseLearnProgressRoot'");
  }

  /**
   * Drops every view reference taken in bind, so the fragment stops holding views from a layout
   * that is gone.
   */
  @Override public void unbind(T target) {
    target.mListStateview = null;
    target.mRecyclerView = null;
    target.courseLearnTv = null;
    target.coursePercentTv = null;
    target.courseLearnPb = null;
    target.courseLearnProgressRoot = null;
  }
}
