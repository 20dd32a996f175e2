/*
 * A LinearLayout holding two 24-hour TimePickers for a start and end time. Each picker's value is
 * mirrored into a zero-padded "HH:mm" string at setup and on every change. The getters and both
 * comparisons read those strings, not the pickers. setTimeRange moves the pickers from "HH:mm"
 * text.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.DateUtils;

public class SelectStartEndTimeView extends LinearLayout {
    @Bind(R.id.layout_time_left)
    TimePicker mStartTimePicker;
    @Bind(R.id.layout_time_right)
    TimePicker mEndTimePicker;
    private String startTime;
    private String endTime;

    public SelectStartEndTimeView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public SelectStartEndTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public SelectStartEndTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_select_start_end_time, this);
        ButterKnife.bind(this);
        // With 24-hour pickers, hours run 0 to 23 and formatTime never has to deal with AM or PM.
        mStartTimePicker.setIs24HourView(true);
        mEndTimePicker.setIs24HourView(true);
        PickerWidthHelper.resizePickers(mStartTimePicker);
        PickerWidthHelper.resizePickers(mEndTimePicker);

        // Seeding from the pickers' initial time lets the getters return a value before the user
        // changes anything.
        startTime = formatTime(mStartTimePicker.getCurrentHour(), mStartTimePicker.getCurrentMinute());
        endTime = formatTime(mEndTimePicker.getCurrentHour(), mEndTimePicker.getCurrentMinute());

        mStartTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                startTime = formatTime(i, i1);
            }
        });

        mEndTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                endTime = formatTime(i, i1);
            }
        });
    }

    public void setTimeRange(@NonNull String defStart, @NonNull String defEnd) {
        try {
            setPickerTime(mStartTimePicker, defStart);
            setPickerTime(mEndTimePicker, defEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Text without a colon is ignored. For "08:30" the hour becomes 8 and the minute 30. A
     * non-numeric part is printed and skipped. A missing minute part throws past this catch into
     * setTimeRange's broader one.
     */
    private void setPickerTime(TimePicker picker, @NonNull String time) {
        try {
            if (picker == null || !time.contains(":"))
                return;
            String[] defArray = time.split(":");
            picker.setCurrentHour(Integer.parseInt(defArray[0]));
            picker.setCurrentMinute(Integer.parseInt(defArray[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single digits get a leading zero, e.g. 7 and 5 give "07:05", while 14 and 30 give "14:30".
     */
    private String formatTime(int hour, int minute) {
        return (hour > 9 ? "" : "0") + hour + ":" + (minute > 9 ? "" : "0")
                + minute;
    }

    /**
     * Both checks compare the mirrored strings with the HH:mm pattern; equality needs a result of
     * 0, and start-after-end needs exactly 1.
     */
    public boolean isTimeEqual() {
        return DateUtils.compareDateStrings(startTime, endTime, DateUtils.DateFormatPattern.HH_MM) == 0;
    }

    public boolean isStartAfterEnd() {
        return DateUtils.compareDateStrings(startTime, endTime, DateUtils.DateFormatPattern.HH_MM) == 1;
    }
}
