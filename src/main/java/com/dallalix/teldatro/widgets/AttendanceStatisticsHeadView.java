/*
 * Shows three attendance totals for a group: the user count, the missing-sign count and the normal
 * count. The values are written only when setData supplies an entity.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AttendanceStatisticsHeadEntity;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class AttendanceStatisticsHeadView extends BaseCustomView {

    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.tv_attendance_error_num)
    TextView tvAttendanceErrorNum;
    @Bind(R.id.tv_attendance_normal_num)
    TextView tvAttendanceNormalNum;

    private AttendanceStatisticsHeadEntity entity;
    public AttendanceStatisticsHeadView(Activity activity) {
        super(activity);
    }

    public AttendanceStatisticsHeadView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * The constructors do not call initialize, because initialize reads entity, which is null
     * until this call. The data argument therefore must be non-null. Each call replaces the stored
     * entity and rewrites all three counts.
     */
    public void setData(AttendanceStatisticsHeadEntity data) {
        entity = data;
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_attendance_statistics_head;
    }

    @Override
    protected void initialize() {

        // Numbers are concatenated into strings so that setText does not treat an int as a string
        // resource id.
        tvAttendanceErrorNum.setText(""+entity.noSign);
        tvTotalNum.setText(""+entity.userNumber);
        tvAttendanceNormalNum.setText(""+entity.normal);
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }
}
