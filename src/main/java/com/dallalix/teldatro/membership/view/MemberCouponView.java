/*
 * Declares how the member-coupon screen receives member lists, with or without an int count, a
 * coupon send result, and message, error and warning text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.model.MemberShipSendCouponsResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface MemberCouponView extends BaseView {

	void showMembers(List<MemberShipSearchModel> members);

	void showMessage(String message);

	void showSendResult(MemberShipSendCouponsResult result);

	void showError(String message);

	void showMembersWithCount(List<MemberShipSearchModel> members, int count);

	void showWarning(String warning);

}
