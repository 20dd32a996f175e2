/*
 * Connects the nine view fields of MemberShipVerifyActivity to views in its layout, and releases
 * them again. bind looks up each id in source through the Finder, requiring the view to exist. It
 * then casts the view to the field's declared type and stores it on the target. unbind sets the
 * same nine fields back to null.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipVerifyActivity$$ViewBinder<T extends MemberShipVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the label the Finder puts in its error when the id is absent or
        // the cast fails, so each label must match the field being assigned.
        view = finder.findRequiredView(source, R.id.membership_verify_stateview, "field 'mListStateview'");
        target.mListStateview = finder.castView(view, R.id.membership_verify_stateview, "field 'mListStateview'");
        view = finder.findRequiredView(source, R.id.membership_verify_list, "field 'pullToRefreshRecycleView'");
        target.pullToRefreshRecycleView = finder.castView(view, R.id.membership_verify_list, "field 'pullToRefreshRecycleView'");
        view = finder.findRequiredView(source, R.id.membership_verify_t1, "field 'mT1'");
        target.mT1 = finder.castView(view, R.id.membership_verify_t1, "field 'mT1'");
        view = finder.findRequiredView(source, R.id.membership_verify_t2, "field 'mT2'");
        target.mT2 = finder.castView(view, R.id.membership_verify_t2, "field 'mT2'");
        view = finder.findRequiredView(source, R.id.membership_verify_t3, "field 'mT3'");
        target.mT3 = finder.castView(view, R.id.membership_verify_t3, "field 'mT3'");
        view = finder.findRequiredView(source, R.id.membership_verify_start_time, "field 'mStart'");
        target.mStart = finder.castView(view, R.id.membership_verify_start_time, "field 'mStart'");
        view = finder.findRequiredView(source, R.id.membership_verify_end_time, "field 'mEnd'");
        target.mEnd = finder.castView(view, R.id.membership_verify_end_time, "field 'mEnd'");
        view = finder.findRequiredView(source, R.id.membership_verify_department, "field 'mDept'");
        target.mDept = finder.castView(view, R.id.membership_verify_department, "field 'mDept'");
        view = finder.findRequiredView(source, R.id.membership_verify_go, "field 'go'");
        target.go = finder.castView(view, R.id.membership_verify_go, "field 'go'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigns, so any field added to bind needs a matching line
        // here.
        target.mListStateview = null;
        target.pullToRefreshRecycleView = null;
        target.mT1 = null;
        target.mT2 = null;
        target.mT3 = null;
        target.mStart = null;
        target.mEnd = null;
        target.mDept = null;
        target.go = null;
    }
}
