/*
 * Declares how the VIP-detail screen receives a VipBo when it is loaded, updated or deleted, a
 * list of MemberAction tabs, and message, error and warning text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.color.MemberAction;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface VipDetailView extends BaseView {

	void showVipDetail(VipBo vip);

	void showMessage(String message);

	void showTabs(List<MemberAction> actions);

	void showVipUpdated(VipBo vip);

	void showError(String message);

	void showVipDeleted(VipBo vip);

	void showWarning(String message);

}
