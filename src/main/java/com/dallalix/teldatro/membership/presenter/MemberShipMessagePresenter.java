/*
 * Pages through the member list returned by VipApi's getAddressList and deletes all records for
 * one member, reporting to MemberMessageView. Paging is driven by the caller: isFirstPage decides
 * whether the view replaces its list or appends to it. Deletion carries the row position through
 * to the success callback so the view can act on that row. Errors show a message on load and an
 * error on delete, and each view call swallows its own exceptions.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.MemberSearchState;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.view.MemberMessageView;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class MemberShipMessagePresenter extends BasePresenter<MemberMessageView> {


    @Override
    public void initialize() {

    }

    /**
     * faceId, id, limit and status go into vipSearch. The presenter keeps no paging state, so the
     * caller decides through isFirstPage how each result joins what is shown.
     */
    public void loadMessageUsers(RequestContext context, String faceId, int id, MemberSearchState status, int limit, final boolean isFirstPage) {
        VipApi.getInstance().getAddressList(VipApiParams.vipSearch(context, faceId, id, limit,status), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleMessageUsers((List<MemberShipMessageUserModel>) result);
            }

            protected void handleMessageUsers(List<MemberShipMessageUserModel> list) {
                super.onSuccess(list);
                try {
                    // The first page replaces the displayed users and later pages are appended.
                    // Passing the flag wrongly either wipes earlier pages or repeats entries on a
                    // refresh.
                    if (isFirstPage){
                        getView().showMessageUsers(list);
                    }else {
                        getView().appendMessageUsers(list);
                    }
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
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * encodeId goes through vipIdQuery to deleteFaceAllRecord. position is final so the callback
     * can return it unchanged alongside the success text.
     */
    public void deleteMessageMember(RequestContext context, String encodeId, final int position) {
        VipApi.getInstance().deleteFaceAllRecord(VipApiParams.vipIdQuery(context, encodeId), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleDeleteDone((DefaultModel) result);
            }

            protected void handleDeleteDone(DefaultModel defaultModel) {
                super.onSuccess(defaultModel);
                try {
                    getView().showMessageWithCode(getContext().getString(R.string.member_ship_message_delete_member_ok),position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both failure paths report the server or transport text through showError and send no
            // position, so the view gets no row to act on.
            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showError(errorMessage);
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
