/*
 * Shows one person's attendance for a month range: a header view holds the month and the selected
 * day, the presenter loads the details, and the list shows the chosen day's sign records.
 * requestData reads the header's start and end month and passes them to the presenter.
 * showAttendance stores the loaded entity, fills the header and, 300 ms later, selects the
 * header's current day. dateSelect builds the schedule text from that day's shifts and swaps the
 * adapter data for the day's signs. A month change from the header calls refresh().
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AttendaceDetailsEntity;
import com.dallalix.teldatro.networkApi.attendance.AttendanceParams;
import com.dallalix.teldatro.ui.activity.presenter.AttendanceDetailsPresenter;
import com.dallalix.teldatro.ui.activity.contactorg.view.SimpleResultView;
import com.dallalix.teldatro.ui.adapter.AttendanceDetailsAdapter;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV3Activity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.AttendanceDetailsHeadView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;

public class AttendanceDetailsActivity extends BaseRefreshMvpV3Activity implements SimpleResultView, AttendanceDetailsHeadView.MonthChangeCallBack {


    @Bind(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Last loaded details. It stays null until showAttendance gets a non-null result, and
     * dateSelect returns early while it is null.
     */
    private AttendaceDetailsEntity entity;

    /**
     * Reused for every day selection and emptied with setLength(0) before each rebuild.
     */
    private StringBuilder scheduleText=new StringBuilder();

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Created in setupViews. requestData checks it for null and sends empty month strings in that
     * case.
     */
    private AttendanceDetailsHeadView headView;

    @Override
    protected void setupViews() {
        // The header is built and attached to the adapter before super.setupViews() runs, so it is
        // already in place during the base setup.
        headView=new AttendanceDetailsHeadView(this);
        headView.setCallBack(this);
        getAdapter().setHeaderView(headView.getRoot());
        super.setupViews();
    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected void onViewClicked(View v) {

    }

    public AttendanceDetailsPresenter newPresenter() {
        return new AttendanceDetailsPresenter();
    }

    @Override
    public BaseSectionAdapter createAdapter() {
        return new AttendanceDetailsAdapter(this);
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void requestData(RequestContext requestContext) {
        // These empty strings are what gets sent whenever headView is still null.
        String startMonth="";
        String endMonth="";
        if(headView!=null){
            startMonth=headView.getStartMonthTime();
            endMonth=headView.getEndMonthTime();
        }
        ((AttendanceDetailsPresenter)this.getPresenter()).loadAttendanceDetails(AttendanceParams.buildShiftParams(this,startMonth,endMonth));
    }

    @Override
    public void onResult(int requestType, Object object) {
        this.onError(requestType,object);
    }


    @Override
    public void showAttendance(Object object) {
        // A null result leaves the previous entity and header content untouched.
        if(object!=null){
            entity=(AttendaceDetailsEntity)object;
            headView.setData(entity);
            // Selecting headView.mDay is posted on the inherited handler with a 300 ms delay
            // instead of running at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateSelect(headView.mDay);
                }
            },300);

        }
    }

    @Override
    public int getTitleResId() {
        return R.string.attendance_details;
    }


    @Override
    public void monthChange() {
        // Changing the month reloads through refresh().
        this.refresh();
    }

    @Override
    public void dateSelect(int day) {
        // The record area is shown and the apply button hidden first, so both are reset even when
        // the method returns early for missing data.
        headView.setSignRecordVisibility(View.VISIBLE);
        //设置补签卡按钮效果
        headView.setApplyBtnVisibility(View.GONE);
        if(entity==null||CollectionUtils.isEmpty(entity.shiftSignShowUserBeans)) return;
        // Days are 1-based: day 1 reads index 0. The list must hold an entry for every day up to
        // `day`, otherwise get throws IndexOutOfBoundsException.
        AttendaceDetailsEntity.ShiftSignShowUserBeansBean dayEntity=entity.shiftSignShowUserBeans.get(day-1);

        if(headView!=null){

            //设置补签卡按钮效果
            if(dayEntity.status==2) headView.setApplyBtnVisibility(View.VISIBLE);

            // start and end live outside the loop. A shift without startwork or afterwork
            // therefore reuses the previous shift's time, or an empty string for the first shift.
            String start="";
            String end="";
            int shiftNumber=0;
            //显示排班信息
            scheduleText.setLength(0);
            if(!CollectionUtils.isEmpty(dayEntity.shiftTimes)){
                for(AttendaceDetailsEntity.ShiftTimeBean timeBean:dayEntity.shiftTimes){
                    if(!TextUtils.isEmpty(timeBean.shiftName)){
                        scheduleText.append(timeBean.shiftName);
                    }
                    if(timeBean.startwork!=null){
                        // The "T" between date and time is replaced with a space before parsing,
                        // then the time part is formatted.
                        start=DateUtils2.formatTime(DateUtils2.parseDateTime(timeBean.startwork.replace("T"," ")));
                    }
                    if(timeBean.afterwork!=null){
                        end=DateUtils2.formatTime(DateUtils2.parseDateTime(timeBean.afterwork.replace("T"," ")));
                    }
                    scheduleText.append("（").append(start).append("-").append(end).append("）");
                    shiftNumber++;
                    // Separators alternate to put two shifts per line. Shift 1 (odd) gets six
                    // spaces, shift 2 gets a newline, shift 3 gets spaces again, and so on.
                    if(shiftNumber%2==1){
                        //每两个班次换一行
                        scheduleText.append("      ");
                    }else{
                        scheduleText.append("\n");
                    }
                }
            }

            // Only one character is removed. After an even shift count that is the closing
            // newline; after an odd count it is one of the six trailing spaces.
            if(scheduleText.length()>0){
                //移除scheduleText末尾的一个分隔字符
                scheduleText.deleteCharAt(scheduleText.length()-1);
            }

            headView.setScheduleContent(scheduleText.toString());

        }

        //显示考勤打卡信息
        if(CollectionUtils.isEmpty(dayEntity.signs)){
            // With no sign records for the day the record area stays visible; with records it is
            // hidden and the list shows them.
            headView.setSignRecordVisibility(View.VISIBLE);
        }else{
            headView.setSignRecordVisibility(View.GONE);
        }

        // The list always receives this day's signs, even when that collection is empty.
        this.getAdapter().replaceData(dayEntity.signs);
    }
}
