/*
 * Renders the home-page data center card (tag type 13) in one of three layouts chosen by the
 * user's grade: a manager sales-versus-goal view, a supervisor view with a trend chart and ranking
 * list, or a clerk view of seven shop metrics. bindContent picks the branch and shows its stub.
 * The matching bind method then casts the row's HomeBaseModel to HomeDataCenter and reads the part
 * for that role. Both chart binders share one line styling through createLineDataSet and
 * createLineData. Every rate widget gets a sign flag from isNonNegative plus the absolute value
 * formatted to one decimal.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.HomeDataCenter;
import com.dallalix.teldatro.model.HomeDataCenterManager;
import com.dallalix.teldatro.model.HomeDataCenterShop;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.homepagev2.RateView;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页数据中心
 */
public class DataCenterDelegate extends HomeCommonDelegate{


    /**
     * The logged-in user whose grade decides the layout; it is set only in the constructor, so a
     * grade change needs a new delegate instance.
     */
    private User user;

    /**
     * openedItems is the swipe-item list the caller shares across the home delegates, stored into
     * the inherited field.
     */
    public DataCenterDelegate(Context context, User user, List<SwipeItemLayout> openedItems) {
        super(context);
        this.openedItems = openedItems;
        this.user = user;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_data_center;
    }

    @Override
    public boolean isForViewType(UserShopTagModel userShopTagModel, int position) {
        // Tag type 13 marks the data center row; the adapter uses this check to route such rows to
        // this delegate.
        return userShopTagModel.getTagType() == 13;
    }

    /**
     * Each of the three known grades makes exactly one stub visible and binds it. When the user or
     * grade is null, or the grade matches none of the three constants, nothing is bound and the
     * stubs keep whatever visibility the recycled view already had.
     */
    @Override
    protected void bindContent(ViewHolder holder, UserShopTagModel userShopTagModel, int position) {
        View vsShop = holder.getView(R.id.vs_shop);
        View vsExecutives = holder.getView(R.id.vs_executives);
        View vsManager = holder.getView(R.id.vs_manager);
        if(user != null){
            Integer gradeId = user.getGradeId();
            if(gradeId != null ){
                if(gradeId == User.POSITION_MANAGE){
                    vsManager.setVisibility(View.VISIBLE);
                    vsShop.setVisibility(View.GONE);
                    vsExecutives.setVisibility(View.GONE);
                    bindManager(holder,userShopTagModel);
                }else if(gradeId == User.POSITION_SUPERVISOR){
                    vsManager.setVisibility(View.GONE);
                    vsShop.setVisibility(View.GONE);
                    vsExecutives.setVisibility(View.VISIBLE);
                    bindSupervisor(holder,userShopTagModel);
                    //高管视图
                }else if(gradeId == User.POSITION_CLERK){
                    vsManager.setVisibility(View.GONE);
                    vsShop.setVisibility(View.VISIBLE);
                    vsExecutives.setVisibility(View.GONE);
                    // Only the clerk branch shows the inherited sevenDayView header and sets the
                    // shop title; the other two branches leave it untouched.
                    sevenDayView.setVisibility(View.VISIBLE);
                    sevenDayView.setText(context.getResources().getString(R.string.data_center_shop_title));
                    //店员视图
                    bindShopRates(holder,userShopTagModel);
                }

            }

        }


    }

