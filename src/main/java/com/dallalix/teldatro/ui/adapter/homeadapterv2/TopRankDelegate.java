/*
 * Binds a ranking row with two horizontal bar charts: one fed by getDataDesc behind the "first"
 * radio button and one fed by getDataAsc behind the "last" radio button. bindContent labels both
 * buttons with their list sizes and hides the row when neither list has entries; otherwise it
 * calls bindRankCharts. bindRankCharts wires the radio group to show one chart and hide the other,
 * then configures each chart. configureRankChart styles a chart and hands its list to
 * populateChartData, which builds at most three labelled bars. The view fields are overwritten on
 * every bind, so they always point at the row bound most recently.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.TopRank;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.homepagev2.SaleRankMarkViewV2;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page store ranking item with first / last bar charts.
 */

public class TopRankDelegate extends HomeCommonDelegate{

    /**
     * Caps the number of bars per chart; longer lists show only their first three entries.
     */
    private static final int MAX_RANK_COUNT = 3;
    private RadioGroup rankRadioGroup;
    private HorizontalBarChart firstBarChart;
    private HorizontalBarChart lastBarChart;
    private TopRankModel topRankModel;
    private RadioButton firstRadioButton;
    private RadioButton lastRadioButton;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public TopRankDelegate(Activity activity, String name, Context mContext, List<SwipeItemLayout> openedItems) {
        super(mContext);
        this.openedItems = openedItems;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel item, int position) {
        // Only rows whose tag type is 9 can be swiped.
        return item.getTagType() == 9;
    }

