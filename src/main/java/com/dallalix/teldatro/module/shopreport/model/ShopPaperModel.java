/*
 * Mutable holder pairing a paper id with a share id; both stay null until their setters run.
 */
package com.dallalix.teldatro.module.shopreport.model;

public class ShopPaperModel {

	private String paperId;
	private String shareId;

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
}
