/*
 * Connects LabelSubscribeActivity's three view fields to the views in its layout, and clears them
 * again. bind looks up each id in source and casts the view to the field's type. unbind sets the
 * same fields to null so the views are no longer held.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class LabelSubscribeActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.activity.LabelSubscribeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the layout has no view with this id, and the quoted field
        // name appears in the error, so renaming an id in the layout breaks binding here.
        target.mStateView = finder.castView((View) finder.findRequiredView(source,
                R.id.cruise_shop_parent_stateview, "field 'mStateView'"), R.id.cruise_shop_parent_stateview,
                "field 'mStateView'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source,
                R.id.cruise_shop_parent_list, "field 'mRecyclerView'"), R.id.cruise_shop_parent_list,
                "field 'mRecyclerView'");
        target.mSetingShopLabel = finder.castView((View) finder.findRequiredView(source,
                R.id.goto_setlabelsub, "field 'mSetingShopLabel'"), R.id.goto_setlabelsub, "field 'mSetingShopLabel'");
    }

    @Override
    public void unbind(T target) {
        target.mStateView = null;
        target.mRecyclerView = null;
        target.mSetingShopLabel = null;
    }
}
