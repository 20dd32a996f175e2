/*
 * Declares how the precision-marketing screen receives its list of PrecisionMarketingVo items and
 * message or error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.PrecisionMarketingVo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface PrecisionMarketingView extends BaseView {

	void showPrecisionList(List<PrecisionMarketingVo> precisions);

	void showMessage(String message);

	void showError(String message);

}
