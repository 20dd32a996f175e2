/*
 * Shows one alarm and lets the user mark it handled. initFields binds the views, initEvents wires
 * the handle button, and loadData reads the id and asks AlarmApi for the alarm. The first alarm
 * returned fills the texts and picture. A handle request that succeeds updates the state text and
 * hides the button in place, without reloading.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

/**
 * One alarm, opened from its push (extra "alarmId"): where and when, what, its picture, and the
 * way to mark it handled (service/handleAlarm.action).
 */
public class AlarmInforActivity extends ToolbarActivity {

    private TextView shopTv;
    private TextView timeTv;
    private TextView descriptionTv;
    private TextView stateTv;
    private ImageView pictureIv;
    private Button handleButton;
    /**
     * Set in loadData and reused by onClick, so the handle request targets the alarm that was
     * loaded.
     */
    private String alarmId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_infor;
    }

    @Override
    protected void initFields() {
        super.initFields();
        shopTv = (TextView) findViewById(R.id.alarm_infor_shop_tv);
        timeTv = (TextView) findViewById(R.id.alarm_infor_time_tv);
        descriptionTv = (TextView) findViewById(R.id.alarm_infor_description_tv);
        stateTv = (TextView) findViewById(R.id.alarm_infor_state_tv);
        pictureIv = (ImageView) findViewById(R.id.alarm_infor_picture_iv);
        handleButton = (Button) findViewById(R.id.alarm_infor_handle_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        handleButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.message_alarm_title);
        // A missing extra gives -1, which is sent as the id "-1".
        alarmId = String.valueOf(getIntent().getIntExtra("alarmId", -1));
        AlarmApi.getInstance().getAlarms(AlarmParamsBuilder.buildIdParams(this, alarmId), new LoadingCallback<List<AlarmInfor>>(this) {
            @Override
            protected void onSuccess(List<AlarmInfor> alarms) {
                super.onSuccess(alarms);
                // A null or empty result only shows a toast and leaves the views empty; the handle
                // button stays visible.
                if (alarms == null || alarms.isEmpty()) {
                    ToastUtils.showToast(AlarmInforActivity.this, getString(R.string.alarm_search_none));
                    return;
                }
                // Only the first alarm returned is shown.
                show(alarms.get(0));
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                ToastUtils.showToast(AlarmInforActivity.this, message);
            }
        });
    }

    private void show(AlarmInfor alarm) {
        shopTv.setText(alarm.getDepName());
        timeTv.setText(alarm.getCreateTimeStr());
        descriptionTv.setText(alarm.getDescription());
        // Any non-zero isHandled counts as handled; 0 means untreated.
        showHandled(alarm.getIsHandled() != 0);
        ImageLoader.loadImage(this, alarm.getPicUrl(), pictureIv);
    }

    private void showHandled(boolean handled) {
        stateTv.setText(handled ? R.string.past : R.string.untreated);
        // Hiding the button once handled keeps the user from sending the request again.
        handleButton.setVisibility(handled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from other views and taps that ToastUtils.isFastClick(1000) reports as
        // too quick.
        if (v.getId() != R.id.alarm_infor_handle_btn || ToastUtils.isFastClick(1000)) {
            return;
        }
        AlarmApi.getInstance().handleAlarm(AlarmParamsBuilder.buildAlarmIdParams(this, alarmId, false), new CancelableDialogCallback<CommonObj>(this) {
            @Override
            protected void onSuccess(CommonObj result) {
                super.onSuccess(result);
                ToastUtils.showToast(AlarmInforActivity.this, getString(R.string.successful_operation));
                // The state is updated locally from the success alone; the alarm is not fetched
                // again.
                showHandled(true);
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                ToastUtils.showToast(AlarmInforActivity.this, message);
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
