/*
 * Binds the ten views of one cruise-history list row to the fields of a CruiseHistoryViewHolder,
 * and clears them again. ButterKnife.bind(this, view) in the holder's constructor runs bind. Each
 * field follows the same two steps: findRequiredView looks up the id under the row's root view,
 * then castView converts it to the field's declared type. The quoted field description is what
 * ButterKnife reports if the view is missing or has the wrong type. unbind sets every field back
 * to null so the holder no longer references the row's views.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CruiseHistoryAdapter$CruiseHistoryViewHolder$$ViewBinder<T extends CruiseHistoryAdapter.CruiseHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup, because each view is assigned to its field
    // right away.
    View view;
    // The lookup runs against source, which is the inflated row view passed to ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.item_cruise_history_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_cruise_history_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_shop_name, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.item_cruise_history_shop_name, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.item_cruise_history_score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_score_and_sum, "field 'mScoreSum'");
    target.mScoreSum = finder.castView(view, R.id.item_cruise_history_score_and_sum, "field 'mScoreSum'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_cruise_history_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.item_cruise_history_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_sign_info, "field 'mSignInfo'");
    target.mSignInfo = finder.castView(view, R.id.item_cruise_history_sign_info, "field 'mSignInfo'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.item_cruise_history_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_create_name, "field 'mCreateName'");
    target.mCreateName = finder.castView(view, R.id.item_cruise_history_create_name, "field 'mCreateName'");
    view = finder.findRequiredView(source, R.id.item_cruise_history_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.item_cruise_history_money, "field 'mMoney'");
  }

  /**
   * unbind nulls exactly the ten fields that bind set, so adding a field means editing both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mShopName = null;
    target.mScore = null;
    target.mScoreSum = null;
    target.mTime = null;
    target.mType = null;
    target.mSignInfo = null;
    target.mCreateTime = null;
    target.mCreateName = null;
    target.mMoney = null;
  }
}
