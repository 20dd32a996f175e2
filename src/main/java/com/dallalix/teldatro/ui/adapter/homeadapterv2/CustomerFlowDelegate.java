/*
 * Binds a home-page card comparing seven days of visitor counts with sales: two totals as text and
 * a combined chart with visitor bars behind a sales line. bindContent shows a loading message on
 * the chart and calls bindFlow, which writes the totals, replaces dailyFlows with the model's
 * per-day list, shortens each day's date, computes flowRatio and then builds the chart in
 * setupChartStyle. The bar and line builders read the dailyFlows and flowRatio fields, so
 * computeFlowRatio must run for the current list before them. The chart, model and day list are
 * fields overwritten on each bind.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.LoadStateListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.HourlyFlow;
import com.dallalix.teldatro.model.LastSevenDataFlowModel;
import com.dallalix.teldatro.model.PassengerTraffic;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.homepage.DayFormat;
import com.dallalix.teldatro.widgets.homepagev2.SaleAndFlowMarkViewV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerFlowDelegate extends HomeCommonDelegate {
    private CombinedChart combinedChart;
    private FlowModel flowModel;
    private List<HourlyFlow> hourlyFlows = new ArrayList<>();
    private List<LastSevenDataFlowModel> dailyFlows = new ArrayList<>();
    @SuppressWarnings("unused")
    private int defaultLimit = 1500;
    float saleRatio = 0.08f;
    float inRatio = 0.06f;
    /**
     * Bar width in x-axis units, where each day takes one unit.
     */
    float barWidth = 0.35f;
    int dayCount = 7;
    private LoadStateListener listener;
    /**
     * Factor from visitor counts to the sales range; it is 0 until computeFlowRatio sets it, and
     * createBarData draws zero-height bars while it stays 0.
     */
    private double flowRatio = 0;

    public CustomerFlowDelegate(Context context, LoadStateListener listener, List<SwipeItemLayout> openedItems) {
        super(context);
        this.listener = listener;
        this.openedItems = openedItems;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel item, int pos) {
        // Swipe is offered only for items of tag type 7.
        return item.getTagType() == 7;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_customflow_new;
    }

    @Override
    protected void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel item, int pos) {
        try {
            flowModel = (FlowModel) item.getHomeBaseModel();
            if (flowModel != null) {

                combinedChart = (CombinedChart) holder.getView(R.id.homev2_saleflow_combinedchart);
                combinedChart.setDescription(null);
                // The loading text stays on screen only if bindFlow puts no data on the chart.
                combinedChart.setNoDataText(context.getResources().getString(R.string.homepage_cusflow_loading));
                combinedChart.invalidate();
                bindFlow(flowModel, holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupChartStyle(com.zhy.adapter.recyclerview.base.ViewHolder holder) {
        combinedChart.getLegend().setTextSize(10);
        combinedChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        // 显示marker
        SaleAndFlowMarkViewV2 maarkView = new SaleAndFlowMarkViewV2(context,
                R.layout.flow_markview_v2);
        maarkView.setChartView(combinedChart);
        combinedChart.setMarker(maarkView);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        // X labels come from DayFormat built over the current dailyFlows list, whose dates
        // bindFlow has already shortened.
        xAxis.setValueFormatter(new DayFormat(dailyFlows));

        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(true);
        // The left axis starts at 0, and 35 percent extra space at its top leaves room above the
        // tallest bar or point.
        leftAxis.setAxisMinimum(0);
        leftAxis.setSpaceTop(35f);

        // draw bar behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        combinedChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
        combinedChart.getAxisRight().setDrawGridLines(false);
        combinedChart.getAxisRight().setAxisMinimum(0);
        combinedChart.getAxisRight().setEnabled(false);
        // Users can still scale horizontally, but vertical scaling, pinch zoom and double-tap zoom
        // are all off.
        combinedChart.setScaleYEnabled(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(createBarData());
        combinedData.setData(createLineData());
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    /**
     * Bars are visitor counts multiplied by flowRatio, so they share the sales scale of the line with
     * no right axis.
     */
    private BarData createBarData() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        float end = 0;
        for (int i = 0; i < dailyFlows.size(); i++) {
            // scale the visitor count into the sales range
            if (flowRatio != 0) {
                // With top sales 7000 and top visitors 350, flowRatio is 20 and 200 visitors draw
                // as a bar of 4000.
                end = (float) (dailyFlows.get(i).getInCount1() * flowRatio);
            } else {
                end = 0;
            }
            // Each bar sits at x equal to its index in the list and keeps its
            // LastSevenDataFlowModel as entry data.
            entries.add(new BarEntry(i, end,dailyFlows.get(i)));
        }
        BarDataSet set1 = new BarDataSet(entries, context.getResources().getString(R.string.index_flow));
        set1.setColor(context.getResources().getColor(R.color.message_blue_press));
        set1.setValueTextSize(12);
        set1.setDrawIcons(false);// 是否图标
        set1.setDrawValues(false);// 是否数值
        // A highlight colour of 0 is fully transparent, so tapping a bar draws no visible
        // highlight.
        set1.setHighLightColor(0);

        BarData barData = new BarData(set1);

        barData.setBarWidth(barWidth);
        barData.setHighlightEnabled(true);
        // The x range is fixed at -0.5 to 6.5, giving seven slots for indices 0 to 6; with width
        // 0.35 the first bar spans -0.175 to 0.175 and stays inside the axis.
        combinedChart.getXAxis().setAxisMinimum(-0.5f);
        combinedChart.getXAxis().setAxisMaximum(6.5f);
        return barData;
    }

    private LineData createLineData() {
        ArrayList<Entry> entries = new ArrayList<>();
        float roundVal = 0;
        for (int i = 0; i < dailyFlows.size(); i++) {
            // Sales are plotted unscaled, at the same x indices as the bars, each entry again
            // carrying its day model.
            roundVal = (float) dailyFlows.get(i).getSale();
            entries.add(new Entry(i, roundVal,dailyFlows.get(i)));
        }

        LineDataSet set = new LineDataSet(entries, context.getResources().getString(R.string.homepage_cusflow_sale));// 行标题名称
        set.setColor(Color.argb(255, 255, 153, 0));
        set.setValueTextSize(12);
        set.setDrawIcons(false);// 是否图标
        set.setDrawValues(false);// 是否数值
        set.setCircleColor(Color.argb(255, 255, 153, 0));
        set.setCircleColorHole(Color.argb(255, 255, 255, 255));
        set.setHighLightColor(0);
        set.setCircleRadius(4);
        set.setLineWidth(3);
        LineData lineData = new LineData(set);
        lineData.setHighlightEnabled(true);
        return lineData;
    }

    private void computeFlowRatio() {
        // Visitor and sales values are copied into arrays and sorted so the last element of each
        // is its maximum; the list must hold at least one day, which bindFlow checks before
        // calling.
        double[] in = new double[dailyFlows.size()];
        double[] sale = new double[dailyFlows.size()];

        for (int i = 0; i < dailyFlows.size(); i++) {
            in[i] = dailyFlows.get(i).getInCount1();
            sale[i] = dailyFlows.get(i).getSale();
        }
        sortAscending(in);
        sortAscending(sale);

        double maxIn = in[in.length - 1];
        double maxSale = sale[sale.length - 1];
        // If either maximum is 0 the ratio falls back to 1, so the bars show raw visitor counts.
        if (0 == maxIn || 0 == maxSale) {
            flowRatio = 1;
        } else {
            flowRatio = maxSale / maxIn;
        }
    }

    /**
     * Sorts in place by insertion: an element smaller than its left neighbour is moved left past
     * every larger value, so [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3].
     */
    public void sortAscending(double[] array) {
        for (int i = 1; i < array.length; i++) {
            double current = array[i];
            int j = i - 1;

            if (current < array[j]) {
                double temp = array[i];
                array[i] = array[j];

                while (j >= 0 && temp < array[j]) {
                    array[j + 1] = array[j];
                    j--;
                }
                array[j + 1] = temp;
            }
        }
    }

    private void bindFlow(FlowModel flowModel, com.zhy.adapter.recyclerview.base.ViewHolder holder) {
        PassengerTraffic passengerTraffic = flowModel.getData();
        if (passengerTraffic != null) {
            // A zero figure shows "0" without going through formatNumber.
            if (passengerTraffic.getSevenDayIn() == 0) {
                holder.setText(R.id.homev2_saleflow_tv_flow, "0");
            } else {
                try {
                    // When the model has no seven-day total, seven times getSevenDayIn is shown
                    // instead, so 120 gives 840; the last formatNumber flag is true here and false
                    // for sales, and any formatting failure falls back to "0".
                    holder.setText(R.id.homev2_saleflow_tv_flow, StringUtils.formatNumber((flowModel.getSevenDayInCount() == null ? passengerTraffic.getSevenDayIn() * 7 : flowModel.getSevenDayInCount()), context, true));
                } catch (Exception e) {
                    holder.setText(R.id.homev2_saleflow_tv_flow, "0");
                }
            }
            double sevenDaySale = passengerTraffic.getSevenSaleCount();
            // The zero check reads getSevenSaleCount, while the figure shown comes from
            // getSevenDaySales, converted to a string before formatting.
            if (sevenDaySale == 0) {
                holder.setText(R.id.homev2_saleflow_tv_sale, "0");
            } else {
                try {
                    holder.setText(R.id.homev2_saleflow_tv_sale, StringUtils.formatNumber(StringUtils.doubleToString(passengerTraffic.getSevenDaySales()), context, false));
                } catch (Exception e) {
                    holder.setText(R.id.homev2_saleflow_tv_sale, "0");
                }
            }

            // The model's list replaces the field, so the chart and computeFlowRatio work on the
            // item being bound.
            dailyFlows = flowModel.getDoubleShow();
            if (dailyFlows.size() > 0) {
                for (int i = 0; i < dailyFlows.size(); i++) {
                    try {
                        // Each date is parsed as year-month-day and rewritten in place on the
                        // model as month-day; a value that fails to parse, including one already
                        // shortened by an earlier bind, stays as it was.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        date = df.parse(dailyFlows.get(i).getRecordTime());
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                        String dateString = format.format(date);
                        dailyFlows.get(i).setRecordTime(dateString);
                    } catch (Exception e) {
                    }
                }
                computeFlowRatio();
                if (dailyFlows.size() > 0) {
                    setupChartStyle(holder);
                }
            } else {
                // With no days the chart gets no data and shows the no-data message in place of
                // the loading one.
                combinedChart.setDescription(null);
                combinedChart.setNoDataText(context.getResources().getString(R.string.homepage_cusflow_nodata));
                combinedChart.invalidate();
            }
        }
    }
}
