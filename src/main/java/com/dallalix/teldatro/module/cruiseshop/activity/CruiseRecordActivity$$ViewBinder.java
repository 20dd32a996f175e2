/*
 * Binds the record screen's views to the activity's fields and click handlers by resource id, once
 * the base binder has bound its own views. bind looks up each required view in source, casts it to
 * its field's type where one exists, and stores it on target. Thirteen of the views get a
 * debouncing click listener that forwards the tapped view to target.onViewClicked, which then
 * branches on the view's id. unbind clears the same fields after the base unbind, so the two
 * methods must list the same fields.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class CruiseRecordActivity$$ViewBinder<T extends CruiseRecordActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first, so the inherited views are already set on target before this
    // screen's views are looked up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field or method in that error; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cruise_record_cover, "field 'mCover' and method 'onViewClicked'");
    // mCover is declared as a plain View, so it is stored without a castView call.
    target.mCover = view;
    // DebouncingOnClickListener holds back rapid repeat taps and passes the rest through doClick,
    // so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_list_layout, "field 'mListLayout'");
    target.mListLayout = finder.castView(view, R.id.cruise_record_list_layout, "field 'mListLayout'");
    view = finder.findRequiredView(source, R.id.cruise_record_cruise_text, "field 'isMyCruise'");
    target.isMyCruise = finder.castView(view, R.id.cruise_record_cruise_text, "field 'isMyCruise'");
    view = finder.findRequiredView(source, R.id.cruise_record_drawer_layout, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.cruise_record_drawer_layout, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.cruise_record_start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, R.id.cruise_record_start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, R.id.cruise_record_end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_contact, "field 'mContact' and method 'onViewClicked'");
    target.mContact = finder.castView(view, R.id.cruise_record_contact, "field 'mContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_org, "field 'mOrg' and method 'onViewClicked'");
    target.mOrg = finder.castView(view, R.id.cruise_record_org, "field 'mOrg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_sort_reset, "field 'mReset' and method 'onViewClicked'");
    target.mReset = finder.castView(view, R.id.cruise_record_sort_reset, "field 'mReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_sort_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = finder.castView(view, R.id.cruise_record_sort_submit, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_contact_clear, "field 'mContactClear' and method 'onViewClicked'");
    target.mContactClear = finder.castView(view, R.id.cruise_record_contact_clear, "field 'mContactClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_org_clear, "field 'mOrgClear' and method 'onViewClicked'");
    target.mOrgClear = finder.castView(view, R.id.cruise_record_org_clear, "field 'mOrgClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mMethod and mStatus get no listener here; they are only labels, and the activity rewrites
    // them from updateFilterText after a popup choice.
    view = finder.findRequiredView(source, R.id.cruise_record_method_text, "field 'mMethod'");
    target.mMethod = finder.castView(view, R.id.cruise_record_method_text, "field 'mMethod'");
    view = finder.findRequiredView(source, R.id.cruise_record_status_text, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.cruise_record_status_text, "field 'mStatus'");
    // These four layouts have no field on the activity and are bound only to route their taps to
    // onViewClicked, where each id picks a branch.
    view = finder.findRequiredView(source, R.id.cruise_record_method_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_status_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_cruiser_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_record_filter_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Calls the base unbind first so the inherited fields are cleared too, then clears this
    // screen's fields.
    super.unbind(target);

    // Sets each of the fifteen fields bound above to null, so the activity keeps no view
    // references after unbinding; the four click-only layouts have no field to clear.
    target.recyclerView = null;
    target.mCover = null;
    target.mListLayout = null;
    target.isMyCruise = null;
    target.mDrawer = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mContact = null;
    target.mOrg = null;
    target.mReset = null;
    target.mSubmit = null;
    target.mContactClear = null;
    target.mOrgClear = null;
    target.mMethod = null;
    target.mStatus = null;
  }
}
