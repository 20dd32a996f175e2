/*
 * Lets the user create or edit a subscription made of a name, recipient users, a report type, a
 * shop set and a time range, which submitSubscribe hands to the presenter. launch starts it with
 * an add/edit type and an optional task id. readIntentData reads these, and setupViews titles the
 * screen, builds the type dialog and, when an id is given, asks the presenter for details, which
 * return through showSubscribe. The fields userIds, shopIds, startTime and endTime hold the
 * current choices as comma-separated ids or date text, with the "isAtAll" sentinel meaning every
 * user or shop. The pickers, the shop event handler and setCruiseType all rewrite these fields.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ViewStateHolderAo;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.adapter.DialogCruiseTypeAdapter;
import com.dallalix.teldatro.module.cruiseshop.event.CruiseSubscribeRefreshEvent;
import com.dallalix.teldatro.module.cruiseshop.view2.CruiseAddSubscribeView;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseAddSubscribePresenter;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.CruiseTimePickerDialog;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.result.CruiseSelectSubscribeBean;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.MonthSelectView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CruiseAddSubscribeView so the presenter can call back with subscription details,
 * submit results and errors.
 */
public class CruiseAddSubscribeActivity extends BaseMvpActivity implements CruiseAddSubscribeView {

    private static final String TAG = "CruiseAddSubscribeActivity";

    /**
     * Assigned by the binder's bind. The field is not private so the binder can set it directly.
     */
    @Bind(R.id.ay_cruise_add_subscribe_name_et)
    EditText mNameEt;
    @Bind(R.id.ay_cruise_add_subscribe_select_user_tv)
    TextView mSelectUserTv;
    @Bind(R.id.ay_cruise_add_subscribe_cruise_type_tv)
    TextView mCruiseTypeTv;
    @Bind(R.id.ay_cruise_add_subscribe_stop_time_tv)
    TextView mStopTimeTv;
    @Bind(R.id.ay_cruise_add_subscribe_send_tv)
    TextView mSendTv;
    @Bind(R.id.ay_cruise_add_subscribe_other_ll)
    LinearLayout mOtherLl;
    @Bind(R.id.ay_cruise_add_subscribe_timely_ll)
    LinearLayout mTimelyLl;
    @Bind(R.id.ay_cruise_add_subscribe_select_shop_tv)
    TextView mSelectShopTv;
    @Bind(R.id.ay_cruise_add_subscribe_start_time_tv)
    TextView mStartTimeTv;
    @Bind(R.id.ay_cruise_add_subscribe_end_time_tv)
    TextView mEndTimeTv;

    /**
     * Passed to launch as the type; readIntentData falls back to TYPE_ADD when the extra is
     * absent.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * Restricts launch's type argument to these two constants for lint checks.
     */
    @IntDef({TYPE_EDIT, TYPE_ADD})
    private @interface Type {
    }

    private DialogCruiseTypeAdapter cruiseTypeAdapter;
    private Dialog cruiseTypeDialog;

    private SweetYMDHMDialog dateDialog;   // 选择日期对话框

    private static String EXTRA_EDIT_TYPE = "edit_type"; // 新增编辑类型

    private static String EXTRA_TASK_ID = "TASK_ID"; // 设置编辑任务Id

    /**
     * Stored in userIds and shopIds in place of an id list when every user or shop is meant. It is
     * also compared against the userIds and deptIds the server returns.
     */
    private static final String IS_AT_ALL = "isAtAll";

    private boolean allShops = false;  // 存放是否点击了"全部"门店

    /**
     * Stays -1 until readIntentData runs. setupViews treats any value other than TYPE_ADD as edit.
     */
    private int editType = -1;

    /**
     * Becomes null when launch is called with a null id, because getStringExtra then returns null.
     */
    private String taskId = "";  //任务Id

    /**
     * Stays empty for a new subscription; showSubscribe copies taskId here, and submitSubscribe
     * sends it.
     */
    private String subscribeId = "";

    private String taskName = "";

    /**
     * Boxed report type id, handled as 0, 1 or 2 by setCruiseType. It is read with intValue for
     * the stop-date picker and the submit checks.
     */
    private Integer cruiseType = 0;

    private List<User> selectedUsers = new ArrayList<>();  // 存放用户列表，用于二次选择已选择项

    /**
     * Set once in setupViews. Both time pickers reject times after it, and they open at it when
     * the current text does not parse.
     */
    private long currentTimeMillis = 0L;

    private String userIds = IS_AT_ALL;  // 筛选项，报告人

