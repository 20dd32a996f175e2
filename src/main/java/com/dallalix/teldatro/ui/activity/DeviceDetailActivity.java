/*
 * Shows device totals for one screen: the total, running and error counts, the online share as a
 * number and a rotating needle image, and a seven-day line chart of online and offline counts.
 * `start` packs the three counts into intent extras, `readArguments` unpacks them, and `initViews`
 * renders them. `initViews` also asks the presenter for the trend data. The presenter reports back
 * through `onResult`, which calls `fillEntries` to fill the two shared entry lists and then
 * `updateChart` to draw them. Taps on the three count rows and on the menu item open
 * DeviceStatusDetailActivity with a type number.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.DeviceStatusTrendEntity;
import com.dallalix.teldatro.ui.activity.contactorg.view.ObjectCallbackView;
import com.dallalix.teldatro.ui.activity.presenter.DeviceStatusTrendPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DeviceDetailActivity extends BaseMvpActivity<DeviceStatusTrendPresenter, ObjectCallbackView> implements ObjectCallbackView {

    /**
     * Keys for the three count extras; `start` writes them and `readArguments` reads them back, so
     * both sides must use the same strings.
     */
    private static final String TOTAL_KEY = "TOTAL";
    private static final String RUNNING_KEY = "RUNNING";
    private static final String ERROR_KEY = "ERROR";

    @Bind(R.id.lineChart)
    LineChart mChart;

    @Bind(R.id.tv_device_total_num)
    TextView tvDeviceTotalNum;

    @Bind(R.id.tv_device_running_num)
    TextView tvDeviceRunningNum;

    @Bind(R.id.tv_device_error_num)
    TextView tvDeviceErrorNum;

    @Bind(R.id.iv_point)
    ImageView ivPoint;

    @Bind(R.id.tv_online_proportion)
    TextView tvOnlineProportion;

    @Bind(R.id.ll_total)
    LinearLayout llTotal;

    @Bind(R.id.ll_running)
    LinearLayout llRunning;

    @Bind(R.id.ll_exception)
    LinearLayout llException;

    /**
     * Counts taken from the launching intent. They feed the labels, the online share and the left
     * axis maximum.
     */
    private int totalCount;
    private int runningCount;
    private int errorCount;
    
    /**
     * Share the needle currently points at. `animatePoint` starts the next rotation from it, so
     * the first animation starts from the 0 position.
     */
    private float lastProportion = 0.0f;
    
    /**
     * Formats the begin and end times of the trend request.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Chart points filled by `fillEntries`. Each entry's x is its index and its data is its
     * category label, which the x-axis formatter reads back. `updateChart` hands the lists
     * themselves to the data sets.
     */
    private ArrayList<Entry> onlineEntries = new ArrayList<>();
    private ArrayList<Entry> exceptionEntries = new ArrayList<>();

    @Override
    public DeviceStatusTrendPresenter createPresenter() {
        // Builds the presenter through `newPresenter`.
        return newPresenter();
    }

    /**
     * A null context is replaced by the application context, so the launch still happens without a
     * caller activity.
     */
    public static void start(Context context, int total, int running, int error) {
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        try {
            Intent starter = new Intent(context, DeviceDetailActivity.class);
            starter.putExtra(TOTAL_KEY, total);
            starter.putExtra(RUNNING_KEY, running);
            starter.putExtra(ERROR_KEY, error);
            // A non-activity context has no task to join, so it also gets FLAG_ACTIVITY_NEW_TASK.
            // An activity context only clears the stack above an existing instance.
            if (context instanceof Activity) {
                starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(starter);
        } catch (Exception e) {
            // If the first launch throws, it retries once with FLAG_ACTIVITY_NEW_TASK alone. An
            // exception here is not caught.
            Intent starter = new Intent(context, DeviceDetailActivity.class);
            starter.putExtra(TOTAL_KEY, total);
            starter.putExtra(RUNNING_KEY, running);
            starter.putExtra(ERROR_KEY, error);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    public DeviceStatusTrendPresenter newPresenter() {
        return new DeviceStatusTrendPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readArguments(Bundle data) {
        // `Bundle.getInt` gives 0 for a missing key, so missing extras show as zero counts.
        totalCount = data.getInt(TOTAL_KEY);
        runningCount = data.getInt(RUNNING_KEY);
        errorCount = data.getInt(ERROR_KEY);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.device_detail);
        tvDeviceTotalNum.setText(totalCount + "");
        tvDeviceRunningNum.setText(runningCount + "");
        tvDeviceErrorNum.setText(errorCount + "");
        // Online share is running divided by total, and 0 when the total is 0 to avoid dividing by
        // zero. Example: 6 running of 8 gives 0.75, so 75 is passed to `formatDecimal` with 2, and
        // the needle turns to the 0.75 position.
        float proportion = totalCount != 0 ? runningCount / (totalCount * 1.0f) : 0f;
        tvOnlineProportion.setText(StringUtils.formatDecimal(proportion * 100, 2));
        animatePoint(proportion);
        initChart();
        // The range ends today at 00:00:01 local time and begins six days earlier at the same
        // time. For example, a request made on any hour of day D covers D-6 00:00:01 to D
        // 00:00:01.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        String endTime = timeFormat.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        String beginTime = timeFormat.format(calendar.getTime());
        // The empty string goes as the first filter argument; the result arrives later in
        // `onResult`.
        getPresenter().loadDeviceStatusTrend(this, "", beginTime, endTime);
        setClickListeners(llException, llRunning, llTotal);
    }

    @Override
    protected void setupView(View view) {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onClick(View v) {
        // The views are compared by identity with the bound rows. The exception and total rows
        // both pass 0, and the running row passes 1.
        if (v == llException) {
            DeviceStatusDetailActivity.launch(this, 0);
        } else if (v == llRunning) {
            DeviceStatusDetailActivity.launch(this, 1);
        } else if (v == llTotal) {
            DeviceStatusDetailActivity.launch(this, 0);
        }
    }
    
    private void animatePoint(float proportion) {
        // The needle sweeps a 240-degree arc starting at 150 degrees, rotating about its own
        // centre. For example, moving from 0 to 0.5 turns it from 150 to 270 degrees.
        // `setFillAfter` keeps it at the end angle once the 1000 ms animation stops.
        RotateAnimation rotateAnimation = new RotateAnimation(150 + lastProportion * 240, 150 + 240 * proportion, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lastProportion = proportion;
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        ivPoint.startAnimation(rotateAnimation);
    }

    @Override
    public void initData() {
        
    }

    private void initChart() {
        mChart.setDrawBorders(false);
        mChart.setBorderColor(getResources().getColor(R.color.theme_color));
        mChart.setBorderWidth(1f);
        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);

        mChart.animateX(2500);
        mChart.setDescription(null);

        // Text shown while the chart has no data, that is until `updateChart` first sets it.
        mChart.setNoDataText(BaseApplication.getString2(R.string.homepage_cusflow_loading));

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setSpaceMin(0.5f);
        xAxis.setSpaceMax(0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setLabelCount(5);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Axis values are used as indexes into `onlineEntries`, and the label is that entry's
        // category. With granularity 1 only whole indexes are asked for. Before any data arrives
        // every label is empty.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (CollectionUtils.isEmpty(onlineEntries)) {
                    return "";
                }
                return onlineEntries.get((int) value).getData() + "";
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        // The left axis runs from 0 to the total device count, the largest value either series can
        // reach.
        leftAxis.setAxisMaximum(totalCount);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(2f, 10f, 0f);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.BLACK);
        rightAxis.setAxisMaximum(900);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawZeroLine(true);

        // The right axis is set up but then hidden, so only the left axis is shown.
        mChart.getAxisRight().setEnabled(false);
    }

    private void updateChart() {
        // Once data exists, index 0 is the online set and index 1 the offline set, the order they
        // were created in below. The sets are handed the refreshed lists, and both notify calls
        // let the chart recompute its bounds. On the first call both sets are built and styled
        // instead.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet normalCustomerSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet greyBeardSet = (LineDataSet) mChart.getData().getDataSetByIndex(1);

            normalCustomerSet.setValues(onlineEntries);
            greyBeardSet.setValues(exceptionEntries);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // Online is drawn in green and the offline set in red, each with its own colour for
            // line, circles and fill.
            int onlineColor = getResources().getColor(R.color.color_green_56ccc87);
            int offlineColor = getResources().getColor(R.color.message_red_ll);
            LineDataSet onlineSet = new LineDataSet(onlineEntries, BaseApplication.getString2(R.string.deviceinfo_running));
            onlineSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            onlineSet.setColor(onlineColor);
            onlineSet.setCircleColor(onlineColor);
            onlineSet.setLineWidth(1f);
            onlineSet.setCircleRadius(3f);
            onlineSet.setFillAlpha(65);
            onlineSet.setFillColor(onlineColor);
            onlineSet.setDrawCircleHole(false);

            LineDataSet exceptionSet = new LineDataSet(exceptionEntries, BaseApplication.getString2(R.string.exception));
            exceptionSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            exceptionSet.setColor(offlineColor);
            exceptionSet.setCircleColor(offlineColor);
            exceptionSet.setLineWidth(1f);
            exceptionSet.setCircleRadius(3f);
            exceptionSet.setFillAlpha(65);
            exceptionSet.setFillColor(ColorTemplate.colorWithAlpha(offlineColor, 200));
            exceptionSet.setDrawCircleHole(false);
            // create a data object with the datasets
            LineData data = new LineData(onlineSet, exceptionSet);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);

            // set data
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    @Override
    public void onResult(int tag, Object value) {
        // Tag 1 carries the trend entity. A null value is ignored and leaves the chart as it was.
        // Tag 2 shows an error toast. Any other tag does nothing.
        switch (tag) {
            // trend loaded
            case 1:
                if (value != null) {
                    fillEntries((DeviceStatusTrendEntity) value);
                    updateChart();
                }
                break;
            // loading failed
            case 2:
                ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getString2(R.string.get_devices_status_trend_error));
                break;
            default:
                break;
        }
    }

    private void fillEntries(DeviceStatusTrendEntity data) {
        // The series are matched by name. "Online" fills `onlineEntries` and "Offline" fills
        // `exceptionEntries`. Each list is cleared first, so a repeated result replaces the old
        // points instead of adding to them.
        for (DeviceStatusTrendEntity.SeriesBean seriesBean : data.series) {
            switch (seriesBean.name) {
                case "Online":
                    onlineEntries.clear();
                    for (int i = 0; i < data.categories.size(); i++) {
                        // One point per category. The series must hold at least as many values as
                        // there are categories, and each value must parse as an integer.
                        onlineEntries.add(new Entry(i, Integer.parseInt(seriesBean.data.get(i)), data.categories.get(i)));
                    }
                    break;
                case "Offline":
                    exceptionEntries.clear();
                    for (int i = 0; i < data.categories.size(); i++) {
                        exceptionEntries.add(new Entry(i, Integer.parseInt(seriesBean.data.get(i)), data.categories.get(i)));
                    }
                    break;
                // The total series is not plotted.
                case "Total":
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // Reuses the shared right-hand menu, giving its commit item the device list title.
        menu.findItem(R.id.action_commit).setTitle(R.string.title_device_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_commit) {
            return super.onOptionsItemSelected(item);
        }
        // The commit item opens the status detail list with type 0. Other items go to the default
        // handling.
        DeviceStatusDetailActivity.launch(this, 0);
        return true;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    /** Sends the taps of these views to onClick. */
    private void initListeners(View... views) {
        // Registers this activity as the click listener of each given view.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
