/*
 * Configures charts from the charting library (line, dual-line, pie, percent pie, single, grouped
 * and horizontal bar, and combined) using the membership statistics value objects. Each public
 * init or style method first sets up the description, axes, gestures and legend. It then calls a
 * bind or set method that turns the value object's points into entries and datasets and passes
 * them to setData. Several bind methods reuse the datasets a chart already holds and only swap
 * their values. The static bar geometry fields set the spacing of the dual-bar layouts. Pie
 * selection listeners pass the tapped slice to an OnPieChartSelectListener.
 */
package com.dallalix.teldatro.membership;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.formatter.XY2StatisticalAxisFormatter;
import com.dallalix.teldatro.membership.formatter.XYStatisticalAxisFormatter;
import com.dallalix.teldatro.membership.listener.OnPieChartSelectListener;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.PieChartVo;
import com.dallalix.teldatro.membership.model.XY2StatisticalChartVo;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.teldatro.framework.utils.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every chart method is static and changes the chart passed in, so callers never need an instance.
 * Because the settings and data are written straight onto that chart object, calling an init
 * method again on the same chart layers new settings over the old ones.
 */
public class MembershipChartBuilder {


    //MPChart设置
    private static float groupSpace = 0.08f;
    /**
     * Together with groupSpace and barWidth this sets the grouped-bar geometry. For two datasets
     * the group width is 2*(0.4+0.06)+0.08 = 1.0, so each group fills exactly one x unit. That is
     * why the dual-bar methods can set the x maximum to groupCount.
     */
    private static float barSpace = 0.06f;
    /**
     * Also used as the bar width for single-bar and horizontal-bar data. bindHorizontalBarEntries
     * declares its own local barWidth of 3, which hides this field there.
     */
    private static float barWidth = 0.4f;
    /**
     * Milliseconds passed as both the x and y durations to animateXY in bindDualBarData and
     * bindSingleBarData.
     */
    private static int animationDuration = 1500;
    /**
     * Only updateRatio writes this. Because the field is static, the value is the maximum Y2
     * divided by the maximum Y of whichever value object updateRatio saw last, and every caller
     * shares it.
     */
    private static double ratio;

    /**
     * Palette for pie slices when isJoyful is false. setPieData and setPercentPieData append holo
     * blue to it, which gives four colors; the library cycles colors by slice index, so a fifth
     * slice reuses the first color.
     */
    public static final int[] defaultColors = {
            Color.rgb(15, 130, 235), Color.rgb(254, 68, 57), Color.rgb(251, 180, 11)};

    private DecimalFormat decimalFormat;

