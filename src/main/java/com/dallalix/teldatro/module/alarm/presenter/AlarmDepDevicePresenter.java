/*
 * Loads the device list of one department and passes it to an AlarmDepDeviceView. loadDepDevices
 * sends the department id through AlarmApi with a LoadingCallback. On success the result is cast
 * to a list of AlarmDepDevice and passed to onDepDevicesLoaded; server errors and transport
 * failures both end in onDepDevicesError. The class also inherits loadDeviceStatus from
 * AlarmDeviceStatusPresenter.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.model.AlarmDepDevice;
import com.dallalix.teldatro.module.alarm.view.AlarmDepDeviceView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class AlarmDepDevicePresenter extends AlarmDeviceStatusPresenter<AlarmDepDeviceView> {

    @Override
    public void initialize() {

    }


    public void loadDepDevices(RequestContext context, String depId) {

        AlarmApi.getInstance().getDepDeviceStatus(AlarmParamsBuilder.buildDepIdParams(context, depId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                notifyDepDevices((List<AlarmDepDevice>)result);
                
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    // getView() is used without a null check. The surrounding catch absorbs any
                    // exception from this call, including one raised if getView() returns null, so
                    // the error is only printed.
                    getView().onDepDevicesError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
                try {
                    getView().onDepDevicesError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // super.onSuccess runs before the view is told, so the base callback's handling
            // completes first.
            protected void notifyDepDevices(List<AlarmDepDevice> result) {
                super.onSuccess(result);
                try {
                    getView().onDepDevicesLoaded(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }




}