    @Override
    protected void bindContent(ViewHolder holder, UserShopTagModel item, int position) {
        // Any exception thrown while binding is caught and ignored, so the row keeps whatever
        // state was applied before the failure.
        try{
            firstRadioButton = (RadioButton) holder.getView(R.id.homev2_rank_radiobtn_frist);
            lastRadioButton = (RadioButton) holder.getView(R.id.homev2_rank_radiobtn_after);
            // INVISIBLE keeps this inherited view's layout space while hiding it.
            sevenDayView.setVisibility(View.INVISIBLE);
            LinearLayout rankLayout = (LinearLayout) holder.getView(R.id.ll_toprank_root);
            topRankModel = (TopRankModel) item.getHomeBaseModel();
            if (topRankModel != null) {
                // A button's text is updated only when its list is non-null, so a null list leaves
                // that button with the text from an earlier bind.
                if (topRankModel.getDataAsc( )!= null || topRankModel.getDataDesc() != null) {
                    int firstSize = 0;
                    int lastSize = 0;
                    if(topRankModel.getDataDesc() != null){
                        firstSize = topRankModel.getDataDesc().size();
                        firstRadioButton.setText(context.getString(R.string.homev2_rank_frist, firstSize));
                    }
                    if(topRankModel.getDataAsc() != null){
                        lastSize = topRankModel.getDataAsc().size();
                        lastRadioButton.setText(context.getString(R.string.homev2_rank_last, lastSize));
                    }
                    // For example, desc size 0 and asc size 2 keeps the row visible; the first
                    // chart then shows the no-data text and the last chart gets two bars.
                    if(firstSize == 0 && lastSize == 0){
                        rankLayout.setVisibility(View.GONE);
                    } else{
                        rankLayout.setVisibility(View.VISIBLE);
                        bindRankCharts(holder,topRankModel);
                    }
                } else {
                    rankLayout.setVisibility(View.GONE);
                }
            } else {
                rankLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_salerank_new;
    }
    
    public void bindRankCharts(ViewHolder baseViewHolder, final TopRankModel topRankModel) {
        this.firstBarChart = (HorizontalBarChart) baseViewHolder.getView(R.id.homev2_rank_bar_first);
        this.lastBarChart = (HorizontalBarChart) baseViewHolder.getView(R.id.homev2_rank_bar_last);
        this.rankRadioGroup = (RadioGroup) baseViewHolder.getView(R.id.homev2_rank_radiogroup);
        // Replaces any earlier listener on this group. The initial visibility of the two charts is
        // not set here, so before the user changes the selection it comes from the layout.
        this.rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.homev2_rank_radiobtn_frist:
                        firstBarChart.setVisibility(View.VISIBLE);
                        lastBarChart.setVisibility(View.GONE);
                        break;

                    case R.id.homev2_rank_radiobtn_after:
                        firstBarChart.setVisibility(View.GONE);
                        lastBarChart.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        configureRankChart(firstBarChart, topRankModel.getDataDesc());
        configureRankChart(lastBarChart, topRankModel.getDataAsc());

    }

    private void styleChart(HorizontalBarChart chart){
        chart.setDescription(null);
        chart.getLegend().setTextSize(10f);
        chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        chart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        chart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
        chart.getLegend().setDrawInside(false);
    }



    private void configureRankChart(final HorizontalBarChart chart, final List<TopRank> toprankList) {
        // A null or empty list only sets the no-data text and returns before any styling,
        // renderer, marker or data is applied.
        if (toprankList == null || toprankList.size() == 0) {
            chart.setNoDataText(context.getString(R.string.homepage_cusflow_nodata));
            chart.invalidate();
            return;
        }

        styleChart(chart);
        chart.setRenderer(new RankBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        SaleRankMarkViewV2 mv = new SaleRankMarkViewV2(context, R.layout.flow_markview_v2);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Axis labels are drawn transparent so they are not visible, while the axis line stays;
        // each bar instead carries its name through the value formatter below.
        xAxis.setGranularity(10f);
        xAxis.setTextColor(Color.TRANSPARENT);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // The left axis is disabled; the right axis keeps dashed grid lines of 10-unit dashes and
        // gaps. Both axes start at 0 so bars grow from zero.
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f);

        chart.setFitBars(true);
        // Animates the bars along the Y axis over 500 ms on every bind.
        chart.animateY(500);

        populateChartData(chart, toprankList);

        chart.invalidate();
    }

    private void populateChartData(HorizontalBarChart chart, List<TopRank> toprankList) {
        List<TopRank> tempList = null;
        int total = 0;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        tempList = new ArrayList<TopRank>();
        // total is min(size, 3); for example, 5 entries give 3 and 2 entries give 2.
        if (toprankList.size() > MAX_RANK_COUNT) {
            total = MAX_RANK_COUNT;
        } else {
            total = toprankList.size();
        }

        // Copies the first total entries in reverse order. For example, [A,B,C,D] gives tempList
        // [C,B,A], so A gets the highest x value.
        for (int i = total - 1; i >= 0; i--) {
            tempList.add(toprankList.get(i));
        }

        for (int i = 0; i < total; i++) {
            // The rank prefix comes from buildRankLabel: with total 3, i = 0, 1, 2 give 3, 2, 1,
            // so C becomes "3 C" and A becomes "1 A", matching their places in the source list.
            // The TopRank objects are changed in place, and the isSetName flag stops the prefix
            // being added again when the same objects are bound later.
            if (!tempList.get(i).isSetName()) {
                tempList.get(i).setName(buildRankLabel(i, tempList.get(i).getName(), total));
                tempList.get(i).setSetName(true);
            }
            // Each bar has x = i and height = incount as a float, and carries its TopRank so the
            // value formatter can read the name.
            yVals1.add(new BarEntry((i), (float) tempList.get(i).getIncount(), tempList.get(i)));
        }

        BarDataSet set1 = new BarDataSet(yVals1, context.getResources().getString(R.string.homepage_cusflow_flowdata));
        set1.setColor(context.getResources().getColor(R.color.message_blue_press));
        set1.setValueTextSize(12f);
        set1.setDrawIcons(false);
        set1.setDrawValues(true);

        // The text drawn for each bar is the prefixed store name rather than the numeric value.
        set1.setValueFormatter(new IValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ((TopRank) entry.getData()).getName();
            }
        });

        BarData data = new BarData(set1);
        // Bars take 0.2 of one x unit, leaving wide gaps between the three bars.
        data.setBarWidth(0.2F);
        data.setHighlightEnabled(true);
        chart.setData(data);
    }

    /**
     * Builds "<rank> <name>". Math.abs(index - total) equals total - index because index is always
     * below total; for example, index 1 with total 3 gives "2 name". A null name is appended as
     * the text "null".
     */
    private String buildRankLabel(int index, String storeName, int total) {
        StringBuilder sb = new StringBuilder();
        sb.append(Math.abs(index - total)).append(" ");
        sb.append(storeName);

        return sb.toString();
    }
}
