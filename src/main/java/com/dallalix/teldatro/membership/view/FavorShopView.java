/*
 * Declares how a favourite-shop screen receives its shop list and message or error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface FavorShopView extends BaseView {

	void showFavorShops(List<FavorShop> shops);

	void showMessage(String message);

	void showError(String Message);

}
