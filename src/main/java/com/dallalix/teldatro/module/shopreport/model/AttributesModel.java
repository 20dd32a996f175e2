/*
 * Holds text styling for a shop report item: font size, location and text colour as strings, a
 * font that starts as "Android", and an isBlack flag that is 0 unless the four-argument
 * constructor sets it.
 */
package com.dallalix.teldatro.module.shopreport.model;

public class AttributesModel {

	private String fontSize;
	private String location;
	private String textColor;
	private String font = "Android";
	private int isBlack = 0;

	public AttributesModel(String fontSize, String location, String textColor) {
		this.fontSize = fontSize;
		this.location = location;
		this.textColor = textColor;
	}

	public AttributesModel(String fontSize, String location, String textColor, int isBlack) {
		this.fontSize = fontSize;
		this.location = location;
		this.textColor = textColor;
		this.isBlack = isBlack;
	}
}
