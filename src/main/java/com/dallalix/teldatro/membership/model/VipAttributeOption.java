/*
 * Serializable record of one option tied to a VipAttribute through vipAttributeId, with sort,
 * enterprise and default fields.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

/**
 * 概述：VipAttribute对应的option
 */
public class VipAttributeOption implements Serializable {
    /**
     * The serial version is fixed, so previously serialized options stay readable.
     */
    private static final long serialVersionUID = -3030383343375346777L;
    
    /**
     * The fields are protected, so subclasses can assign optionName directly and skip the trimming
     * done by the setter.
     */
    protected Integer id;
    
    protected Integer vipAttributeId;
    
	protected String optionName;
	
	protected Integer sort;
	
	protected Integer enterpriseId;
	protected Integer isDefault;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getVipAttributeId() {
		return vipAttributeId;
	}
	public void setVipAttributeId(Integer vipAttributeId) {
		this.vipAttributeId = vipAttributeId;
	}
	public String getOptionName() {
		return optionName;
	}
	/**
	 * Trims surrounding whitespace, so "  Red " is stored as "Red"; a blank string becomes "" and
	 * null stays null.
	 */
	public void setOptionName(String s) {
	     this.optionName = s == null ? null : s.trim();
	}
	public Integer getSort() {
		return sort;
	}
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public Integer getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(Integer enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public Integer getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
	
	
}
