/*
 * Binds the department list view of MemberShipEventDepartmentActivity from its layout into the
 * activity's mListView field, and clears that field again on unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipEventDepartmentActivity$$ViewBinder<T extends com.dallalix.teldatro.membership.activity.MemberShipEventDepartmentActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.membership_event_department_list, "field 'mListView'"), R.id.membership_event_department_list, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
