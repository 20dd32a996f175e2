/*
 * Connects the shop management screen's view fields to the views in its inflated layout, and
 * clears them again. bind first lets the parent binder fill the inherited refresh fields, then
 * looks up each view by id. unbind runs in the same order, parent first, so the activity's fields
 * hold views only between the two calls.
 */
package com.dallalix.teldatro.module.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;
import com.teldatro.framework.widgets.XEditText;

public class ShopManageActivity$$ViewBinder<T extends ShopManageActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout. castView converts the found view to the field's declared type, here a
        // RecyclerView.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'"), R.id.recycleview, "field 'recyclerView'");
        target.mSort = finder.castView((View) finder.findRequiredView(source, R.id.shop_list_sort, "field 'mSort'"), R.id.shop_list_sort, "field 'mSort'");
        // mCover is declared as a plain View, so it needs no cast.
        target.mCover = finder.findRequiredView(source, R.id.shop_list_cover, "field 'mCover'");
        target.mSearch = finder.castView((View) finder.findRequiredView(source, R.id.shop_search_edit, "field 'mSearch'"), R.id.shop_search_edit, "field 'mSearch'");
        target.mSortLayout = finder.castView((View) finder.findRequiredView(source, R.id.shop_list_sort_layout, "field 'mSortLayout'"), R.id.shop_list_sort_layout, "field 'mSortLayout'");
        target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.shop_list_sort_icon, "field 'mIcon'"), R.id.shop_list_sort_icon, "field 'mIcon'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Because these fields are nulled here, the activity checks mSearch for null before it
        // reads the search text.
        target.recyclerView = null;
        target.mSort = null;
        target.mCover = null;
        target.mSearch = null;
        target.mSortLayout = null;
        target.mIcon = null;
    }
}
