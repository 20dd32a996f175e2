/*
 * Builds the header of an attendance application form whose rows depend on an integer application
 * type given at construction, and turns the user's input into a request sent through
 * LeaveApplyPresenter. initialize loads the optional date string into a start and an end Calendar,
 * creates the date-time picker and the setting rows for the type, then wires row clicks in
 * addEvents. The picker callback, the leave type dialog and setAddressInfo each update shared
 * state (the calendars, leaveType, locationInfos) that doCommit reads later. doCheckCommit
 * validates the reason text and, for type 67, the chosen time; doCommit does not repeat those
 * checks.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.kotlin.activity.Storepositioning.ShopPositionActivity;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.ui.activity.presenter.LeaveApplyPresenter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.utils.ActivityUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤申请 内容区(头部)
 */
public class ApplicationContentHeadView extends BaseCustomView{
    
    /**
     * These fields are assigned by the matching ViewBinder's bind and cleared by its unbind, so
     * they must stay non-private and keep the names the binder uses.
     */
    @Bind(R.id.sv_leave_address)
    SettingView svLeaveAddress;
    @Bind(R.id.sv_leave_type)
    SettingView svLeaveType;
    @Bind(R.id.sv_date)
    SettingView svDate;
    @Bind(R.id.ll_apply_des) // 申请事由
            LinearLayout llApplyDes;
    @Bind(R.id.ll_apply_content) // 申请正文
            LinearLayout llApplyContent;
    @Bind(R.id.ll_remain_time) // 剩余时长
            LinearLayout llRemainTime;
    @Bind(R.id.tv_remain_paid_leave_time) // 剩余带薪假期
            TextView tvRemainPaidLeaveTime;
    @Bind(R.id.tv_apply_paid_leave_time) // 申请带薪假期时长
            TextView tvApplyPaidLeaveTime;
    @Bind(R.id.sedt_apply_des)
    EditText sedtApplyDes;
    @Bind(R.id.sedt_apply_content)
    EditText sedtApplyContent;
    @Bind(R.id.tv_getting)
    TextView tvGetting;
    /**
     * For type 67 this grid holds the picked photo, and getRetroactiveUrlPath reads its first
     * path.
     */
    @Bind(R.id.sedt_apply_grid)
    WorkCircleGridView mGridView;
    
    
    /**
     * 考勤申请类型
     **/
    private int applicationType = -1;
    
    
    /**
     * Created once in initialize. It is shown when doCommit starts and hidden again by
     * doSaveApplyRequestResult.
     */
    private MaterialLoadingDialog mMaterialDialog;
    private SweetYMDHMDialog ymdhmDialog;
    /**
     * Both calendars start at the current moment and then move with intentDateStr and the picker.
     * The int fields below mirror their parts, with the month stored 1-based.
     */
    private Calendar startCalendar = Calendar.getInstance(); // 开始时间
    private Calendar endCalendar = Calendar.getInstance(); // 结束时间
    private int startYear, startMonth, startDate, startHour, startMinute;
    private int endYear, endMonth, endDate, endHour, endMinute;
    /**
     * Set by the date row handler before the picker opens. The single shared picker callback reads
     * it to decide which calendar a confirmed pick updates.
     */
    private boolean isSelectStart = true; // 是否选择开始时间
    /**
     * leaveTypePosition is an index into leaveTypes and leaveType is that index plus one. The
     * initial pair 0 and 1 therefore matches the first entry that initialize shows.
     */
    private int leaveTypePosition = 0;
    private int leaveType = 1; // 请假类型
    private String[] leaveTypes = null;
    /**
     * Filled by setAddressInfo. Until it is called, all three entries are null, and doCommit
     * passes them on unchanged.
     */
    private String[] locationInfos = new String[3];
    /**
     * Held only so it can be passed to presenter.submitJson in doCommit.
     */
    private RequestContext cycleContext;
    /**
     * Minute step handed to the picker. initialize rounds the initial minutes down to the same
     * step of 5.
     */
    private final int minGranularity = 5;
    // 时间格式化
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Returns the first image path in the grid. It returns an empty string when the grid is null
     * or when the lookup throws, for example on an empty path list.
     */
    public String getRetroactiveUrlPath() {
        String url = "";
        try {
            if (mGridView != null) {
                url = mGridView.getImagePath().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }
    
    private String intentDateStr = "";
    private LeaveApplyPresenter presenter;
    
    /**
     * Assigns every field that initialize reads before calling it, because initialize branches on
     * applicationType and parses intentDateStr.
     */
    public ApplicationContentHeadView(Activity activity, RequestContext cycleContext, LeaveApplyPresenter presenter, int applicationType, String intentDateStr) {
        super(activity);
        this.cycleContext = cycleContext;
        this.presenter = presenter;
        this.applicationType = applicationType;
        this.intentDateStr = intentDateStr;
        initialize();
    }
    
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_application_content_header;
    }
    
    /**
     * Created lazily by showSelectLeaveTypeDialog and dismissed in onDestory through DialogUtils.
     */
    private AlertDialog alertDialog;
    
    @Override
    public void onDestory() {
        DialogUtils.dismissDialog(mActivity, alertDialog);
    }
    
    @Override
    protected Object getThisChildObject() {
        return this;
    }
    
    @Override
    protected void initialize() {
        
        // An empty intentDateStr keeps both calendars at the current moment. Otherwise any T
        // separator is replaced with a space before parsing, and start and end receive the same
        // instant.
        if (!StringUtils.isEmpty(intentDateStr)) {
            startCalendar.setTime(DateUtils2.parseDate(intentDateStr.replace("T"," ")));
            endCalendar.setTime(DateUtils2.parseDate(intentDateStr.replace("T"," ")));
        }
        
        // 开始时间
        startYear = startCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so the stored month is one higher. For example,
        // Calendar.MONTH 2 is stored as 3, and the picker callback subtracts one again when it
        // sets the calendar.
        startMonth = startCalendar.get(Calendar.MONTH)+1;
        startDate = startCalendar.get(Calendar.DATE);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        // Rounds the minutes down to a multiple of 5 and writes them back, so 37 becomes 35 and
        // the shown time fits the picker step. Seconds keep their current value until a pick
        // resets them to 0.
        startMinute = (startCalendar.get(Calendar.MINUTE) / 5) * 5;
        startCalendar.set(Calendar.MINUTE,startMinute);
        
        
        
        // 结束时间
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH)+1;
        endDate = endCalendar.get(Calendar.DATE);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        // Applies the same rounding to the end time, so start and end match when both come from
        // the same instant.
        endMinute = (endCalendar.get(Calendar.MINUTE) / 5) * 5;
        endCalendar.set(Calendar.MINUTE,endMinute);

        
        // 选择日期初始化
        ymdhmDialog = new SweetYMDHMDialog(mActivity, new MonthSelectView.CallBack() {
            // Handles every confirmed pick for both rows. The month argument is treated as 1-based
            // and reduced by one when the calendar is set.
            @Override
            public void confirm(int year, int month, int day, int hour, int minute) {
                if(isSelectStart){
                    startHour = hour;
                    startMinute = minute;
                    startYear = year;
                    startMonth = month;
                    startDate = day;

                    // Seconds are set to zero here, so after any pick the request string ends in
                    // :00.
                    startCalendar.set(startYear, startMonth-1, startDate, startHour,startMinute,0);
                    if (svDate.getItem(0) != null) {
                        svDate.setItemText(getDateTimeStr(startCalendar), 0);
                    }
                    // When the new start is later than the current end, the end is moved to the
                    // same instant so the range never inverts. For example, picking a start of
                    // 10:00 while the end is 09:00 sets both to 10:00.
                    if (compareStartAndEndTime()==1) {
                        endHour = hour;
                        endMinute = minute;
                        endYear = year;
                        endMonth = month;
                        endDate = day;
                        endCalendar.set(endYear, endMonth-1, endDate, endHour,endMinute,0);
                        svDate.setItemText(getDateTimeStr(endCalendar), 1);
                    }
                }else{
                    // When the end is picked and it falls before the start, the toast is shown and
                    // the method returns before dismiss. The dialog stays open, and endCalendar,
                    // the end fields and the row text keep the previous value.
                    if (svDate.getItem(1) != null) {
                        // The pick is tested on a clone, so endCalendar stays unchanged when the
                        // check rejects it.
                        Calendar picked = (Calendar) endCalendar.clone();
                        picked.set(year, month-1, day, hour, minute, 0);
                        if (startCalendar.getTimeInMillis() > picked.getTimeInMillis()) {
                            ToastUtils.showToast(mContext,BaseApplication.getString2(R.string.select_date_tip));
                            return;
                        }
                        endHour = hour;
                        endMinute = minute;
                        endYear = year;
                        endMonth = month;
                        endDate = day;
                        endCalendar.set(endYear, endMonth-1, endDate, endHour,endMinute,0);
                        
                        svDate.setItemText(getDateTimeStr(endCalendar), 1);
                    }
                }
                // Reached after every accepted pick, whichever row it was for.
                if(ymdhmDialog!=null){
                    ymdhmDialog.dismiss();
                }
            }
            
            @Override
            public void cancel() {
                if(ymdhmDialog!=null){
                    ymdhmDialog.dismiss();
                }
            }
        }, 2, minGranularity);
        // One list is reused for each SettingView: it is filled, handed to setAdapter, and then
        // cleared before the next group of rows.
        ArrayList<SettingItem> list = new ArrayList<SettingItem>();
        // 早退的这块内容不需要显示
        if (66 == applicationType || 68 == applicationType || 70 == applicationType || 71 == applicationType || 69 == applicationType|| 67 == applicationType) { // 请假 加班 外出 出差
            SettingItemData data = new SettingItemData();
            if(67 == applicationType){
                data.setTitle(BaseApplication.getString2(R.string.retroactive_time));
            }else{
                data.setTitle(BaseApplication.getString2(R.string.leave_start_date));
            }
            data.setContent(getDateTimeStr(startCalendar));
            initSettingViewData(data,list);

            //补签暂只选择一个时间点
            if(67 != applicationType){
                SettingItemData data1 = new SettingItemData();
                data1.setTitle(BaseApplication.getString2(R.string.leave_end_date));
                data1.setContent(getDateTimeStr(endCalendar));
                initSettingViewData(data1,list);
            }

            svDate.setAdapter(list);
            
            //补签暂只选择一个时间点
            if(67 != applicationType)
                svDate.setItemColor(R.color.color_999999,1);
            
            svDate.setItemColor(R.color.color_999999,0);
            list.clear();
            llApplyContent.setVisibility(View.GONE);
        }
        // Adds the rows specific to each type on top of the date rows built above.
        switch (applicationType) {
            case 66: // 请假
                SettingItemData data2 = new SettingItemData();
                data2.setTitle(BaseApplication.getString2(R.string.leave_type));
                initSettingViewData(data2,list);
                svLeaveType.setAdapter(list);
                svLeaveType.setItemColor(R.color.color_999999,0);
                // The leave type names are loaded once and reused by showSelectLeaveTypeDialog.
                if (leaveTypes ==  null) {
                    leaveTypes = mContext.getResources().getStringArray(R.array.leave_types);
                }
                svLeaveType.setItemText(leaveTypes[0],0);
                list.clear();
                break;
            case 68: // 加班
                break;
            case 70: // 外出
            case 71: // 出差
                svLeaveAddress.setVisibility(View.VISIBLE);
                SettingItemData data3 = new SettingItemData();
                // The row title resource depends on whether the type is 70. Both 70 and 71
                // otherwise build the same address row.
                data3.setTitle(
                        BaseApplication.getString2(applicationType==70?R.string.business_travel_address:R.string.work_out_address));
                initSettingViewData(data3,list);
                svLeaveAddress.setAdapter(list);
                svLeaveAddress.setItemColor(R.color.color_999999,0);
                svLeaveAddress.setItemText(BaseApplication.getString2(R.string.input_business_travel_address),0);
                list.clear();
                break;
            case 67: // 补签  添加相机入口
                // Only type 67 shows the photo grid and sets it up.
                mGridView.setVisibility(View.VISIBLE);
                initGridPhoto();
                break;
            case 69: // 调休
                llRemainTime.setVisibility(View.VISIBLE);
                break;
            // Unknown types only log here. They still get the loading dialog and the click
            // handlers below.
            default:
                Logger.e(" <--- 请传入考勤申请类型! ---> ");
                break;
        }
        
        try {
            if (mMaterialDialog ==  null) {
                mMaterialDialog = new MaterialLoadingDialog(mActivity);
            }
            // Cancelling the loading dialog finishes the activity, so backing out during a
            // submission closes the screen.
            mMaterialDialog.setMessage(BaseApplication.getString2(R.string.request_apply_ing)).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mActivity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The status line starts visible and stays so until setGetApproversStatus changes it.
        tvGetting.setVisibility(View.VISIBLE);
        
        // 添加 Events
        addEvents();
    }

    private void initGridPhoto() {
        // Only the camera request callback does anything. Image clicks and size changes are
        // ignored.
        mGridView.initGridView(mActivity, ScreenUtils.dpToPx(mActivity, 4), 1,1,false,false, new HandoverImageListener() {
            @Override
            public void onImageClicked(List<PicBo> imgList, int pos, View view, int imageSize, @Nullable int authoritys) {
            }

            @Override
            public void OnImageSizeChange(boolean isDelete) {
            }

            @Override
            public void onCameraRequest(int position) {
                GalleryHelper.pickImages(new GalleryConfig.GalleryCallback() {
                    @Override
                    public void onHandlerSuccess(int requestCode, boolean isHDR, List<MediaItem> imagePathList) {
                        if (mGridView != null) {
                            // Only the first returned media item is added to the grid. The null
                            // check covers a grid released by unbind before the result arrives.
                            mGridView.initImage(imagePathList.get(0));
                        }
                    }

                    @Override
                    public void onHandlerFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
    }


    private void addEvents() {
    
        // Item 0 edits the start and item 1 edits the end. isSelectStart is set before the picker
        // opens at the current value of that calendar, so the confirm callback knows which one to
        // update.
        svDate.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
            
            @Override
            public void onItemClick(int whichItem, int whichChild) {
                switch (whichItem) {
                    case 0:
                        isSelectStart = true;
                        if(ymdhmDialog!=null){
                            ymdhmDialog.setPointTimeMills(startCalendar.getTimeInMillis());
                            ymdhmDialog.show();
                        }
                        break;
                    case 1:
                        isSelectStart = false;
                        if(ymdhmDialog!=null){
                            ymdhmDialog.setPointTimeMills(endCalendar.getTimeInMillis());
                            ymdhmDialog.show();
                        }
                        break;
    
                    default:
                        break;
                }
            }
        });
        
        svLeaveAddress.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
            
            @Override
            public void onItemClick(int whichItem, int whichChild) {
                
                switch (whichItem) {
                    case 0:
                        // Opens the position picker with request code 200. The chosen address
                        // reaches this view only through setAddress and setAddressInfo.
                        Intent intent=new Intent(mActivity,ShopPositionActivity.class);
                        mActivity.startActivityForResult(intent, 200);
                        break;
                    
                    default:
                        break;
                }
            }
        });
        
        svLeaveType.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
            
            @Override
            public void onItemClick(int whichItem, int whichChild) {
                
                switch (whichItem) {
                    case 0:
                        showSelectLeaveTypeDialog();
                        break;
                    
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Adds one clickable row, drawn with BasicItemViewH on the application context, to the given
     * list.
     */
    private void initSettingViewData(SettingItemData data, ArrayList<SettingItem> list) {
        SettingItem item5 = new SettingItem();
        item5.setData(data);
        item5.setClickable(true);
        item5.setItemView(new BasicItemViewH(BaseApplication.getAppContext()));
        list.add(item5);
    }

    /**
     * 比较 开始和结束日期
     **/
    public int compareStartAndEndTime(){
        // Compares start and end in milliseconds. It returns 1 when start is later, -1 when start
        // is earlier and 0 when they are equal.
        if (startCalendar.getTimeInMillis()>endCalendar.getTimeInMillis()) {
            return 1;
        }else if (startCalendar.getTimeInMillis()<endCalendar.getTimeInMillis()) {
            return -1;
        }else {
            return 0;
        }
    }
    
    /**
     * Builds date picker options for the calendar that isSelectStart selects. The time is set only
     * when it is not exactly 00:00, and the returned pair always carries true.
     */
    private Pair<Boolean, SublimeOptions> getOptions() {
    
        SublimeOptions options = new SublimeOptions();
    
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
    
         options.setDateParams(isSelectStart?startCalendar:endCalendar);
         if (isSelectStart) { // 开始时间
             // 这里进行时间的设定 hh:mm:ss
             if (!(startHour == 0 && startMinute == 0)) {
                 options.setTimeParams(startHour,startMinute, false);
             }
         }else { // 结束时间
             // 这里进行时间的设定 hh:mm:ss
             if (!(endHour == 0 && endMinute == 0)) {
                 options.setTimeParams(endHour,endMinute, false);
             }
         }
         options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER);
    
        return new Pair<>(true, options);
    }

    /**
     * 选择请假类型Dialog
     **/
    private void showSelectLeaveTypeDialog() {
        if (leaveTypes ==  null) {
            leaveTypes = mContext.getResources().getStringArray(R.array.leave_types);
        }
        
        // Built once and reused, so later calls keep the same items and the same listener.
        if (alertDialog ==  null) {
            alertDialog =  new AlertDialog.Builder(mActivity).setSingleChoiceItems(leaveTypes, leaveTypePosition, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing the entry already selected only dismisses the dialog. Otherwise the
                    // position is stored and leaveType becomes which plus one, so which 2 gives
                    // leaveType 3, and the row text is updated.
                    if (leaveTypePosition!=which) {
                        leaveTypePosition = which;
                        leaveType = which+1;
                        svLeaveType.setItemText(leaveTypes[leaveTypePosition],0);
                    }
                    
                    dialog.dismiss();
                }
            }).create();
        }
    
        DialogUtils.showDialog(alertDialog, mActivity, true);
    }
    
    /**
     * 获取 年/月/日 字符串
     * 
     * @param calendar
     * @return
     */
    public String getDateStr(Calendar calendar) {
        /** [yyyy年MM月dd日] **/
        return mContext.getResources().getString(R.string.ymd, calendar.get(Calendar.YEAR) + "", ToastUtils.padZero(calendar.get(Calendar.MONTH)+1), ToastUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
    }
    
    /**
     * Appends the hour and minute, each passed through padZero, to the R.string.ymd date text from
     * getDateStr, with a space between them. This is the form shown in the date rows.
     */
    public String getDateTimeStr(Calendar calendar) {
        /** [yyyy年MM月dd日] **/
        String dateStr = getDateStr(calendar);
        String timeStr = ToastUtils.padZero(calendar.get(Calendar.HOUR_OF_DAY))+":"
                + ToastUtils.padZero(calendar.get(Calendar.MINUTE));
        return dateStr + " " + timeStr;
    }

    /**
     * 转换为请求所用的时间字符串 (yyyy-MM-dd HH:mm:ss).
     *
     * @param date the date
     */
    public String getDate4DoRequest(Calendar date) {
        // Formats with the shared yyyy-MM-dd HH:mm:ss pattern in the device's default time zone.
        return  simpleDateFormat.format(date.getTime());
    }
    
    
    /**
     * 控制 Dialog 显隐
     * 
     * @param mMaterialDialog2
     * @param mActivity2
     * @param isShow
     */
    public void controlDialogShow(MaterialLoadingDialog mMaterialDialog2, Activity mActivity2, boolean isShow) {
        
        // Does nothing when the activity is null or finishing, or when the dialog is null. Showing
        // also requires a valid activity and a dialog that is not already showing; hiding always
        // calls dismiss.
        if (mActivity2 == null) {
            return;
        }

        if (!mActivity2.isFinishing()) {
            
            if (mMaterialDialog2 ==  null)
                return;

            if (isShow) {
                if (ActivityUtils.isActivityValid(mActivity2)) {
                    if (!mMaterialDialog2.isShowing()) {
                        mMaterialDialog2.show();
                    }
                }
            }else{
                mMaterialDialog2.dismiss();
            }
        }
    }
    
    
    /**
     * 检查申请事由文本长度
     * 
     * @return
     */
    private boolean checkTextLengthOK() {
        // The trimmed reason must be between 3 and 101 characters inclusive. A length of 2 or 102
        // is rejected with a toast.
        int textLen =  sedtApplyDes.getText().toString().trim().length();
        if (textLen > 101 || textLen < 3) {
            ToastUtils.showToast(mContext, BaseApplication.getString2(R.string.des_text_length_error));
            return false;
        }
        return true;
    }
    
    public void setGetApproversStatus(boolean show, String status) {
        
        // An empty status keeps the previous text, while visibility always follows show.
        if (!StringUtils.isEmpty(status)) {
            tvGetting.setText(status);
        }
        
        tvGetting.setVisibility(show?View.VISIBLE:View.GONE);
    }
    
    /**
     * 设置 当前剩余时长
     * 
     * @param paidLeaveTime
     * @param errorCode
     */
    public void setRemainTime(int errorCode, int paidLeaveTime) {
        // Code 1 turns minutes into hours before formatting, so 90 gives 1.5. Code 2 shows the
        // failure text, and any other code leaves the text unchanged.
        switch (errorCode) {
            case 1:
                String timeStr = StringUtils.formatFloat((Float.valueOf(paidLeaveTime/60f)),1) + BaseApplication.getString2(R.string.hour_str);
                tvRemainPaidLeaveTime.setText(mContext.getResources().getString(R.string.remain_paid_leave_time, "" + timeStr));
                break;
            case 2:
                tvRemainPaidLeaveTime.setText(BaseApplication.getString2(R.string.paid_leave_time_request_failed));
                break;
                
            default:
                break;
        }
    }
    
    /**
     * 处理提交申请的请求结果
     * 
     * @param status 操作结果
     * @param obj
     */
    public void doSaveApplyRequestResult(int status, Object obj) {
        // Status 1 hides the loader, shows a toast and finishes the activity. Status 2 hides the
        // loader and keeps the form open. Any other status leaves the loader showing.
        switch (status) {
            case 1:// 操作成功
                controlDialogShow(mMaterialDialog, mActivity, false);
                ToastUtils.showToast(mContext, BaseApplication.getString2(R.string.handover_submit_success));
                mActivity.finish();
                break;
            case 2:// 操作失败
                controlDialogShow(mMaterialDialog, mActivity, false);
                ToastUtils.showToast(mContext, BaseApplication.getString2(R.string.handover_submit_fail));
                break;
            
            default:
                break;
        }
        
    }


    /**
     * 设置地址
     * @param address
     */
    public void setAddress(String address){
        // Changes only the row text. The coordinates and region that doCommit sends come from
        // setAddressInfo.
        svLeaveAddress.setItemText(address,0);
    }

    /**
     * 设置 经纬度 地址 region
     * @param addressInfos 数组 经纬度 地址
     */
    public void setAddressInfo(String[] addressInfos){
        // Needs an array of at least three entries. A shorter array throws
        // ArrayIndexOutOfBoundsException and a null one throws NullPointerException.
        locationInfos[0] = addressInfos[0]; // 经度
        locationInfos[1] = addressInfos[1]; // 纬度
        locationInfos[2] = addressInfos[2]; // region
    }
    
    /**
     * 检查当前输入是否 提交 OK
     * 
     * @return 是否检查通过
     */
    public boolean doCheckCommit() {
        // The length check runs first, so any text that reaches the blank test already has at
        // least 3 non-blank characters after trimming.
        if (!checkTextLengthOK()) {
            return false;
        }

        if (StringUtils.isBlank(sedtApplyDes.getText().toString().trim())) {
            ToastUtils.showToast(mContext, BaseApplication.getString2(R.string.please_add_apply_des));
            return false;
        }

        /* 补签判断时间是否能够大于当前时间 */
        if(67 == applicationType){
            // For type 67 the time is rebuilt from the stored start fields and compared with the
            // current moment. A time even one minute ahead is rejected.
            Calendar cal = Calendar.getInstance();
            cal.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), startHour, startMinute,0);

            if(cal.getTimeInMillis() > System.currentTimeMillis()){
                ToastUtils.showToast(mContext,BaseApplication.getString2(R.string.retroactive_time_error));
                return false;
            }
        }
        return true;
    }

    /**
     * 正式提交
     */
    public void doCommit(String imgPath) {
        // Shows the loading dialog before building the request and performs no validation of its
        // own.
        String applyDesStr = sedtApplyDes.getText().toString().trim();
    
        String actionUrlName = null;
        String json = null;
    
        controlDialogShow(mMaterialDialog, mActivity, true);
        switch (applicationType) {
            case 66: // 请假
                
                // The leave type is sent as its number in text form, and the unused fields are
                // sent as empty strings.
                actionUrlName = "service/saveApplyleave.action";
                json = presenter.buildLeaveJsonWithoutSign(leaveType + "",
                        getDate4DoRequest(startCalendar), getDate4DoRequest(endCalendar), "", applyDesStr,"","","");
                break;
            case 68: // 加班
    
                actionUrlName = "service/saveApplyOvotime.action";
                json = presenter.buildSimpleLeaveJson(getDate4DoRequest(startCalendar),getDate4DoRequest(endCalendar),applyDesStr);
                break;
            
            case 70: // 外勤
                actionUrlName = "service/saveApplyGoout.action";
                // The region is passed before the two coordinates, in the order the presenter
                // method takes them.
                json = presenter.buildLeaveJsonWithoutSign(
                        "", getDate4DoRequest(startCalendar), getDate4DoRequest(endCalendar), "", 
                        applyDesStr,locationInfos[2],locationInfos[0],locationInfos[1]);
    
                break;
    
            case 71: // 出差
                actionUrlName = "service/saveApplyOutwork.action";
                json = presenter.buildLeaveJsonWithoutSign(
                        "", getDate4DoRequest(startCalendar), getDate4DoRequest(endCalendar), "", applyDesStr,locationInfos[2],locationInfos[0],locationInfos[1]);

                break;
    
            case 67: // 补签
                actionUrlName = "service/saveApplyRetroactive.action";
                // Type 67 sends only the start time, in the fourth position, together with the
                // image path.
                json = presenter.buildLeaveJson("", "", "", getDate4DoRequest(startCalendar), 
                        applyDesStr, "", "","",imgPath);
                break;
    
            case 69: // 调休

                actionUrlName = "service/saveApplyOff.action";
                json = presenter.buildSimpleLeaveJson(getDate4DoRequest(startCalendar),getDate4DoRequest(endCalendar), applyDesStr);
                break;
    
            default:
                break;
        }
    
        // For a type with no matching case, both the action name and the json stay null and are
        // passed on unchanged.
        presenter.submitJson(cycleContext,json,actionUrlName);
    }

    /**
     * Clicks are handled by the row listeners set in addEvents, so this does nothing.
     */
    @Override
    protected void dealClickAction(View view) {
    }

}
