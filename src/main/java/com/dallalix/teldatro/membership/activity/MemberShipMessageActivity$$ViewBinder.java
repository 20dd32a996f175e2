/*
 * Binds MemberShipMessageActivity's single frame layout field to its view by id on bind and sets
 * it back to null on unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipMessageActivity$$ViewBinder<T extends MemberShipMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_layout_fl, "field 'mLayoutFl'");
        target.mLayoutFl = finder.castView(view, R.id.ay_member_ship_message_layout_fl, "field 'mLayoutFl'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutFl = null;
    }
}
