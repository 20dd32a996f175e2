/*
 * Shows alarms one per page in a horizontal RecyclerView and sends its buttons and the adapter's
 * audio and video taps to AlarmVideoPresenter, which answers through the DeviceView callbacks. The
 * alarm acted on is the one on screen when the callback runs, read from the layout manager. A
 * video request has two steps: requestVideo stores the alarm and asks for device info, then
 * onDeviceInfoLoaded plays the video for that stored alarm.
 */
package com.dallalix.teldatro.module.alarm.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.alarm.adapter.AlarmDetailAdapter;
import com.dallalix.teldatro.module.alarm.presenter.AlarmVideoPresenter;
import com.dallalix.teldatro.module.alarm.view.DeviceView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms of the list page by page (extras "list", the alarms, and "id", the one tapped):
 * picture, store, time, type and text of each; its buttons open the alarm's video
 * (live, or the recording from just before the alarm), mark the alarm handled, or raise a
 * problem from it. A handled alarm sets RESULT_OK so the list reloads.
 */
public class AlarmDetailActivity extends BaseMvpActivity<AlarmVideoPresenter, DeviceView> implements DeviceView,
        AlarmDetailAdapter.OnAlarmActionListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AlarmDetailAdapter adapter;
    /**
     * Starts empty so that the adapter and currentAlarm still work when the "list" extra is
     * missing or not a List.
     */
    private List<AlarmInfor> alarms = new ArrayList<>();
    /**
     * The alarm a video was requested for, kept because the device info arrives later and the user
     * may have paged away in the meantime.
     */
    private AlarmInfor videoAlarm;

    @Override
    public Presenter createPresenter() {
        return new AlarmVideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        setTitle(R.string.message_alarm_title);
        Object list = getIntent().getSerializableExtra("list");
        // Anything other than a List leaves alarms empty.
        if (list instanceof List) {
            alarms = (List<AlarmInfor>) list;
        }
        recyclerView = (RecyclerView) findViewById(R.id.alarm_detail_list);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each swipe settle on a single alarm, so the first visible position
        // is the alarm on screen.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new AlarmDetailAdapter(this, this);
        adapter.setList(alarms);
        recyclerView.setAdapter(adapter);
        // "id" is used as a list position, not an alarm id, and defaults to the first page.
        recyclerView.scrollToPosition(getIntent().getIntExtra("id", 0));
        ((Button) findViewById(R.id.alarm_detail_handle)).setOnClickListener(this);
        ((Button) findViewById(R.id.alarm_detail_problem)).setOnClickListener(this);
    }

    /** The alarm on screen, or null when the list is empty. */
    private AlarmInfor currentAlarm() {
        int position = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION occurs before the first layout pass or when the list is empty; falling back
        // to the "id" extra covers a click made before layout.
        if (position == RecyclerView.NO_POSITION) {
            position = getIntent().getIntExtra("id", 0);
        }
        // The bounds check makes an empty list or an out-of-range position return null; for
        // example, position 5 with 3 alarms gives null.
        return position >= 0 && position < alarms.size() ? alarms.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        AlarmInfor alarm = currentAlarm();
        // Taps with no alarm on screen are dropped, and so is any tap that
        // ToastUtils.isFastClick(600L) reports as too fast.
        if (alarm == null || ToastUtils.isFastClick(600L)) {
            return;
        }
        if (v.getId() == R.id.alarm_detail_handle) {
            // The result of the handle request comes back through hideLoading, which marks the
            // alarm and sets the result.
            getPresenter().submitAlarmAction(this, this, alarm.getId(), false);
        } else if (v.getId() == R.id.alarm_detail_problem) {
            getPresenter().startProblemEdit(this, alarm);
        }
    }

    @Override
    public void onAudioClick(int deviceId) {
        // The audio button passes isReal false and the video button passes true; requestVideo is
        // the same for both otherwise.
        requestVideo(deviceId, false);
    }

    @Override
    public void onVideoClick(int deviceId) {
        requestVideo(deviceId, true);
    }

    private void requestVideo(int deviceId, boolean isReal) {
        videoAlarm = currentAlarm();
        getPresenter().requestVideo(this, this, String.valueOf(deviceId), isReal);
    }

    @Override
    public void onDeviceInfoLoaded(Device device, boolean isReal) {
        // A null device is ignored without a message.
        if (device != null) {
            getPresenter().playVideo(this, videoAlarm, device, isReal);
        }
    }

    @Override
    public void onDeviceError(String error) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(this, error);
    }

    /** The handle request succeeded. */
    @Override
    public void hideLoading() {
        // Marks the alarm on screen when the response arrives as handled, by changing the object
        // in place.
        AlarmInfor alarm = currentAlarm();
        if (alarm != null) {
            alarm.setIsHandled(1);
        }
        ToastUtils.showToast(this, getString(R.string.successful_operation));
        // Only a handled alarm sets this, so leaving without handling anything returns Android's
        // default canceled result and the list does not reload.
        setResult(RESULT_OK);
    }
}
