/*
 * Loads the VIP tag list for display and saves the tags chosen for one member. loadTagContent
 * calls pagedQuery with fixed arguments 1 and 20000 and passes only the content of the returned
 * TagJsonModel to the view. updateVipTags sends the member id with the tag list and reports its
 * outcome only through loading and empty-state calls on the view.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.view.VipTagView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class VipTagContentPresenter extends BasePresenter<VipTagView> {

    @Override
    public void initialize() {

    }

    /**
     * 获取Tag标签
     */
    public void loadTagContent(RequestContext requestContext) {
        VipApi.getInstance().getVipTagsByPage(VipApiParams.pagedQuery(requestContext, 1, 20000), new LoadingCallback() {
            @Override
            public void onSuccess(Object stat) {
                onTagContentLoaded((TagJsonModel) stat);
            }

            public void onTagContentLoaded(TagJsonModel vipTag) {
                super.onSuccess(vipTag);
                try {
                    // A null model makes getContent throw inside the try, so the view gets nothing
                    // and the error is only printed.
                    getView().showTags(vipTag.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMsg) {
                super.onSuccessError(timestamp, errorMsg);
                try {
                    getView().showMessage(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Only the base handler runs on failure; the view is not notified.
                super.onFailure(statusCode, errorMsg);

            }
        });
    }

    /**
     * 修改Vip标签
     */
    public void updateVipTags(RequestContext requestContext, Integer vipId, List<VipTags> tags) {

        // vipId is unboxed before the request is built, so a null vipId throws
        // NullPointerException to the caller and nothing is sent.
        VipApi.getInstance().settingVipTags(VipApiParams.vipTagsUpdate(requestContext,vipId.intValue(), tags), new LoadingCallback<Object>() {
            @Override
            public void onSuccess(Object stat) {
                super.onSuccess(stat);
                try {
                    // Success hides the loading view, a reported error shows the loading view, and
                    // a failure shows the empty view; no message text reaches the view on either
                    // error path.
                    getView().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMsg) {
                super.onSuccessError(timestamp, errorMsg);

                try {
                    getView().showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);

                try {
                    getView().showEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
