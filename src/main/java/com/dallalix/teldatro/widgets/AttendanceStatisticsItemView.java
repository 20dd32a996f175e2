/*
 * Shows one person's attendance figures as a single row. setData stores a ContentBean and calls
 * initialize, which copies the name, three counts and five time values into the bound TextViews.
 * Time values go through getHourStr, which reads a whole number of minutes and shows it as hours
 * with one decimal, or "0" if it cannot. The late, leave-early and no-sign-in counts are drawn in
 * red when above zero and in black otherwise.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.AttendanceStatisticsEntity;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class AttendanceStatisticsItemView extends BaseCustomView {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_should_attendance)
    TextView tvShouldAttendance;
    @Bind(R.id.tv_actual_attendance)
    TextView tvActualAttendance;
    @Bind(R.id.tv_late)
    TextView tvLate;
    @Bind(R.id.tv_leave_early)
    TextView tvLeaveEarly;
    @Bind(R.id.tv_no_work)
    TextView tvNoWork;
    @Bind(R.id.tv_business_travel)
    TextView tvBusinessTravel;
    @Bind(R.id.tv_leave)
    TextView tvLeave;
    @Bind(R.id.tv_overtime)
    TextView tvOvertime;


    /**
     * Row data last given to setData; initialize reads every field from it.
     */
    private AttendanceStatisticsEntity.ContentBean bean;

    public AttendanceStatisticsItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public AttendanceStatisticsItemView(Activity context) {
        super(context);
    }

    /**
     * Stores the bean before calling initialize, because initialize reads this.bean; a null bean
     * makes initialize throw on its first line.
     */
    public void setData(AttendanceStatisticsEntity.ContentBean bean) {
        this.bean = bean;
        initialize();
    }

    /**
     * 返回当前需要显示布局的资源ID
     */
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.item_attendance_statistics;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initialize() {
        tvName.setText(bean.userName);
        tvShouldAttendance.setText(getHourStr(bean.attendanceTime));
        tvActualAttendance.setText(getHourStr(bean.realAttendanceTime));
        // The color is set before the text, and set on every call in both branches, so a reused
        // row never keeps red from an earlier bean.
        getTextShowColor(bean.lateNum,tvLate);
        // Appending "" turns the count into a string; passing the int itself would make setText
        // look it up as a string resource id.
        tvLate.setText(bean.lateNum+"");
        getTextShowColor(bean.leaveEarlyNum,tvLeaveEarly);
        tvLeaveEarly.setText(bean.leaveEarlyNum+"");
        getTextShowColor(bean.noSigninNum,tvNoWork);
        tvNoWork.setText(bean.noSigninNum+"");
        tvBusinessTravel.setText(getHourStr(bean.outWork));
        tvLeave.setText(getHourStr(bean.leaveTime));
        tvOvertime.setText(getHourStr(bean.overworkTime));
    }


    /**
     * Picks the text color from the count: 0 or a negative value gives black, 1 or more gives red.
     */
    private void getTextShowColor(int value, TextView view){
        if(value > 0){
            view.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.red));
        }else{
            view.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void dealClickAction(View v) {


    }


    @Override
    public void onDestory() {

    }

    /**
     * Turns a minute count held as a string into hours text. Example: "90" becomes 90 / 60 = 1.5,
     * which is then formatted to one decimal. Null or blank input gives "0".
     */
    private String getHourStr(String timeStr) {


        if (StringUtils.isBlank(timeStr)) {

            return "0";

        } else {

            try {

                // Long.parseLong accepts only whole numbers, so input such as "1.5" or "abc"
                // throws and the catch returns "0". Converting to float first makes the division
                // by 60 keep its fraction.
                float hour = Float.valueOf(Long.parseLong(timeStr)) / 60;

                return StringUtils.formatDecimal(hour,1);

            } catch (Exception e) {

                return "0";

            }

        }

    }

    /**
     * Returns the view itself as the child object for the base class.
     */
    @Override
    protected Object getThisChildObject() {

        return this;

    }
}
