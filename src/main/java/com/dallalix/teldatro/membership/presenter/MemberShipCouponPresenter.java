/*
 * Feeds a MemberCouponView with three kinds of coupon data: a fixed list of discount choices built
 * locally, coupon search options fetched from VipApi, and the outcome of sending a coupon.
 * initialize builds the discount list right away. The two network methods report back later
 * through anonymous callbacks. Each callback first hands the outcome to the base callback's own
 * handler, then forwards it to the view, and prints any exception the view call throws instead of
 * passing it on.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.MemberShipKeyValueModel;
import com.dallalix.teldatro.membership.view.MemberCouponView;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.model.MemberShipSendCouponsResult;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCouponPresenter extends BasePresenter<MemberCouponView> {

    @Override
    public void initialize() {
        // Runs synchronously with no request involved, so the discount list is built as part of
        // initialization.
        loadDiscountList();
    }

    /**
     * 获取折扣列表
     */
    public void loadDiscountList(){
        try {
            List<MemberShipSearchModel> datas = new ArrayList<>();
            // Builds 100 entries in descending order, from 9.9 down to 0.0. The outer loop gives
            // the whole digit, the inner loop gives the tenth, and the id is the discount times
            // ten; for example, i=7, j=5 gives id 75 and label "7.5 折".
            for (int i = 9;i>=0;i--){
                for (int j=9;j>=0;j--){
                    // When the whole digit is zero, the leading 0 is written literally, so i=0,
                    // j=3 gives id 3 and label "0.3 折". Every entry gets false as its third
                    // constructor argument.
                    if (i == 0) {
                        datas.add(new MemberShipSearchModel(i * 10 + j, String.format("0.%s 折", j), false));
                    }else {
                        datas.add(new MemberShipSearchModel(i * 10 + j, String.format("%s.%s 折", i, j), false));
                    }
                }
            }

            getView().showMembers(datas);
        } catch (Exception e) {
            // A failure here is only printed, and the view then receives no list at all.
            e.printStackTrace();
        }
    }

    /**
     * 发放优惠券
     */
    public void sendCoupons(RequestContext requestContext, final Integer id, final Double discount, final Integer capacity, final Integer validDay, final Integer grades, String content){
        // The arguments go to couponCreate in the order id, discount, capacity, validDay, grades,
        // content. The outcome arrives on one of three paths: typed success, onSuccessError with a
        // timestamp and message, or onFailure with a status code and response text.
        VipApi.getInstance().sendCoupon(VipApiParams.couponCreate(requestContext,id, discount,capacity,validDay,grades,content), new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object stat) {
                // The cast runs outside any try, so a payload that is not a
                // MemberShipSendCouponsResult is not caught in this class.
                onCouponsSent((MemberShipSendCouponsResult)stat);
            }

            protected void onCouponsSent(MemberShipSendCouponsResult result) {
                // The base handler gets the result before the view does, and the same order holds
                // in every callback of this class.
                super.onSuccess(result);
                try {
                    getView().showSendResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMessage) {
                super.onSuccessError(timestamp, errorMessage);
                try {
                    // The view gets only the message as a warning; the timestamp is dropped.
                    getView().showWarning(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                try {
                    // The status code is not passed on, so the view sees only the response text.
                    getView().showError(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadSearchList(RequestContext requestContext){
        VipApi.getInstance().getCouponType(VipApiParams.groupIdFilter(requestContext), new LoadingCallback(){
            @Override
            protected void onSuccess(Object stat) {
                onSearchListLoaded((List<MemberShipKeyValueModel>)stat);
            }

            protected void onSearchListLoaded(List<MemberShipKeyValueModel> searchList) {
                super.onSuccess(searchList);
                try {
                    List<MemberShipSearchModel> models = new ArrayList<>();
                    // A null or empty list is not treated as an error; the view still receives an
                    // empty model list.
                    if(searchList !=null && searchList.size() !=0){
                        for(int i = 0;i < searchList.size(); i++){
                            // Each key is parsed as an integer id, so key "4" with value "A" gives
                            // a model with id 4 and label "A". A non-numeric key throws
                            // NumberFormatException, which is caught below, and the view then gets
                            // nothing.
                            MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(searchList.get(i).getKey()),searchList.get(i).getValue(), false);
                            models.add(model);
                        }
                    }

                    getView().showMembersWithCount(models, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMessage) {
                super.onSuccessError(timestamp, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                try {
                    getView().showError(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
