/*
 * Groups a PassengerTraffic summary, an HourlyPassenger breakdown, a list of
 * LastSevenDataFlowModel entries and a seven-day count into one object. It implements
 * HomeItemMarker, so it can be held wherever that type is expected. Every part is set and read
 * independently, and nothing ties them together here.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class FlowModel implements HomeItemMarker{

	private PassengerTraffic               data;
	private HourlyPassenger                hourlyData;
	private List<LastSevenDataFlowModel> doubleShow;
	/**
	 * sevenDayInCount is a boxed Integer, so it stays null until set, and unboxing that null to an
	 * int throws NullPointerException.
	 */
	private Integer							sevenDayInCount;

	public Integer getSevenDayInCount() {
		return sevenDayInCount;
	}

	public void setSevenDayInCount(Integer sevenDayInCount) {
		this.sevenDayInCount = sevenDayInCount;
	}

	public PassengerTraffic getData() {
		return data;
	}

	public void setData(PassengerTraffic data) {
		this.data = data;
	}

	public HourlyPassenger getHourlyData() {
		return hourlyData;
	}

	public void setHourlyData(HourlyPassenger hourlyData) {
		this.hourlyData = hourlyData;
	}

	public List<LastSevenDataFlowModel> getDoubleShow() {
		return doubleShow;
	}

	public void setDoubleShow(List<LastSevenDataFlowModel> doubleShow) {
		this.doubleShow = doubleShow;
	}

}
