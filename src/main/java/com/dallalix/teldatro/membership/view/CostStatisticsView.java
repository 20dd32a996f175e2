/*
 * Declares how a cost-statistics screen receives a POS model, a list of cost statistics, and
 * message, error and warning text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.CostStatisticsVo;
import com.dallalix.teldatro.membership.model.PosModelJsonModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CostStatisticsView extends BaseView {

	void showPosModel(PosModelJsonModel posModel);

	void showMessage(String message);

	/**
	 * dateType is a boxed Integer, so callers may pass null.
	 */
	void showCostStatistics(List<CostStatisticsVo> costStatisticsVos, Integer dateType);

	void showError(String message);
	
	void showWarning(String message);

}
