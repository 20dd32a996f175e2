/*
 * Draws one vertical bar per day of a statistics series; each row shows the day, the count and a
 * bar scaled against a maximum given with the data. setData stores that maximum and replaces the
 * list. bindReport derives an upper label from the date string that names the month on the first
 * of a month and also adds the year on January 1st.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.XYStatisticalVo;
import com.dallalix.teldatro.util.StringUtils;

import java.util.List;

public class WorkCircleReportAdapter extends BaseRecyclerAdapter<XYStatisticalVo> {

    /**
     * Bar height in dp for a count at or above maxCount.
     */
    private static final int MAX_PROGRESS = 100;

    private int maxCount;

    private Activity activity;

    public WorkCircleReportAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReport((WorkCircleReportHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    public void setData(List<XYStatisticalVo> list, int max) {
        // The scale is capped at 1000, so a max of 2500 scales bars against 1000, and any count of
        // 1000 or more fills the bar.
        this.maxCount = max >= 1000 ? 1000 : max;
        // Clears the list so addList appends the new data to an empty list.
        mList.clear();
        super.addList(list);
    }

    public WorkCircleReportHolder createReportHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_workcircle_report, parent, false);
        return new WorkCircleReportHolder(view);
    }

    public void bindReport(WorkCircleReportHolder holder, int position) {
        try {
            XYStatisticalVo XYStatisticalVo = mList.get(position);
            // X is split into three dash-separated parts, year, month and day; fewer parts throw,
            // and the catch below leaves the row as it was.
            String[] work = XYStatisticalVo.getX().split("-");
            String year = work[0];
            String month = work[1];
            String day = work[2];

            // The upper label shows the year only on January 1st and the month only on the first day of a month
            if (!month.equals("01") || !day.equals("01")) {
                year = "";
            }
            if (day.equals("01")) {
                // On the 1st of the month the label is the month, or "year-month" in January. On
                // any other day month is set to year, which is already empty on every day other
                // than January 1st.
                month = !StringUtils.isEmpty(year) ? year + "-" + month : month;
            } else {
                month = year;
            }
            if (!StringUtils.isEmpty(month)) {
                holder.mCalendarS.setVisibility(View.VISIBLE);
                holder.mCalendarS.setText(month);
            } else {
                holder.mCalendarS.setVisibility(View.GONE);
            }
            // Y is shown as text and is also parsed as a number for the bar height.
            holder.mCount.setText(XYStatisticalVo.getY());
            holder.mCalendar.setText(day);
            ViewGroup.LayoutParams params = holder.mProgress.getLayoutParams();
            // A count of 30 against maxCount 120 gives 30 * 100 / 120 = 25 dp. The first branch
            // also covers maxCount 0 for any non-negative count, so no division by zero occurs
            // then.
            if (Integer.parseInt(XYStatisticalVo.getY()) >= maxCount) {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_PROGRESS, activity.getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)(Float.parseFloat(XYStatisticalVo.getY()) * MAX_PROGRESS / maxCount), activity.getResources().getDisplayMetrics());
            }
            holder.mProgress.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Row holder whose day label, count, bar and month or year label are bound by id through
     * ButterKnife.
     */
    class WorkCircleReportHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_workcircle_report_calender)
        TextView mCalendar;

        @Bind(R.id.item_workcircle_report_count)
        TextView mCount;

        @Bind(R.id.item_workcircle_report_progress)
        View mProgress;

        @Bind(R.id.item_workcircle_report_calender_s)
        TextView mCalendarS;

        public WorkCircleReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
