/*
 * Connects MemberShipMessageFragment's four view fields and its filter tap handler to the layout
 * views, and later releases them. bind finds each view in source by id and casts it to the field's
 * type; unbind nulls the same four fields so the fragment stops holding views after its layout
 * goes.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipMessageFragment$$ViewBinder<T extends MemberShipMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time with the given description if the layout lacks the
        // id, rather than leaving a null field.
        target.mSearchEt = finder.castView((View) finder.findRequiredView(source, R.id.ft_member_ship_message_search_et, "field 'mSearchEt'"), R.id.ft_member_ship_message_search_et, "field 'mSearchEt'");
        // The filter view is looked up once and used for both the field and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.ft_member_ship_message_screen_tv, "field 'mScreenTv' and method 'onViewClicked'");
        target.mScreenTv = finder.castView(view, R.id.ft_member_ship_message_screen_tv, "field 'mScreenTv'");
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mContactsRv = finder.castView((View) finder.findRequiredView(source, R.id.ft_member_ship_message_contacts_rv, "field 'mContactsRv'"), R.id.ft_member_ship_message_contacts_rv, "field 'mContactsRv'");
        target.mStateView = finder.castView((View) finder.findRequiredView(source, R.id.ft_member_ship_message_state, "field 'mStateView'"), R.id.ft_member_ship_message_state, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        target.mSearchEt = null;
        target.mScreenTv = null;
        target.mContactsRv = null;
        target.mStateView = null;
    }
}
