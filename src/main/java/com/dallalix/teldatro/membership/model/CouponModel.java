/*
 * Serializable bean of three Integer counters with plain getters and setters; each is null until
 * set, so callers must check before unboxing to int.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
	private Integer grantNums;
	private Integer consumeRate;
	private Integer useNums;
	public Integer getGrantNums() {
		return grantNums;
	}
	public void setGrantNums(Integer grantNums) {
		this.grantNums = grantNums;
	}
	public Integer getConsumeRate() {
		return consumeRate;
	}
	public void setConsumeRate(Integer consumeRate) {
		this.consumeRate = consumeRate;
	}
	public Integer getUseNums() {
		return useNums;
	}
	public void setUseNums(Integer useNums) {
		this.useNums = useNums;
	}

}
