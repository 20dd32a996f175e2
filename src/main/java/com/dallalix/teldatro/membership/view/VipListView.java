/*
 * Declares how a VIP list screen receives VipBo lists to show or append, plus message and error
 * text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface VipListView extends BaseView {

	void showVips(List<VipBo> vips);

	void showMessage(String message);

	void appendVips(List<VipBo> vips);

	void showError(String message);

}
