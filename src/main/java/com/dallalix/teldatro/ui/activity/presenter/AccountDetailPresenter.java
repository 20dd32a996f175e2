/*
 * Starts two server requests and reports each one's progress to an OperationResultView as a status
 * code plus payload. loadCountDetailLogs goes through DeviceApi and reports through onResult.
 * loadAccountInfo goes through HomeDataApi and reports the same codes through the view's onError
 * method instead. In each LoadingCallback, onStart reports 0 and success reports 1 with the cast
 * entity. A server-side error and a transport failure both report 2.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.CountDetailLogsEntity;
import com.dallalix.teldatro.networkApi.device2.DeviceApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.HomeDataApi;
import com.dallalix.teldatro.ui.activity.contactorg.view.OperationResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

/**
 * 回调状态：0 加载中，1 成功，2 失败
 */
public class AccountDetailPresenter extends BasePresenter<OperationResultView> {

    @Override
    public void initialize() {

    }

    public void loadCountDetailLogs(RequestParams params) {
        // onSuccess receives an untyped object and casts it to CountDetailLogsEntity, so a
        // response of another type would throw ClassCastException here.
        DeviceApi.getInstance().queryCountDetailLogs(params, new LoadingCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleCountDetailLogs((CountDetailLogsEntity) t);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Every view call is wrapped so that any exception from getView() or from the view
                // itself is printed and dropped, rather than escaping into the network callback.
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void handleCountDetailLogs(CountDetailLogsEntity countDetailLogsEntity) {
                // Passes the entity to LoadingCallback's own onSuccess before notifying the view,
                // so the base success handling still runs even though onSuccess is overridden.
                super.onSuccess(countDetailLogsEntity);
                try {
                    getView().onResult(1, countDetailLogsEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String error) {
                // A response the server marks as an error and a network failure both map to status
                // 2 with no payload, so the view cannot tell them apart.
                super.onSuccessError(code, error);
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

    public void loadAccountInfo(RequestParams params) {
        // Follows the same flow as loadCountDetailLogs, but the result is an AccountInfo and every
        // status, success included, is delivered through getView().onError.
        HomeDataApi.getInstance().countLogs(params, new LoadingCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleAccountInfo((AccountInfo) t);

            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onError(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void handleAccountInfo(AccountInfo accountInfo) {
                super.onSuccess(accountInfo);
                try {
                    getView().onError(1, accountInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String error) {
                super.onSuccessError(code, error);
                try {
                    getView().onError(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onError(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
