/*
 * Binds a home-page card that summarises a company's problem counts: three figures as text and a
 * donut chart whose centre shows the total. bindContent stores the holder and the CompanyProblem
 * in fields, then bindProblemViews writes the text and looks up the chart, and setupChart styles
 * it through configureChart before loadPieData feeds the three slices. The chart methods read the
 * problem and pieChart fields rather than parameters, so they only work after bindContent has set
 * them for the current item. Exceptions during binding are swallowed, leaving the card as far as
 * it got.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyProblemDelegate extends HomeCommonDelegate {

    /**
     * Model of the item being bound, set in bindContent and read by configureChart,
     * buildCenterText's caller and loadPieData.
     */
    CompanyProblem problem;
    private PieChart pieChart;
    /**
     * Holder from the most recent bind, exposed through getHolder.
     */
    private com.zhy.adapter.recyclerview.base.ViewHolder holder;

    public CompanyProblemDelegate(Context context, List<SwipeItemLayout> openedItems) {
        super(context);
        this.openedItems = openedItems;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel item, int pos) {
        // Swipe is offered only for items of tag type 5.
        return item.getTagType() == 5;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_companyproblem_new;
    }

    @Override
    protected void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel item, int pos) {
        try {
            this.holder = holder;
            // The base layout's seven-day view is made invisible, so it is not drawn but still
            // takes its space.
            sevenDayView.setVisibility(View.INVISIBLE);
            LinearLayout llRoot = (LinearLayout) holder.getView(R.id.llroot);
            problem = (CompanyProblem) item.getHomeBaseModel();
            if (problem != null) {
                // The card body is hidden when the not-reformed, not-reviewed and not-solved
                // counts are all zero, or when there is no model; otherwise it is set back to
                // visible, which matters when a holder hidden for an earlier item is reused.
                if (problem.getNotReformNum() == 0 && problem.getNotReviewNum() == 0 && problem.getNotSolveProblemNum() == 0) {
                    llRoot.setVisibility(View.GONE);
                } else {
                    llRoot.setVisibility(View.VISIBLE);
                    bindProblemViews(problem, holder);
                }
            } else {
                llRoot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void bindProblemViews(CompanyProblem problem, com.zhy.adapter.recyclerview.base.ViewHolder holder) {
        try {
            // Counts are appended to an empty string so setText receives text.
            holder.setText(R.id.tv_unresolved, problem.getNotReformNum() + "");
            holder.setText(R.id.tv_willtimeout, problem.getNotReviewNum() + "");
            holder.setText(R.id.tv_resolved, problem.getSolveProblemNum() + "");
            pieChart = (PieChart) holder.getView(R.id.homev2_problem_piechart);
            setupChart();
        } catch (Exception e) {
        }
    }

    private void setupChart() {
        // configure pie chart
        configureChart();
        // set data
        loadPieData();
    }

    private void configureChart() {
        pieChart.getDescription().setEnabled(false);
        // Offsets of 5 above and below leave room around the donut.
        pieChart.setExtraOffsets(0, 5, 0, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        SpannableString centerString = buildCenterText(problem);
        pieChart.setCenterText(centerString);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // A hole of 65 percent of the radius leaves a ring for the slices and space inside for the
        // centre text.
        pieChart.setHoleRadius(65f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        // This is the View property, shifting the whole chart 10 pixels to the right.
        pieChart.setTranslationX(10);
    }

    private void configureLegend() {
        pieChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        pieChart.getLegend().setYEntrySpace(13);
        pieChart.getLegend().setXOffset(context.getResources().getDimensionPixelOffset(R.dimen.dp10));
        pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        pieChart.getLegend().setTextSize(14);
        pieChart.getLegend().setTextColor(context.getResources().getColor(R.color.store_home_col_black_80));
    }

    private void loadPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each slice label joins a string resource with its count, and the slice order here
        // (unresolved, needs check, finished) matches the colour order below.
        entries.add(new PieEntry(problem.getNotReformNum(), context.getResources().getString(R.string.homev2_problem_unresolve) + problem.getNotReformNum()));
        entries.add(new PieEntry(problem.getNotReviewNum(), context.getResources().getString(R.string.homev2_problem_needcheek) + problem.getNotReviewNum()));
        entries.add(new PieEntry(problem.getSolveProblemNum(), context.getResources().getString(R.string.homev2_problem_finish) + problem.getSolveProblemNum()));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Colours are applied by index, so the first entry takes the first colour, the second the
        // second, and so on.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ColorTemplate.rgb("ff9900"));
        colors.add(ColorTemplate.rgb("04bafe"));
        colors.add(ColorTemplate.rgb("8dd149"));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Slice values, entry labels and the legend are all hidden, so the figures appear only in
        // the text views and the centre text.
        data.setDrawValues(false);
        pieChart.setData(data);
        pieChart.setDrawEntryLabels(false);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();
    }

    private SpannableString buildCenterText(CompanyProblem companyProblem) {
        // The total is formatted into the string resource, and the spans below assume the number
        // comes first in the result.
        String masterName = context.getString(R.string.homev2_problem_total_problem, companyProblem.getProblemNum());
        SpannableString spannableString = new SpannableString(masterName);
        // index is the digit count of the total: with 42 problems it is 2, so characters 0 and 1
        // are drawn 1.7 times larger in the main text colour and the rest at normal size and style
        // in the other colour.
        int index = String.valueOf(companyProblem.getProblemNum()).length();
        spannableString.setSpan(new RelativeSizeSpan(1.7F), 0, index, 0);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_black_color)), 0, index, 0);
        spannableString.setSpan(new RelativeSizeSpan(1.0F), index, spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), index, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.store_home_col_black_80)), index, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Returns the holder from the latest bind, or null before any bind.
     */
    public com.zhy.adapter.recyclerview.base.ViewHolder getHolder() {
        return holder;
    }

}
