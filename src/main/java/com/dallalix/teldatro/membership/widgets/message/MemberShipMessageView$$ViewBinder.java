/*
 * Binds the two view fields of a MemberShipMessageView from the inflated layout and clears them
 * again. bind looks up each required view by its resource id in source and casts it to the field's
 * type. unbind sets both fields back to null, so the target should touch those views only between
 * the two calls.
 */
package com.dallalix.teldatro.membership.widgets.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Sets up the butter knife binding for MemberShipMessageView objects.
 */
public class MemberShipMessageView$$ViewBinder<T extends MemberShipMessageView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.mItemSearchNameTv = finder.castView((View) finder.findRequiredView(source, R.id.item_member_ship_message_search_name_tv, "field 'mItemSearchNameTv'"), R.id.item_member_ship_message_search_name_tv, "field 'mItemSearchNameTv'");
        target.mSearchLabelRv = finder.castView((View) finder.findRequiredView(source, R.id.item_member_ship_message_search_label_rv, "field 'mSearchLabelRv'"), R.id.item_member_ship_message_search_label_rv, "field 'mSearchLabelRv'");

    }

    @Override
    public void unbind(final T target) {
        target.mItemSearchNameTv = null;
        target.mSearchLabelRv = null;
    }
}
