/*
 * Home list item holding two TopRank lists, one for descending and one for ascending order; this
 * class stores them as given and sorts nothing.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class TopRankModel implements HomeItemMarker {

	private List<TopRank> dataDesc;

	private List<TopRank> dataAsc;

	public List<TopRank> getDataDesc() {
		return dataDesc;
	}

	public void setDataDesc(List<TopRank> dataDesc) {
		this.dataDesc = dataDesc;
	}

	public List<TopRank> getDataAsc() {
		return dataAsc;
	}

	public void setDataAsc(List<TopRank> dataAsc) {
		this.dataAsc = dataAsc;
	}
}
