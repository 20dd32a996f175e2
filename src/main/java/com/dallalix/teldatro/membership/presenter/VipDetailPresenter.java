/*
 * Presents one member's details in a VipDetailView. showVipInfo and showVipEdit hand a
 * caller-supplied VipBo straight to the view, and loadCurrentVip supplies tab actions.
 * fetchVipInfo requests fresh data, merges it into the caller's VipBo and then shows that same
 * object. The merge mutates the caller's instance in place, so anything else holding it sees the
 * updated fields.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.MemberAction;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.view.VipDetailView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipIdParam;

public class VipDetailPresenter extends BasePresenter<VipDetailView> {

    /**
     * 显示vip信息
     * @param currentVip
     */
    public void showVipInfo(VipBo currentVip) {
        try {
            getView().showVipDetail(currentVip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same object as showVipInfo but routes it to showVipUpdated instead of
     * showVipDetail.
     */
    public void showVipEdit(VipBo currentVip) {
        try {
            getView().showVipUpdated(currentVip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentVip is written into on success; if it is null, the first setter throws and the catch
     * drops the whole update. fetchFace only decides whether the face URL may be replaced.
     */
    public void fetchVipInfo(RequestContext requestContext,Integer vipId, VipBo currentVip, boolean fetchFace) {
        VipApi.getInstance().getVipBoByVipId(vipIdParam(requestContext, vipId), new LoadingCallback() {

            @Override
            public void onSuccess(Object o) {
                onVipLoaded((VipBo) o);
            }

            public void onVipLoaded(VipBo loadedVip) {
                super.onSuccess(loadedVip);
                try {
                    // Fields are merged one by one, and a value replaces the current one only when
                    // it is present: non-null for objects and numbers, non-empty for strings and
                    // collections. A response with a null gender and an empty phone number, for
                    // example, leaves both as they were on currentVip.
                    if (loadedVip != null) {
                        if (loadedVip.getIsVip() != null) {
                            currentVip.setIsVip(loadedVip.getIsVip());
                        }
                        if (!StringUtils.isEmpty(loadedVip.getName())) {
                            currentVip.setName(loadedVip.getName());
                        }
                        if (loadedVip.getId() != null) {
                            currentVip.setId(loadedVip.getId());
                        }
                        if (!StringUtils.isEmpty(loadedVip.getVipLevelName())) {
                            currentVip.setVipLevelName(loadedVip.getVipLevelName());
                        }
                        if (!CollectionUtils.isEmpty(loadedVip.getOftenGoods())) {
                            currentVip.setOftenGoods(loadedVip.getOftenGoods());
                        }
                        if (loadedVip.getGender() != null) {
                            currentVip.setGender(loadedVip.getGender());
                        }
                        if (!StringUtils.isEmpty(loadedVip.getBirthday())) {
                            currentVip.setBirthday(loadedVip.getBirthday());
                        }
                        if (!StringUtils.isEmpty(loadedVip.getPhoneNumber())) {
                            currentVip.setPhoneNumber(loadedVip.getPhoneNumber());
                        }
                        // The tag list is the one field copied unconditionally, so the response's
                        // tag list replaces the existing one even when null or empty.
                        currentVip.setTagList(loadedVip.getTagList());
                        if (loadedVip.getTicketNum() != null) {
                            currentVip.setTicketNum(loadedVip.getTicketNum());
                        }
                        if (loadedVip.getTotalPrice() != null) {
                            currentVip.setTotalPrice(loadedVip.getTotalPrice());
                        }
                        if (loadedVip.getRepeatedArrivalTimes() != null) {
                            currentVip.setRepeatedArrivalTimes(loadedVip.getRepeatedArrivalTimes());
                        }
                        if (!StringUtils.isEmpty(loadedVip.getStandardFaceUrl())) {
                            currentVip.setStandardFaceUrl(loadedVip.getStandardFaceUrl());
                        }
                        // The face URL is taken only when fetchFace is true and the response has
                        // one; standardFaceUrl above is merged regardless of fetchFace.
                        if (fetchFace && !StringUtils.isEmpty(loadedVip.getFaceUrl())) {
                            currentVip.setFaceUrl(loadedVip.getFaceUrl());
                        }
                        // The view receives currentVip, not loadedVip, so fields absent from the
                        // response still show their earlier values.
                        getView().showVipDetail(currentVip);
                    } else {
                        // A null response is reported as a toast with the
                        // membership_current_data_exception string instead of through the view.
                        ToastUtils.show(getContext(), getContext().getString(R.string.membership_current_data_exception));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showMessage(getContext().getString(R.string.membership_current_data_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Transport failures toast the same fixed string and do not show the server
                // message.
                ToastUtils.show(getContext(), getContext().getString(R.string.membership_current_data_exception));
            }
        });
    }


    /**
     * Makes no network request; the tab list comes entirely from MemberAction.
     */
    public void loadCurrentVip() {
        try {
            getView().showTabs(MemberAction.getWeight200Actions());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize() {

    }
}
