/*
 * Creates a calendar task in one of two modes, picked by looperType. Mode 0 is a single task with
 * a start and end date-time, and mode 1 is a periodic task with start and end dates, a period
 * setting and a daily time window. initData derives the default dates from the intent and sets up
 * the checker, the bottom sheets and the image grid. Row clicks go through onItemClick to the
 * pickers, the dialogs or the presenter's contact selection, and the chosen contacts come back
 * through showSelectedUser and showSelectedUsers. On submit the name and executors are checked,
 * and the task goes to the presenter's createTask either at once or after the grid's images are
 * uploaded; the outcome arrives in showCreateResult or showError.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.cameraview.callback.ResultCallback;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.DialogListener;
import com.dallalix.teldatro.helper.ImageGridHelper;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.alarm.fragment.SelectStartEndTimeView;
import com.dallalix.teldatro.module.calendar.model2.CalendarDay2;
import com.dallalix.teldatro.module.calendar.presenter.TaskCreatePresenter;
import com.dallalix.teldatro.module.calendar.view.TaskCreatePresenterView;
import com.dallalix.teldatro.module.calendar.customview.CreateTaskImportanceView;
import com.dallalix.teldatro.module.calendar.customview.CreateTaskItemView;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskImportanceModel;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.oss.UploadTask;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.oss.model.OssFileModel;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.TimePeriodPicker;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskCreateActivity extends BaseMvpActivity implements View.OnTouchListener, DialogListener, TaskCreatePresenterView, CreateTaskImportanceView.OnImportanceSelectListener {

    /**
     * These codes are compared by string equality against what the presenter hands to
     * showError. Renaming one sends that error to the generic failure toast.
     */
    private static final String ERROR_TIME_PARAMETER = "INVALID_TIME_PARAMETER";
    private static final String ERROR_TIME_END_BEFORE_NOW = "INVALID_TIME_END_BEFORE_NOW";
    private static final String ERROR_TIME_MORE_THAN_ONE_YEAR = "INVALID_TIME_MORE_THAN_ONE_YEAR";

    /**
     * periodContent is passed to TimePeriodPicker as its selection string, and periodType indexes
     * periodTitles. looperType indexes taskTypes and switches the mode: 0 means single and 1 means
     * periodic, in buildTaskVo, formatDisplayDate and looperListener.
     */
    private String periodContent = "1,2,3,4,5,6,7";
    private Integer periodType = 0;
    private Integer looperType = 0;
    /**
     * Holds the individually picked users. showSelectedUsers refills it and leaves it empty when
     * the "all" flag is set.
     */
    private List<User> executors = new ArrayList<>();

    /**
     * The checker starts as an empty User and is replaced with the current user in initChecker.
     * showSelectedUser resets it to an empty User when nothing is picked.
     */
    private User checker = new User();
    /**
     * The daily window of a periodic task, in HH:mm. buildTaskVo appends ":00" and ":59", so the
     * defaults are sent as 00:00:00 to 23:59:59.
     */
    private String dayStartTime = "00:00";
    private String dayEndTime = "23:59";

    private String[] taskTypes;
    private String[] periodTitles;

    /**
     * startDateTime and endDateTime use "yyyy-MM-dd HH:mm" and serve single tasks. startDate and
     * endDate (here and below) use "yyyy-MM-dd" and serve periodic tasks. Each pair is kept
     * separately, so switching modes brings back the other mode's last values.
     */
    private String startDateTime;
    private String endDateTime;
    private String startDate;

    @Bind(R.id.taks_create_name_edit)
    EditText mName;
    @Bind(R.id.taks_create_content_edit)
    EditText mContent;
    @Bind(R.id.task_create_start_time_layout)
    LinearLayout mStartTimeLayout;
    @Bind(R.id.task_create_start_time)
    TextView mStartTime;
    @Bind(R.id.task_create_time_length)
    TextView mLength;
    @Bind(R.id.task_create_end_time_layout)
    LinearLayout mEndTimeLayout;
    @Bind(R.id.task_create_end_time)
    TextView mEndTime;
    @Bind(R.id.task_create_grid)
    WorkCircleGridView mGridView;

    @Bind(R.id.task_create_checker_layout)
    CreateTaskItemView mCheckerLayout;
    @Bind(R.id.task_create_executor_layout)
    CreateTaskItemView mExecutorLayout;
    @Bind(R.id.task_create_looper_layout)
    CreateTaskItemView mLooperLayout;
    @Bind(R.id.task_create_looper_period_layout)
    CreateTaskItemView mLooperPeriodLayout;
    @Bind(R.id.task_create_executor_period_layout)
    CreateTaskItemView mExecutorPeriodLayout;
    @Bind(R.id.task_create_importance)
    CreateTaskItemView mImportanceLayout;

    @Bind(R.id.task_create_looper_mission_layout)
    LinearLayout mLooperMissionLayout;
    private String endDate;
    /**
     * Used both as the grid's column count and as the divisor in initItemWidth.
     */
    private int columnCount = 4;
    private TimePeriodPicker periodPicker;
    private BottomSheetDialog periodSheet;
    private ListNoTitleDialog looperDialog;
    private MaterialDialog confirmDialog;
    private SelectStartEndTimeView timeRangeView;
    private int itemWidth;
    private boolean allExecutors = false;
    /**
     * Tells the shared showDatePicker and its callback whether to read and write startDate or
     * endDate. Each row's click listener sets it before calling the picker.
     */
    private boolean pickingStart = true;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private BottomSheetDialog importanceSheet;
    private List<String> unusedList = new ArrayList<>();
    private CreateTaskImportanceView importanceView;
    /**
     * The position last chosen in CreateTaskImportanceView. The default 2 matches the initial
     * "normal" row, and buildTaskVo sends it as 0.
     */
    private int importance=2;
    /**
     * This guards against a second submit while an image upload is in flight. It is set true only
     * in prepareImageTags, and cleared on preparation failure, upload failure or a rejected create.
     */
    private boolean submitting=false;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public TaskCreatePresenter newPresenter() {
        return new TaskCreatePresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_create;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListeners() {
        // In single mode the picker allows nothing earlier than now and nothing later than the
        // current end, and it opens on the current start. In periodic mode it falls through to the
        // date-only picker. If startDateTime or endDateTime fails to parse, a toast is shown
        // instead of a picker.
        mStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (looperType.intValue() == 0) {
                    try {
                        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                                .setListener(startTimeListener).setMinDate(new Date())
                                .setInitialDate(new SimpleDateFormat(dateTimeFormat).parse(startDateTime))
                                .setMaxDate(new SimpleDateFormat(dateTimeFormat).parse(endDateTime))
                                .setIs24HourTime(true).build()
                                .show();
                    } catch (Exception e) {
                        ToastUtils.show(TaskCreateActivity.this, getString(R.string.membership_prase_date_exception));
                    }
                } else {
                    pickingStart = true;
                    showDatePicker();
                }
            }
        });
        mEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (looperType.intValue() == 0) {
                    try {
                        // The end picker only sets a minimum, the current start, so the end can
                        // never be picked before the start.
                        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                                .setListener(endTimeListener)
                                .setInitialDate(new SimpleDateFormat(dateTimeFormat).parse(endDateTime))
                                .setMinDate(new SimpleDateFormat(dateTimeFormat).parse(startDateTime))
                                .setIs24HourTime(true)
                                .build()
                                .show();
                    } catch (Exception e) {
                        ToastUtils.show(TaskCreateActivity.this, getString(R.string.membership_prase_date_exception));
                    }
                } else {
                    pickingStart = false;
                    showDatePicker();
                }
            }
        });
    }

    @Override
    protected void initViews(View contentView) {

    }

    @Override
    protected void initData() {
        // index is the offset in days from the base date. If parsing "data" throws, the assignment
        // from id is skipped and index stays 1.
        int index = 1;
        enableSlideBack(true);

        setTitle(getString(R.string.task_create_title));
        // The "data" extra is parsed with yyyy-MM-dd. When it is empty, the base date stays today.
        String date = getIntent().getStringExtra("data");
        int id = 0;
        Date dateTime = new Date();
        try {
            if (!StringUtils.isEmpty(date)) {
                dateTime = dateFormat.parse(date);
            }
            id = getIntent().getIntExtra("id", 1);
            index = id;
        } catch (Exception e) {

        }

        taskTypes = getResources().getStringArray(com.dallalix.teldatro.R.array.task_type);
        periodTitles = getResources().getStringArray(com.dallalix.teldatro.R.array.time_period_title);

        // For example, with id 1 the start is the day after the base date at 00:00 and the end is
        // three days after it at 23:59, so the default span covers three calendar days.
        startDate = dateFormat.format(DateUtils.addDays(dateTime, index)).toString();
        endDate = dateFormat.format(DateUtils.addDays(dateTime, index + 2)).toString();

        startDateTime = dateFormat.format(DateUtils.addDays(dateTime, index)).toString() + " 00:00";
        endDateTime = dateFormat.format(DateUtils.addDays(dateTime, index + 2)).toString() + " 23:59";

        // ":00" is appended because durationTextWithDays is given strings with seconds here, the
        // same form the time listeners use.
        mLength.setText(DateUtils.durationTextWithDays(startDateTime + ":00", endDateTime + ":00"));
        mStartTime.setText(formatDisplayDate(startDateTime));
        mEndTime.setText(formatDisplayDate(endDateTime));

        mImportanceLayout.setContentWithIcon(this,R.string.task_create_imporance_normal,R.drawable.rw_ico_normal,R.color.task_status_gary);

        // taskTypes must already be loaded for initPickers to index it. initItemWidth must run
        // before initGridView, which reads itemWidth.
        initChecker();
        initPickers();
        initItemWidth();
        initGridView();

    }

    private void initChecker() {
        // Only the id and the show name are copied from the current user into the new checker.
        User user = new User();
        user.setId(getCurrentUser().getId());
        user.setShowName(getCurrentUser().getShowName());
        checker = user;
        mCheckerLayout.setContent(checker.getShowName());
    }

    private void showLooperDialog() {
        // A new dialog is built on every open, always listing taskTypes and always reporting to
        // looperListener.
        looperDialog = new ListNoTitleDialog(this, Arrays.asList(taskTypes));
        looperDialog.setListDialogItemListener(looperListener);
        looperDialog.showAtLocation();
    }

    private void initGridView() {
        new ImageGridHelper.Builder(this)
                .setColumnCount(columnCount)
                .setMaxCount(100)
                .setItemWidth(itemWidth)
                .build()
                .bindGridView(mGridView);
    }

    private void initItemWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // For example, a 1080 px wide screen with 4 columns gives 1080 / 4 - 50 = 220 px per item.
        itemWidth = displaymetrics.widthPixels / columnCount - 50;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void showSelectedUsers(List<User> users, boolean flag) {
        StringBuilder userList = new StringBuilder();
        // With the flag set, the row shows the "all" label and executors stays empty. Otherwise
        // the row lists the picked names, or is blank when none were picked.
        allExecutors = flag;
        executors.clear();
        if (flag) {
            mExecutorLayout.setContent(getResources().getString(R.string.handover_all));
        } else if (!CollectionUtils.isEmpty(users)) {
            executors.addAll(users);
            for (User user : executors) {
                userList.append(user.getShowName()).append(",");
            }
            // Drops the trailing comma, so "A,B," becomes "A,B". The list is non-empty here, so
            // the builder holds at least one comma.
            mExecutorLayout.setContent(userList.substring(0, userList.length() - 1).toString());
        }else {
            mExecutorLayout.setContent("");
        }
    }

    @Override
    public void showSelectedUser(List<User> users) {
        // Only the first user in the list becomes the checker.
        if (!CollectionUtils.isEmpty(users)) {
            User user = users.get(0);
            mCheckerLayout.setContent(user.getShowName());
            checker = user;
        } else {
            // Clearing the row text matters because buildTaskVo checks that text, not the User,
            // before it sends an inspector id.
            checker= new User();
            mCheckerLayout.setContent("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        menu.findItem(R.id.action_commit).setTitle(R.string.handover_comment_submit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_commit) {
            // Clicks are ignored while an image upload is running. The menu event is still passed
            // to the superclass.
            if(!submitting){
                submit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showCreateResult(boolean flag) {
        dismissLoadingDialogs();
        if (flag) {
            // On success the activity posts a CalendarDay2(true) to the default EventBus for any
            // subscribers, then closes. On failure it clears submitting so the user can retry.
            EventBus.getDefault().post(new CalendarDay2(true));
            ToastUtils.show(TaskCreateActivity.this, getResources().getString(R.string.handover_submit_success));
            finish();
        } else {
            submitting=false;
            ToastUtils.show(TaskCreateActivity.this, getResources().getString(R.string.handover_submit_fail));
        }
    }

    @Override
    public void showError(String flag) {
        // Every error path clears submitting and hides the loading dialog. Only the three known
        // codes get specific messages.
        dismissLoadingDialogs();
        submitting=false;
        if (flag.equals(ERROR_TIME_PARAMETER)) {
            ToastUtils.showError(TaskCreateActivity.this, getResources().getString(R.string.task_create_time_exception));
        } else if (flag.equals(ERROR_TIME_END_BEFORE_NOW)) {
            ToastUtils.showError(TaskCreateActivity.this, getResources().getString(R.string.task_create_time_end_before_now));
        } else if (flag.equals(ERROR_TIME_MORE_THAN_ONE_YEAR)) {
            ToastUtils.showError(TaskCreateActivity.this, getResources().getString(R.string.task_create_time_more_than_one_year));
        } else {
            ToastUtils.show(TaskCreateActivity.this, getResources().getString(R.string.handover_submit_fail));
        }
    }

    private void initPickers() {
        // Shows the task type for the current looperType, the first entry by default.
        mLooperLayout.setContent(taskTypes[looperType.intValue()]);
        periodPicker = new TimePeriodPicker(this, this, periodContent, periodType, true);
        periodSheet = new BottomSheetDialog(this);
        periodSheet.setContentView(periodPicker);
        // A touch outside cannot close the period sheet, but it can close the importance sheet.
        periodSheet.setCanceledOnTouchOutside(false);
        importanceSheet = new BottomSheetDialog(this);
        importanceView = new CreateTaskImportanceView(this, this,importance);
        importanceSheet.setContentView(importanceView);
        importanceSheet.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDialogResult(String content, Integer type) {
        // Stores the picker's result for buildTaskVo and shows the matching entry of periodTitles
        // on the row.
        periodContent = content;
        periodType = type;
        mLooperPeriodLayout.setContent(periodTitles[periodType.intValue()]);
        periodSheet.dismiss();
    }

    @Override
    public void onDialogShow() {
        periodSheet.dismiss();
    }

    @Override
    public void onDialogDismiss() {
        // Reacts to the picker's dismiss callback with the R.string.task_create_period_select_one
        // toast.
        ToastUtils.show(this, getString(R.string.task_create_period_select_one));
    }

    private void initConfirmDialog() {
        // The dialog is built once and reused. Its positive action reads timeRangeView, which
        // showTimeRangeDialog creates before calling this method.
        if (confirmDialog == null) {
            confirmDialog = new MaterialDialog(this);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setPositiveButton(R.string.commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the start is after the end, the dialog stays open and the stored window
                    // is left unchanged.
                    if (timeRangeView.isStartAfterEnd()) {
                        ToastUtils2.showToast(TaskCreateActivity.this, R.string.alarm_setting_right_validity_date);
                        return;
                    }
                    dayStartTime = timeRangeView.getStartTime();
                    dayEndTime = timeRangeView.getEndTime();
                    mExecutorPeriodLayout.setContent(dayStartTime + "-" + dayEndTime);
                    confirmDialog.dismiss();
                }
            });
        }
    }

    private void showTimeRangeDialog() {
        if (timeRangeView == null) {
            timeRangeView = new SelectStartEndTimeView(this);
        }
        // The view is reset to the stored window on each open, so edits made before a cancel do
        // not carry over.
        timeRangeView.setTimeRange(dayStartTime, dayEndTime);
        initConfirmDialog();
        confirmDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setView(timeRangeView);
        confirmDialog.show();

    }

    private String formatDisplayDate(String date) {
        // A date-time such as "yyyy-MM-dd HH:mm" becomes "MM-dd", a newline and "HH:mm"
        // (characters 5 to 9, then 11 onwards). A date-only string becomes "MM-dd". The result is
        // only correct when looperType matches the shape of the string, which is why
        // looperListener updates looperType before it formats.
        return looperType.intValue() == 0 ? date.substring(5, 10) + "\n" + date.substring(11, date.length()) : date.substring(5);
    }

    private void showDatePicker() {
        // If a stored date fails to parse, the exception is swallowed and no dialog appears.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(pickingStart ? startDate : endDate));
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Zero-pads the month and day and converts the month from 0-based. For
                    // example, monthOfYear 2 and dayOfMonth 5 give "-03-05".
                    String date = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                    if (pickingStart) {
                        startDate = date;
                        mStartTime.setText(formatDisplayDate(date));
                    } else {
                        endDate = date;
                        mEndTime.setText(formatDisplayDate(date));
                    }
                    // The span runs from 00:00:00 on the start day to 24:00:00 on the end day, so
                    // both end days count in full.
                    mLength.setText(DateUtils.durationTextWithDays(startDate + " 00:00:00", endDate + " 24:00:00"));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (pickingStart) {
                // A start date cannot be before today or after the current end date. An end date
                // only has to be on or after the start date.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.getDatePicker().setMaxDate(dateFormat.parse(endDate).getTime());
            } else {
                dialog.getDatePicker().setMinDate(dateFormat.parse(startDate).getTime());
            }
            dialog.show();
        } catch (Exception e) {

        }

    }

    private boolean validateInput() {
        if (StringUtils.isEmpty(mName.getText().toString())) {
            ToastUtils.show(this, getResources().getString(R.string.task_name_is_null));
            return false;
        }
        // Choosing "all" passes validation even though the executors list is empty.
        if (CollectionUtils.isEmpty(executors) && !allExecutors) {
            ToastUtils.show(this, getString(R.string.handover_mission_executer_hint));
            return false;
        }
        return true;
    }

    private void submit() {
        if (validateInput()) {
            // The choice depends on getImagePath, while submitWithImages builds its upload list
            // from getImages.
            if (!CollectionUtils.isEmpty(mGridView.getImagePath())) {
                submitWithImages();
            } else {
                ((TaskCreatePresenter) getPresenter()).createTask(this, buildTaskVo(null));
            }
        } else {
            dismissLoadingDialogs();
        }
    }

    private void submitWithImages() {
        // The input is validated again here before the loading dialog appears.
        if (validateInput()) {
            showLoading2(getString(R.string.dialog_wait_message));
            // Tagging runs on the io scheduler. Its single Boolean result is handled on the main
            // thread, which lets onPrepared touch views.
            Flowable.create(new FlowableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull FlowableEmitter<Boolean> e) throws Exception {
                    e.onNext(prepareImageTags());
                }
            }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            onPrepared((Boolean) o);
                        }
                        public void onPrepared(@NonNull Boolean isValid) throws Exception {
                           if(isValid){
                               // The loading dialog is hidden before the upload starts, so the
                               // upload and createTask run without it.
                               dismissLoadingDialogs();
                               if (mGridView != null && !CollectionUtils.isEmpty(mGridView.getImages())) {
                                   List<OssFileModel> files = new ArrayList<>();
                                   for (PicBo bo : mGridView.getImages()) {
                                       // Items of type 99 are uploaded by their url as file type
                                       // 3. All other items are uploaded by their local path as
                                       // type 0.
                                       String resUrl = null;
                                       int fileType = 0;
                                       // type 99 marks a video
                                       if (bo.getType() != null && bo.getType().intValue() == 99) {
                                           fileType = 3;
                                           resUrl = bo.getUrl();
                                       } else {
                                           resUrl = bo.getPath();
                                       }
                                       files.add(new OssFileModel(fileType, resUrl));
                                   }

                                   UploadTask.create(TaskCreateActivity.this).setFiles(files).setGifEnabled(false)
                                           .setSource(new ResultCallback() {
                                               @Override
                                               protected void onResult(Object res) throws Exception {
                                                   // The result is cast to FileListHolder so the typed
                                                   // overload below can read its position and files.
                                                   onResult((FileListHolder) res);
                                               }

                                               protected void onResult(FileListHolder holder) throws Exception {
                                                   // 3: upload finished, 4 and 6: upload failed
                                                   switch (holder.getPosition()) {
                                                       case 3:
                                                           ((TaskCreatePresenter) TaskCreateActivity.this.getPresenter()).createTask(TaskCreateActivity.this, buildTaskVo(holder.getFiles()));
                                                           break;
                                                       case 4:
                                                       case 6:
                                                           submitting=false;
                                                           ToastUtils.show(TaskCreateActivity.this, TaskCreateActivity.this.getString(R.string.handover_submit_fail));
                                                           break;
                                                   }
                                               }

                                               @Override
                                               public void onError(Throwable throwable) {
                                                   super.onError(throwable);
                                                   // An upload error clears submitting so the commit
                                                   // action works again.
                                                   submitting=false;
                                               }
                                           }).start();
                               }
                           }else {
                               // A false result from prepareImageTags leads here.
                               submitting=false;
                               ToastUtils.show(TaskCreateActivity.this, getString(R.string.handover_submit_fail));
                           }
                        }
                    });
        }
    }

    /**
     * Gives each grid item a tag made of the current user id, "_" and System.nanoTime(). This
     * method also sets submitting, so the flag is raised on the io thread.
     */
    private boolean prepareImageTags() {
        try {
            submitting=true;
            if (!CollectionUtils.isEmpty(mGridView.getImages())) {
                for (PicBo bo : mGridView.getImages()) {
                    bo.setTag(getCurrentUser().getId() + "_" + System.nanoTime());
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error("", e.toString());
            submitting=false;
            return false;
        }
    }

    /**
     * The mode decides the time fields. A periodic task sends whole days plus the daily window,
     * and a single task sends minute-precision times with seconds appended.
     */
    private TaskVo buildTaskVo(List<OssFileModel> files) {
        TaskVo vo = new TaskVo();
        vo.setCreatorId(getCurrentUser().getId());
        // Integer.parseInt throws NumberFormatException if the group id is not numeric.
        vo.setEnterpriseId(Integer.parseInt(getCurrentUser().getGroupId()));
        vo.setTaskName(mName.getText().toString());
        // The inspector id is set only while the checker row shows a name, which follows
        // showSelectedUser's clearing.
        if (!StringUtils.isEmpty(mCheckerLayout.getContent())) {
            vo.setInspectorId(checker.getId());
        }
        vo.setTaskType(0);
        if (looperType.intValue() == 1) {
            vo.setIsPeriod(1);
            vo.setPeriodType(periodType);
            vo.setPeriodContent(periodContent);
            vo.setDayStartTime(dayStartTime + ":00");
            vo.setDayEndTime(dayEndTime + ":59");
            vo.setStartTime(startDate + " 00:00:00");
            vo.setEndTime(endDate + " 23:59:59");
        } else {
            vo.setStartTime(startDateTime + ":00");
            vo.setEndTime(endDateTime + ":59");
        }
        if (!StringUtils.isEmpty(mContent.getText().toString())) {
            vo.setRemark(mContent.getText().toString());
        }
        if (!CollectionUtils.isEmpty(files)) {
            List<TaskAttach> attaches = new ArrayList<>();
            for (OssFileModel model : files) {
                attaches.add(new TaskAttach(model));
            }
            vo.setTaskAttach(attaches);
        }
        // When the executor row is blank, neither isAtAll nor the executor list is set.
        if (!StringUtils.isEmpty(mExecutorLayout.getContent())) {
            if (allExecutors) {
                vo.setIsAtAll(1);
            } else {
                vo.setExecutors(collectExecutorIds());
            }
        }
        // the importance position is sent in reverse order
        if(importance==0){
            // For example, position 0 is sent as 2, 1 as 1, and the default 2 as 0. Any other
            // position leaves importance unset.
            vo.setImportance(2);
        }else if(importance==1){
            vo.setImportance(1);
        }else if(importance==2){
            vo.setImportance(0);
        }
        return vo;
    }

    private List<Integer> collectExecutorIds() {
        // Converts each picked executor's id with Integer.valueOf, keeping the selection order.
        List<Integer> userIds = new ArrayList<>();
        for (User user : executors) {
            userIds.add(Integer.valueOf(user.getId()));
        }
        return userIds;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the content field can scroll, the parent is asked not to intercept, so the scroll
        // stays inside the field. The request is released on ACTION_UP.
        if (v.getId() == R.id.taks_create_content_edit && isContentScrollable(mContent)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returns false so the EditText still handles the touch itself.
        return false;
    }

    private boolean isContentScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the text layout height minus the visible inner height. For example, a
        // layout of 600 in a 400 view with 20 padding top and bottom gives 600 - 360 = 240.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // With a range of 240, the field counts as scrollable at any scrollY except 239. A range
        // of zero returns early, and a negative range gives false for scrollY 0.
        return (scrollY > 0 || scrollY < scrollRange - 1);
    }


    /**
     * Each listener stores the picked date-time in "yyyy-MM-dd HH:mm" and recomputes the duration
     * shown from both ends.
     */
    private SlideDateTimeListener startTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            startDateTime = new SimpleDateFormat(dateTimeFormat).format(date);
            mStartTime.setText(formatDisplayDate(startDateTime));
            mLength.setText(DateUtils.durationTextWithDays(startDateTime + ":00", endDateTime + ":00"));
        }
    };


    private SlideDateTimeListener endTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            endDateTime = new SimpleDateFormat(dateTimeFormat).format(date);
            mEndTime.setText(formatDisplayDate(endDateTime));
            mLength.setText(DateUtils.durationTextWithDays(startDateTime + ":00", endDateTime + ":00"));
        }
    };

    /**
     * This is read only when the listeners above fire, after construction, so declaring it below
     * them does no harm.
     */
    private String dateTimeFormat = "yyyy-MM-dd HH:mm";


    private ListNoTitleDialog.OnListDialogItemListener looperListener = new ListNoTitleDialog.OnListDialogItemListener() {

        @Override
        public void onItemClick(int position) {
            // looperType is set first because the formatting below depends on it.
            looperType = position;
            mLooperLayout.setContent(taskTypes[looperType.intValue()]);
            switch (position) {
                // single task with start and end time
                case 0:
                    mLooperMissionLayout.setVisibility(View.GONE);
                    mStartTime.setText(formatDisplayDate(startDateTime));
                    mEndTime.setText(formatDisplayDate(endDateTime));
                    mLength.setText(DateUtils.durationTextWithDays(startDateTime+":00", endDateTime+":00"));
                    break;
                // periodic task with start and end date
                case 1:
                    // Periodic mode shows the stored period and window and switches the display to
                    // date-only values.
                    mLooperPeriodLayout.setContent(periodTitles[periodType]);
                    mExecutorPeriodLayout.setContent(dayStartTime + "-" + dayEndTime);
                    mLooperMissionLayout.setVisibility(View.VISIBLE);
                    mStartTime.setText(formatDisplayDate(startDate));
                    mEndTime.setText(formatDisplayDate(endDate));
                    mLength.setText(DateUtils.durationTextWithDays(startDate + " 00:00:00", endDate + " 24:00:00"));
                    break;
            }
        }
    };

    /**
     * Sends a row click to its picker. Checker and executor picks go through the presenter, which
     * returns them through showSelectedUser and showSelectedUsers.
     */
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.task_create_checker_layout:
                ((TaskCreatePresenter) getPresenter()).selectSingleContact(checker, TaskCreateActivity.this);
                break;
            case R.id.task_create_executor_layout:
                ((TaskCreatePresenter) getPresenter()).selectMultipleContacts(executors, allExecutors, TaskCreateActivity.this);
                break;
            case R.id.task_create_looper_layout:
                showLooperDialog();
                break;
            case R.id.task_create_looper_period_layout:
                // A second click on the row closes the open period sheet instead of opening it
                // again.
                if (periodSheet.isShowing()) {
                    periodSheet.dismiss();
                } else {
                    // Marks the stored selection before showing, so the picker reflects the last
                    // confirmed choice.
                    periodPicker.setSelectedIds(periodContent);
                    periodSheet.show();
                }
                break;
            case R.id.task_create_executor_period_layout:
                showTimeRangeDialog();
                break;
            case R.id.task_create_importance:
                // Syncs the sheet to the stored importance before it opens.
                importanceView.setPosition(importance);
                importanceSheet.show();
                break;
        }
    }

    @Override
    public void onImportanceSelected(int type, TaskImportanceModel model) {
        // Updates the row's text, icon and color from the chosen model, then stores the position
        // for buildTaskVo.
        mImportanceLayout.setContentWithIcon(this,model.getTextId(),model.getResId(),model.getTextColorId());
        importance=type;
        importanceSheet.dismiss();
    }

    @Override
    public void onCancel() {
        // Guards the case where the sheet has not been built yet by initPickers.
        if(importanceSheet!=null){
            importanceSheet.dismiss();
        }
    }
}
