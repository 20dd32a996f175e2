/*
 * Binds StoreFragment's six view fields to views in its inflated layout by resource id, and sets
 * all six back to null in unbind. ButterKnife calls bind with a Finder and the source that holds
 * the views, and calls unbind when the binding is released.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class StoreFragment$$ViewBinder<T extends com.dallalix.teldatro.ui.fragment.StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and puts the quoted field name into its error
    // when nothing is found. castView then casts the view to the type the field is declared with.
    view = finder.findRequiredView(source, R.id.shop_header_layout, "field 'headRl'");
    target.headRl = finder.castView(view, R.id.shop_header_layout, "field 'headRl'");
    view = finder.findRequiredView(source, R.id.shop_header_none, "field 'mTopView'");
    // mTopView is declared as a plain View, so the found view is stored without a cast.
    target.mTopView = view;
    view = finder.findRequiredView(source, R.id.fragment_shop_list_search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.fragment_shop_list_search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.sv_store_tab_select, "field 'storeSelectSv'");
    target.storeSelectSv = finder.castView(view, R.id.sv_store_tab_select, "field 'storeSelectSv'");
    view = finder.findRequiredView(source, R.id.vp_store_tab_page, "field 'storePageVp'");
    target.storePageVp = finder.castView(view, R.id.vp_store_tab_page, "field 'storePageVp'");
    view = finder.findRequiredView(source, R.id.tv_store_head_select, "field 'citySelectTv'");
    target.citySelectTv = finder.castView(view, R.id.tv_store_head_select, "field 'citySelectTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field lets the views be released while the fragment object itself lives
    // on.
    target.headRl = null;
    target.mTopView = null;
    target.mSearchBtn = null;
    target.storeSelectSv = null;
    target.storePageVp = null;
    target.citySelectTv = null;
  }
}
