/*
 * Declares the screen-side calls for the conversion page. Select data, a conversion form, a shop
 * list, a chart and three percentage lists arrive through these methods, alongside message and
 * error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.MemberShipFormDepConversionModel;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ConversionView extends BaseView {

	void showSelectData(List<MemberShipSelectData> data);

	void appendSelectData(List<MemberShipSelectData> data);

	void showConversionForm(MemberShipFormDepConversionModel conversionForm);

	void showShopList(ShopListObj shopList);

	/**
	 * Unlike showMessage, this carries a boxed Integer code, which may be null.
	 */
	void showMessageWithCode(String message, Integer functionCode);

	void showMessage(String message);

	void showChart(XY4StatisticalChartVo chart);

	void updateChart(XY4StatisticalChartVo chart);

	void showError(String message);

	/**
	 * All three groups take the same PercentVo list type.
	 */
	void showPercentageGroupOne(List<PercentVo> percentList);

	void showPercentageGroupTwo(List<PercentVo> percentList);

	void showPercentageGroupThree(List<PercentVo> percentList);
}
