/*
 * Connects ShopSceneSettingActivity's view fields to its inflated layout. bind looks up each view
 * by id and casts it into the matching field. For the title, the expand icon, the three checkboxes
 * and the commit button, it also installs a click listener that forwards to the activity's single
 * onViewClicked handler. unbind nulls the same eight fields.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ShopSceneSettingActivity$$ViewBinder<T extends com.dallalix.teldatro.module.videosetting.activity.ShopSceneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the layout lacks the id, so a layout
    // missing any of these views fails at bind time instead of later on first use.
    view = finder.findRequiredView(source, R.id.shop_scene_video_play_layout, "field 'mPlayContainer'");
    target.mPlayContainer = finder.castView(view, R.id.shop_scene_video_play_layout, "field 'mPlayContainer'");
    view = finder.findRequiredView(source, R.id.shop_scene_title, "field 'mDeviceTitle' and method 'onViewClicked'");
    target.mDeviceTitle = finder.castView(view, R.id.shop_scene_title, "field 'mDeviceTitle'");
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // re-enables them, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_action, "field 'mDeviceAction' and method 'onViewClicked'");
    target.mDeviceAction = finder.castView(view, R.id.shop_scene_action, "field 'mDeviceAction'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_select_video, "field 'mSelectVideo' and method 'onViewClicked'");
    target.mSelectVideo = finder.castView(view, R.id.shop_scene_select_video, "field 'mSelectVideo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_no_fit, "field 'mNoFit' and method 'onViewClicked'");
    target.mNoFit = finder.castView(view, R.id.shop_scene_no_fit, "field 'mNoFit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_person_upload, "field 'mPersonUpload' and method 'onViewClicked'");
    target.mPersonUpload = finder.castView(view, R.id.shop_scene_person_upload, "field 'mPersonUpload'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = finder.castView(view, R.id.shop_scene_commit, "field 'mCommit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_scene_title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.shop_scene_title_layout, "field 'mTitleLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields so the activity no longer refers to the views; the click listeners set in
    // bind stay on the views and still forward to the target.
    target.mPlayContainer = null;
    target.mDeviceTitle = null;
    target.mDeviceAction = null;
    target.mSelectVideo = null;
    target.mNoFit = null;
    target.mPersonUpload = null;
    target.mCommit = null;
    target.mTitleLayout = null;
  }
}
