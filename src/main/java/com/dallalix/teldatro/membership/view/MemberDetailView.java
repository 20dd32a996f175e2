/*
 * Declares how the member-detail screen receives attendance, weather, shop-visit and liking data
 * plus a statistics chart. It also has six separate text channels: info, hint, message, error,
 * failure and warning.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.MemberDetailsLikeModel;
import com.dallalix.teldatro.membership.model.MemberShipEnterShopRecordModel;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface MemberDetailView extends BaseView {

	// 显示考勤记录
	void showAttendance(List<MemberAttendModel> attendances);
	// 显示天气
	void showWeather(List<WeatherModel> weathers);
	// 显示到店记录
	void showEnterShopRecord(MemberShipEnterShopRecordModel list);
	// 显示喜好数据
	void showLikes(List<MemberDetailsLikeModel> likes);

	/**
	 * Unlike the data calls above, this takes a single chart object rather than a list.
	 */
	void showChart(XYStatisticalChartVo chart);

	void showInfo(String info);
	
	void showHint(String hint);
	
	void showMessage(String message);
	
	void showError(String message);
	
	void showFailure(String fail);

	void showWarning(String warning);
}
