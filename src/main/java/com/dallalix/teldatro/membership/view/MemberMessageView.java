/*
 * Declares how the member-message screen receives message-user lists in show and append forms, a
 * single VipBo, and text with or without a code.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface MemberMessageView extends BaseView {

	void showMessageUsers(List<MemberShipMessageUserModel> msgs);

	void appendMessageUsers(List<MemberShipMessageUserModel> msgs);

	void showMessage(String message);

	/**
	 * Here the code is a primitive int.
	 */
	void showMessageWithCode(String message, int code);

	void showWarning(String warning);

	void showVip(VipBo vip);

	void showError(String message);

}
