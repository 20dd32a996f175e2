/*
 * Binds the history screen's layout, two state views, two lists and add button by id, and clears
 * all six fields on unbind.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CruiseCompleteActivity$$ViewBinder<T extends CruiseCompleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the field description if its id is missing, so the layout
   * must contain all six views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cruise_shop_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.cruise_shop_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.cruise_shop_layout_stateView, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.cruise_shop_layout_stateView, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.cruise_shop_layout_detail_stateView, "field 'mDetailStateView'");
    target.mDetailStateView = finder.castView(view, R.id.cruise_shop_layout_detail_stateView, "field 'mDetailStateView'");
    view = finder.findRequiredView(source, R.id.cruise_shop_list, "field 'mParentList'");
    target.mParentList = finder.castView(view, R.id.cruise_shop_list, "field 'mParentList'");
    view = finder.findRequiredView(source, R.id.cruise_shop_detail_list, "field 'mDetailList'");
    target.mDetailList = finder.castView(view, R.id.cruise_shop_detail_list, "field 'mDetailList'");
    view = finder.findRequiredView(source, R.id.cruise_shop_parent_add, "field 'mAddBtn'");
    target.mAddBtn = finder.castView(view, R.id.cruise_shop_parent_add, "field 'mAddBtn'");
  }

  /**
   * Nulls every bound view so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mStateView = null;
    target.mDetailStateView = null;
    target.mParentList = null;
    target.mDetailList = null;
    target.mAddBtn = null;
  }
}
