/*
 * Fetches the TV devices for one group through a new TvDeviceApi instance and reports them to the
 * TvDeviceView as a success flag plus a list. Success passes true with the cast device list; a
 * server error or a transport failure passes false and null after LoadingCallback's own handling.
 * Exceptions thrown by the view are ignored without a trace.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.model.TvDeviceModel;
import com.dallalix.teldatro.networkApi.device.DeviceRequests;
import com.dallalix.teldatro.networkApi.device.TvDeviceApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.TvDeviceView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;

import java.util.List;

public class TvDevicePresenter extends BasePresenter<TvDeviceView> {

    @Override
    public void initialize() {

    }

    public void loadTvDevices(RequestContext context, String groupId) {
        new TvDeviceApi().getMacsByDepId(DeviceRequests.buildIdParams(context, groupId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleDevices((List<TvDeviceModel>) data);
            }

            // The view gets the list exactly as cast, so it may be null or empty; an exception
            // from the view is ignored.
            protected void handleDevices(List<TvDeviceModel> models){
                try {
                    getView().showTvDevices(true, models);
                } catch (Exception e) {

                }
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                try {
                    getView().showTvDevices(false, null);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    getView().showTvDevices(false, null);
                } catch (Exception e) {

                }
            }
        });
    }

}
