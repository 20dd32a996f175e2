/*
 * Shows one salesperson's figures: head image, name, this month's target and reach, month and year
 * rankings with trend arrows, and a monthly line chart. The host sets userId and userName.
 * loadData then stamps the current year and month, styles the chart, and asks SalesDetailPresenter
 * for that user's year. Results arrive through showSalesDetail for the text views and
 * showSalesChart for the chart data and its tap marker. The latter reuses the axis fields set up
 * in initChart.
 */
package com.dallalix.teldatro.module.crm.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CrmPersonSalesDetailBean;
import com.dallalix.teldatro.module.crm.presenter.SalesDetailPresenter;
import com.dallalix.teldatro.module.crm.view.SalesDetailView;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.Calendar;
import java.util.List;

public class CrmPersonFragment extends BasePresenterFragment implements SalesDetailView {


    @Bind(R.id.iv_crm_person_head)
    ImageView headIv;

    @Bind(R.id.linechart_crm_person)
    LineChart personLineChart;

    @Bind(R.id.tv_crm_person_name)
    TextView nameTv;
    @Bind(R.id.tv_crm_person_month_reach)
    TextView monthReachTv;
    @Bind(R.id.tv_crm_person_month_target)
    TextView monthTargetTv;
    @Bind(R.id.tv_crm_person_month_ranking)
    TextView monthRankingTv;
    @Bind(R.id.tv_crm_person_year_ranking)
    TextView yearRankingTv;

    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private Legend legend;
    private LimitLine limitLine;

    /**
     * Set by the host through the setters; userId goes into the detail request and userName is
     * shown as-is, so both stay empty if never set.
     */
    private String userId = "";
    private String userName = "";

    private Calendar calendar;
    private int year;
    /**
     * Calendar month plus one, 1 to 12, later compared as text with the chart categories.
     */
    private int month;


    @Override
    protected void onViewCreated2(View view) {

    }

    @Override
    public Presenter createPresenter() {
        return createPersonPresenter();
    }

    public SalesDetailPresenter createPersonPresenter() {
        return new SalesDetailPresenter();
    }


    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected void onViewReady() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    protected void loadData() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;

