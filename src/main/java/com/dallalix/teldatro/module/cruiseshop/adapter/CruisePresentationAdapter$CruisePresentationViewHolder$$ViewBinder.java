/*
 * Binds the eight views of one report-message row to the fields of a CruisePresentationViewHolder,
 * and clears them again. ButterKnife.bind in the holder's constructor calls bind. For each field
 * it finds the required view by id in the row, then casts it to the field's type: RelativeLayout,
 * TextView or ImageView. The quoted field name is used when ButterKnife reports a missing or
 * mistyped view. unbind sets all eight fields to null, so the holder drops its references to the
 * row.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CruisePresentationAdapter$CruisePresentationViewHolder$$ViewBinder<T extends CruisePresentationAdapter.CruisePresentationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view handed to ButterKnife.bind, and every id is looked up beneath it.
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_cruise_presentation_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_read_tv, "field 'mReadTv'");
    target.mReadTv = finder.castView(view, R.id.item_cruise_presentation_read_tv, "field 'mReadTv'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.item_cruise_presentation_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.item_cruise_presentation_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_content_tv, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.item_cruise_presentation_content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_subscribe_tv, "field 'mSubscribeTv'");
    target.mSubscribeTv = finder.castView(view, R.id.item_cruise_presentation_subscribe_tv, "field 'mSubscribeTv'");
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_info_tv, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.item_cruise_presentation_info_tv, "field 'mInfoTv'");
    // mInfoIv is the only ImageView here, so castView infers ImageView from the target field's
    // type.
    view = finder.findRequiredView(source, R.id.item_cruise_presentation_info_iv, "field 'mInfoIv'");
    target.mInfoIv = finder.castView(view, R.id.item_cruise_presentation_info_iv, "field 'mInfoIv'");
  }

  /**
   * Any field added to bind has to be nulled here as well.
   */
  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mReadTv = null;
    target.mTimeTv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mSubscribeTv = null;
    target.mInfoTv = null;
    target.mInfoIv = null;
  }
}
