/*
 * Card widget that shows a bar chart of when customers enter the shop, with a title, a level
 * filter and loading, content and empty states. The constructor stores the level listener and runs
 * initialize, which sets the titles, builds the filter dialog from a string array and starts in
 * the loading state. Picking a level updates the right-hand title and passes the level id to the
 * listener. Results then come back through setChartData and the three state methods, which only
 * toggle visibility.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.formatter.XYStatisticalAxisFormatter;
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.StateView;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerEnterShopTimeView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_first_title_tv)
    TextView mFirstTitleTv;

    @Bind(R.id.view_member_ship_customer_right_title_tv)
    TextView mRightTitleTv;

    @Bind(R.id.view_member_ship_customer_enter_shop_time_bc)
    BarChart mEnterShopBc;

    @Bind(R.id.view_member_ship_customer_enter_shop_content_fl)
    FrameLayout mContentFl;

    @Bind(R.id.view_member_ship_customer_enter_shop_state_sv)
    StateView mStateSv;

    @Bind(R.id.view_member_ship_customer_enter_shop_null_tv)
    TextView mNullTv;

    /**
     * Created once in setupFilterDialog; tapping the right title toggles it open or closed.
     */
    private MemberShipSearchDialog filterDialog;

    /**
     * May be null; dialog selections then change neither the title nor anything else.
     */
    private OnLevelSelectedListener listener;

    public MemberShipCustomerEnterShopTimeView(Activity activity, OnLevelSelectedListener listener) {
        super(activity);
        this.listener = listener;
        // initialize reads the bound views and the listener, so it runs only after super and the
        // listener assignment.
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_enter_shop_time;
    }

    @Override
    protected void initialize() {
        mFirstTitleTv.setText(mContext.getString(R.string.member_ship_customer_enter_shop_time_title));
        mRightTitleTv.setText(mContext.getString(R.string.member_ship_customer_enter_shop_time_right));
        setupFilterDialog();
        mRightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog.isShowing()) {
                    filterDialog.dismiss();
                } else {
                    filterDialog.show();
                }
            }
        });
        mContentFl.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showLoadingState() {
        mContentFl.setVisibility(View.GONE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showContentState() {
        mContentFl.setVisibility(View.VISIBLE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showContent();
    }

    /**
     * The StateView is switched to content so its loading indicator goes away, while the chart
     * frame stays hidden and only the empty text shows.
     */
    public void showEmptyState() {
        mContentFl.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }

    private void setupFilterDialog() {
        List<MemberShipSearchModel> models = new ArrayList<>();
        // Each entry must be "name,id" with an integer id, e.g. "Label,3" yields id 3 named Label.
        // An entry without a comma throws ArrayIndexOutOfBoundsException and a non-numeric id
        // throws NumberFormatException, which aborts construction.
        String[] levelControl = mActivity.getResources().getStringArray(R.array.member_ship_details_select_default);
        for (String control : levelControl) {
            String[] item = control.split(",");
            models.add(new MemberShipSearchModel(Integer.valueOf(item[1]), item[0], false));
        }
        filterDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel model) {
                // The title changes only when a listener exists, so with a null listener the
                // displayed level never follows the selection.
                if (listener != null) {
                    mRightTitleTv.setText(model.getName());
                    listener.onLevelSelected(model.getId());
                }
            }
        });
        filterDialog.setData(models);
        // Marks the entry with id 12 as the dialog's initial selection.
        filterDialog.selectById(12);
    }

    /**
     * Configures both axes, hides the description and legend, and disables all dragging and
     * zooming. It then hands the data to MembershipChartBuilder and redraws. The caller passes in
     * the bound chart and the activity as the chart and context.
     */
    private void renderChart(XYStatisticalChartVo data, BarChart mBarChart, Context mContext) {
        XAxis xAxis = mBarChart.getXAxis();
        //轴网
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // 设置居中显示 bar 对应 label
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelRotationAngle(30);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);

        //文字说明格式化辅助工具
        XYStatisticalAxisFormatter formatter = new XYStatisticalAxisFormatter(data.getxYStatistical());
        xAxis.setValueFormatter(formatter);

        //y轴设置
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0);
        leftAxis.setDrawGridLines(false);
        // Pins the left axis at zero and reserves 35 percent extra room above the highest bar, so
        // tall bars stay inside the chart.
        leftAxis.setAxisMinimum(0f);
        //防止超出
        leftAxis.setSpaceTop(35f);

        Description description = mBarChart.getDescription();
        if (description != null) {
            description.setText(mContext.getString(R.string.membership_home_current_no_data));
        }

        mBarChart.setDescription(description);

        mBarChart.getDescription().setEnabled(false);

        //是否显示图例
        mBarChart.getLegend().setEnabled(false);


        mBarChart.invalidate();

        mBarChart.getAxisRight().enableGridDashedLine(10f, 10f, 0);
        mBarChart.getAxisRight().setDrawGridLines(false);
        mBarChart.getAxisRight().setAxisMinimum(0f);
        // The right axis is styled but then disabled, so only the left axis is drawn.
        mBarChart.getAxisRight().setEnabled(false);

        mBarChart.setDragEnabled(false);
        mBarChart.setDragXEnabled(false);
        mBarChart.setDragYEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setFocusable(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        //设置数据
        MembershipChartBuilder.bindSingleBarData(data, mContext, mBarChart, 7);
        mBarChart.invalidate();
    }

    public void setChartData(XYStatisticalChartVo vo) {
        // Renders immediately without changing state; callers switch to showContentState
        // themselves.
        renderChart(vo, mEnterShopBc, mActivity);
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }
}