    /**
     * Walks every HomeDataCenterShop entry and routes it by dimension code 1 to 7 to one RateView
     * and one text view; other codes are ignored, and a repeated code overwrites the earlier
     * values. Each rate is split into sign and magnitude, so a rate of -0.5 sets the flag to false
     * and passes 0.5 to formatRate with one decimal. The list must be non-null, and each entry
     * needs a non-null rate and current value.
     */
    private void bindShopRates(ViewHolder holder,UserShopTagModel userShopTagModel ){
        RateView rvSaleRate = holder.getView(R.id.data_center_rv_sale_rate);
        RateView rvOrderRate = holder.getView(R.id.data_center_rv_order_rate);
        RateView rvKdjRate = holder.getView(R.id.data_center_rv_kdj_rate);
        RateView rvFlowRate = holder.getView(R.id.data_center_rv_flow_rate);
        RateView rvCjlRate = holder.getView(R.id.data_center_rv_cjl_rate);
        RateView rvJdjRate = holder.getView(R.id.data_center_rv_jdj_rate);
        RateView rvLdlRate = holder.getView(R.id.data_center_rv_ldl_rate);
        HomeDataCenter homeDataCenter = (HomeDataCenter) userShopTagModel.getHomeBaseModel();
        for(HomeDataCenterShop item : homeDataCenter.getHomeDataCenterShop()){
            if(item.getDimension() == 1){ //进店人数
                // The entrant count and the order count (dimension 6) pass true as formatAmount's
                // last argument; the other five dimensions pass false.
                rvFlowRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_flow, StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, true));
            }else if(item.getDimension() == 2){//销售总额
                rvSaleRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_sale, StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, false));
            }else if(item.getDimension() == 3){//成交率
                rvCjlRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                // Conversion and attach rates wrap the formatted value in the
                // percent_home_date_center string, unlike the other dimensions.
                holder.setText(R.id.data_center_tv_cjl, context.getString(R.string.percent_home_date_center,
                        StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, false)));
            }else if(item.getDimension() == 4){ //连带率
                rvLdlRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_ldl, context.getString(R.string.percent_home_date_center,
                        StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, false)));
            }else if(item.getDimension() == 5){//客单价
                rvKdjRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_unit, StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, false));
            }else if(item.getDimension() == 6){//订单数
                rvOrderRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_order_number, StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, true));
            }else if(item.getDimension() == 7){//件单价
                rvJdjRate.setContent(isNonNegative(item.getRate()),StringUtils.formatRate(Math.abs(item.getRate().doubleValue()), 1));
                holder.setText(R.id.data_center_tv_jdj, StringUtils.formatAmount(context, item.getCurrentData().doubleValue(), 1, false));
            }

        }
    }

    /**
     * Shows the supervisor's total and growth rate, draws the trend from getList and fills the
     * ranking list from getRank. The chart first gets the loading text and a redraw. It keeps
     * showing that message until bindSupervisorChart either sets data or swaps in the no-data
     * text. A new layout manager and DataCenterRankAdapter are created on every bind.
     */
    private void bindSupervisor(ViewHolder holder, UserShopTagModel info) {
        HomeDataCenter homeDataCenter = (HomeDataCenter) info.getHomeBaseModel();
        HomeDataCenterSupervisor supervisor = homeDataCenter.getHomeDataCenterSupervisor();
        LineChart lineChart = holder.getView(R.id.data_center_executives_line_chart);
        lineChart.setDescription(null);
        lineChart.setNoDataText(context.getResources().getString(R.string.homepage_cusflow_loading));
        lineChart.invalidate();
        RateView rvRate= holder.getView(R.id.data_center_executives_rv_rate);
        boolean result = isNonNegative(supervisor.getIncreaseRate());
        rvRate.setContent(result, StringUtils.formatRate( Math.abs(supervisor.getIncreaseRate()), 1));
        TextView tvSale= holder.getView(R.id.data_center_executives_tv_sale);
        tvSale.setText(StringUtils.formatAmount(context, supervisor.getCount(), 1, false));
        bindSupervisorChart(lineChart, supervisor.getList());
        RecyclerView mRecyclerView = holder.getView(R.id.data_center_executives_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new DataCenterRankAdapter(context, R.layout.item_data_center_executives_adapter, supervisor.getRank()));

    }

    /**
     * Fills the manager card with the growth rate, sale and goal amounts, the completion ratio as
     * a percentage, and the goal-versus-actual chart.
     */
    private void bindManager(ViewHolder holder, UserShopTagModel info) {
        HomeDataCenter homeDataCenter = (HomeDataCenter) info.getHomeBaseModel();
        HomeDataCenterManager manager = homeDataCenter.getHomeDataCenterManager();
        RateView rvRate = holder.getView(R.id.data_center_manager_tv_rate);
        rvRate.setContent(isNonNegative(manager.getIncreaseRate()),StringUtils.formatRate( Math.abs(manager.getIncreaseRate()), 1));
        TextView tvSale=holder.getView(R.id.data_center_manager_tv_sale);
        TextView tvMonthSale= holder.getView(R.id.data_center_manager_tv_month_sale);
        tvSale.setText(StringUtils.formatAmount(context,manager.getSaleAmount(),1,true));
        tvMonthSale.setText( StringUtils.formatAmount(context,manager.getGoalAmount(),1,true));
        TextView tvDcl= holder.getView(R.id.data_center_manager_tv_dcl);
        // getRate is treated as a fraction, so 0.853 becomes 85.3 and is formatted with one
        // decimal inside the percent string. Math.abs drops any sign, so -0.1 is also shown as
        // 10.0.
        double percentRate = manager.getRate() * 100;
        tvDcl.setText( context.getResources().getString(R.string.percent_home_date_center,StringUtils.formatRate(Math.abs(percentRate),1)));
        bindManagerChart(holder.getView(R.id.data_center_manager_linechart),manager.getList());


    }



    /**
     * Draws two lines over the same x positions, one point per ListBean in list order: goal
     * amounts in red and sales amounts in blue. A null or empty list leaves only the no-data text,
     * which replaces the loading text set just before. Axes are hidden and vertical scaling and
     * zoom gestures are off. The legend is a centered horizontal row of circles labelling the two
     * lines.
     */
    private void bindManagerChart(LineChart chart, List<HomeDataCenterManager.ListBean> data) {
        chart.setDescription(null);
        chart.setNoDataText(context.getResources().getString(R.string.homepage_cusflow_loading));
        chart.invalidate();
        if (CollectionUtils.isEmpty(data)) {
            chart.setNoDataText(context.getResources().getString(R.string.membership_home_current_no_data));
            chart.invalidate();
            return;

        }
        chart.getLegend().setTextSize(10f);
        chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        chart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        List<Float> datasetGoal = new ArrayList<>();
        List<Float> datasetActual = new ArrayList<>();
        // Both series are filled in one loop, so point i of the goal line and point i of the
        // actual line always come from the same ListBean. Doubles are narrowed to float for the
        // chart.
        for (HomeDataCenterManager.ListBean entity : data) {
            datasetGoal.add((float) entity.getGoalAmount());
            datasetActual.add((float) entity.getSalesAmount());
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int colorGoal = context.getResources().getColor(R.color.red);
        int colorActual = context.getResources().getColor(R.color.message_blue);
        dataSets.add(createLineDataSet(datasetGoal, colorGoal, context.getResources().getString(R.string.data_center_sale_target)));
        dataSets.add(createLineDataSet(datasetActual, colorActual, context.getResources().getString(R.string.data_center_actually_target)));
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        chart.invalidate();

    }

    /**
     * Turns a list of y values into a styled LineDataSet whose x value is the list index, so [100,
     * 120, 90] becomes points (0,100), (1,120), (2,90). The line has width 1 and is smoothed with
     * horizontal Bezier curves, with no circles, value labels, icons or highlighting.
     */
    private LineDataSet createLineDataSet(List<Float> dataset, int color, String label) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataset.size(); i++) {
            entries.add(new Entry(i, dataset.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setDrawIcons(false);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f); //线宽
        lineDataSet.setDrawCircles(false); //不绘制圆点
        lineDataSet.setDrawValues(false); //标签
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setHighlightEnabled(false);
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);
        return lineDataSet;
    }


    /**
     * Plots each ListBean's count as one blue line, with the list index as x. A null or empty list
     * shows the no-data text and returns before any chart setup. Touch is turned off entirely and
     * the axes and legend are hidden, so the chart is a bare trend line.
     */
    private void bindSupervisorChart(LineChart lineChart, List<HomeDataCenterSupervisor.ListBean> beanList) {
        if (CollectionUtils.isEmpty(beanList)) {
            lineChart.setNoDataText(context.getString(R.string.membership_home_current_no_data));
            lineChart.invalidate();
            return;

        }
        lineChart.setTouchEnabled(false);
        //移动不可
        lineChart.setDragEnabled(false);
        //缩放不可
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Pins the hidden left axis at zero, so line height is measured from zero rather than from
        // the smallest count.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        List<Float> dataset = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            dataset.add((float)beanList.get(i).getCount());
        }
        int color = context.getResources().getColor(R.color.message_blue);
        LineData lineData = createLineData(dataset, color);
        lineChart.setData(lineData);
    }

    /**
     * Uses the same styling as createLineDataSet but with an empty label, and wraps the single set
     * into the LineData the chart takes.
     */
    private LineData createLineData(List<Float> dataset, int color) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataset.size(); i++) {
            entries.add(new Entry(i, dataset.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f); //线宽
        lineDataSet.setDrawCircles(false); //不绘制圆点
        lineDataSet.setDrawValues(false); //标签
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setHighlightEnabled(false);
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);
        return new LineData(iLineDataSets);
    }


    /**
     * Routes the primitive rate through BigDecimal so both overloads share one test. Zero counts
     * as non-negative, so a rate of 0.0 yields true.
     */
    private boolean isNonNegative(double rate) {
        BigDecimal decimal = new BigDecimal(rate);
        return isNonNegative(decimal);
    }

    private boolean isNonNegative(BigDecimal rate) {
        return rate.doubleValue() >= 0d;
    }


}
