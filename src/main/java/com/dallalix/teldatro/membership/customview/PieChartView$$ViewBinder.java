/*
 * Wires the child views of a PieChartView to its fields and releases them again. bind looks up
 * each id in the given source, casts the found view to the field's declared type and stores it;
 * unbind clears the same seven fields. The target's fields are package-private, which is what lets
 * this class in the same package assign them directly.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.dallalix.teldatro.R;

public class PieChartView$$ViewBinder<T extends com.dallalix.teldatro.membership.customview.PieChartView>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is absent from the source, so
   * after bind returns every field is set; the order of the seven lookups has no effect on the
   * result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_gender_text_percent_male, "field 'mInfoPercentMale'");
    target.mInfoPercentMale = finder.castView(view, R.id.info_gender_text_percent_male, "field 'mInfoPercentMale'");
    view = finder.findRequiredView(source, R.id.info_gender_text_number_male, "field 'mInfoNumberMale'");
    target.mInfoNumberMale = finder.castView(view, R.id.info_gender_text_number_male, "field 'mInfoNumberMale'");
    view = finder.findRequiredView(source, R.id.info_gender_text_percent_female, "field 'mInfoPercentFemale'");
    target.mInfoPercentFemale = finder.castView(view, R.id.info_gender_text_percent_female, "field 'mInfoPercentFemale'");
    view = finder.findRequiredView(source, R.id.info_gender_text_number_female, "field 'mInfoNumberFemale'");
    target.mInfoNumberFemale = finder.castView(view, R.id.info_gender_text_number_female, "field 'mInfoNumberFemale'");
    view = finder.findRequiredView(source, R.id.pie_chart_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.pie_chart_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.pie_chart_info_layout, "field 'mInfoLayout'");
    target.mInfoLayout = finder.castView(view, R.id.pie_chart_info_layout, "field 'mInfoLayout'");
  }

  /**
   * Nulls exactly the fields bind set, so the target stops holding its views; calling bind again
   * fills them once more.
   */
  @Override public void unbind(T target) {
    target.mInfoPercentMale = null;
    target.mInfoNumberMale = null;
    target.mInfoPercentFemale = null;
    target.mInfoNumberFemale = null;
    target.mTitle = null;
    target.pieChart = null;
    target.mInfoLayout = null;
  }
}
