/*
 * Declares how the shop-list screen receives filter tabs as tab-layout CustomTabEntity items, the
 * shop list, and message or error text.
 */
package com.dallalix.teldatro.membership.view;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.ArrayList;

public interface ShopListView extends BaseView {

	void showFilterTabs(ArrayList<CustomTabEntity> tabs);

	void showShopList(ShopListObj shopList);

	void showMessage(String message);

	void showError(String messsage);

}
