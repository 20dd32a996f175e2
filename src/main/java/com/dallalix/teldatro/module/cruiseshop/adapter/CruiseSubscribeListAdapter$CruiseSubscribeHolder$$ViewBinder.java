/*
 * Copies each view of a cruise subscription row into the matching holder field by id, including
 * the swipe container and its edit and delete buttons, and nulls the fields on unbind. The
 * holder's constructor calls ButterKnife.bind, which runs bind with the row view as source.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * T may be CruiseSubscribeListAdapter.CruiseSubscribeHolder or a subclass, and each cast follows
 * that field's declared type.
 */
public class CruiseSubscribeListAdapter$CruiseSubscribeHolder$$ViewBinder<T extends CruiseSubscribeListAdapter.CruiseSubscribeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mEditTv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_edit_tv, "field 'mEditTv'"), R.id.item_cruise_subscribe_edit_tv, "field 'mEditTv'");
        target.mDeleteTv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_delete_tv, "field 'mDeleteTv'"), R.id.item_cruise_subscribe_delete_tv, "field 'mDeleteTv'");
        // The icon view is bound here, although the adapter's bind code never writes to it.
        target.mIconIv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_icon_iv, "field 'mIconIv'"), R.id.item_cruise_subscribe_icon_iv, "field 'mIconIv'");
        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_title_tv, "field 'mTitleTv'"), R.id.item_cruise_subscribe_title_tv, "field 'mTitleTv'");
        target.mTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_time_tv, "field 'mTimeTv'"), R.id.item_cruise_subscribe_time_tv, "field 'mTimeTv'");
        target.mOverdueTv = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_overdue_tv, "field 'mOverdueTv'"), R.id.item_cruise_subscribe_overdue_tv, "field 'mOverdueTv'");
        target.mLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_layout_rl, "field 'mLayout'"), R.id.item_cruise_subscribe_layout_rl, "field 'mLayout'");
        // mSwipeLayout is the SwipeItemLayout that the edit and delete handlers close before they
        // report a click.
        target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_subscribe_swipe_layout, "field 'mSwipeLayout'"), R.id.item_cruise_subscribe_swipe_layout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the holder release the row's views after unbinding.
        target.mEditTv = null;
        target.mDeleteTv = null;
        target.mIconIv = null;
        target.mTitleTv = null;
        target.mTimeTv = null;
        target.mOverdueTv = null;
        target.mLayout = null;
        target.mSwipeLayout = null;
    }
}
