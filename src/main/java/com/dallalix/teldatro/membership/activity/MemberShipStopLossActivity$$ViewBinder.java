/*
 * Binds the stop-loss screen's layout views to the activity's fields and wires its two clickable
 * labels, and `unbind` releases them again. `bind` looks up each view by id with
 * `findRequiredView`, which fails at once if the id is absent from the inflated layout. It then
 * casts the view to the field's type. The shop and time labels both forward clicks to
 * `target.onViewClicked`, which tells them apart by view id.
 */
package com.dallalix.teldatro.membership.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class MemberShipStopLossActivity$$ViewBinder<T extends MemberShipStopLossActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method for the error message raised when
    // this id is missing.
    view = finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_shop_tv, "field 'mShopTv' and method 'onViewClicked'");
    target.mShopTv = finder.castView(view, R.id.ay_member_ship_stop_loss_shop_tv, "field 'mShopTv'");
    // A debouncing listener drops a click that follows another too quickly, so rapid taps do not
    // open the picker or drawer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_time_tv, "field 'mTimeTv' and method 'onViewClicked'");
    target.mTimeTv = finder.castView(view, R.id.ay_member_ship_stop_loss_time_tv, "field 'mTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // These four views take no clicks, so they are only looked up and cast into their fields.
    target.mListRv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_list_rv, "field 'mListRv'"), R.id.ay_member_ship_stop_loss_list_rv, "field 'mListRv'");
    target.mStateSv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_state_sv, "field 'mStateSv'"), R.id.ay_member_ship_stop_loss_state_sv, "field 'mStateSv'");
    target.mDrawerFl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_drawer_fl, "field 'mDrawerFl'"), R.id.ay_member_ship_stop_loss_drawer_fl, "field 'mDrawerFl'");
    target.mDrawerDl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_stop_loss_drawer_dl, "field 'mDrawerDl'"), R.id.ay_member_ship_stop_loss_drawer_dl, "field 'mDrawerDl'");
  }

  /**
   * Clears every field set in `bind`, so the activity no longer holds the views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.mShopTv = null;
    target.mTimeTv = null;
    target.mListRv = null;
    target.mStateSv = null;
    target.mDrawerFl = null;
    target.mDrawerDl = null;
  }
}
