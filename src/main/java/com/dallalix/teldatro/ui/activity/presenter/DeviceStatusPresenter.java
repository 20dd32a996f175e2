/*
 * Runs two DeviceApi requests, each reporting to an IndexedResultView with status codes 0
 * (started), 1 (succeeded) and 2 (failed). loadDeviceStatusList delivers the device status list
 * and a total count through onResultWithCode. submitDeviceAction sends the shop-owner notification
 * and reports only the status through onResult, with null data. Server-side errors
 * (onSuccessError) and transport failures (onFailure) both map to code 2. Each callback runs its
 * super method first and then calls the view, catching and printing any exception the view throws.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.DeviceStatusListForAppEntity;
import com.dallalix.teldatro.networkApi.device2.DeviceApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.IndexedResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class DeviceStatusPresenter extends BasePresenter<IndexedResultView> {
    /**
     * The caller builds requestParams completely, including any paging or filter fields; this
     * method adds nothing to them.
     */
    public void loadDeviceStatusList(RequestParams requestParams) {
        DeviceApi.getInstance().queryDeviceStatusList(requestParams, new LoadingCallback() {
            @Override
            protected void onSuccess(Object object, Integer count) {
                // The cast requires the callback to deliver a List of
                // DeviceStatusListForAppEntity, or it throws ClassCastException. count is the
                // server's total and is passed on unchanged.
                onDeviceStatusLoaded((List<DeviceStatusListForAppEntity>) object, count);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    // The third argument is the count: 0 on start and on failure, and the server's
                    // totalCount only on success.
                    getView().onResultWithCode(0, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void onDeviceStatusLoaded(List<DeviceStatusListForAppEntity> deviceStatusListForAppEntities, Integer totalCount) {
                // The typed handler calls super.onSuccess itself, because the onSuccess override
                // above does not; without this line the base callback's success handling would be
                // skipped.
                super.onSuccess(deviceStatusListForAppEntities, totalCount);
                try {
                    getView().onResultWithCode(1, deviceStatusListForAppEntities, totalCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String desc) {
                super.onSuccessError(code, desc);
                try {
                    getView().onResultWithCode(2, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().onResultWithCode(2, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitDeviceAction(RequestParams requestParams) {
        DeviceApi.getInstance().notifyShopowner(requestParams, new CancelableDialogCallback<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
                try {
                    // Success carries null data, so the view learns only that the action went
                    // through.
                    getView().onResult(1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String desc) {
                super.onSuccessError(code, desc);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    @Override
    public void initialize() {

    }
}
