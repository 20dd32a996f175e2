/*
 * Wraps one VipAttributeValueVo so it travels as a single object; the constructor and setter store
 * the reference as given, with no copy or null check.
 */
package com.dallalix.teldatro.membership.event;

import com.dallalix.teldatro.membership.model.VipAttributeValueVo;

public class VipAttributeValueHolder {

	private VipAttributeValueVo attributeValue;

	public VipAttributeValueHolder(VipAttributeValueVo attributeValue) {
		this.attributeValue = attributeValue;
	}
	
	public VipAttributeValueVo getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(VipAttributeValueVo attributeValue) {
		this.attributeValue = attributeValue;
	}
	
}
