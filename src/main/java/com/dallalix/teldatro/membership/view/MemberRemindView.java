/*
 * Declares how the remind screen receives a reminder model, either shown or updated, plus message
 * and error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.model.MemberShipRemindModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface MemberRemindView extends BaseView {

	void showRemind(MemberShipRemindModel remind);

	void showMessage(String message);

	void updateRemind(MemberShipRemindModel remind);

	void showError(String message);

}
