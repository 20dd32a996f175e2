/*
 * Shows a bottom sheet with a calendar and a cancel text, and reports the outcome to the listener
 * passed to the constructor. The constructor inflates the layout, sets it as the content view and
 * binds the fields before calling initViews, which needs those fields to be non-null. Picking a
 * day sends a text form of the date plus DateUtils.dateToInt of that text. Tapping the cancel text
 * sends two nulls. Both paths then dismiss the sheet. setMinDate and setMaxDate take epoch
 * milliseconds and can be called any time after construction.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.MaterialCalendarView;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.OnDateChangedListener;
import com.dallalix.teldatro.util.DateUtils;

import java.util.Date;

public class DialogDateSelectDownView extends BottomSheetDialog {
    
    @Bind(R.id.view_vip_custom_date_cancel_tv)
    TextView mCancelTv;
    @Bind(R.id.view_vip_custom_date_calendar_mcv)
    MaterialCalendarView mDateCalendarMcv;
    
    private OnDateSelectListener listener;
    
    public DialogDateSelectDownView(@NonNull Context context, OnDateSelectListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_custom_calendar, null, false);
        this.setContentView(view);
        ButterKnife.bind(this, view);
        this.initViews();
    }
    
    
    private void initViews() {
        this.mCancelTv.setText(this.getContext().getString(R.string.member_ship_send_coupons_no_limit));
        this.mDateCalendarMcv.setSelectionMode(1);
        this.mDateCalendarMcv.setShowOtherDates(7);
        this.mDateCalendarMcv.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // CalendarDay's month is zero-based here, hence the +1, and no part is
                // zero-padded. For example, month index 0 with day 5 ends the string in "-1-5".
                String dateStr = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
                int v = DateUtils.dateToInt(dateStr);
                DialogDateSelectDownView.this.listener.onDateSelected(dateStr, v);
                DialogDateSelectDownView.this.dismiss();
            }
        });
        this.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null date and a null number both mean the cancel text was chosen, so listeners
                // must accept null for both arguments.
                DialogDateSelectDownView.this.listener.onDateSelected(null, null);
                DialogDateSelectDownView.this.dismiss();
            }
        });
    }
    
    public void setMinDate(long minDate) {
        this.mDateCalendarMcv.state().edit().setMinimumDate(new Date(minDate)).commit();
    }
    
    public void setMaxDate(long maxDate) {
        this.mDateCalendarMcv.state().edit().setMaximumDate(new Date(maxDate)).commit();
    }
    
    public interface OnDateSelectListener {
        void onDateSelected(String dateDis, Integer date);
    }
}
