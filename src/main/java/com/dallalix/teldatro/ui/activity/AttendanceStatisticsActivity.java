/*
 * Lists attendance statistics for a date range and an organization filter, 50 rows per page, with
 * a summary header above the list. The six date fields and organizationIds are shared state: the
 * date dialog and the organization event write them and call refresh(true), and requestData reads
 * them to build start and end timestamps and a "D_"-prefixed id list for the presenter. When
 * topType is 1, requestData also requests the totals, and onError with requestType 1 puts that
 * result into the header. showStatistics turns the reported total into a page count and appends
 * the rows to dataList.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ViewStateHolderAo;
import com.dallalix.teldatro.model.AttendanceStatisticsEntity;
import com.dallalix.teldatro.model.AttendanceStatisticsHeadEntity;
import com.dallalix.teldatro.networkApi.attendance.AttendanceParams;
import com.dallalix.teldatro.ui.activity.presenter.AttendanceStatisticsPresenter;
import com.dallalix.teldatro.ui.activity.contactorg.view.PairResultView;
import com.dallalix.teldatro.ui.adapter.AttendanceStatisticsAdapter;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV2Activity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.AttendanceStatisticsHeadView;
import com.dallalix.teldatro.widgets.ChooseStartAndEndDateView;
import com.dallalix.teldatro.widgets.dialog.SweetStartEndYMDDialog;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceStatisticsActivity extends BaseRefreshMvpV2Activity implements PairResultView {

    @Bind(R.id.ll_time_choose)
    LinearLayout llTimeChoose;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.ll_organization_filter)
    LinearLayout llOrganizationFilter;
    @Bind(R.id.tv_organization_filter)
    TextView tvOrganizationFilter;
    @Bind(R.id.tv_time_choose)
    TextView tvTimeChoose;
    @Bind(R.id.view_top_title)
    View viewTopTitle;

    private AttendanceStatisticsHeadView headView;

    /**
     * Returned by getPageSize, which showStatistics uses in its page-count rounding.
     */
    private final int pageSize=50;

    /**
     * Comma-separated organization ids. An empty string means all organizations, and the
     * organization event sets or clears it.
     */
    private String organizationIds="";

    /**
     * Reused for every request and emptied with setLength(0) before the id list is rebuilt.
     */
    private StringBuilder idBuilder=new StringBuilder();

    private String emptyText="";

    /**
     * Created on the first tap of the time row and reused after that.
     */
    private SweetStartEndYMDDialog dateDialog;

    /**
     * The month fields hold 1 to 12; every Calendar call subtracts 1 because Calendar months start
     * at 0.
     */
    private int startYear;

    private int startMonth;

    private int startDay;

    private int endYear;

    private int endMonth;

    private int endDay;

    private String organizationName="";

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
    protected void setupViews() {
        super.setupViews();

        this.initDefaultDates();

        headView=new AttendanceStatisticsHeadView(this,recycleview);
        this.getAdapter().setHeaderView(headView.getRoot());
        this.setOrganizationText(BaseApplication.getString2(R.string.all));

        this.setClickViews(new View[]{this.llOrganizationFilter,this.llTimeChoose});

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes a LinearLayoutManager. The top title shows once the first
                // visible position is past 0 and becomes INVISIBLE, keeping its space, at position
                // 0.
                LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                if(layoutManager.findFirstVisibleItemPosition()>0){
                    viewTopTitle.setVisibility(View.VISIBLE);
                }else{
                    viewTopTitle.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    private void initDefaultDates(){
        // The default range ends today and starts on the same day one month earlier. Calendar.add
        // moves January back to December of the previous year and clamps day 31 to the last day of
        // a shorter month.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());

        endYear=instance.get(Calendar.YEAR);
        endMonth=instance.get(Calendar.MONTH)+1;
        endDay=instance.get(Calendar.DATE);
        instance.add(Calendar.MONTH,-1);
        startYear=instance.get(Calendar.YEAR);
        startMonth=instance.get(Calendar.MONTH)+1;
        startDay=instance.get(Calendar.DATE);

        updateDateText();
    }

    private void updateDateText(){
        // setText followed by append rebuilds the whole "start - end" label from the six fields.
        tvTimeChoose.setText(startYear+"/"+ToastUtils.padZero(startMonth)+"/"+ToastUtils.padZero(startDay));
        tvTimeChoose.append(" - "+endYear+"/"+ToastUtils.padZero(endMonth)+"/"+ToastUtils.padZero(endDay));
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        if(this.llTimeChoose==v){

            if(dateDialog==null){
                // On confirm, all six values are copied into the fields, the dialog is dismissed,
                // the label is updated, and refresh(true) reloads the list.
                dateDialog=new SweetStartEndYMDDialog(this, new ChooseStartAndEndDateView.CallBack() {
                    @Override
                    public void confirm(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                        AttendanceStatisticsActivity.this.startYear=startYear;
                        AttendanceStatisticsActivity.this.startMonth=startMonth;
                        AttendanceStatisticsActivity.this.startDay=startDay;
                        AttendanceStatisticsActivity.this.endYear=endYear;
                        AttendanceStatisticsActivity.this.endMonth=endMonth;
                        AttendanceStatisticsActivity.this.endDay=endDay;
                        dateDialog.dismiss();
                        //更新视图和刷新事件
                        updateDateText();
                        refresh(true);
                    }

                    @Override
                    public void cancel() {
                        dateDialog.dismiss();
                    }
                });
            }

            // One Calendar is reused. set(year, month, day) changes only date fields, so both
            // millis values carry the current time of day.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(startYear,startMonth-1,startDay);
            long startMils=startCalendar.getTimeInMillis();

            startCalendar.set(endYear,endMonth-1,endDay);
            long endMils=startCalendar.getTimeInMillis();

            dateDialog.setPointTimeMills(startMils,endMils);
            dateDialog.show();
        }else if(this.llOrganizationFilter==v){
            // An empty id string opens the chooser with everything selected. Otherwise the earlier
            // choice is passed in as a map.
            if("".equalsIgnoreCase(organizationIds)){
                //首次所有门店，所有机构筛选
                new IntentLauncher.Builder(this).setSelectAllShop(true)
                        .setClassName(AttendanceStatisticsActivity.class.getSimpleName())
                        .setIntentType(4)
                        .build()
                        .startStoreChoose();

            }else{
                java.util.Map<Integer,Integer> map=this.getOrganizationMap();
                if(map!=null){
                    new IntentLauncher.Builder(this)
                            .setIntentType(4)
                            .setClassName(AttendanceStatisticsActivity.class.getSimpleName())
                            .setFavorList(map)
                            .build()
                            .startStoreChoose();
                }
            }
        }
    }

    private Map<Integer,Integer> getOrganizationMap(){
        // Each id becomes both key and value, so "3,7" gives {3=3, 7=7` and duplicates collapse.
        // Integer.valueOf throws NumberFormatException for any non-numeric piece.
        if(organizationIds==null) return null;
        String[] selectIdArry=organizationIds.split(",");
        if(selectIdArry==null||selectIdArry.length==0) return null;
        Map<Integer,Integer> map = new HashMap<>();
        int len=selectIdArry.length;
        for(int i=0;i<len;i++){
            map.put(Integer.valueOf(selectIdArry[i]),Integer.valueOf(selectIdArry[i]));
        }
        return map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewStateHolderAo entity){
        if(entity.tag=="ORGANIZATION"){
            // Selecting all clears both ids and name and shows the "all" label. Otherwise the
            // fields change only when names is non-blank, yet refresh(true) runs in both cases.
            if(entity.allSelected){
                organizationIds = "";
                organizationName = "";
                setOrganizationText(BaseApplication.getString2(R.string.all));
            }else {
                String entityInfo = entity.names.toString().trim();
                if(!StringUtils.isEmpty(entityInfo)){
                    organizationName = entityInfo;
                    organizationIds = entity.ids.toString().trim();
                    setOrganizationText(entityInfo);
                }
            }
            refresh(true);
        }
    }

    public void setOrganizationText(String text) {
        if (tvOrganizationFilter != null){
            tvOrganizationFilter.setText(text);
        }
    }

    public AttendanceStatisticsPresenter newPresenter() {
        return new AttendanceStatisticsPresenter();
    }




    @Override
    public BaseSectionAdapter createAdapter() {
        return new AttendanceStatisticsAdapter(this);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void requestData(RequestContext requestContext, int topType, int page) {

        Calendar calendar =Calendar.getInstance();

        //按时间选择范围
        calendar.set(startYear,startMonth-1,startDay,0,0,0);
        String start=format.format(calendar.getTime());

        calendar.set(endYear,endMonth-1,endDay,23,59,59);
        String end=format.format(calendar.getTime());

        idBuilder.setLength(0);
        //按组织机构筛选
        if(!StringUtils.isBlank(organizationIds)){
            // Ids "3,7" become "D_3,D_7": each id gets the prefix and a comma, then the last comma
            // is deleted. Blank ids send an empty string.
            String[] ids=organizationIds.split(",");
            for(String id:ids){
                idBuilder.append("D_"+id+",");
            }
            idBuilder.deleteCharAt(idBuilder.length()-1);
        }

        // Only topType 1 also requests the totals, using -1 for both page and topType.
        if(topType==1){
            //刷新获取总计
            ((AttendanceStatisticsPresenter)this.getPresenter()).loadAttendanceHead(AttendanceParams.buildAttendanceListParams(this,idBuilder.toString().trim(),start,end,-1,-1));
        }
        ((AttendanceStatisticsPresenter)this.getPresenter()).loadAttendanceStatistics(AttendanceParams.buildAttendanceListParams(this,idBuilder.toString().trim(),start,end,page,topType));
    }


    @Override
    public void showStatistics(Object object) {
        AttendanceStatisticsEntity entity=(AttendanceStatisticsEntity) object;
        // Empty data sets pageCount to 0 and clears dataList. Otherwise the rows are appended to
        // whatever dataList already holds.
        if(CollectionUtils.isEmpty(entity.data)){
            pageCount=0;
            dataList.clear();
        }else{
            // This rounds up, e.g. total 100 with page size 50 gives 2 pages, total 101 gives 3.
            pageCount=(entity.total+this.getPageSize()-1)/this.getPageSize();
            dataList.addAll(entity.data);
        }
    }

    @Override
    public void onResult(int requestType, Object object) {
        // Every result is passed to the inherited showResult with its request type.
        this.showResult(requestType,object);
    }

    @Override
    public void onError(int requestType, Object object) {
        // Only request type 1 is handled here, and its object is cast to the head entity for the
        // header. Other types are ignored.
        if(requestType==1){
            headView.setData((AttendanceStatisticsHeadEntity)object);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.my_apply_tj;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attendance_statistics;
    }
}
