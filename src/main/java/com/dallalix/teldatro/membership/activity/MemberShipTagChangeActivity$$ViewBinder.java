/*
 * Binds MemberShipTagChangeActivity after inflation. It looks up the list, input and state views
 * by id, casts them into the target's fields, and wires the submit view's click to onViewClicked.
 * findRequiredView fails naming the field or method when a view is missing.
 */
package com.dallalix.teldatro.membership.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipTagChangeActivity$$ViewBinder<T extends MemberShipTagChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ay_member_ship_tag_change_list_rv, "field 'mListRv'");
        target.mListRv = finder.castView(view, R.id.ay_member_ship_tag_change_list_rv, "field 'mListRv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_tag_change_input_et, "field 'mInputEt'");
        target.mInputEt = finder.castView(view, R.id.ay_member_ship_tag_change_input_et, "field 'mInputEt'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_tag_change_state_sv, "field 'mStateSv'");
        target.mStateSv = finder.castView(view, R.id.ay_member_ship_tag_change_state_sv, "field 'mStateSv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_tag_change_submit_tv, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap adds the
        // typed tag once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the three fields. The click listener stays on the submit view.
        target.mListRv = null;
        target.mInputEt = null;
        target.mStateSv = null;
    }
}
