/*
 * Binds the six view fields of CruiseShopChangeFragment from its layout and clears them again:
 * bind looks up each id as a required view and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

/**
 * The bound T lets bind and unbind assign the fragment's package-visible fields directly, which
 * works because both classes share a package.
 */
public class CruiseShopChangeFragment$$ViewBinder<T extends CruiseShopChangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description goes with each lookup and cast so ButterKnife can name the field when the id
    // is absent or the view has another type; a missing required view throws rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.cruise_shop_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.cruise_shop_layout, "field 'mLayout'");
    View viewState = finder.findRequiredView(source, R.id.cruise_shop_layout_stateView, "field 'mStateView'");
    target.mStateView = finder.castView(viewState, R.id.cruise_shop_layout_stateView, "field 'mStateView'");

    View detailView = finder.findRequiredView(source, R.id.cruise_shop_layout_detail_stateView, "field 'mDetailStateView'");
    target.mDetailStateView = finder.castView(detailView, R.id.cruise_shop_layout_detail_stateView, "field 'mDetailStateView'");

    View parentListView = finder.findRequiredView(source, R.id.cruise_shop_list, "field 'mParentList'");
    target.mParentList = finder.castView(parentListView, R.id.cruise_shop_list, "field 'mParentList'");

    View detailListView = finder.findRequiredView(source, R.id.cruise_shop_detail_list, "field 'mDetailList'");
    target.mDetailList = finder.castView(detailListView, R.id.cruise_shop_detail_list, "field 'mDetailList'");

    View addBtnView = finder.findRequiredView(source, R.id.cruise_shop_parent_add, "field 'mAddBtn'");
    target.mAddBtn = finder.castView(addBtnView, R.id.cruise_shop_parent_add, "field 'mAddBtn'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so a new bound view needs a line in both
    // methods.
    target.mLayout = null;
    target.mStateView = null;
    target.mDetailStateView = null;
    target.mParentList = null;
    target.mDetailList = null;
    target.mAddBtn = null;
  }
}
