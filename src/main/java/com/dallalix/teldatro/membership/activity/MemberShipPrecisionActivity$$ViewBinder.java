/*
 * Binds the precision-marketing screen's pull-to-refresh list view to the activity's mListRv
 * field, failing at bind time if the layout lacks it, and clears that reference on unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipPrecisionActivity$$ViewBinder<T extends MemberShipPrecisionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mListRv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_precision_list_rv, "field 'mListRv'"), R.id.ay_member_ship_precision_list_rv, "field 'mListRv'");
    }

    @Override
    public void unbind(T target) {
        target.mListRv = null;
    }
}
