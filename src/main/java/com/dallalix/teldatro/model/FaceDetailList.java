/*
 * Holds one face entry: an image URL, a vipId, its own id and an isCheck selection flag, all with
 * plain accessors.
 */
package com.dallalix.teldatro.model;

public class FaceDetailList {

	private String	faceUrl;

	private int					vipId;

	private int					id;

	private boolean		isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * Because of the isCheck/setCheck pair, the derived bean property is named check.
	 */
	public void setCheck(boolean check) {
		isCheck = check;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public void setVipId(int vipId) {
		this.vipId = vipId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public int getVipId() {
		return vipId;
	}

	public int getId() {
		return id;
	}
}
