/*
 * Wraps a list of VipBo values behind a getter and setter.
 */
package com.dallalix.teldatro.membership.event;

import com.dallalix.teldatro.membership.model.VipBo;

import java.util.ArrayList;
import java.util.List;

public class VipBoListHolder {

	private List<VipBo> vipBoList = new ArrayList<VipBo>();

	/**
	 * Stores the given list itself, replacing the empty default, so the caller and this holder
	 * share one list.
	 */
	public VipBoListHolder(List<VipBo> vipBoList) {
		this.vipBoList = vipBoList;
	}
	
	public List<VipBo> getVipBoList() {
		return vipBoList;
	}

	public void setVipBoList(List<VipBo> vipBoList) {
		this.vipBoList = vipBoList;
	}
	
}
