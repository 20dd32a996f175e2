/*
 * Serializable result holding three counts, a list of VIP ids and a conversion rate kept as text.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.List;

/**
 * 人员管理返回结果
 */
public class FaceCustmorsStaticVo implements Serializable{
	
	/**
	 * The serial version is fixed, so changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1448506456769601931L;
	
	/** 所有人数量 **/
	private Integer  totalCustomer;
	
	/** VIP顾客数量 **/
	private Integer vipCustomer;
	
	/** VIP顾客id列表 **/
	private List<Integer> vipIds;
	
	/** 转化率 **/
	private String vipConvert;
	
	/** newVIp **/
	private Integer newVip;

	public Integer getTotalCustomer() {
		return totalCustomer;
	}

	public void setTotalCustomer(Integer totalCustomer) {
		this.totalCustomer = totalCustomer;
	}

	public Integer getVipCustomer() {
		return vipCustomer;
	}

	public void setVipCustomer(Integer vipCustomer) {
		this.vipCustomer = vipCustomer;
	}

	/**
	 * The same list object is stored and returned, so a caller that changes it changes this
	 * result.
	 */
	public List<Integer> getVipIds() {
		return vipIds;
	}

	public void setVipIds(List<Integer> vipIds) {
		this.vipIds = vipIds;
	}

	public Integer getNewVip() {
		return newVip;
	}

	public void setNewVip(Integer newVip) {
		this.newVip = newVip;
	}

	/**
	 * vipConvert is a String, so any rate arrives already formatted and is not computed here.
	 */
	public String getVipConvert() {
		return vipConvert;
	}

	public void setVipConvert(String vipConvert) {
		this.vipConvert = vipConvert;
	}


}