        // initChart must run before data arrives, since showSalesChart uses the xAxis field it
        // sets.
        initChart();
        ((SalesDetailPresenter) getPresenter()).loadSalesDetail(getActivity(), this, userId, year + "");
    }


    @Override
    public void showSalesDetail(CrmPersonSalesDetailBean bean) {

        // The loop keeps the last category whose text equals the month number, so month 3 matches
        // "3" but not "03"; with no match the index stays -1.
        int index = -1;

        for (int i = 0; i < bean.month_data.categories.size(); i++) {
            if (bean.month_data.categories.get(i).equals(month + "")) {
                index = i;
            }
        }

        ImageLoader.loadImage(getActivity(), bean.head_url, R.drawable.my_face, headIv);
        nameTv.setText(userName);
        // Series 0 holds the target and series 1 the reach at that month's index. Each value goes
        // through StringUtils to a float and back to a formatted string, with the unit text
        // appended. Any failure, including a list lookup at index -1 or text that won't parse,
        // lands in the catch, which shows 0 for both.
        try {
            float targetF = Float.parseFloat(StringUtils.toNumberString("" + String.valueOf(bean.month_data.series.get(0).data.get(index))));
            String target = StringUtils.formatDecimal(Float.valueOf(targetF), 2);
            monthTargetTv.setText(target + activity.getString(R.string.crm_ten_thouand));

            float reachF = Float.parseFloat(StringUtils.toNumberString("" + String.valueOf(bean.month_data.series.get(1).data.get(index))));
            String reach = StringUtils.formatDecimal(Float.valueOf(reachF), 2);
            monthReachTv.setText(reach + activity.getString(R.string.crm_ten_thouand));
            if (index == -1) { // 查询不到当月数据
                monthReachTv.setText("0" + activity.getString(R.string.crm_ten_thouand));
                monthTargetTv.setText("0" + activity.getString(R.string.crm_ten_thouand));
            }

        } catch (Exception e) {
            e.printStackTrace();
            monthReachTv.setText("0" + activity.getString(R.string.crm_ten_thouand));
            monthTargetTv.setText("0" + activity.getString(R.string.crm_ten_thouand));
        }


        monthRankingTv.setText(bean.month_ranking + "");
        yearRankingTv.setText(bean.year_ranking + "");
        // Type -1 puts the decline arrow and 1 the rise arrow to the right of the ranking text;
        // any other type leaves the drawable as it was.
        if (bean.month_ranking_type == -1) {
            monthRankingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_decline, 0);
        }
        if (bean.month_ranking_type == 1) {
            monthRankingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_rise, 0);
        }
        if (bean.year_ranking_type == -1) {
            yearRankingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_decline, 0);
        }
        if (bean.year_ranking_type == 1) {
            yearRankingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_rise, 0);
        }

    }

    @Override
    public void showSalesChart(LineData lineData, List<Entry> saleEntries, List<Entry> flowEntries) {
        // The marker keeps both entry lists so a tap can show the sale and target values at the
        // same index.
        SalesMarkerView markerView = new SalesMarkerView(getActivity(), R.layout.flow_markview_v2, saleEntries, flowEntries);
        // Forces exactly one label per sale entry; with granularity 1 and MonthValueFormatter each
        // label is a whole month, so 12 entries give 12 labels.
        xAxis.setLabelCount(saleEntries.size(), true);
        markerView.setChartView(personLineChart);
        personLineChart.setMarker(markerView);
        personLineChart.setData(lineData);
        // The chart is told its data changed and then redrawn, so the new lines and marker appear.
        personLineChart.notifyDataSetChanged();
        personLineChart.invalidate();
    }

    /**
     * line chart init
     */
    private void initChart() {


        personLineChart.setDrawGridBackground(false);//是否显示表格颜色
        personLineChart.setDrawBorders(true);//是否显示边界
        personLineChart.setDragEnabled(false);
        personLineChart.setTouchEnabled(true);
        // Vertical animation runs for 2500 ms and horizontal for 1500 ms.
        personLineChart.animateY(2500);//折线图起始动画时间
        personLineChart.animateX(1500);//折线图起始动画时间
        personLineChart.setScaleXEnabled(false);//X轴不可缩放
        personLineChart.setScaleYEnabled(false);//Y轴不可缩放
        // This later call leaves borders off, overriding the setDrawBorders(true) above.
        personLineChart.setDrawBorders(false);

        //设置描述

        Description description = new Description();
        description.setText("");
        description.setTextSize(12f);
        description.setPosition(0, 0);
        personLineChart.setDescription(description);


        xAxis = personLineChart.getXAxis();//是MPAndroidChart的重要属性，对X轴的操作就通过它
        leftAxis = personLineChart.getAxisLeft();//获取左侧Y轴
        rightAxis = personLineChart.getAxisRight();//获取右侧Y轴


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的所在位置在底部
        xAxis.setGranularity(1f);//设置X轴数据的间隔
        leftAxis.setDrawAxisLine(false);//不绘制Y轴的那根线
        rightAxis.setDrawAxisLine(false);
        // Only the left Y axis is shown; the right one is disabled, so its axis-line setting above
        // has no visible effect.
        rightAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);//是否绘制X轴上的网格线
        xAxis.setValueFormatter(new MonthValueFormatter(getActivity()));

        // Grid dashes are 10 long with gaps of 10 and no phase offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//Y轴下的虚线

        //获取折线图例
        legend = personLineChart.getLegend();

        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);

        //显示位置 底部
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //居中
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //水平排列
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend sits below the chart, centred and laid out in a row, outside the plotting
        // area.
        legend.setDrawInside(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm_person;
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Turns an X value into a month label by truncating it to int and appending the month suffix
     * string, so 3.0 becomes "3" plus the suffix.
     */
    public class MonthValueFormatter implements IAxisValueFormatter {
        public Context context;

        public MonthValueFormatter(Context context) {
            this.context = context;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return (int) value + context.getString(R.string.crm_month);
        }
    }

    /**
     * Tap popup for the chart; as an inner class it uses the fragment's getString for its labels
     * and values.
     */
    public class SalesMarkerView extends MarkerView {

        private Context context;
        private TextView flowLabelTv;
        private TextView saleLabelTv;
        private TextView flowValueTv;
        private TextView saleValueTv;
        private List<Entry> saleEntries;
        private List<Entry> flowEntries;


        public SalesMarkerView(Context context, int layoutResource, List<Entry> saleEntries, List<Entry> flowEntries) {
            super(context, layoutResource);
            this.context = context;
            this.saleEntries = saleEntries;
            this.flowEntries = flowEntries;
            bindViews();
        }

        public void bindViews() {
            flowLabelTv = (TextView) findViewById(R.id.tv_homev2_markview_flow);
            // The flow views show the month target and the sale views the month reach.
            flowLabelTv.setText(getString(R.string.crm_month_target) + ":");

            saleLabelTv = (TextView) findViewById(R.id.tv_homev2_markview_sale);
            saleLabelTv.setText(getString(R.string.crm_month_rearch) + ":");

            flowValueTv = (TextView) findViewById(R.id.homev2_markview_tv_flow);
            saleValueTv = (TextView) findViewById(R.id.homev2_markview_tv_sale);
        }

        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // Finds the last sale entry at the tapped X and reads both lists at that index, so the
            // two lists must share order and length.
            int index = -1;

            for (int i = 0; i < saleEntries.size(); i++) {
                if (entry.getX() == saleEntries.get(i).getX()) {
                    index = i;
                }
            }

            // Each Y is passed through StringUtils and shown with the unit text appended.
            float saleF = Float.parseFloat(StringUtils.toNumberString(saleEntries.get(index).getY() + ""));
            saleValueTv.setText(StringUtils.formatDecimal(Float.valueOf(saleF), 2) + getString(R.string.crm_ten_thouand));

            float flowF = Float.parseFloat(StringUtils.toNumberString(flowEntries.get(index).getY() + ""));
            flowValueTv.setText(StringUtils.formatDecimal(Float.valueOf(flowF), 2) + getString(R.string.crm_ten_thouand));

            // The parent call comes after the texts are set, so its re-measure of the layout sees
            // the new values.
            super.refreshContent(entry, highlight);
        }

        private MPPointF offset = new MPPointF();

        @Override
        public MPPointF getOffset() {
            // Centres the popup horizontally over the point and places it just above; a 200 by 80
            // view gets offset (-100, -80).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

}
