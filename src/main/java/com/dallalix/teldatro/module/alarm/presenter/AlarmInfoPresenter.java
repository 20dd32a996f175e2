/*
 * Loads one page of alarms for an AlarmInfoView. loadAlarmInfos passes deal state, page, page size
 * and level to buildListParams in that order, which differs from its own parameter order. The
 * LoadingCallback's two-argument onSuccess delivers the list together with the total item count.
 * The class also inherits submitAlarmAction from AlarmCommonPresenter.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.view.AlarmInfoView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class AlarmInfoPresenter extends AlarmCommonPresenter<AlarmInfoView> {


    @Override
    public void initialize() {

    }

    public void loadAlarmInfos(RequestContext context, int level, int page, int pageSize, int dealState) {

        AlarmApi.getInstance().getAlarms(AlarmParamsBuilder.buildListParams(context, dealState, page, pageSize, level), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result, Integer totalItem) {
                notifyAlarmInfos((List<AlarmInfor>)result, totalItem);
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    getView().onAlarmError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
                try {
                    getView().onAlarmError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // super.onSuccess gets the same list and total before the view is told.
            protected void notifyAlarmInfos(List<AlarmInfor> result, Integer totalItem) {
                super.onSuccess(result, totalItem);
                try {
                    getView().onAlarmsLoaded(result, totalItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
