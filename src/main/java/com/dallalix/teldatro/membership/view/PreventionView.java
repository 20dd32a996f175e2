/*
 * Declares how the prevention screen receives favourite shops, prevention results, and message
 * text that is plain, titled or paired with a code.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.PreventionResult;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface PreventionView extends BaseView {

	void showFavorShops(ArrayList<FavorShop> favorShops);

	void showMessage(String message);

	/**
	 * Here the int code comes before the message.
	 */
	void showResultWithCode(int code, String message);

	void showMessageTitled(String title, String message);



	void showPreventionResults(List<PreventionResult> results);

}
