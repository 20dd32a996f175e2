/*
 * Pairs a tag's id and name with the number of users carrying that tag, as a serializable bean
 * whose three fields start null and are set and read through plain accessors.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

public class VipTagsEnterpriseVo implements Serializable {
	private Integer vipNum;//拥有标签用户数量
	
	private String tagName;//标签名
	
	private Integer vipTagId;//标签ID
	
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public Integer getVipNum() {
		return vipNum;
	}
	public void setVipNum(Integer vipNum) {
		this.vipNum = vipNum;
	}

	public Integer getVipTagId() {
		return vipTagId;
	}

	public void setVipTagId(Integer vipTagId) {
		this.vipTagId = vipTagId;
	}
}
