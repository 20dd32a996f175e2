/*
 * Builds a titled pie chart card from a PieChartVo: the constructor stores its arguments, and
 * initView inflates the layout, binds the child views, fills an optional male/female summary, sets
 * the title and hands the entries to MembershipChartBuilder. Tapping a slice reaches
 * clickListener, which maps the slice back to a list position and opens a PieChartDialog there.
 * Setup runs once, and any exception during it is logged and leaves the view partly filled.
 */
package com.dallalix.teldatro.membership.customview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.listener.OnPieChartSelectListener;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.PieChartVo;
import com.teldatro.framework.utils.CollectionUtils;

public class PieChartView extends LinearLayout {

    @Bind(R.id.info_gender_text_percent_male)
    TextView mInfoPercentMale;
    @Bind(R.id.info_gender_text_number_male)
    TextView mInfoNumberMale;
    @Bind(R.id.info_gender_text_percent_female)
    TextView mInfoPercentFemale;
    @Bind(R.id.info_gender_text_number_female)
    TextView mInfoNumberFemale;
    @Bind(R.id.pie_chart_title)
    TextView mTitle;
    @Bind(R.id.pie_chart)
    PieChart pieChart;
    @Bind(R.id.pie_chart_info_layout)
    LinearLayout mInfoLayout;

    private PieChartVo pieChartVo;
    private boolean showInfo = false;
    private Context context;
    private Activity activity;

    /**
     * Passed to MembershipChartBuilder.initPieChart together with the same more-than-three flag
     * that the dialog receives, so the chart and the dialog get a matching value.
     */
    private OnPieChartSelectListener clickListener = new OnPieChartSelectListener() {

        @Override
        public void onPieEntrySelected(PieChartVo pieChartVo, PieEntry entry) {
            // Find the list position of the selected slice; falls back to the first one
            int position = 0;
            // A slice matches when its label equals the entry name and its y value truncated to
            // int equals the percent; for example, y 42.7 becomes 42 and matches percent 42. The
            // first match wins, and if nothing matches the position stays 0.
            for (int i = 0; i < pieChartVo.getPercentVoList().size(); i++) {
                if (pieChartVo.getPercentVoList().get(i).getName().equals(entry.getLabel())
                        && (int) entry.getY() == pieChartVo.getPercentVoList().get(i).getPercent()) {
                    position = i;
                    break;
                }
            }
            PieChartDialog chartDialog = new PieChartDialog(pieChartVo, position, activity, pieChartVo.getPercentVoList().size() > 3);
            chartDialog.show();
        }
    };

    /**
     * All four fields must be set before initView, which reads them.
     */
    public PieChartView(Context context, PieChartVo pieChartVo, boolean showInfo, Activity activity) {
        super(context);
        this.context = context;
        this.pieChartVo = pieChartVo;
        this.showInfo = showInfo;
        this.activity = activity;
        initView();
    }

    private void initView() {
        // Inflation has to come first so that the ids bind looks up exist.
        View.inflate(context, R.layout.view_pie_chart, this);
        ButterKnife.bind(this);
        try {
            if (showInfo) {
                mInfoLayout.setVisibility(VISIBLE);
                // Needs at least two entries. If index 0 carries the male string, it fills the
                // male texts and index 1 fills the female ones; otherwise the two indexes swap
                // roles, so [female, male] takes the else branch. With fewer than two entries,
                // get(1) throws, the catch below logs it, and the title and chart are never set.
                if (pieChartVo.getPercentVoList().get(0).getName().equals(context.getString(R.string.membership_male))) {
                    mInfoPercentFemale.setText(pieChartVo.getPercentVoList().get(1).getPercent() + "%");
                    mInfoNumberFemale.setText(context.getString(R.string.membership_female) + " " + pieChartVo.getPercentVoList().get(1).getCount() + "人");
                    mInfoPercentMale.setText(pieChartVo.getPercentVoList().get(0).getPercent() + "%");
                    mInfoNumberMale.setText(context.getString(R.string.membership_male) + " " + pieChartVo.getPercentVoList().get(0).getCount() + "人");
                } else {
                    mInfoPercentFemale.setText(pieChartVo.getPercentVoList().get(0).getPercent() + "%");
                    mInfoNumberFemale.setText(context.getString(R.string.membership_female) + " " + pieChartVo.getPercentVoList().get(0).getCount() + "人");
                    mInfoPercentMale.setText(pieChartVo.getPercentVoList().get(1).getPercent() + "%");
                    mInfoNumberMale.setText(context.getString(R.string.membership_male) + " " + pieChartVo.getPercentVoList().get(1).getCount() + "人");
                }
            } else {
                mInfoLayout.setVisibility(GONE);
            }

            mTitle.setText(pieChartVo.getTitle());
            // An empty list leaves the chart unconfigured while the title is still shown.
            if (!CollectionUtils.isEmpty(pieChartVo.getPercentVoList())) {
                MembershipChartBuilder.initPieChart(pieChartVo, pieChart, false, context, pieChartVo.getPercentVoList().size() > 3, clickListener);
                pieChart.setDescription(null);
                pieChart.invalidate();
            }
        } catch (Exception e) {
            Log.e("Morgan",e.toString());
        }
    }
}
