/*
 * Shows the current user's shifts for one date in a full-screen transparent dialog. Creating the
 * view shows today's date and a zero summary, then loads that day's schedule; tapping the date row
 * opens a date picker whose choice updates the date and reloads. Each load posts the date, plus
 * the token when someone is logged in. An ok result lists each shift's start and end time, one per
 * line, and fills the summary with the work time and count. The confirm text closes the dialog.
 */
package com.dallalix.teldatro.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.NetListData4Schedule;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.DateScheduleEntity;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleDialogFragment extends DialogFragment {

    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_tj)
    TextView tvTj;
    @Bind(R.id.tv_paiban)
    TextView tvPaiban;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Inflated once and reused when the view is created again.
     */
    private View rootView;

    /**
     * Made on the first tap on the date row and reused after that.
     */
    private DatePickerFragment datePicker;

    private OnScheduleChangedListener scheduleListener;

    public static ScheduleDialogFragment newInstance(OnScheduleChangedListener listener) {
        ScheduleDialogFragment dialogFragment = new ScheduleDialogFragment();
        dialogFragment.setScheduleListener(listener);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The transparent background and match-parent size are applied only when the dialog has a
        // window, so the layout fills the screen with its own background.
        Window window = getDialog().getWindow();
        if (null != window) {
            if (null == rootView) {
                rootView = inflater.inflate(R.layout.view_schedule_by_date, null, false);
            }
            // Detaching from a former parent is needed because a view can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Binding has to come before initData, which writes to the bound text views.
        ButterKnife.bind(this, rootView);
        initData();

        return rootView;
    }

    private void initData() {
        // Formats today's date with the same yyyy-MM-dd pattern used for picked dates, so the
        // request always gets one format.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        tvDate.setText(currentDate);
        // Shows a zero work time and count until the response arrives.
        tvTj.setText(BaseApplication.getAppContext().getString(R.string.schedule_detail, 0, 0));
        loadSchedule(currentDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_date, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                if (null == datePicker) {
                    datePicker = DatePickerFragment.newInstance(null, null, new DatePickerFragment.DateSelectedListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // The Date constructor takes years since 1900 and a zero-based month,
                            // so the picker's month is treated as 1-based: month 3 becomes index
                            // 2, which is March.
                            String date = format.format(new Date(year - 1900, month - 1, day));
                            tvDate.setText(date);
                            loadSchedule(date);
                        }
                    });
                }

                datePicker.show(getActivity().getSupportFragmentManager(), "datepick");
                break;
            case R.id.tv_confirm:
                this.dismiss();
                break;
        }
    }

    private void loadSchedule(String date) {
        RequestParams params = new RequestParams();
        // The token is sent only when someone is logged in; the date is always sent.
        if (null != SessionHelper.getCurrentUser()) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        params.put("date", date);
        HttpRequestHelper.post("service/getUserShiftTime.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String response) {
                BaseNetData<NetListData4Schedule<DateScheduleEntity>> baseData = ResponseParser.parseScheduleData(getContext(), response);
                try {
                    String result = baseData.getResult();
                    // Only a result of ok, in any letter case, updates the views; any other result
                    // leaves them as they were.
                    if (result != null && !TextUtils.isEmpty(result) && result.equalsIgnoreCase("ok")) {
                        NetListData4Schedule<DateScheduleEntity> data = baseData.getData();
                        List<DateScheduleEntity> list = data.data;
                        if (!CollectionUtils.isEmpty(list)) {
                            StringBuilder sb = new StringBuilder();

                            for (DateScheduleEntity entity : list) {
                                // Entries without a start time are skipped; each shown line is the
                                // start time, a dash and the end time.
                                if (!StringUtils.isEmpty(entity.startwork)) {
                                    sb.append(DateUtils2.formatTime(entity.startwork) + " - " + DateUtils2.formatTime(entity.afterwork));
                                    sb.append("\n");
                                }
                            }

                            // Drops the trailing newline, so two shifts give two lines with no
                            // blank line after them.
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            // An empty list clears the shift text, while the summary below is
                            // always updated.
                            tvPaiban.setText(sb.toString());
                        } else {
                            tvPaiban.setText("");
                        }
                        // The summary is filled from the response's work time and count.
                        tvTj.setText(BaseApplication.getAppContext().getString(R.string.schedule_detail, data.workTime, data.num));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                // Failures are passed only to the base callback, so the views keep what they
                // already showed.
                super.onFailure(error, msg);
            }
        });
    }

    public void setScheduleListener(OnScheduleChangedListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public interface OnScheduleChangedListener {
        void onChanged();
    }
}
