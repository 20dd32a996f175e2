/*
 * Holds four integer counters (yesterdayCount, yesterdayNoCount, total, avgLoginCount), each
 * starting at 0, with plain getters and setters. The class is Serializable and tagged with the
 * HomeItemMarker interface.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.io.Serializable;

public class AccountInfo implements HomeItemMarker,Serializable{
	private int yesterdayCount;
	private int yesterdayNoCount;
	private int total;
	private int avgLoginCount;
	
	public int getAvgLoginCount() {
		return avgLoginCount;
	}
	public void setAvgLoginCount(int avgLoginCount) {
		this.avgLoginCount = avgLoginCount;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getYesterdayCount() {
		return yesterdayCount;
	}
	public void setYesterdayCount(int yesterdayCount) {
		this.yesterdayCount = yesterdayCount;
	}
	public int getYesterdayNoCount() {
		return yesterdayNoCount;
	}
	public void setYesterdayNoCount(int yesterdayNoCount) {
		this.yesterdayNoCount = yesterdayNoCount;
	}
	
	
}
