/*
 * A LinearLayout that inflates a result layout and shows which devices an alarm setting did or did
 * not reach. setData sorts device names by their success flag into two HTML strings, while
 * setResultText takes the two strings ready-made. Both prefix a localized heading, hide a line
 * whose text is empty and render the rest with Html.fromHtml.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class AlarmResultView extends LinearLayout {
    @Bind(R.id.alarm_setting_success)
    TextView mAlarmSettingSuccess;
    @Bind(R.id.alarm_setting_failed)
    TextView mAlarmSettingFailed;
    @Bind(R.id.alarm_setting_info)
    TextView mAlarmSettingInfo;


    public AlarmResultView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public AlarmResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AlarmResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the fields are bound before any
     * setter can run.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_alarm_setting_result, this);
        ButterKnife.bind(this);
    }

    /**
     * 给结果列表赋值
     *
     * @param list
     */
    public void setData(List<AlarmDeviceStatus> list) {
        // A null or empty list returns before touching the views, leaving whatever they showed
        // before.
        if (CollectionUtils.isEmpty(list)) return;
        StringBuilder success = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        // Each entry adds a break, its name and a semicolon to one builder, e.g. A succeeding and
        // B failing give "<br>A;" and "<br>B;". A flag other than "1" or "0" drops the entry.
        for (AlarmDeviceStatus alarm : list) {
            if ("1".equals(alarm.getWhetherSuccess())) {
                success.append("<br>");
                success.append(alarm.getDeviceName());
                success.append(";");
            } else if ("0".equals(alarm.getWhetherSuccess())) {
                failed.append("<br>");
                failed.append(alarm.getDeviceName());
                failed.append(";");
            }
        }
        String successRet = success.toString();
        String failedRet = failed.toString();
        // A builder with no entries gives an empty string, which hides that line instead of
        // showing a bare heading.
        if (StringUtils.isEmpty(successRet)) {
            mAlarmSettingSuccess.setVisibility(GONE);
        } else {
            successRet = getContext().getString(R.string.alarm_setting_success) + successRet;
            mAlarmSettingSuccess.setVisibility(VISIBLE);
            mAlarmSettingSuccess.setText(Html.fromHtml(successRet));
        }

        if (StringUtils.isEmpty(failedRet)) {
            mAlarmSettingFailed.setVisibility(GONE);
        } else {
            failedRet = getContext().getString(R.string.alarm_setting_failed) + failedRet;
            mAlarmSettingFailed.setVisibility(VISIBLE);
            mAlarmSettingFailed.setText(Html.fromHtml(failedRet));
        }
    }

    /**
     * The given text goes through Html.fromHtml as it is, so any tags in it take effect. An empty
     * or null value hides its line.
     */
    public void setResultText(String alarmOn, String alarmOff) {
        String success = alarmOn, failed = alarmOff;
        if (StringUtils.isEmpty(success)) {
            mAlarmSettingSuccess.setVisibility(GONE);
        } else {
            success = getContext().getString(R.string.alarm_setting_success) + success;
            mAlarmSettingSuccess.setVisibility(VISIBLE);
            mAlarmSettingSuccess.setText(Html.fromHtml(success));
        }

        if (StringUtils.isEmpty(failed)) {
            mAlarmSettingFailed.setVisibility(GONE);
        } else {
            failed = getContext().getString(R.string.alarm_setting_failed) + failed;
            mAlarmSettingFailed.setVisibility(VISIBLE);
            mAlarmSettingFailed.setText(Html.fromHtml(failed));
        }
    }
}
