/*
 * Drawer panel for choosing a date range, with four preset WorkCircleDateSortView entries, start
 * and end date fields that open date pickers, and reset and submit actions. State is split between
 * the startDate and endDate strings (yyyy-MM-dd, used to seed and bound the pickers),
 * selectedIndex (the highlighted preset, -1 after a manual pick) and the two text views, whose
 * contents are what submit and getTimeRange return. Presets report through onIntAction, which uses
 * its argument as an index into sortViews; manual picks clear the preset highlight.
 */
package com.dallalix.teldatro.membership.widgets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IntActionListener;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleDateSortView;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrawerTimeSelectView extends BaseCustomView implements IntActionListener {


    @Bind(R.id.view_drawer_time_select_sort_ll)
    LinearLayout mSortLl;
    @Bind(R.id.view_drawer_time_select_start_time_tv)
    TextView mStartTimeTv;
    @Bind(R.id.view_drawer_time_select_end_time_tv)
    TextView mEndTimeTv;

    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;

    private String startDate, endDate;
    private int selectedIndex = 0;
    private List<WorkCircleDateSortView> sortViews = new ArrayList<>();
    private TimeRangeListener listener;

    public DrawerTimeSelectView(Activity mActivity,TimeRangeListener listener) {
        super(mActivity);
        this.listener = listener;
        // initialize runs before initDate, so the text views show the range from resetTimeRange
        // while startDate and endDate are both set to today.
        initialize();
        initDate();

    }

    @Override
    protected void initialize() {
        sortViews.clear();
        // Builds four presets with indices 0 to 3, passing this view as their IntActionListener;
        // onIntAction later uses those indices to look up sortViews.
        for (int i = 0; i < 4 ; i++){
            WorkCircleDateSortView mWorkCircleDateSortView = new WorkCircleDateSortView(mActivity,this,i);
            sortViews.add(mWorkCircleDateSortView);
            mSortLl.addView(mWorkCircleDateSortView);
        }
        resetTimeRange();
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

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_drawer_select_time;
    }

    @OnClick({R.id.view_drawer_time_select_end_time_tv, R.id.view_drawer_time_select_reset_tv, R.id.view_drawer_time_select_start_time_tv, R.id.view_drawer_time_select_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_drawer_time_select_end_time_tv:
                // The end picker opens on the current end date and has startDate as its minimum;
                // the start picker below opens on startDate and has endDate as its maximum.
                showDatePicker(endDate, startDate, TYPE_END);
                break;
            case R.id.view_drawer_time_select_reset_tv:
                resetTimeRange();
                break;
            case R.id.view_drawer_time_select_start_time_tv:
                showDatePicker(startDate, endDate, TYPE_START);
                break;
            case R.id.view_drawer_time_select_submit_tv:
                // Submits the displayed texts, not the startDate and endDate fields, so after a
                // manual pick the values use slashes rather than dashes.
                listener.onTimeSubmit(mStartTimeTv.getText().toString(),mEndTimeTv.getText().toString());
                break;
            default:
        }
    }

    private void initDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startDate = endDate = simpleDateFormat.format(new Date());
    }

    private void resetTimeRange() {
        String date = AppUtils.getWeekOrMonthRange(new Date(),true);
        // Expects a "start,end" pair; a result without a comma throws
        // ArrayIndexOutOfBoundsException when reading timeRange[1]. The startDate and endDate
        // fields are left unchanged here.
        String[] timeRange = date.split(",");
        mStartTimeTv.setText(timeRange[0]);
        mEndTimeTv.setText(timeRange[1]);
        // Reset always highlights preset 0.
        selectedIndex = 0;
        updateSelection();
    }

    // The second date bounds the picker: maximum for the start date, minimum for the end date
    void showDatePicker(String startDate, String endDate, Integer type) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Any ParseException, from this string or from the bound parsed below, is handled by
            // the catch at the end, which shows a toast instead of the dialog.
            calendar.setTime(simpleDateFormat.parse(startDate));
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so 1 is added, and single digits get a leading
                    // zero: monthOfYear 2 and dayOfMonth 5 give year + "-03-05".
                    String date = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                    try {
                        // A manual pick clears the preset highlight; with selectedIndex -1,
                        // updateSelection deselects all four presets.
                        selectedIndex = -1;
                        updateSelection();
                        switch (type) {
                            case TYPE_START:
                                // The display uses slashes while the field keeps dashes, because
                                // the field is parsed again with the yyyy-MM-dd pattern the next
                                // time a picker opens.
                                mStartTimeTv.setText(date.replace("-", "/"));
                                DrawerTimeSelectView.this.startDate = date;
                                break;
                            case TYPE_END:
                                mEndTimeTv.setText(date.replace("-", "/"));
                                DrawerTimeSelectView.this.endDate = date;
                                break;

                        }
                    } catch (Exception e) {
                        Log.e("DrawerTimeSelectView", e.toString());
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if(type == TYPE_START)
                datePickerDialog.getDatePicker().setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime());
            else datePickerDialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime());
            datePickerDialog.show();
        } catch (Exception e) {
            ToastUtils.showToast(mActivity,mActivity.getString(R.string.membership_prase_date_exception));
        }
    }

    @Override
    public void onIntAction(int type) {
        // Choosing the preset that is already highlighted does nothing. select() returns a
        // "start,end" string, which is split into both fields and both text views; the previous
        // preset is deselected unless the range was picked manually.
        if (selectedIndex != type) {
            String range = sortViews.get(type).select();
            startDate = range.split(",")[0];
            endDate = range.split(",")[1];
            if (selectedIndex != -1)
                sortViews.get(selectedIndex).diselect();
            selectedIndex = type;
            mStartTimeTv.setText(startDate);
            mEndTimeTv.setText(endDate);
            updateSelection();
        }
    }

    /**
     * Exactly the entry at selectedIndex is selected and every other entry is deselected; with -1,
     * all are deselected.
     */
    public void updateSelection() {
        for (int i = 0; i < sortViews.size(); i++) {
            if (i != selectedIndex)
                sortViews.get(i).diselect();
            else sortViews.get(i).select();
        }
    }

    /**
     * Returns the displayed texts, in the same form as submit passes to the listener.
     */
    public String[] getTimeRange(){
        return new String[]{mStartTimeTv.getText().toString(),mEndTimeTv.getText().toString()};
    }

    /**
     * Receives the displayed start and end texts when the submit view is clicked.
     */
    public interface TimeRangeListener{
        void onTimeSubmit(String startDate,String endDate);
    }
}