    /**
     * Draws one Y series against a single left axis, with sign appended to both axis labels and
     * value labels. The whole body runs inside a try, so an empty list or a Y string that is not a
     * number is logged instead of thrown, and the chart may be left only partly configured.
     */
    public static void initLineChart(XYStatisticalChartVo vo, LineChart chart, Context context, int color, final String sign) {
        try {
            // repeat the last point at the end of the series
            vo.getxYStatistical().add(vo.getxYStatistical().get(vo.getxYStatistical().size() - 1));
            chart.setDrawGridBackground(false);
            // The description text comes from the no-data string resource. The null check covers
            // getDescription returning null, and setDescription then writes the same object back
            // to the chart.
            Description description = chart.getDescription();
            if (description != null) {
                description.setText(context.getString(R.string.membership_home_current_no_data));
            }
            chart.setDescription(description);
            chart.invalidate();

            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            // if disabled, scaling can be done on x- and y-axis separately
            chart.setPinchZoom(true);


            LimitLine ll1 = new LimitLine(10f, vo.getyName());
            ll1.setLineWidth(4f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll1.setTextSize(10f);

            XAxis xAxis = chart.getXAxis();
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Labels are turned 30 degrees; the formatter below maps each x index to its label
            // through the list that was already extended above.
            xAxis.setLabelRotationAngle(30);
            xAxis.setValueFormatter(new XYStatisticalAxisFormatter(vo.getxYStatistical()));

            LimitLine ll2 = new LimitLine(150f, "Upper Limit");
            ll2.setLineWidth(4f);
            ll2.enableDashedLine(10f, 10f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll2.setTextSize(10f);

            YAxis leftAxis = chart.getAxisLeft();
            YAxis rightAxis = chart.getAxisRight();
            // Only the left axis is shown. Its minimum is pinned to 0, so any negative Y value
            // falls below the visible range.
            rightAxis.setEnabled(false);
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawLimitLinesBehindData(true);
            // Labels are cut toward zero by the int cast before sign is appended. For example,
            // 37.8 with sign "%" gives "37%", and -2.9 gives "-2%".
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int item = (int) value;
                    return item + sign;
                }
            });

            // Data is bound after the axes are configured and before the animation and legend
            // calls. The legend is read afterwards because its entries come from the datasets.
            bindLineData(chart, context, vo, color, sign);

            // Animates along x for 2500 ms, which is longer than the shared animationDuration used
            // for bars.
            chart.animateX(2500);

            // get the legend (only possible after setting data)
            Legend l = chart.getLegend();
            // Legend forms are drawn as lines to match the line series.
            l.setForm(Legend.LegendForm.LINE);
            l.setYOffset(15f);


            chart.invalidate();
        } catch (Exception e) {

            Logger.e("CHART", e.toString());
        }

    }

    /**
     * Works like initLineChart, but for two series taken from Y and Y2. Nothing here catches
     * exceptions, so a malformed value string thrown by bindDualLineData reaches the caller. No x
     * formatter is set, so x labels show the raw indices 0, 1, 2 and so on.
     */
    public static void initDualLineChart(XY2StatisticalChartVo vo, LineChart chart, Context context) {
        chart.setDrawGridBackground(false);
        Description description = chart.getDescription();
        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }
        chart.setDescription(description);
        chart.invalidate();

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll1 = new LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        LimitLine ll2 = new LimitLine(150f, "Upper Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);

        LimitLine ll3 = new LimitLine(-30f, "Lower Limit");
        ll3.setLineWidth(4f);
        ll3.enableDashedLine(10f, 10f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll3.setTextSize(10f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Both series are drawn against the left axis by default, and its range starts at 0 here.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setMinWidth(0f);
        // The right axis is switched on with no minimum width.
        rightAxis.setEnabled(true);

        // Bound after the axes so the axis ranges are computed from the new entries.
        bindDualLineData(chart, context, vo);

        chart.animateX(2500);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        chart.invalidate();
    }

    /**
     * Turns each point into an Entry whose x is its list position and whose y is parsed from the Y
     * string; Float.parseFloat throws on null or on text that is not a number. If the chart
     * already holds data, only the values of dataset 0 are replaced. The color and sign passed in
     * then have no effect, because the existing dataset keeps the formatter that captured the
     * earlier sign.
     */
    private static void bindLineData(LineChart chart, Context context, XYStatisticalChartVo vo, int color, final String sign) {

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < vo.getxYStatistical().size(); i++) {
            // A star drawable is attached to each entry as its icon; new datasets turn icon
            // drawing off below.
            values.add(new Entry(i, Float.parseFloat(vo.getxYStatistical().get(i).getY()), context.getResources().getDrawable(R.drawable.star)));
        }
        LineDataSet set1;

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // The cast assumes dataset 0 is a LineDataSet, which holds when this method built it.
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            // The data recomputes its min and max first, then the chart recomputes its axes and
            // viewport from them; without both calls the old ranges would stay in use.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, vo.getyName());

            // A new dataset is styled once here; later calls with the same chart take the reuse
            // branch above and skip all of this.
            set1.setDrawIcons(false);

            // set the line to be drawn like this "- - - - - -"
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(color);
            set1.setCircleColor(color);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setFormLineWidth(1f);
            // The value argument is ignored and the entry's own y is truncated to int. For
            // example, y 12.7 with sign "%" is labelled "12%".
            set1.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return ((int) entry.getY()) + sign;
                }
            });
            set1.setFormSize(15.f);

            // Utils.getSDKInt returns the device API level. Devices below 18 get a solid black
            // fill color instead of the drawable.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Builds two entry lists of equal length from one list, the first from Y and the second from
     * Y2, both with x equal to the index. A point whose Y2 is not a number throws from the second
     * loop after the first list is already built.
     */
    private static void bindDualLineData(LineChart chart, Context context, XY2StatisticalChartVo vo) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < vo.getxY2Statistical().size(); i++) {
            values.add(new Entry(i, Float.parseFloat(vo.getxY2Statistical().get(i).getY()), context.getResources().getDrawable(R.drawable.star)));
        }
        for (int i = 0; i < vo.getxY2Statistical().size(); i++) {
            values2.add(new Entry(i, Float.parseFloat(vo.getxY2Statistical().get(i).getY2()), context.getResources().getDrawable(R.drawable.star)));
        }

        LineDataSet set1, set2;

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // In the reuse branch, datasets 0 and 1 get the new values in place and keep their
            // styling and labels.
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2.setValues(values2);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, vo.getyName());

            set1.setDrawIcons(false);

            // set the line to be drawn like this "- - - - - -"
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            // Both series are black and dashed alike, so the legend tells them apart only by the
            // labels from getyName and getY2Name.
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setFormLineWidth(1f);
            // The dash pattern 10 on and 5 off matches the line's own dashes, so the legend form
            // looks like the drawn line.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            // create a dataset and give it a type
            set2 = new LineDataSet(values2, vo.getY2Name());
            set2.setDrawIcons(false);

            // set the line to be drawn like this "- - - - - -"
            set2.enableDashedLine(10f, 5f, 0f);
            set2.enableDashedHighlightLine(10f, 5f, 0f);
            set2.setColor(Color.BLACK);
            set2.setCircleColor(Color.BLACK);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(false);
            set2.setValueTextSize(9f);
            set2.setFormLineWidth(1f);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set2.setFillDrawable(drawable);
            } else {
                set2.setFillColor(Color.BLACK);
            }


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Builds a fresh PieData on every call, so earlier data and styling are replaced. Each slice's
     * value is getPercent, its label is getName, and getCount is stored as the entry's data. Slice
     * value labels are turned off.
     */
    public static void setPieData(PieChartVo pieChartVo, final boolean isHollow, PieChart chart, boolean isJoyful) {


        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        //初始化pie数据
        for (PercentVo percentVo : pieChartVo.getPercentVoList()) {
            // The count is kept as entry data so a selection listener can read it from the tapped
            // PieEntry.
            entries.add(new PieEntry(percentVo.getPercent(), percentVo.getName(), percentVo.getCount()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The joyful palette is the library's JOYFUL colors followed by its PASTEL colors; holo
        // blue is added at the end in both branches.
        if (isJoyful) {
            for (int c : ColorTemplate.JOYFUL_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.PASTEL_COLORS) {
                colors.add(c);
            }
        } else {
            for (int c : defaultColors) {
                colors.add(c);
            }

        }
        // The color list is applied in order, slice by slice, and cycles when there are more
        // slices than colors.
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // highlightValues(null) clears any selection left from earlier data before the redraw.
        chart.invalidate();

    }

    /**
     * A solid pie is drawn unless isHollow is set, in which case a white-ringed hole of radius 50
     * is cut out and center text drawing is turned on. Taps go to listener when it is non-null.
     * Data comes from setPieData, then a 1400 ms y animation runs, and the legend is placed
     * centered under the chart.
     */
    public static void initPieChart(final PieChartVo vo, final PieChart chart, final boolean isHollow, Context context, boolean isJoyful, final OnPieChartSelectListener listener) {
        Description description = chart.getDescription();

        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }


        chart.setDescription(description);
        chart.invalidate();


        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(false);
        chart.setHoleRadius(0);
        chart.setTransparentCircleRadius(61f);
        chart.setRotationAngle(0);
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.setUsePercentValues(false);
        chart.setExtraOffsets(-3, -3, -3, -3);

        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // These settings override the solid-pie values set just above, so the order of the two
        // blocks matters.
        if (isHollow) {
            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(110);
            chart.setHoleRadius(50);
            chart.setDrawCenterText(true);
            chart.setDrawHoleEnabled(true);
        }

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // The listener gets the value object and the tapped PieEntry; its data field is
                // the count set in setPieData.
                if (listener != null) {
                    listener.onPieEntrySelected(vo, (PieEntry) e);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Data is set after the chart options and before the animation and legend, since the
        // legend lists the dataset's slices.
        setPieData(vo, isHollow, chart, isJoyful);

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setTextColor(context.getResources().getColor(R.color.member_black));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);

        l.setDrawInside(false);
        l.setXEntrySpace(3f);
        l.setYEntrySpace(0f);
        if (isJoyful) {
            // With the joyful palette the legend is shifted 10 units left.
            l.setXOffset(-10f);
        }

        l.setYOffset(10f);

        // Recomputes the legend and offsets so the legend settings above take effect without a new
        // setData.
        chart.notifyDataSetChanged();


    }

    /**
     * Draws a donut whose slice values are turned into percentages of the total and shown outside
     * the slices on leader lines, with no legend. This method builds its data inline instead of
     * using setPieData. Colors come from a fixed three-color switch by slice position.
     */
    public static void initPercentPieChart(final PieChartVo vo, final PieChart chart, final boolean isHollow, Context context, boolean isJoyful, final OnPieChartSelectListener listener) {
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.invalidate();
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setRotationAngle(0);
        chart.setDrawCenterText(false);
        // With percent values on, each slice is labelled by its share of the sum. For example,
        // getPercent values 30 and 10 are shown as 75 and 25, with PercentFormatter appending the
        // percent sign.
        chart.setUsePercentValues(true);
        chart.setExtraOffsets(-3, -3, -3, -3);

        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        // Clears any highlight that remains from earlier use of this chart before new data is set.
        chart.highlightValues(null);
        chart.setDrawEntryLabels(true);
        chart.getLegend().setEnabled(false);


        chart.setDrawHoleEnabled(true);

        chart.setDrawSliceText(false);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setEntryLabelColor(context.getResources().getColor(R.color.black));
        chart.setEntryLabelTextSize(14f);
        chart.setHoleRadius(25);
        chart.setTransparentCircleRadius(0);
        chart.setHighlightPerTapEnabled(true);
        chart.setTranslationX(10);
        // This second call replaces the -3 offsets set above, leaving room of 26 on the left and
        // right for the outside labels.
        chart.setExtraOffsets(26, 10, 26, 10);

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (listener != null) {
                    listener.onPieEntrySelected(vo, (PieEntry) e);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        //初始化pie数据
        for (PercentVo percentVo : vo.getPercentVoList()) {
            entries.add(new PieEntry(percentVo.getPercent(), percentVo.getName(), percentVo.getCount()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setDrawValues(true);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // The leader line starts 30 percent of the way out from the slice, and its two segments
        // are 0.5 long each.
        dataSet.setValueLinePart1OffsetPercentage(30);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setValueLineVariableLength(false);
        dataSet.setValueLineWidth(1);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(context.getResources().getColor(R.color.black));
        dataSet.setValueTextColor(context.getResources().getColor(R.color.black));

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Only positions 0, 1 and 2 get a color. With more than three slices the list holds three
        // colors and the library cycles them, so the fourth slice shares the first slice's color.
        for (int i = 0; i < vo.getPercentVoList().size(); i++) {
            switch (i) {
                case 0:
                    colors.add(ColorTemplate.rgb("387BE3"));
                    break;
                case 1:
                    colors.add(ColorTemplate.rgb("E2862B"));
                    break;
                case 2:
                    colors.add(ColorTemplate.rgb("91C458"));
                    break;
            }
        }
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        chart.invalidate();

    }


    /**
     * Matches initPieChart in its pie, hole and data setup. The legend here is stacked vertically
     * at the left center with no joyful offset.
     */
    public static void initVerticalPieChart(final PieChartVo vo, final PieChart chart, final boolean isHollow, Context context, boolean isJoyful, final OnPieChartSelectListener listener) {
        Description description = chart.getDescription();

        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }
        chart.setDescription(description);
        chart.invalidate();


        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(false);
        chart.setHoleRadius(0);
        chart.setTransparentCircleRadius(61f);
        chart.setRotationAngle(0);
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.setUsePercentValues(false);
        chart.setExtraOffsets(-3, -3, -3, -3);

        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        if (isHollow) {
            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(110);
            chart.setHoleRadius(50);
            chart.setDrawCenterText(true);
            chart.setDrawHoleEnabled(true);
        }

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                listener.onPieEntrySelected(vo, (PieEntry) e);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Shares setPieData with initPieChart, so the palette and entry rules are the same.
        setPieData(vo, isHollow, chart, isJoyful);

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setTextColor(context.getResources().getColor(R.color.member_black));
        // The vertical legend sits beside the pie instead of under it.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(3f);
        l.setYEntrySpace(0f);

        chart.notifyDataSetChanged();
    }

    /**
     * Like initPieChart, but slice values are shown as percentages of the total through
     * setPercentPieData, and the 1400 ms animation runs only when is_animate is true. Entry label
     * color and size are set after the legend refresh.
     */
    public static void initAnimatedPercentPieChart(final PieChartVo vo, final PieChart chart, final boolean isHollow, Context context, boolean isJoyful, final OnPieChartSelectListener listener, boolean is_animate){


        // Percent mode is set before data is bound, so setPercentPieData's PercentFormatter
        // receives shares of the total rather than raw values.
        chart.setUsePercentValues(true);
        Description description = chart.getDescription();

        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }
        chart.setDescription(description);
        chart.invalidate();


        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(false);
        chart.setHoleRadius(0);
        chart.setTransparentCircleRadius(61f);
        chart.setRotationAngle(0);

        chart.setExtraOffsets(-3, -3, -3, -3);

        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        if (isHollow) {
            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(110);
            chart.setHoleRadius(50);
            chart.setDrawCenterText(true);
            chart.setDrawHoleEnabled(true);
        }

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                listener.onPieEntrySelected(vo, (PieEntry) e);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        setPercentPieData(vo, isHollow, chart, isJoyful);

        // When is_animate is false the data appears fully drawn at once.
        if(is_animate){
            chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }

        Legend l = chart.getLegend();
        l.setTextColor(context.getResources().getColor(R.color.member_black));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);

        l.setDrawInside(false);
        l.setXEntrySpace(3f);
        l.setYEntrySpace(0f);
        if (isJoyful) {
            l.setXOffset(-10f);
        }
        l.setYOffset(10f);

        chart.notifyDataSetChanged();

        // These entry label settings apply to the slice name labels; whether they are drawn
        // depends on the chart's setDrawEntryLabels state, which this method does not change.
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(10f);
    }

    /**
     * Uses the same entry and palette rules as setPieData, but leaves value drawing at the dataset
     * default and formats the values as percentages in size 11 black text.
     */
    private static void setPercentPieData(PieChartVo pieChartVo, final boolean isHollow, PieChart chart, boolean isJoyful) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        //初始化pie数据
        for (PercentVo percentVo : pieChartVo.getPercentVoList()) {
            entries.add(new PieEntry(percentVo.getPercent(), percentVo.getName(), percentVo.getCount()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        if (isJoyful) {
            for (int c : ColorTemplate.JOYFUL_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.PASTEL_COLORS) {
                colors.add(c);
            }
        } else {
            for (int c : defaultColors) {
                colors.add(c);
            }

        }
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        // Applied to the whole PieData, so every slice's value uses it.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();

    }

    /**
     * Sets up a two-series grouped bar chart whose groups are labelled from the Y2 list.
     * groupCount must equal the number of points, because bindDualBarData sizes the x axis as
     * groupCount group widths.
     */
    public static void initDualBarChart(final XY2StatisticalChartVo vo, BarChart chart, Context context, int groupCount) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Granularity 1 keeps one label per group. Centered labels place each label in the middle
        // of its group's one-unit span.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelRotationAngle(30);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setValueFormatter(new XY2StatisticalAxisFormatter(vo.getxY2Statistical()));

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // Leaves 35 percent of headroom above the tallest bar for the value labels.
        leftAxis.setSpaceTop(35f);
        Description description = chart.getDescription();
        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }

        chart.setDescription(description);
        chart.invalidate();

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // The right axis is hidden, though the second dataset is tied to it in bindDualBarData.
        rightAxis.setEnabled(false);

        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setYOffset(15f);

        // Binding comes last so the axis settings above apply when setData computes the ranges.
        bindDualBarData(vo, context, chart, groupCount);
        chart.invalidate();
    }

    /**
     * Sets up a one-series bar chart with a hidden right axis. Y scaling, pinch zoom and
     * double-tap zoom are turned off here, while X scaling keeps whatever setting the chart
     * already had.
     */
    public static void initSingleBarChart(final XYStatisticalChartVo vo, BarChart chart, Context context, int groupCount) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelRotationAngle(30);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setValueFormatter(new XYStatisticalAxisFormatter(vo.getxYStatistical()));

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setSpaceTop(35f);
        Description description = chart.getDescription();
        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }
        chart.setDescription(description);
        chart.invalidate();


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);


        // Turning these off keeps the bar heights fixed while the user interacts with the chart.
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        bindSingleBarData(vo, context, chart, groupCount);
        chart.invalidate();
    }

    /**
     * Always builds new data, never reusing existing datasets. Each point makes one bar in each
     * series at x equal to its index, with the original value string stored as entry data. Then
     * the two series are laid out side by side. A value that Float.valueOf cannot parse throws
     * NumberFormatException.
     */
    public static BarChart bindDualBarData(final XY2StatisticalChartVo vo, Context context, BarChart chart, int groupCount) {

        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();

        for (int i = 0; i < vo.getxY2Statistical().size(); i++) {
            float val = (float) (i);
            // Y feeds the first series and Y2 the second; both share the same x, so each point
            // becomes one group once groupBars runs.
            values.add(new BarEntry(val, Float.valueOf(vo.getxY2Statistical().get(i).getY()), vo.getxY2Statistical().get(i).getY()));
            values2.add(new BarEntry(val, Float.valueOf(vo.getxY2Statistical().get(i).getY2()), vo.getxY2Statistical().get(i).getY2()));

        }
        BarDataSet set1, set2;

        set1 = new BarDataSet(values, vo.getyName());
        set1.setColor(Color.argb(255, 254, 68, 57));
        set1.setValueTextSize(12f);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int item = (int) entry.getY();
                return String.valueOf(item);
            }
        });

        set2 = new BarDataSet(values2, vo.getY2Name());
        // The second series is scaled against the right axis, so its bar heights are independent
        // of the first series' range.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(Color.argb(255, 4, 186, 254));
        // Taps on the second series produce no highlight.
        set2.setHighlightEnabled(false);
        set2.setValueTextSize(12f);
        set2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int item = (int) entry.getY();
                return String.valueOf(item);
            }
        });


        // BarData is built with both sets in this order, which fixes their left-to-right order
        // inside each group.
        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new LargeValueFormatter());

        data.setBarWidth(barWidth);
        data.setHighlightEnabled(true);

        // setData has to come before the axis maximum is computed, because getBarData reads the
        // data just set. For example, with groupCount 5 the maximum is 1.0*5 = 5.
        chart.setData(data);

        // restrict the x-axis range
        chart.getXAxis().setAxisMaximum(0f + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);

        // groupBars moves each group so that group i spans x from i to i+1 starting at 0. The
        // library requires at least two datasets to group.
        chart.groupBars(0f, groupSpace, barSpace);
        chart.animateXY(animationDuration, animationDuration);
        return chart;
    }

    /**
     * Builds one new bar dataset with x equal to each point's index and the original Y string as
     * entry data. The bars keep their index positions because nothing groups them.
     */
    public static BarChart bindSingleBarData(final XYStatisticalChartVo vo, Context context, BarChart chart, int groupCount) {

        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < vo.getxYStatistical().size(); i++) {
            float val = (float) (i);
            values.add(new BarEntry(val, Float.valueOf(vo.getxYStatistical().get(i).getY()), vo.getxYStatistical().get(i).getY()));
        }
        BarDataSet set1;

        set1 = new BarDataSet(values, vo.getyName());
        set1.setColor(Color.argb(255, 254, 68, 57));
        set1.setValueTextSize(12f);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int item = (int) entry.getY();
                return String.valueOf(item);
            }
        });

        // The bar width of 0.4 leaves 0.6 of each unit empty between bars.
        BarData data = new BarData(set1);

        data.setBarWidth(barWidth);
        data.setHighlightEnabled(true);

        chart.setData(data);

        // restrict the x-axis range
        chart.getXAxis().setAxisMinimum(0);

        chart.animateXY(animationDuration, animationDuration);
        return chart;
    }

    /**
     * Parses Y and Y2 of every point into double arrays, sorts each ascending, and takes the last
     * element as the maximum. For example, Y maxima of 50 and Y2 maxima of 200 give a ratio of
     * 4.0. An empty list throws ArrayIndexOutOfBoundsException at the y.length-1 read. A Y maximum
     * of 0 gives Infinity, or NaN when both maxima are 0.
     */
    private static void updateRatio(XY2StatisticalChartVo vo) {

        double[] y = new double[vo.getxY2Statistical().size()];
        double[] y2 = new double[vo.getxY2Statistical().size()];


        for (int i = 0; i < vo.getxY2Statistical().size(); i++) {
            y[i] = Double.parseDouble(vo.getxY2Statistical().get(i).getY());
            y2[i] = Double.parseDouble(vo.getxY2Statistical().get(i).getY2());
        }
        // Sorting in place only affects these local copies; the value object's strings are not
        // touched.
        sortAscending(y);
        sortAscending(y2);

        double dualAxisMaxY = y[y.length - 1];
        double dualAxisMaxY2 = y2[y2.length - 1];
        ratio = dualAxisMaxY2 / dualAxisMaxY;

    }

    /**
     * Insertion sort in place. For each k, larger elements before it are shifted one slot right
     * until insertVal fits. Arrays of length 0 or 1 are left as they are. Because the comparison
     * is strict, equal values are not moved past one another.
     */
    public static void sortAscending(double[] array) {

        for (int k = 1; k < array.length; k++) {

            int j = k - 1;
            // Trace for [3,1,2]: at k=1, 3 is shifted and 1 goes to slot 0, giving [1,3,2]; at
            // k=2, 3 is shifted and the loop stops at 1, so 2 goes to slot 1, giving [1,2,3].
            double insertVal = array[k];
            //检索应该插入的位置
            while ((insertVal < array[j])) {
                // Each shift copies the larger value one slot right, leaving slot j free for a
                // later write.
                array[j + 1] = array[j];
                j--;
                //当下标减到0时，应减到-1直接退出
                if (j < 0) break;
            }
            // After the loop, j+1 is the first slot whose left neighbour is not greater than
            // insertVal, or 0 when the break above fired.
            array[j + 1] = insertVal;
        }
    }

    /**
     * Applies grouped-bar styling with line-form legend entries at the bottom center, then binds
     * the Y and Y2 series through bindDualBarDataSets. The group count comes from the list size,
     * so callers do not pass one.
     */
    public static void styleDualBarChart(final BarChart chart, final XY2StatisticalChartVo xy2StatisticalChartVo) {

        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setTextSize(12f);
        l.setForm(Legend.LegendForm.LINE);
        l.setYOffset(15f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelRotationAngle(30);
        xAxis.setValueFormatter(new XY2StatisticalAxisFormatter(xy2StatisticalChartVo.getxY2Statistical()));

        YAxis leftAxis = chart.getAxisLeft();

        // Axis values are shortened by LargeValueFormatter and given the fixed suffix passed here.
        leftAxis.setValueFormatter(new LargeValueFormatter("人"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        bindDualBarDataSets(chart, xy2StatisticalChartVo);

    }

    /**
     * Fills two bar series from Y and Y2 using x equal to the index over the whole list. If the
     * chart already holds data, the two existing datasets get the new values and keep their colors
     * and formatter; otherwise new sets are created.
     */
    private static void bindDualBarDataSets(BarChart chart, XY2StatisticalChartVo xy2StatisticalChartVo) {
        // startIndex is 0 and endIndex is the list size, so every point is used.
        int groupCount = xy2StatisticalChartVo.getxY2Statistical().size();
        int startIndex = 0;
        int endIndex = startIndex + groupCount;


        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();

        for (int i = startIndex; i < endIndex; i++) {
            values.add(new BarEntry(i, Float.parseFloat(xy2StatisticalChartVo.getxY2Statistical().get(i).getY())));
            values2.add(new BarEntry(i, Float.parseFloat(xy2StatisticalChartVo.getxY2Statistical().get(i).getY2())));
        }

        BarDataSet set1, set2;

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // In the reuse branch, datasets 0 and 1 are cast to BarDataSet, which holds when this
            // method created them.
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setValues(values);
            set2.setValues(values2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(values, xy2StatisticalChartVo.getyName());
            set1.setColor(Color.rgb(104, 241, 175));

            set2 = new BarDataSet(values2, xy2StatisticalChartVo.getY2Name());
            set2.setColor(Color.rgb(164, 228, 251));

            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter("人"));

            chart.setData(data);
        }
        // These steps run on both branches, so reused data is regrouped too. For example, 4 points
        // give an x range of 0 to 1.0*4 = 4 with one unit per group.
        chart.getBarData().setBarWidth(barWidth);
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setAxisMaximum(0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        chart.groupBars(0, groupSpace, barSpace);
        chart.invalidate();
    }

    /**
     * Applies the same axis, description and gesture settings as initSingleBarChart, then binds
     * through bindSingleBarData.
     */
    public static void initSingleBarChartNoScale(final XYStatisticalChartVo vo, BarChart chart, Context context, int groupCount) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelRotationAngle(30);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setValueFormatter(new XYStatisticalAxisFormatter(vo.getxYStatistical()));

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setSpaceTop(35f);
        Description description = chart.getDescription();
        if (description != null) {
            description.setText(context.getString(R.string.membership_home_current_no_data));
        }
        chart.setDescription(description);
        chart.invalidate();


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);


        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        bindSingleBarData(vo, context, chart, groupCount);
        chart.invalidate();
    }

    /**
     * Draws one bar per PercentVo inside a CombinedChart, with its count as the height and the
     * PercentVo itself as entry data, so a listener can read it back. Axes are hidden, zoom is
     * off, and the legend is styled by styleLegend.
     */
    public static void initCombinedChart(final List<PercentVo> list, CombinedChart chart, Context context) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // getCount becomes a float bar height, so a count of 12 gives a bar 12 units tall.
            float value = list.get(i).getCount();
            entries.add(new BarEntry(i, value, (Object) list.get(i)));
        }

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (PercentVo vo : list) {
            if (vo.getName().equals(context.getString(R.string.member_from_customer_boy))) {
                colors.add(ColorTemplate.rgb("0085D0"));
            }
            if (vo.getName().equals(context.getString(R.string.member_from_customer_girl))) {
                colors.add(ColorTemplate.rgb("FD7676"));
            }
        }


        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(false);
        // A 30-unit border is drawn around each bar.
        barDataSet.setBarBorderWidth(30f);
        // A transparent highlight color means tapping a bar shows no visible mark, though
        // highlighting stays enabled on the data.
        barDataSet.setHighLightColor(Color.TRANSPARENT);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.35f);
        barData.setHighlightEnabled(true);

        CombinedData combinedData = new CombinedData();

        combinedData.setData(barData);
        chart.setData(combinedData);
        // Only bar data is set, so the other draw order entries have nothing to draw.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 20f, 0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);


        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // The fixed range of -0.5 to 6.5 shows seven bars centered at x 0 to 6 with half a unit of
        // margin on each side. Lists longer than seven points go past the visible range.
        chart.getXAxis().setAxisMinimum(-0.5f);
        chart.getXAxis().setAxisMaximum(6.5f);
        chart.getXAxis().setSpaceMin(20);
        // The legend is styled and the axes hidden after data is set, before the final redraw.
        styleLegend(chart, context);
        hideChartAxes(chart);
        chart.invalidate();

    }


    /**
     * Turns off the left Y axis and the X axis along with their grid and axis lines. The right
     * axis is left as the caller set it.
     */
    private static void hideChartAxes(BarLineChartBase chart) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);

    }

    /**
     * Places a word-wrapped, horizontal, bottom-centered legend outside the chart, with circle
     * forms, size 10 text and 8 units between entries.
     */
    private static void styleLegend(Chart chart, Context context) {
        Legend l = chart.getLegend();
        l.setTextColor(context.getResources().getColor(R.color.member_black));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);

        l.setDrawInside(false);
        l.setXEntrySpace(8f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
    }

    /**
     * Sets up a horizontal bar chart with value labels, no zoom and no description. Its X labels
     * come from the point at each exact integer index. The left axis is hidden and the right axis
     * draws a dashed grid starting at 0. Data is bound before setFitBars and a 2500 ms y
     * animation.
     */
    public static void initHorizontalBarChart(final HorizontalBarChart chart, final XY4StatisticalChartVo vo, Context context) {

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);

        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);

        // Holds 0 to n-1 as floats, one per point, for the label lookup below.
        float[] verticalIndex = new float[vo.getXY4Statistical().size()];
        for (int i = 0; i < vo.getXY4Statistical().size(); i++) {
            verticalIndex[i] = i;
        }


        // Returns getX of the point whose index equals the axis value exactly, and an empty label
        // for any other value. For example, 2.0 gives point 2's label and 2.5 gives "".
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                for (int i = 0; i < verticalIndex.length; i++) {
                    if (value == verticalIndex[i]) {
                        return vo.getXY4Statistical().get(i).getX();
                    }
                }

                return "";
            }
        };
        XAxis xl = chart.getXAxis();
        xl.enableGridDashedLine(10f, 10f, 0f);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setValueFormatter(xAxisFormatter);
        xl.setTextColor(context.getResources().getColor(R.color.main_text_black_color));
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setDrawLabels(true);
        xl.setCenterAxisLabels(true);
        xl.setTextSize(10f);
        xl.setGranularity(1f);


        // These calls affect the left axis, which is disabled a few lines below.
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawZeroLine(false);
        chart.getAxisLeft().setDrawLabels(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setEnabled(false);


        //set the min limit of the axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        // Data is bound after all axis settings. setFitBars then pads the x range by half a bar on
        // each side.
        bindHorizontalBarData(vo.getXY4Statistical(), chart, context);
        chart.setFitBars(true);
        chart.animateY(2500);
    }

    /**
     * Creates one unlabeled bar dataset with x equal to each point's index and getY as the height.
     * Entries are added from the last point to the first. Colors are appended only for points
     * whose X equals one of the four fixed labels, in list order; a point with any other label
     * adds no color.
     */
    private static void bindHorizontalBarData(List<XY4StatisticalChartVo.XY4Statistical> xY4Statisticals, HorizontalBarChart chart, Context context) {
        ArrayList<BarEntry> values = new ArrayList<>();
        // Reverse insertion order does not move the bars, because each entry still carries its own
        // index as x.
        for (int i = (xY4Statisticals.size()) - 1; i >= 0; i--) {

            values.add(new BarEntry((float) i, xY4Statisticals.get(i).getY()));

        }


        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setFormLineWidth(0.7f);


        List<Integer> colors = new ArrayList<Integer>();

        for (XY4StatisticalChartVo.XY4Statistical y4Statistical : xY4Statisticals) {
            if ("1次".equals(y4Statistical.getX())) {
                colors.add(ColorTemplate.rgb("F0C78A"));
            }
            if ("2-3次".equals(y4Statistical.getX())) {
                colors.add(ColorTemplate.rgb("ECAA4A"));
            }
            if ("4-7次".equals(y4Statistical.getX())) {
                colors.add(ColorTemplate.rgb("F08924"));
            }
            if ("8次及以上".equals(y4Statistical.getX())) {
                colors.add(ColorTemplate.rgb("EE770D"));
            }
        }

        set1.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10.0f);
        data.setBarWidth(barWidth);
        chart.setData(data);

    }

    /**
     * Draws one field of every point as a horizontal bar; index selects which field, as mapped in
     * bindHorizontalBarEntries.
     */
    public static void showHorizontalBars(HorizontalBarChart chart, XY4StatisticalChartVo vo, Context context, int index) {
        initHorizontalBarStyle(chart, vo.getXY4Statistical(), context, index);
    }

    /**
     * Sets size, form, position and spacing on the legend and then disables it, so no legend is
     * drawn. The chart description is turned off as well.
     */
    private static void styleHorizontalLegend(HorizontalBarChart chart) {
        Legend l = chart.getLegend();
        chart.getDescription().setEnabled(false);
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        //去掉indicator
        l.setEnabled(false);
    }

    /**
     * Styles a horizontal bar chart whose bars sit every 10 x units, then binds the field chosen
     * by index. The second setDrawValueAboveBar call overrides the first, so values are drawn past
     * the bar ends.
     */
    private static void initHorizontalBarStyle(final HorizontalBarChart chart, final List<XY4StatisticalChartVo.XY4Statistical> xY4Statisticals, Context context, int index) {
        styleHorizontalLegend(chart);

        chart.setDrawBarShadow(true);
        chart.setDrawValueAboveBar(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawValueAboveBar(true);//显示文字在bar外还是内

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // XY4LabelFormatter divides the axis value by 10, which matches the 10-unit bar spacing
        // used by bindHorizontalBarEntries.
        xAxis.setValueFormatter(new XY4LabelFormatter(xY4Statisticals));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // A granularity of 10 puts at most one label per bar slot, so labels land on multiples of
        // 10 and map to points 0, 1, 2 and so on.
        xAxis.setGranularity(10f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f);

        chart.setFitBars(true);

        // Bound after styling so setFitBars and the axis minimums apply to the new entries.
        bindHorizontalBarEntries(chart, xY4Statisticals, context, index);
        chart.invalidate();
    }

    private static void bindHorizontalBarEntries(HorizontalBarChart chart, List<XY4StatisticalChartVo.XY4Statistical> xY4Statisticals, Context context, int index) {
        ArrayList<BarEntry> values = new ArrayList<>();

        // A 3-unit bar in a 10-unit slot fills 30 percent of the slot's height.
        float barWidth = 3f;

        // bars are placed every 10 units on the x axis
        for (int i = 0; i < xY4Statisticals.size(); i++) {
            // index 0 reads Y4, 1 reads Y, 2 reads Y2 and 3 reads Y3. Any other index adds no
            // entries, which leaves the dataset empty. Point i lands at x = i*10, so point 2 sits
            // at 20.
            switch (index) {
                case 0:
                    values.add(new BarEntry(i * 10, xY4Statisticals.get(i).getY4()));
                    break;
                case 1:
                    values.add(new BarEntry(i * 10, xY4Statisticals.get(i).getY()));
                    break;
                case 2:
                    values.add(new BarEntry(i * 10, xY4Statisticals.get(i).getY2()));
                    break;
                case 3:
                    values.add(new BarEntry(i * 10, xY4Statisticals.get(i).getY3()));
                    break;
            }
        }


        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setValueTextSize(12f);
        set1.setDrawIcons(false);
        // The gray shadow drawn behind each bar uses a color resource and appears because
        // initHorizontalBarStyle enables bar shadows.
        set1.setBarShadowColor(context.getResources().getColor(R.color.member_gary));
        //是否显示value
        set1.setDrawValues(true);

        List<Integer> colors = new ArrayList<Integer>();

        // Colors go by position. Points 0, 1 and 2 get fixed colors, and point 3 and every point
        // after it share the fourth color.
        for (int i = 0; i < xY4Statisticals.size(); i++) {
            if (i == 0) {
                colors.add(ColorTemplate.rgb("F0C78A"));
            } else if (i == 1) {
                colors.add(ColorTemplate.rgb("ECAA4A"));
            } else if (i == 2) {
                colors.add(ColorTemplate.rgb("F08924"));
            } else {
                colors.add(ColorTemplate.rgb("EE770D"));
            }
        }

        set1.setColors(colors);

        BarData data = new BarData(set1);
        data.setBarWidth(barWidth);
        data.setHighlightEnabled(false);

        chart.setData(data);

    }

    /**
     * Draws a donut whose center shows the first record's percent and name until a slice is
     * tapped, after which the center shows the tapped record. finishRecords must not be empty,
     * because get(0) is read before any data is set. Rotation is off and slice value labels are
     * hidden.
     */
    public static void initCenterTextPie(final PieChart chart, List<PercentVo> finishRecords,Context context) {

        chart.setUsePercentValues(true);

        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setExtraOffsets(0f, 5f, 0f, 5f);

        chart.setDragDecelerationFrictionCoef(0.95f);

        // The center text starts with record 0; the listener below replaces it on selection.
        chart.setCenterText(buildCenterText(finishRecords.get(0), context));

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(65f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setTranslationX(10f);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Each record becomes a slice with its percent as value, its name as label and its count
        // as entry data.
        for(int i = 0; i < finishRecords.size(); i++){
            PercentVo vo = finishRecords.get(i);
            pieEntries.add(new PieEntry(vo.getPercent(),vo.getName(),vo.getCount()));
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        dataSet.setDrawIcons(false);

        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();


        // Six fixed colors are applied in slice order, and a seventh slice cycles back to the
        // first color.
        colors.add(ColorTemplate.rgb("91D4AD"));
        colors.add(ColorTemplate.rgb("397EE9"));
        colors.add(ColorTemplate.rgb("E9B335"));
        colors.add(ColorTemplate.rgb("96B430"));
        colors.add(ColorTemplate.rgb("5D2CE7"));
        colors.add(ColorTemplate.rgb("F1797B"));


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        chart.setDrawEntryLabels(false);

        // undo all highlights
        chart.highlightValues(null);

        // A redraw follows data binding; the legend settings below then take effect through
        // notifyDataSetChanged.
        chart.invalidate();

        Legend l = chart.getLegend();
        l.setTextColor(context.getResources().getColor(R.color.member_black));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);

        l.setDrawInside(false);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(0f);
        l.setYOffset(8f);

        chart.notifyDataSetChanged();

        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(6f);
        //添加选择view
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The cast holds because a PieChart only produces PieEntry selections.
                PieEntry pieEntry = (PieEntry)e;

                for(int i = 0; i < finishRecords.size(); i++){
                    PercentVo percentVo0 = finishRecords.get(i);


                    // A record matches when its name equals the slice label and its percent equals
                    // the slice value truncated to int. For example, a slice value of 25.9 is
                    // compared as 25. The first match wins, and when nothing matches the center
                    // text is left as it was.
                    if(percentVo0.getName().equals(pieEntry.getLabel()) && (int)pieEntry.getY() == percentVo0.getPercent()){
                        chart.setCenterText(buildCenterText(percentVo0,context));
                        chart.notifyDataSetChanged();
                        break;
                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Builds two lines, the percent followed by "%" and then the name. The first line is enlarged
     * by 1.2 and colored with one resource, and the name line is kept at normal size and colored
     * with another.
     */
    private static SpannableString buildCenterText(PercentVo percentVo,Context context) {
        String text = percentVo.getPercent()+"%\n"+percentVo.getName();
        SpannableString sString =  new SpannableString(text);
        // the percent line and the name line are styled separately
        int nameStart = text.length() - String.valueOf(percentVo.getName()).length();
        sString.setSpan(new RelativeSizeSpan(1.2f),0,nameStart,0);
        sString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_black_color)), 0, nameStart, 0);
        sString.setSpan(new RelativeSizeSpan(1f), nameStart, sString.length(), 0);
        sString.setSpan(new StyleSpan(Typeface.NORMAL), nameStart, sString.length(),0);
        sString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.store_home_col_black_80)), nameStart, sString.length(), 0);
        return sString;
    }

    /**
     * Builds four grouped bar series from Y4, Y, Y2 and Y3. A series whose visible flag is false
     * gets zero-height bars instead of being removed, so every group keeps four slots and its
     * positions never move. X scaling and X dragging are on, while Y scaling, Y dragging and the
     * legend are off.
     */
    public static void initMultiBarChart(List<XY4StatisticalChartVo.XY4Statistical> xY4Statisticals,BarChart chart, boolean visible1,boolean visible2,boolean visible3,boolean visible4) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        ArrayList<BarEntry> entries4 = new ArrayList<>();

        for(int i = 0; i < xY4Statisticals.size(); i++){

            // The flags map in order as visible1 to Y4, visible2 to Y, visible3 to Y2 and visible4
            // to Y3.
            if(visible1){
                entries.add(new BarEntry(i,xY4Statisticals.get(i).getY4()));
            }else{
                entries.add(new BarEntry(i,0));
            }

            if(visible2){
                entries2.add(new BarEntry(i,xY4Statisticals.get(i).getY()));
            }else{
                entries2.add(new BarEntry(i,0));
            }

            if(visible3){
                entries3.add(new BarEntry(i,xY4Statisticals.get(i).getY2()));
            }else{
                entries3.add(new BarEntry(i,0));
            }

            if(visible4){
                entries4.add(new BarEntry(i,xY4Statisticals.get(i).getY3()));
            }else{
                entries4.add(new BarEntry(i,0));
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries,"");
        barDataSet.setColor(ColorTemplate.rgb("7F42FF"));
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);

        BarDataSet barDataSet2 = new BarDataSet(entries2,"");
        barDataSet2.setColor(ColorTemplate.rgb("99D65C"));
        barDataSet2.setFormLineWidth(1f);
        barDataSet2.setFormSize(15.f);

        BarDataSet barDataSet3 = new BarDataSet(entries3,"");
        barDataSet3.setColor(ColorTemplate.rgb("FF9900"));
        barDataSet3.setFormLineWidth(1f);
        barDataSet3.setFormSize(15.f);

        BarDataSet barDataSet4 = new BarDataSet(entries4,"");
        barDataSet4.setColor(ColorTemplate.rgb("2998FF"));
        barDataSet4.setFormLineWidth(1f);
        barDataSet4.setFormSize(15.f);

        ArrayList<IBarDataSet> set = new ArrayList<>();

        set.add(barDataSet);
        set.add(barDataSet2);

        set.add(barDataSet3);
        set.add(barDataSet4);
        BarData barData = new BarData(set);
        // This width of 1 is replaced by the 0.15 set just before grouping, so only the later
        // value is in effect.
        barData.setBarWidth(1f);


        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setDragXEnabled(true);
        chart.setDragYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.getLegend().setEnabled(false);

        chart.getDescription().setEnabled(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(true); // 设置y轴方向显示网格线
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yAxis.setDrawAxisLine(false); // 隐藏y轴线条
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setDrawGridLines(false);
        XAxis xAxis = chart.getXAxis();

        // The minimum of 0 and the maximum of size+0.5 bracket the groups, which start at 0.5
        // after groupBars; n groups end exactly at n+0.5.
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        // Example: with 3 points, groups span 0.5 to 1.5, 1.5 to 2.5 and 2.5 to 3.5, and the
        // maximum is 3.5.
        xAxis.setAxisMaximum((float) (xY4Statisticals.size()+0.5));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis value 0 lies before the first group, so it gets an empty label.
                if (value==0){
                    return "";
                }
                // Group i is centered at 1+i, so subtracting 1 turns the label positions 1, 2, 3
                // into point indexes 0, 1, 2. An index past the list throws inside the try and is
                // returned as an empty label.
                value = value - 1;
                try{
                    if (xY4Statisticals.get((int) value)!=null){
                        return xY4Statisticals.get((int) value).getX();
                    }else{
                        return "";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // This width must be set before groupBars, which lays out bars using the current bar
        // width.
        barData.setBarWidth(0.15f);

        // Group width is 4*(0.15+0.025)+0.3 = 1.0, so with a start of 0.5 group i spans from 0.5+i
        // to 1.5+i.
        barData.groupBars(0.5f, 0.3f, 0.025f);

        chart.setData(barData);
        chart.invalidate();

    }

    /**
     * Maps horizontal-bar axis values spaced 10 apart back to point labels. It is used with
     * bindHorizontalBarEntries, which places point i at x = i*10.
     */
    public static class XY4LabelFormatter implements IAxisValueFormatter {

        private List<XY4StatisticalChartVo.XY4Statistical> xyStatisticalChartVos;

        public XY4LabelFormatter(List<XY4StatisticalChartVo.XY4Statistical> labels){
            this.xyStatisticalChartVos = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The division truncates toward zero. For example, 25 gives index 2, 30 gives 3, and
            // -5 gives (int)(-0.5) = 0, so values between -10 and 0 also map to point 0. Indexes
            // at or past the list size give an empty label.
            int index = (int)(value/10);
            if (index <0 || index>=xyStatisticalChartVos.size()){
                return "";
            }

            return xyStatisticalChartVos.get(index).getX();
        }
    }



}
