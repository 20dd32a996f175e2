/*
 * Drives the VIP attribute screens. It loads the attribute set used when registering a member, the
 * set used when updating one, and values for a given attribute id and value, and it submits
 * registration and update requests. All three loads return a List<VipAttributeValueVo> but hand it
 * to different view methods, so the method called tells the view which request the list came from.
 * Reads use LoadingCallback, while the register and update submissions use
 * CancelableDialogCallback. In every callback the base handler runs first, and exceptions thrown
 * by the view are printed rather than passed on.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.membership.view.VipAttributeView;
import com.dallalix.teldatro.model.MemberUpdateVipBean;
import com.dallalix.teldatro.model.RegisterUserBean;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class VipAttributePresenter extends BasePresenter<VipAttributeView> {

    @Override
    public void initialize() {

    }

    /**
     * 加载注册页属性
     */
    public void loadVipAttributes(RequestContext requestContext) {
        // Built only from the request context through tokenAndEnterprise; unlike the update-page
        // load, no userId or shopCode is sent.
        VipApi.getInstance().getAttributeInRegister(VipApiParams.tokenAndEnterprise(requestContext), new LoadingCallback() {
            @Override
            protected void onSuccess(Object stat) {
                // The unchecked cast runs outside the try, so a mismatched payload is not caught
                // in this class.
                onVipAttributesLoaded((List<VipAttributeValueVo>) stat);
            }

            protected void onVipAttributesLoaded(List<VipAttributeValueVo> attributeList) {
                super.onSuccess(attributeList);
                try {
                    getView().showAttributes(attributeList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
                try {
                    getView().showMessage(stat.getCodename());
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
                super.onFailure(statusCode, errorMsg);
                try {
                    // Every failure in this class passes both the status code and the message to
                    // showResultWithCode.
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册用户
     */
    public void registerUser(RequestContext requestContext, String vipAttributeId, String vipAttributeValue) {
        // The attribute id and value strings are passed to vipAttributeSave exactly as the caller
        // gives them.
        VipApi.getInstance().registerVip(VipApiParams.vipAttributeSave(requestContext, vipAttributeId, vipAttributeValue), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object stat) {
                // The success payload is cast to RegisterUserBean and reaches showRegisterResult
                // after the base handler runs.
                onUserRegistered((RegisterUserBean) stat);
            }

            protected void onUserRegistered(RegisterUserBean registerUser) {
                super.onSuccess(registerUser);
                try {
                    getView().showRegisterResult(registerUser);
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
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载更新页属性列表
     */
    public void loadVipAttributeList(RequestContext requestContext, String userId, String shopCode) {
        // Unlike the register-page load, this request identifies a member by userId and shopCode,
        // and its list goes to updateAttributes.
        VipApi.getInstance().getAttributeInUpdate(VipApiParams.vipTokenQuery(requestContext, userId, shopCode), new LoadingCallback() {
            @Override
            protected void onSuccess(Object stat) {
                onVipAttributesLoaded((List<VipAttributeValueVo>) stat);
            }

            protected void onVipAttributesLoaded(List<VipAttributeValueVo> attributeList) {
                super.onSuccess(attributeList);
                try {
                    getView().updateAttributes(attributeList);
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
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新vip
     */
    public void updateVip(RequestContext requestContext, String vipAttributeId, String vipAttributeValue, String userId) {
        // Takes the same id and value strings as registerUser plus userId, all sent through
        // vipAttributeUpdate.
        VipApi.getInstance().updateAttribute(VipApiParams.vipAttributeUpdate(requestContext, vipAttributeId, vipAttributeValue, userId), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object stat) {
                onVipUpdated((MemberUpdateVipBean) stat);
            }

            protected void onVipUpdated(MemberUpdateVipBean updateVip) {
                super.onSuccess(updateVip);
                try {
                    getView().showUpdateResult(updateVip);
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
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取vip属性值
     */
    public void loadVipAttributeValues(RequestContext requestContext, String vipAttributeId, String vipAttributeValue) {
        // Parameters come from vipTokenDelete with the attribute id and value, and the returned
        // list goes to appendAttributes rather than showAttributes or updateAttributes.
        VipApi.getInstance().getVipAttribute(VipApiParams.vipTokenDelete(requestContext, vipAttributeId, vipAttributeValue), new LoadingCallback() {
            @Override
            protected void onSuccess(Object stat) {
                onVipAttributesLoaded((List<VipAttributeValueVo>) stat);
            }

            protected void onVipAttributesLoaded(List<VipAttributeValueVo> attributeList) {
                super.onSuccess(attributeList);
                try {
                    getView().appendAttributes(attributeList);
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
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
