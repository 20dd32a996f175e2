/*
 * Connects the twelve view fields of a PosEntryActivity to views in its layout, then lets them go
 * again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null, so the
 * target no longer holds those views once the binding is released.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

/**
 * Typed on T, so the same binder also serves subclasses of PosEntryActivity and fills the fields
 * they inherit.
 */
public class PosEntryActivity$$ViewBinder<T extends PosEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // is what its error reports. castView likewise names the field when the view cannot be cast to
    // that field's declared type.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.pos_tv_des, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.pos_tv_des, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.ptr_recycleview, "field 'mPullToRefreshRecycleView'");
    target.mPullToRefreshRecycleView = finder.castView(view, R.id.ptr_recycleview, "field 'mPullToRefreshRecycleView'");
    view = finder.findRequiredView(source, R.id.pos_ib_add, "field 'ibAdd'");
    target.ibAdd = finder.castView(view, R.id.pos_ib_add, "field 'ibAdd'");
    view = finder.findRequiredView(source, R.id.pos_ib_gotop, "field 'ibGotop'");
    target.ibGotop = finder.castView(view, R.id.pos_ib_gotop, "field 'ibGotop'");
    view = finder.findRequiredView(source, R.id.llname, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.llname, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.iv_chooseshop, "field 'ivChooseShop'");
    target.ivChooseShop = finder.castView(view, R.id.iv_chooseshop, "field 'ivChooseShop'");
    view = finder.findRequiredView(source, R.id.tv_all_pos, "field 'tvAllPos'");
    target.tvAllPos = finder.castView(view, R.id.tv_all_pos, "field 'tvAllPos'");
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.toolbar_right_text, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.app_title, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.app_title, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'ivTitleRightImg'");
    target.ivTitleRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'ivTitleRightImg'");
  }

  /**
   * Must mirror bind: each field assigned there is cleared here. A new binding therefore also
   * needs its own null assignment in this method.
   */
  @Override
  public void unbind(T target) {
    target.tvShopName = null;
    target.tvDescription = null;
    target.mPullToRefreshRecycleView = null;
    target.ibAdd = null;
    target.ibGotop = null;
    target.llInfo = null;
    target.ivChooseShop = null;
    target.tvAllPos = null;
    target.tvTitleRight = null;
    target.appTitle = null;
    target.titleBack = null;
    target.ivTitleRightImg = null;
  }
}
