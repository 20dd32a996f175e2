/*
 * Copies the list activity's two views out of its layout into its fields by resource id.
 * findRequiredView fails if an id is missing, castView converts the view to the field's type, and
 * the quoted text names the field in any error.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class MemberShipListActivity$$ViewBinder<T extends MemberShipListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.membershipListStateview = finder.castView((View) finder.findRequiredView(source, R.id.membership_list_stateview, "field 'membershipListStateview'"), R.id.membership_list_stateview, "field 'membershipListStateview'");
        target.membershipListView = finder.castView((View) finder.findRequiredView(source, R.id.membership_list_view, "field 'membershipListView'"), R.id.membership_list_view, "field 'membershipListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's references to the views once they are no longer
        // bound.
        target.membershipListStateview = null;
        target.membershipListView = null;
    }
}
