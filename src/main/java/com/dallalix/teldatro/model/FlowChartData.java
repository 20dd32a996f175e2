/*
 * Pairs a String key with a float value through plain getters and setters.
 */
package com.dallalix.teldatro.model;

public class FlowChartData {

	private String	key;

	private float		value;

	public String getKey() {
		return key;
	}

	public float getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
