/*
 * Binds three fields of a DrawerTimeSelectView and attaches click listeners to four views, all of
 * which route to the target's onViewClicked. The start and end text views are stored in fields as
 * well as clicked; the reset and submit views are looked up only to attach their listener.
 * DebouncingOnClickListener from ButterKnife ignores clicks that arrive in quick succession, so a
 * rapid double tap runs onViewClicked once.
 */
package com.dallalix.teldatro.membership.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class DrawerTimeSelectView$$ViewBinder<T extends DrawerTimeSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mSortLl = finder.castView((View) finder.findRequiredView(source, R.id.view_drawer_time_select_sort_ll, "field 'mSortLl'"), R.id.view_drawer_time_select_sort_ll, "field 'mSortLl'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_drawer_time_select_start_time_tv, "field 'mStartTimeTv' and method 'onViewClicked'");
    target.mStartTimeTv = finder.castView(view, R.id.view_drawer_time_select_start_time_tv, "field 'mStartTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_drawer_time_select_end_time_tv, "field 'mEndTimeTv' and method 'onViewClicked'");
    target.mEndTimeTv = finder.castView(view, R.id.view_drawer_time_select_end_time_tv, "field 'mEndTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reset and submit are still looked up with findRequiredView, so a layout without these IDs
    // fails at bind time even though no field keeps them.
    view = (View) finder.findRequiredView(source, R.id.view_drawer_time_select_reset_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_drawer_time_select_submit_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the three stored fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mSortLl = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
  }
}
