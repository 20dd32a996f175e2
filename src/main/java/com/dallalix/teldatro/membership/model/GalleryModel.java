/*
 * Pairs a VipBo with a selected flag; the only constructor requires both values, and the setters
 * can change them later.
 */
package com.dallalix.teldatro.membership.model;

public class GalleryModel {
	private VipBo vipBo;
	private boolean isSelected;
	public GalleryModel(VipBo vipBo, boolean isSelected){
		this.vipBo =vipBo;
		this.isSelected = isSelected;
	}
	public VipBo getVipBo() {
		return vipBo;
	}
	public void setVipBo(VipBo vipBo) {
		this.vipBo = vipBo;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
