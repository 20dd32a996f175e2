/*
 * Turns an alarm record into follow-up actions for a DeviceView: opening the problem editor,
 * requesting device details and starting video playback. requestVideo fetches a Device by id and
 * hands it to onDeviceInfoLoaded along with isReal. playVideo takes an alarm, a device and the
 * same flag, and launches the video screen with a one-item device list. startProblemEdit copies
 * alarm fields into intent extras for ProblemEditActivity. submitAlarmAction comes from
 * AlarmCommonPresenter.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.view.DeviceView;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.problem.activity.ProblemEditActivity;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class AlarmVideoPresenter extends AlarmCommonPresenter<DeviceView> {


    @Override
    public void initialize() {

    }

    /**
     * A null info does nothing. Concatenating the device id with an empty string stores it as a
     * String extra.
     */
    public void startProblemEdit(Context context, AlarmInfor info) {

        if (info != null) {
            Intent intent = new Intent(context, ProblemEditActivity.class);
            intent.putExtra("INTENT_SHOP_ID", info.getDepId());
            intent.putExtra("INTENT_SOURCE_TYPE", 7);
            intent.putExtra("INTENT_DEVICE_ID", "" + info.getDeviceId());
            intent.putExtra("INTENT_IMAGE_URL", info.getPicUrl());
            intent.putExtra("INTENT_SHOP_NAME", info.getDepName());
            intent.putExtra("INTENT_ALARM_ID", info.getId());
            intent.putExtra("INTENT_IMAGE_ID", info.getAttachId());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
            // which Android requires for such contexts.
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public void playVideo(Activity activity, AlarmInfor info, Device device, boolean isReal) {

        if (info != null) {
            List<Device> devices = new ArrayList<>();

            // playback starts slightly before the alarm's creation time
            if (!isReal) {
                // The timestamp's "T" separator is replaced with a space before three seconds are
                // subtracted, so the stored start time is exactly three seconds before the alarm's
                // creation time. For real-time viewing the device is passed on untouched.
                device.setPlayStartTime(DateUtils.addSeconds(info.getCreateTime().replace("T", " "), -3));
            }

            devices.add(device);
            // The list always holds exactly this one device, and index 0 selects it.
            IntentLauncher.startVideo(activity, devices, "VIDEO_FLV", 0, info.getDepName(), info.getDepId(), "INTENT_FROM_PARK", null);
        }

    }


    /**
     * isReal is final so the callback can hand it unchanged to the view together with the fetched
     * device.
     */
    public void requestVideo(Activity activity, RequestContext context, String stringId, final boolean isReal) {
        AlarmApi.getInstance().getDeviceInfo(AlarmParamsBuilder.buildIdParams(context, stringId),
                new LoadingCallback(activity,
                        R.string.alarm_start_video) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDevice((Device)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            getView().onDeviceError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        super.onFailure(statusCode, errorMessage);
                        try {
                            getView().onDeviceError(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    protected void notifyDevice(Device result) {
                        super.onSuccess(result);
                        try {
                            getView().onDeviceInfoLoaded(result, isReal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
