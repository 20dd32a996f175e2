/*
 * Copies the four views of the member history screen from its layout into its fields: the
 * pull-to-refresh list, the state view, the frame that hosts the filter drawer's content and the
 * root drawer layout. Each lookup goes through findRequiredView, so a missing id fails the bind
 * with the quoted field name, and castView converts each view to its field's type.
 */
package com.dallalix.teldatro.membership.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class MemberShipMemberHistoryActivity$$ViewBinder<T extends MemberShipMemberHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mListRv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_member_history_list_rv, "field 'mListRv'"), R.id.ay_member_ship_member_history_list_rv, "field 'mListRv'");
        target.mStateSv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_member_history_state_sv, "field 'mStateSv'"), R.id.ay_member_ship_member_history_state_sv, "field 'mStateSv'");
        target.mDrawerFl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_member_history_drawer_fl, "field 'mDrawerFl'"), R.id.ay_member_ship_member_history_drawer_fl, "field 'mDrawerFl'");
        target.mRootDl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_member_history_root_dl, "field 'mRootDl'"), R.id.ay_member_ship_member_history_root_dl, "field 'mRootDl'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all four fields so the activity no longer holds the views.
        target.mListRv = null;
        target.mStateSv = null;
        target.mDrawerFl = null;
        target.mRootDl = null;
    }
}
