/*
 * Declares how the VIP-attribute screen receives attribute lists to show, append or update. It
 * also receives the results of an update and of a registration, and message text with or without
 * an int code.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.model.MemberUpdateVipBean;
import com.dallalix.teldatro.model.RegisterUserBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface VipAttributeView extends BaseView {

	void showMessage(String message);

	void showAttributes(List<VipAttributeValueVo> attributes);

	void appendAttributes(List<VipAttributeValueVo> attributes);

	void showUpdateResult(MemberUpdateVipBean result);

	void showResultWithCode(int resultCode, String msg);

	void showRegisterResult(RegisterUserBean result);

	void updateAttributes(List<VipAttributeValueVo> attributes);

}