    private String shopIds = IS_AT_ALL;   // 筛选项， 门店Ids

    private String shopNames = "";   // 筛选项， 门店名称

    /**
     * Keys and values are both the shop id. The map is passed to the shop chooser as the
     * preselected set.
     */
    private Map<Integer, Integer> selectedDeptMap = new HashMap<>();  // 选中门店map

    private String startTime = "";   // 选中 开始时间

    private String endTime = "";   // 选中 结束时间


    /**
     * Every getPresenter() cast in this class relies on the presenter built here being a
     * CruiseAddSubscribePresenter.
     */
    @Override
    public Presenter createPresenter() {
        return createSubscribePresenter();
    }

    public CruiseAddSubscribePresenter createSubscribePresenter() {
        return new CruiseAddSubscribePresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void launch(Context context, @Type int type, @Nullable String taskId) {
        Intent intent = new Intent(context, CruiseAddSubscribeActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, type);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ay_cruise_add_subscribe;
    }

    @Override
    protected void bindListeners(View contentView) {
    }

    @Override
    public void onPrepare() {

    }

    @Override
    protected void onAfterCreate() {

    }

    /**
     * A missing type extra defaults to add. A null intent finishes the screen and leaves editType
     * at -1.
     */
    @Override
    protected void readIntentData(Bundle bundle) {

        Intent intent = getIntent();
        if (intent != null) {
            editType = intent.getIntExtra(EXTRA_EDIT_TYPE, TYPE_ADD);
            taskId = intent.getStringExtra(EXTRA_TASK_ID);
        } else {
            this.finish();
        }
    }

    @Override
    protected void setupViews() {

        if (editType == TYPE_ADD) {
            setTitle(R.string.cruise_add_subscribe_title_add);
            mSendTv.setText(R.string.cruise_add_subscribe);
        } else {
            setTitle(R.string.cruise_add_subscribe_title_edit);
            mSendTv.setText(R.string.cruise_edit_subscribe);
        }
        // Built before the detail query so the dialog exists whenever the type text is tapped. It
        // reads the presenter's type list, so getPresenter must already return the presenter at
        // this point.
        initCruiseTypeDialog();
        // Only a non-null id triggers the detail query, whatever the edit type.
        if (taskId != null) {
            //查询任务详情
            showLoadingDialog("请稍等...");
            ((CruiseAddSubscribePresenter) getPresenter()).querySubscribeDetail(CruiseAddSubscribeActivity.this, taskId);
        }
        // Used as the upper bound for picked start and end times.
        currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onRequestFinished(NetworkError error) {
    }

    /**
     * Picks the message by code and shows the raw code for anything other than "ok" and "NO_DATA".
     * It then posts CruiseSubscribeRefreshEvent and finishes the screen for every code, including
     * failure codes.
     */
    @Override
    public void showSubmitResult(String errcode) {
        dismissLoadingDialog();
        switch (errcode) {
            case "ok":
                ToastUtils.showToast(mContext, "成功！");
                break;
            case "NO_DATA":
                ToastUtils.showToast(mContext, "暂无订阅信息，请修改订阅内容！");
                break;
            default:
                ToastUtils.showToast(mContext, errcode);
                break;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CruiseSubscribeRefreshEvent());
        CruiseAddSubscribeActivity.this.finish();
    }

    /**
     * Shows a fixed failure message instead of the error text, and the screen stays open.
     */
    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        ToastUtils.showToast(this, getResources().getString(R.string.handover_submit_fail));
    }

    /**
     * Fills the form from server details. setCruiseType runs first because it resets the time and
     * shop fields; the shop and time values read below then overwrite those resets.
     */
    @Override
    public void showSubscribe(CruiseSelectSubscribeBean bean) {
        dismissLoadingDialog();
        if (bean != null) {
            setCruiseType(bean.getTaskType());
            mNameEt.setText(bean.getTaskName());
            taskName = bean.getTaskName();
            // The sentinel means all members. Otherwise the names are joined for display, and the
            // ids are seeded into selectedUsers, which the contact picker receives as the prior
            // selection.
            if (IS_AT_ALL.equals(bean.getUserIds())) {
                mSelectUserTv.setText("全部成员");
                userIds = IS_AT_ALL;
            } else {
                StringBuffer sb = new StringBuffer();
                // Example: names A, B and C are displayed as "A、B、C", with no separator after the
                // last name.
                int size = bean.getUserBoList().size();
                for (int i = 0; i < size; i++) {
                    CruiseSelectSubscribeBean.UserBoListBean userBo = bean.getUserBoList().get(i);
                    sb.append(userBo.getShowName());
                    // 不是最后一个添加分隔格式
                    if (size - 1 != i) {
                        sb.append("、");
                    }
                }
                mSelectUserTv.setText(sb.toString());
                // Each comma-separated id must parse as an integer, or Integer.valueOf throws
                // NumberFormatException. New users are appended after any already in
                // selectedUsers.
                String[] userIdStr = bean.getUserIds().split(",");
                for (String str : userIdStr) {
                    User user = new User();
                    user.setId(Integer.valueOf(str));
                    selectedUsers.add(user);
                }
                userIds = bean.getUserIds();
            }

            //门店情况
            if (bean.getDeptIds() != null && !bean.getDeptIds().equals(IS_AT_ALL)) {
                selectedDeptMap.clear();
                String deptIds = bean.getDeptIds();
                shopIds = deptIds;
                for (String str : deptIds.split(",")) {
                    selectedDeptMap.put(Integer.valueOf(str), Integer.valueOf(str));
                    allShops = false;
                }
                if (bean.getDeptNames() != null) {
                    mSelectShopTv.setText(bean.getDeptNames());
                }
            }

            //时间回显
            subscribeId = taskId;
            // Times are shown exactly as returned. The end time fills both the instant-report end
            // field and the stop-date field, because which of them is visible depends on the type.
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();

            mStartTimeTv.setText(startTime);
            mEndTimeTv.setText(endTime);
            mStopTimeTv.setText(endTime);
        }
    }

    /**
     * 根据巡店类型更新界面
     *
     * @param type 巡店类型
     */
    private void setCruiseType(int type) {
        // Stores the type and resets the state that depends on it. Types 0 and 1 show the
        // stop-date row and clear endTime. Type 2 shows the start/end rows with default times.
        // Each known type resets the shops to all, but only type 2 also resets the shop label. An
        // unknown type only shows a toast and leaves cruiseType at that value.
        cruiseType = type;
        switch (type) {
            case 0:
                mTimelyLl.setVisibility(View.GONE);
                mOtherLl.setVisibility(View.VISIBLE);
                endTime = "";
                shopIds = IS_AT_ALL;
                shopNames = "全部";
                allShops=true;
                mStopTimeTv.setText("请选择日期");
                mCruiseTypeTv.setText("周报");
                break;
            case 1:
                mTimelyLl.setVisibility(View.GONE);
                mOtherLl.setVisibility(View.VISIBLE);
                endTime = "";
                shopIds = IS_AT_ALL;
                shopNames = "全部";
                allShops=true;
                mStopTimeTv.setText("请选择日期");
                mCruiseTypeTv.setText("月报");
                break;
            case 2:
                startTime = "";
                endTime = "";
                mStartTimeTv.setText("请选择开始时间");
                mEndTimeTv.setText("请选择结束时间");
                mTimelyLl.setVisibility(View.VISIBLE);
                shopIds = IS_AT_ALL;
                shopNames = "全部";
                allShops = true;
                mOtherLl.setVisibility(View.GONE);
                // Always true here because both times were just cleared, so type 2 always starts
                // with a range from midnight today to now. MONTH is zero-based, hence the +1.
                // Example: month 3, day 5 at 9:07 gives an end of "Y-3-5 09:07:00"; month and day
                // are not zero-padded, only hour and minute are.
                if (startTime.equals("") && endTime.equals("")) {
                    String format = "%s-%s-%s 00:00:00";
                    Calendar instance = Calendar.getInstance();
                    startTime = String.format(format, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                    endTime = String.format("%s-%s-%s %s:%s:00", instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), padZero(String.valueOf(instance.get(Calendar.HOUR_OF_DAY))), padZero(String.valueOf(instance.get(Calendar.MINUTE))));
                }
                mStartTimeTv.setText(startTime);
                mEndTimeTv.setText(endTime);
                allShops = true;
                mSelectShopTv.setText("全部");
                shopIds = IS_AT_ALL;
                mCruiseTypeTv.setText("即时报告");
                break;
            default:
                ToastUtils.showToast(mContext, "请更新最新版本");
                break;

        }
    }

    /**
     * Builds the type picker once: a bottom-anchored dialog holding a RecyclerView of the
     * presenter's types. Tapping an item makes it the only checked one, closes the dialog and
     * applies the item's id through setCruiseType.
     */
    private void initCruiseTypeDialog() {
        cruiseTypeAdapter = new DialogCruiseTypeAdapter(this);
        cruiseTypeAdapter.setItemClickListener(new DialogCruiseTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, CheckBox cb, ProblemFilterData bean) {
                // Unchecks every item first so at most one stays checked. If bean is one of the
                // list's items, this loop has just cleared it, so the else branch runs and checks
                // it.
                for (ProblemFilterData data : cruiseTypeAdapter.getList()) {
                    data.setChecked(false);
                }
                cruiseTypeAdapter.notifyDataSetChanged();

                if (bean.isChecked()) {
                    bean.setChecked(false);
                    cb.setChecked(false);
                } else {
                    bean.setChecked(true);
                    cb.setChecked(true);
                }
                // The type is applied whether or not the item ended up checked.
                cruiseType = bean.getId();
                mCruiseTypeTv.setText(bean.getName());
                if (cruiseTypeDialog != null) {
                    cruiseTypeDialog.dismiss();
                }
                setCruiseType(bean.getId());
            }
        });
        cruiseTypeAdapter.addList(((CruiseAddSubscribePresenter) getPresenter()).getCruiseTypeList());
        cruiseTypeDialog = new Dialog(mContext, R.style.ShareModeBar);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_cruise_add_subscribe_cruise_type, null);
        TextView cancelBtn = (TextView) layout
                .findViewById(R.id.dialog_cruise_add_subscribe_cancel_tv);
        RecyclerView cruiseRv = (RecyclerView) layout
                .findViewById(R.id.dialog_cruise_cruise_type_rv);
        cruiseRv.setLayoutManager(new LinearLayoutManager(mContext));
        cruiseRv.setAdapter(cruiseTypeAdapter);

        cruiseTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Cancel also clears endTime and resets the stop-date label, so a stop date has to be
        // picked again before submitting.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cruiseTypeDialog != null) {
                    cruiseTypeDialog.dismiss();
                    mStopTimeTv.setText("请选择截止日期");
                    endTime = "";
                }
            }
        });

        // 定义Dialog布局和参数
        layout.setMinimumWidth(10000);
        Window dialogWindow = cruiseTypeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        // Pushes the edited attributes to the window before the content view is set.
        cruiseTypeDialog.onWindowAttributesChanged(lp);
        cruiseTypeDialog.setCanceledOnTouchOutside(true);
        cruiseTypeDialog.setContentView(layout);
    }

    /**
     * Single click entry point for the seven ids the binder wires; each case opens a picker or
     * submits the form.
     */
    @OnClick({R.id.ay_cruise_add_subscribe_select_user_tv, R.id.ay_cruise_add_subscribe_cruise_type_tv,
            R.id.ay_cruise_add_subscribe_stop_time_tv, R.id.ay_cruise_add_subscribe_send_tv,
            R.id.ay_cruise_add_subscribe_select_shop_ll, R.id.ay_cruise_add_subscribe_start_time_ll,
            R.id.ay_cruise_add_subscribe_end_time_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ay_cruise_add_subscribe_select_user_tv:  //选择用户
                selectUsers();
                break;
            case R.id.ay_cruise_add_subscribe_cruise_type_tv:  //巡店类型
                if (cruiseTypeDialog != null) {
                    cruiseTypeDialog.show();
                }
                break;
            case R.id.ay_cruise_add_subscribe_stop_time_tv:  //选择截止日期
                // The stop-date picker receives the current type, and its result becomes endTime,
                // the end value sent on submit.
                CruiseTimePickerDialog.show(mContext, cruiseType.intValue(), new CruiseTimePickerDialog.TimePickedListener() {
                    @Override
                    public void onTimePicked(String selectedTime) {
                        endTime = selectedTime;
                        mStopTimeTv.setText(selectedTime);
                    }
                });
                break;
            case R.id.ay_cruise_add_subscribe_send_tv:   //提交订阅
                submitSubscribe();
                break;
            case R.id.ay_cruise_add_subscribe_select_shop_ll:  //选择门店
                // Opens the shop chooser with the current all-shops flag and the selected id map.
                // onEventMainThread below updates the shop fields from ViewStateHolderAo events.
                new IntentLauncher.Builder(this)
                        .setSelectAllShop(allShops)
                        .setClassName(CruiseAddSubscribeActivity.class.getSimpleName())
                        .setIntentType(100)
                        .setFavorList(selectedDeptMap)
                        .build()
                        .startStoreChoose();
                break;
            case R.id.ay_cruise_add_subscribe_start_time_ll:  //开始时间
                // Both time dialogs are opened with dialog type 2.
                showStartTimeDialog(2);
                break;
            case R.id.ay_cruise_add_subscribe_end_time_ll:   //结束时间
                showStopTimeDialog(2);
                break;
        }
    }

    /**
     * Runs on the main thread for each ViewStateHolderAo event. The map is cleared before the text
     * check, so an event of another kind also empties the selection. When enabled is set, all
     * shops are chosen; otherwise extraBuffer holds the comma-separated names and buffer holds the
     * ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("LongLogTag")
    public void onEventMainThread(ViewStateHolderAo ao) {
        selectedDeptMap.clear();
        if (ao.text == "ORGANIZATION") {
            if (ao.enabled) {
                shopIds = IS_AT_ALL;
                shopNames = "全部";
                allShops = true;
            } else {
                allShops = false;
                if ("".equals(ao.extraBuffer)) {
                    shopNames = "请选择门店";
                    shopIds = "";
                }
                //多个逗号分隔
                String shopName = ao.extraBuffer.toString().trim();
                if (!StringUtils.isEmpty(shopName)) {
                    shopNames = shopName;
                    shopIds = ao.buffer.toString().trim();
                }
                // Example: ids "4,9" fill the map with {4=4, 9=9}, which the chooser receives as
                // the preselected shops the next time it opens.
                if (!shopIds.isEmpty() && !IS_AT_ALL.equals(shopIds)) {
                    String[] allids = shopIds.split(",");
                    for (String id : allids) {
                        selectedDeptMap.put(Integer.valueOf(id), Integer.valueOf(id));
                    }
                }
            }
            mSelectShopTv.setText(shopNames);
        }
    }

    /**
     * 提交订阅
     */
    private void submitSubscribe() {
        // The checks run in order: users, then the start time for type 2 only, then the end time,
        // each returning on failure. An empty userIds means the picker returned nobody; the
        // all-users sentinel passes.
        taskName = mNameEt.getText().toString();
        if (userIds.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择包含用户！");
            return;
        }
        if (cruiseType.intValue() == 2 && startTime.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择开始时间");
            return;
        }

        if (endTime.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择截止时间");
            return;
        }

        if (shopIds.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择门店");
        }
        //提交服务器
        showLoadingDialog("请稍等...");
        ((CruiseAddSubscribePresenter) getPresenter()).submitSubscribe(CruiseAddSubscribeActivity.this, subscribeId, taskName, userIds, cruiseType, endTime, startTime, shopIds);
    }

    /**
     * Opens a multi-select contact picker with selectedUsers as the prior selection; shift is true
     * when all users are currently chosen. The callback rewrites selectedUsers, userIds and the
     * label.
     */
    public void selectUsers() {
        boolean shift = userIds.equals(IS_AT_ALL);
        ContactLauncher.start(mContext, "CONTACT_MUTI", shift, true, false, selectedUsers, new UserListCallback() {
            @Override
            public void onUsersLoaded(String title, List<User> users, boolean selectlAllUser, int channelId) {
                //二次赋值，记录已经选中的
                if (users != null) {
                    selectedUsers.clear();
                    selectedUsers.addAll(users);
                }
                //若选择为0
                if (users == null || users.size() == 0) {
                    userIds = "";
                    mSelectUserTv.setText("请选择用户");
                } else {
                    //若是全部
                    if (selectlAllUser) {
                        userIds = IS_AT_ALL;
                        mSelectUserTv.setText("全部用户");
                    } else {
                        // Ids and names are built in parallel with different separators. Example:
                        // users 12 (A) and 30 (B) give userIds "12,30" and the label "A、B".
                        StringBuffer sb = new StringBuffer();
                        StringBuffer showSb = new StringBuffer();
                        int size = users.size();
                        for (int i = 0; i < size; i++) {
                            User user = users.get(i);
                            showSb.append(user.getShowName());
                            sb.append(user.getId());
                            // 不是最后一个添加分隔格式
                            if (size - 1 != i) {
                                showSb.append("、");
                                sb.append(",");
                            }
                        }
                        userIds = sb.toString();
                        mSelectUserTv.setText(showSb.toString());
                    }
                }
            }
        });
    }

    /**
     * 选择开始时间对话框
     *
     * @param type 对话框类型
     */
    private void showStartTimeDialog(int type) {
        // Opens at the current startTime, or at currentTimeMillis when startTime is empty or fails
        // to parse.
        dateDialog = new SweetYMDHMDialog(this, new StartTimeCallback(), type);
        long tempCurrent;
        try {
            tempCurrent = DateUtils.parseToMillis(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            tempCurrent = currentTimeMillis;
        }
        dateDialog.setPointTimeMills(tempCurrent);
        dateDialog.show();
    }

    /**
     * 选择结束时间对话框
     */
    private void showStopTimeDialog(int type) {
        dateDialog = new SweetYMDHMDialog(this, new EndTimeCallback(), type);
        long tempCurrent;
        try {
            tempCurrent = DateUtils.parseToMillis(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            tempCurrent = currentTimeMillis;
        }
        dateDialog.setPointTimeMills(tempCurrent);
        dateDialog.show();
    }

    /**
     * Returns true only when both times parse and the start is strictly earlier; equal times or
     * any parse failure give false.
     */
    private boolean isStartBeforeEnd(String startTime, String endTime) {
        boolean beforeEnd = false;
        try {
            long startTimeMills = DateUtils.parseToMillis(startTime);
            long endTimeMills = DateUtils.parseToMillis(endTime);
            if (startTimeMills < endTimeMills) {
                beforeEnd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beforeEnd;
    }

    /**
     * Receives the fields picked in the start dialog.
     */
    public class StartTimeCallback implements MonthSelectView.CallBack {

        @Override
        public void confirm(int year, int month, int day, int hour, int minute) {
            // Only hour and minute are zero-padded, matching the format used by setCruiseType.
            // Example: 9:05 gives "09:05:00".
            String tempTime = String.format("%s-%s-%s %s:%s:00", year, month, day, padZero(String.valueOf(hour)), padZero(String.valueOf(minute)));
            try {
                long fromMillis = DateUtils.parseToMillis(tempTime);
                // A time later than the moment the screen opened is refused, and the dialog stays
                // open. If the text does not parse, this check is skipped and the time is
                // accepted.
                if (fromMillis > currentTimeMillis) {
                    ToastUtils.showToast(mContext, "可选择时间必须是今天之前！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            startTime = tempTime;
            mStartTimeTv.setText(startTime);
            // A start at or after the current end pulls the end up to equal the start.
            if (!startTime.isEmpty() && !endTime.isEmpty()) {
                if (!isStartBeforeEnd(startTime, endTime)) {
                    endTime = startTime;
                    mStartTimeTv.setText(startTime);
                    mEndTimeTv.setText(endTime);
                }
            }
            if (dateDialog != null) {
                dateDialog.dismiss();
            }
        }

        @Override
        public void cancel() {
            if (dateDialog != null) {
                dateDialog.dismiss();
            }
            startTime = "";
            mStartTimeTv.setText("请选择开始时间");
        }
    }

    public class EndTimeCallback implements MonthSelectView.CallBack {

        @Override
        @SuppressLint("LongLogTag")
        public void confirm(int year, int month, int day, int hour, int minute) {
            // Built in the same format as the start time, so that isStartBeforeEnd compares the
            // two consistently.
            String tempTime = String.format("%s-%s-%s %s:%s:00", year, month, day, padZero(String.valueOf(hour)), padZero(String.valueOf(minute)));

            try {
                long fromMillis = DateUtils.parseToMillis(tempTime);
                if (fromMillis > currentTimeMillis) {
                    ToastUtils.showToast(mContext, "可选择时间必须是今天之前！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            endTime = tempTime;

            // Unlike the start picker, an end that is not after the start is refused with a toast
            // and the dialog stays open. With no start set, any past time is accepted.
            if (!startTime.isEmpty() && !endTime.isEmpty()) {
                if (!isStartBeforeEnd(startTime, endTime)) {
                    ToastUtils.showToast(mContext, "结束时间必须大于开始时间");
                    return;
                }
                mEndTimeTv.setText(endTime);
            }
            mEndTimeTv.setText(endTime);
            if (dateDialog != null) {
                dateDialog.dismiss();
            }
        }

        @Override
        public void cancel() {
            if (dateDialog != null) {
                dateDialog.dismiss();
            }
            endTime = "";
            mEndTimeTv.setText("请选择结束时间");
        }
    }

    /**
     * Left-pads a one-character string with '0', so "7" becomes "07" and "12" stays as it is.
     * Empty or longer input is returned unchanged.
     */
    public String padZero(String time) {
        String result = time;
        if (time.length() == 1) {
            result = String.format("0%s", time);
        }
        return result;
    }
}
