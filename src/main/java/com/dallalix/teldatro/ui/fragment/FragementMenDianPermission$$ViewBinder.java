/*
 * Connects a FragementMenDianPermission instance to its inflated layout: bind looks up nine views
 * by resource id and stores each in the matching target field, and six of them also get a click
 * listener that forwards to target.onClick, which switches on the clicked view's id. unbind nulls
 * the same nine fields so the fragment stops referencing the destroyed view tree; the fragment
 * reaches it through ButterKnife.unbind in onDestroyView.
 */
package com.dallalix.teldatro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class FragementMenDianPermission$$ViewBinder<T extends FragementMenDianPermission> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source. A layout change that drops one of these ids therefore breaks binding instead of
   * leaving a null field. The single view variable is reused for each lookup that also needs a
   * listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.shopHeaderNone = finder.findRequiredView(source, R.id.shop_header_none, "field 'shopHeaderNone'");
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = finder.castView(view, R.id.fragment_mendian_permission_search_btn, "field 'mSearchBtn'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step it posts after each accepted click, so a rapid double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_search_layout, "field 'mSearchLayout' and method 'onClick'");
    target.mSearchLayout = finder.castView(view, R.id.fragment_mendian_permission_search_layout, "field 'mSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_side_bar, "field 'mSideBar' and method 'onClick'");
    target.mSideBar = finder.castView(view, R.id.fragment_mendian_permission_side_bar, "field 'mSideBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_p2r_listview, "field 'mPullToRefreshListView' and method 'onClick'");
    target.mPullToRefreshListView = finder.castView(view, R.id.fragment_mendian_permission_p2r_listview, "field 'mPullToRefreshListView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_letter_show, "field 'mLetterShow' and method 'onClick'");
    target.mLetterShow = finder.castView(view, R.id.fragment_mendian_permission_letter_show, "field 'mLetterShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The selected-count text and the progress layout are bound without a listener; only the six
    // views named in the fragment's @OnClick get one.
    view = finder.findRequiredView(source, R.id.selected_num, "field 'mselectedNumTv'");
    target.mselectedNumTv = finder.castView(view, R.id.selected_num, "field 'mselectedNumTv'");
    view = finder.findRequiredView(source, R.id.fragment_mendian_permission_select_shop, "field 'mSelectShopLayout' and method 'onClick'");
    target.mSelectShopLayout = finder.castView(view, R.id.fragment_mendian_permission_select_shop, "field 'mSelectShopLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_page_progress, "field 'mDataTypeLayout'");
    target.mDataTypeLayout = finder.castView(view, R.id.type_page_progress, "field 'mDataTypeLayout'");
  }

  /**
   * Mirrors bind: every field assigned there is cleared here, so a field added to bind also needs
   * a line here.
   */
  @Override public void unbind(T target) {
    target.shopHeaderNone = null;
    target.mSearchBtn = null;
    target.mSearchLayout = null;
    target.mSideBar = null;
    target.mPullToRefreshListView = null;
    target.mLetterShow = null;
    target.mselectedNumTv = null;
    target.mSelectShopLayout = null;
    target.mDataTypeLayout = null;
  }
}
