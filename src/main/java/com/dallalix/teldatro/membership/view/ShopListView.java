package com.dallalix.teldatro.membership.view;

import com.flyco.tablayout.a.a_2;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * Callbacks for the shop list screen, including its filter tabs and result messages.
 */
public interface ShopListView extends BaseView {

	void showFilterTabs(ArrayList<a_2> tabs);

	void showShopList(ShopListObj shopList);

	void showMessage(String message);

	void showError(String messsage);

}
