/*
 * Fills the title, chart, radio group and close button fields of a PieChartDialog from its
 * inflated view, and clears them on unbind.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.chart.MyPieChart;

public class PieChartDialog$$ViewBinder<T extends PieChartDialog> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// Each lookup throws, naming the quoted field, if the id is missing or the view has
		// another type; mDateSet must be a MultiLineRadioGroup.
		target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.membership_pie_chart_dialog_title, "field 'mTitle'"), R.id.membership_pie_chart_dialog_title, "field 'mTitle'");
		target.pieChart = (MyPieChart) finder.castView((View) finder.findRequiredView(source, R.id.membership_pie_chart_dialog_chart, "field 'pieChart'"), R.id.membership_pie_chart_dialog_chart, "field 'pieChart'");
		target.mDateSet = (MultiLineRadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.membership_pie_chart_dialog_rg, "field 'mDateSet'"), R.id.membership_pie_chart_dialog_rg, "field 'mDateSet'");
		target.mClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.membership_pie_chart_dialog_close, "field 'mClose'"), R.id.membership_pie_chart_dialog_close, "field 'mClose'");
	}
	
	@Override
	public void unbind(T target)
	{
		// Clearing the fields releases the dialog's references to its views.
		target.mTitle = null;
		target.pieChart = null;
		target.mDateSet = null;
		target.mClose = null;
	}
}
