/*
 * Declares how the reception screen receives a reception-customer model, select data and VIP lists
 * in show and append forms, a shop list, and message, warning and error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.model.ReceptionCustomerModel;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ReceptionCustomerView extends BaseView {

	/**
	 * An int requestCode is passed alongside the model.
	 */
	void showReceptionCustomer(ReceptionCustomerModel receptionCustomer, int requestCode);

	void appendSelectData(List<MemberShipSelectData> data);

	void showShopList(ShopListObj shopList);

	void showVips(List<VipBo> vips);

	void appendVips(List<VipBo> vips);

	void showMessage(String message);

	void showWarning(String warning);

	void showSelectData(List<MemberShipSelectData> data);

	void showError(String message);

}
