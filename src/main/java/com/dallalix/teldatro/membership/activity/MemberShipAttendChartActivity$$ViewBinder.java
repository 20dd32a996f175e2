/*
 * Connects the four views of the member attendance chart layout to the activity's fields by
 * resource id, and drops those references again on unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.dallalix.teldatro.R;

public class MemberShipAttendChartActivity$$ViewBinder<T extends com.dallalix.teldatro.membership.activity.MemberShipAttendChartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, failing if the layout lacks it, then cast to its field type; the
   * quoted field name only labels the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_detail_chart_title, "field 'membershipDetailChartTitle'");
    target.membershipDetailChartTitle = (TextView) finder.castView(view, R.id.membership_detail_chart_title, "field 'membershipDetailChartTitle'");
    view = finder.findRequiredView(source, R.id.membership_detail_chart, "field 'membershipDetailChart'");
    target.membershipDetailChart = (BarChart) finder.castView(view, R.id.membership_detail_chart, "field 'membershipDetailChart'");
    view = finder.findRequiredView(source, R.id.membership_detail_chart_layout, "field 'membershipDetailChartLayout'");
    target.membershipDetailChartLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_chart_layout, "field 'membershipDetailChartLayout'");
    view = finder.findRequiredView(source, R.id.membership_detail_attend_layout, "field 'membershipDetailAttendLayout'");
    target.membershipDetailAttendLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_attend_layout, "field 'membershipDetailAttendLayout'");
  }

  /**
   * Setting every bound field to null releases the views, so the activity holds none of them after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.membershipDetailChartTitle = null;
    target.membershipDetailChart = null;
    target.membershipDetailChartLayout = null;
    target.membershipDetailAttendLayout = null;
  }
}
