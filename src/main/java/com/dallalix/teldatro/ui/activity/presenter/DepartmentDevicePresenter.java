/*
 * Fetches department devices and sends a notifyShopowner request through DeviceApi, reporting each
 * to a DualCallbackView on its own channel. Device loading reports onResult 0 at start, 1 with the
 * DepartmentDeviceEntity, and 2 with null on an error result or a failure. The notify request
 * reports onNotifyResult with the same codes but never passes data. Exceptions from the view are
 * printed and dropped.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.DepartmentDeviceEntity;
import com.dallalix.teldatro.networkApi.device2.DeviceApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.DualCallbackView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class DepartmentDevicePresenter extends BasePresenter<DualCallbackView> {
    public void loadDepartmentDevices(RequestParams params) {
        DeviceApi.getInstance().queryDepartmentDevices(params, new LoadingCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((DepartmentDeviceEntity) t);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void handleResponse(DepartmentDeviceEntity entity) {
                // The onSuccess override above routes here without calling super, so the base
                // callback's onSuccess receives the entity here, before the view does.
                super.onSuccess(entity);
                try {
                    getView().onResult(1, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onSuccessError(String errorNo, String strMsg) {
                super.onSuccessError(errorNo, strMsg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends notifyShopowner with params; the reply object is discarded, and the view receives only
     * code 1 on success. The trailing false is passed straight to DeviceApi.
     */
    public void loadDepartmentDeviceList(final RequestParams params) {
        DeviceApi.getInstance().notifyShopowner(params, new CancelableDialogCallback<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onNotifyResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    getView().onNotifyResult(1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorNo, String strMsg) {
                super.onSuccessError(errorNo, strMsg);
                try {
                    getView().onNotifyResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onNotifyResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false);
    }

    @Override
    public void initialize() {

    }
}
