/*
 * Connects LeableShopActivity's scroll view, shop grid and page layout fields to their views, and
 * unbind clears the same three fields to null. Each view is looked up by id in source, required to
 * exist, and cast to the field's type.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.ObservableScrollView;

public class LeableShopActivity$$ViewBinder<T extends LeableShopActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw, with the quoted field name in the error.
        target.mLiveListOsv = finder.castView((View) finder.findRequiredView(source, R.id.leableshop_scrollview, "field 'mLiveListOsv'"), R.id.leableshop_scrollview, "field 'mLiveListOsv'");
        target.mLiveListGv = finder.castView((View) finder.findRequiredView(source, R.id.leableshop_shop_gv, "field 'mLiveListGv'"), R.id.leableshop_shop_gv, "field 'mLiveListGv'");
        target.mDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.leableshop_page_layout, "field 'mDataLayout'"), R.id.leableshop_page_layout, "field 'mDataLayout'");
    }


    @Override
    public void unbind(T target) {
        target.mLiveListOsv = null;
        target.mLiveListGv = null;
        target.mDataLayout = null;
    }
}
