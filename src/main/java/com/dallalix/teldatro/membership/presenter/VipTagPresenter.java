/*
 * Backs the member tag editing screen: it loads all VIP tags, adds new tags and saves edits
 * through VipApi. The load calls pagedQuery with fixed arguments 1 and 20000 and hands the whole
 * TagJsonModel to showTags. Adding and editing share one outcome pattern: onTagsSaved on success,
 * showLoading on a reported error, and showError with the failure text. Because of this, the view
 * cannot tell from these calls which of the two requests finished.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.view.MemberTagEditView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class VipTagPresenter extends BasePresenter<MemberTagEditView> {

    @Override
    public void initialize() {

    }

    /**
     * 获取Vip标签
     */
    public void loadVipTags(RequestContext requestContext) {
        // The same fixed arguments 1 and 20000 that VipTagContentPresenter uses for its tag
        // request.
        VipApi.getInstance().getVipTagsByPage(VipApiParams.pagedQuery(requestContext, 1, 20000), new LoadingCallback() {
            @Override
            public void onSuccess(Object stat) {
                onVipTagsLoaded((TagJsonModel) stat);
            }

            public void onVipTagsLoaded(TagJsonModel vipTag) {
                super.onSuccess(vipTag);
                try {
                    // Unlike VipTagContentPresenter, the full model is passed on rather than just
                    // its content, after the base handler has run.
                    getView().showTags(vipTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMsg) {
                super.onSuccessError(timestamp, errorMsg);
                try {
                    // Reported errors go to showMessage, while failures go to showError with the
                    // response text.
                    getView().showMessage(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加Vip标签
     */
    public void addVipTags(RequestContext requestContext, List<VipTags> tags) {
        // New tags are sent as vipTagsSave parameters through VipApi.addVipTags.
        VipApi.getInstance().addVipTags(VipApiParams.vipTagsSave(requestContext, tags), new LoadingCallback<Object>() {
            @Override
            protected void onSuccess(Object stat) {
                super.onSuccess(stat);
                try {
                    getView().onTagsSaved();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMsg) {
                super.onSuccessError(timestamp, errorMsg);
                try {
                    // A reported error shows the loading view, and the message text is dropped.
                    getView().showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑Vip标签
     */
    public void editVipTags(RequestContext requestContext, List<VipTags> tags) {
        // Edits are sent as vipTagsBatchSave parameters through VipApi.deleteVipTags, and the
        // callbacks match those of addVipTags exactly.
        VipApi.getInstance().deleteVipTags(VipApiParams.vipTagsBatchSave(requestContext, tags), new LoadingCallback<Object>() {
            @Override
            protected void onSuccess(Object stat) {
                super.onSuccess(stat);
                try {
                    getView().onTagsSaved();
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
                    // Failures show the response text, the same as in loadVipTags and addVipTags.
                    getView().showError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
