/*
 * Connects the ticket list screen's search box and filter drawer fields to views in the inflated
 * layout, and releases them again. bind lets the parent binder fill its fields first, then looks
 * up each id in source and casts the view to the field's type. unbind calls the parent and then
 * nulls the same twelve fields. The ids and fields here must match the @Bind annotations on
 * TicketListActivity, because every lookup is required.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity$$ViewBinder;

/**
 * The bound on T lets bind and unbind write the package-visible fields of TicketListActivity, or
 * of a subclass, directly.
 */
public class TicketListActivity$$ViewBinder<T extends TicketListActivity>
        extends BaseVPMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds first, so whatever the base activity binds is already set before these
        // fields are filled.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, instead of leaving null. castView fails the same way when the view is not of the
        // field's type, for example if ticket_search_edittext were not an XEditText.
        view = (View) finder.findRequiredView(source, R.id.ticket_search_edittext, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.ticket_search_edittext, "field 'mSearch'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_drawer_root, "field 'mDrawerRoot'");
        target.mDrawerRoot = finder.castView(view, R.id.ticket_detail_drawer_root, "field 'mDrawerRoot'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_department_layout, "field 'mDeptLayout'");
        target.mDeptLayout = finder.castView(view, R.id.ticket_detail_department_layout, "field 'mDeptLayout'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_department, "field 'mDept'");
        target.mDept = finder.castView(view, R.id.ticket_detail_department, "field 'mDept'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_department_icon, "field 'mDeptIcon'");
        target.mDeptIcon = finder.castView(view, R.id.ticket_detail_department_icon, "field 'mDeptIcon'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_time_layout, "field 'mTimeLayout'");
        target.mTimeLayout = finder.castView(view, R.id.ticket_detail_time_layout, "field 'mTimeLayout'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.ticket_detail_time, "field 'mTime'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_time_icon, "field 'mTimeIcon'");
        target.mTimeIcon = finder.castView(view, R.id.ticket_detail_time_icon, "field 'mTimeIcon'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_reset, "field 'mReset'");
        target.mReset = finder.castView(view, R.id.ticket_detail_reset, "field 'mReset'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.ticket_detail_submit, "field 'mSubmit'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_department_arrow, "field 'mDeptArrow'");
        target.mDeptArrow = finder.castView(view, R.id.ticket_detail_department_arrow, "field 'mDeptArrow'");
        view = (View) finder.findRequiredView(source, R.id.ticket_detail_time_arrow, "field 'mTimeArrow'");
        target.mTimeArrow = finder.castView(view, R.id.ticket_detail_time_arrow, "field 'mTimeArrow'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are released first and then these, mirroring bind. After unbind the
        // activity must not touch any of these views until it is bound again.
        super.unbind(target);
        target.mSearch = null;
        target.mDrawerRoot = null;
        target.mDeptLayout = null;
        target.mDept = null;
        target.mDeptIcon = null;
        target.mTimeLayout = null;
        target.mTime = null;
        target.mTimeIcon = null;
        target.mReset = null;
        target.mSubmit = null;
        target.mDeptArrow = null;
        target.mTimeArrow = null;
    }
}
