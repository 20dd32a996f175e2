/*
 * Wires the drawer view to its layout. bind looks up each required view id in source and stores
 * the typed view in the matching field of the target. It also attaches click listeners, and each
 * one forwards to target.onViewClicked, which picks the action by view id. unbind clears the same
 * fourteen fields that bind set, so the target may use those fields only between a bind and the
 * next unbind.
 */
package com.dallalix.teldatro.membership.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

/**
 * Typed on T so any subclass of the drawer view can be bound. Every field it writes must stay
 * non-private in the drawer class, because these direct assignments would not compile otherwise.
 */
public class MemberShipHistoryDrawerView$$ViewBinder<T extends MemberShipHistoryDrawerView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source. A layout
   * missing any of these ids therefore stops binding with an error instead of leaving a field
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning it does not change listeners already attached.
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_history_select_shop_tv, "field 'mSelectShopTv'");
    // castView casts the found view to the field's declared type. A layout element of another
    // class fails here, and the description appears in the error.
    target.mSelectShopTv = finder.castView(view, R.id.view_member_ship_history_select_shop_tv, "field 'mSelectShopTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_start_data_tv, "field 'mStartDataTv'");
    target.mStartDataTv = finder.castView(view, R.id.view_member_ship_history_start_data_tv, "field 'mStartDataTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_end_data_tv, "field 'mEndDataTv'");
    target.mEndDataTv = finder.castView(view, R.id.view_member_ship_history_end_data_tv, "field 'mEndDataTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_identity_tv, "field 'mIdentityTv'");
    target.mIdentityTv = finder.castView(view, R.id.view_member_ship_history_identity_tv, "field 'mIdentityTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_fast_identity_tv, "field 'mIdentityFastTv'");
    target.mIdentityFastTv = finder.castView(view, R.id.view_member_ship_history_fast_identity_tv, "field 'mIdentityFastTv'");
    // The identity row is both stored in a field and made clickable. The description names both
    // uses, so a missing-view error covers either.
    view = finder.findRequiredView(source, R.id.view_member_ship_history_identity_ll, "field 'mIdentityLl' and method 'onViewClicked'");
    target.mIdentityLl = finder.castView(view, R.id.view_member_ship_history_identity_ll, "field 'mIdentityLl'");
    // ButterKnife's debouncing is shared by all such listeners. After one click, further clicks on
    // any of them are ignored until a re-enable posted to the main thread runs. A quick double tap
    // therefore opens one dialog or sends one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler, and onViewClicked tells the rows apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_devices_tv, "field 'mDevicesTv'");
    target.mDevicesTv = finder.castView(view, R.id.view_member_ship_history_devices_tv, "field 'mDevicesTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_effective_tv, "field 'mEffectiveTv'");
    target.mEffectiveTv = finder.castView(view, R.id.view_member_ship_history_effective_tv, "field 'mEffectiveTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_invalid_tv, "field 'mInvalidTv'");
    target.mInvalidTv = finder.castView(view, R.id.view_member_ship_history_invalid_tv, "field 'mInvalidTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_invalid_fast_tv, "field 'mInvalidFastTv'");
    target.mInvalidFastTv = finder.castView(view, R.id.view_member_ship_history_invalid_fast_tv, "field 'mInvalidFastTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_pattern_tv, "field 'mPatternTv'");
    target.mPatternTv = finder.castView(view, R.id.view_member_ship_history_pattern_tv, "field 'mPatternTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_pattern_fast_tv, "field 'mPatternFastTv'");
    target.mPatternFastTv = finder.castView(view, R.id.view_member_ship_history_pattern_fast_tv, "field 'mPatternFastTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_history_invalid_ll, "field 'mInvalidLl' and method 'onViewClicked'");
    target.mInvalidLl = finder.castView(view, R.id.view_member_ship_history_invalid_ll, "field 'mInvalidLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_pattern_ll, "field 'mPatternLl' and method 'onViewClicked'");
    target.mPatternLl = finder.castView(view, R.id.view_member_ship_history_pattern_ll, "field 'mPatternLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the rows are only clickable. The drawer keeps no field for them, so only a
    // listener is attached.
    view = finder.findRequiredView(source, R.id.view_member_ship_history_select_shop_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_start_data_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_end_data_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_devices_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_effective_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reset and submit buttons also route through onViewClicked, which calls resetFilters and
    // submitQuery for them.
    view = finder.findRequiredView(source, R.id.view_member_ship_history_reset_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_history_submit_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned, dropping the target's view references.
   * The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSelectShopTv = null;
    target.mStartDataTv = null;
    target.mEndDataTv = null;
    target.mIdentityTv = null;
    target.mIdentityFastTv = null;
    target.mIdentityLl = null;
    target.mDevicesTv = null;
    target.mEffectiveTv = null;
    target.mInvalidTv = null;
    target.mInvalidFastTv = null;
    target.mPatternTv = null;
    target.mPatternFastTv = null;
    target.mInvalidLl = null;
    target.mPatternLl = null;
  }
}
