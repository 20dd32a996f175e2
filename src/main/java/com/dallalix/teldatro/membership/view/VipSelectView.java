/*
 * Declares how the VIP-selection screen receives VIP and select-data lists in show and append
 * forms, message, error and warning text, and a default result.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface VipSelectView extends BaseView {

	void showVips(List<VipBo> vips);

	void showMessage(String message);

	void appendVips(List<VipBo> vips);

	void showError(String message);

	void showWarning(String warning);

	void showSelectData(List<MemberShipSelectData> data);

	void appendSelectData(List<MemberShipSelectData> data);

	/**
	 * The DefaultModel is paired with an int requestCode.
	 */
	void showDefaultResult(DefaultModel defaultResult,int requestCode);

}
