/*
 * Reads and writes the user's push reminder settings through VipApi and passes the returned
 * MemberShipRemindModel to MemberRemindView. A read goes to showRemind and a write goes to
 * updateRemind, so the view can tell an initial load from a change. Both requests route server
 * errors to showMessage and transport failures to showError, and every view call swallows its own
 * exceptions.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.view.MemberRemindView;
import com.dallalix.teldatro.model.MemberShipRemindModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class MemberShipRemindPresenter extends BasePresenter<MemberRemindView> {

    @Override
    public void initialize() {

    }

    /**
     * Uses plainRequest, so no argument beyond the context shapes this request.
     */
    public void loadRemindInfo(RequestContext context) {
        VipApi.getInstance().getUserPushConfig(VipApiParams.plainRequest(context), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleRemindInfo((MemberShipRemindModel) result);
            }

            protected void handleRemindInfo(MemberShipRemindModel remindModel){
                super.onSuccess(remindModel);
                try {
                    getView().showRemind(remindModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A server-side error shows a plain message, while the failure path below uses
            // showError.
            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the four int flags through deviceSettings to setUserPushConfig in the order
     * isStranger, isMember, isNearly7DaysNoComeMember, isNearly30DaysNoComeMember. The model in
     * the response, not the sent values, is what reaches updateRemind.
     */
    public void loadRemindStatistics(RequestContext context, int isStranger, int isMember, int isNearly7DaysNoComeMember, int isNearly30DaysNoComeMember) {
        VipApi.getInstance().setUserPushConfig(VipApiParams.deviceSettings(context, isStranger,
                isMember,isNearly7DaysNoComeMember,isNearly30DaysNoComeMember), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleRemindStatistics((MemberShipRemindModel)result);
            }

            protected void handleRemindStatistics(MemberShipRemindModel remindModel){
                super.onSuccess(remindModel);
                try {
                    getView().updateRemind(remindModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
