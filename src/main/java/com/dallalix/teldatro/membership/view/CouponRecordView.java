/*
 * Declares how the coupon-record screen receives records and member lists, each in a show and an
 * append form, plus message, error, warning and failure text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.MemberShipCouponsRecordModel;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CouponRecordView extends BaseView {

    void showCouponRecords(List<MemberShipCouponsRecordModel.ContentBean> records);// 显示优惠券记录

    void showMessage(String message);// 显示提示消息

    void showMembers(List<MemberShipSearchModel> members, int empty);// 显示名单

    void showError(String message);// 显示错误消息

    /**
     * This takes the same record type as showCouponRecords. Likewise, appendMembers mirrors
     * showMembers, including the int named empty.
     */
    void appendCouponRecords(List<MemberShipCouponsRecordModel.ContentBean> records);

    void appendMembers(List<MemberShipSearchModel> members, int empty);

    void showWarning(String message);

    void showFailure(String message);
}
