/*
 * Loads the member tag list in one paged request and passes the parsed TagJsonModel to
 * MemberTagView. Server errors are shown as a message and transport failures as an error, and each
 * view call swallows its own exception.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.view.MemberTagView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class MemberShipTagPresenter extends BasePresenter<MemberTagView> {
    @Override
    public void initialize() {

    }

    /**
     * The paging arguments are the constants 1 and 20000, so each call issues the same query and
     * nothing here requests further pages.
     */
    public void loadTags(RequestContext context) {
        VipApi.getInstance().getVipTagsByPage(VipApiParams.pagedQuery(context,1,20000), new LoadingCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTags((TagJsonModel) result);
            }

            // super.onSuccess runs before the view call so the base callback's handling completes
            // even if showTags throws.
            public void handleTags(TagJsonModel list){
                super.onSuccess(list);
                try {
                    getView().showTags(list);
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
