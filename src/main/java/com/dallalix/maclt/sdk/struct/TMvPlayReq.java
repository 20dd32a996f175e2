/*
 * Holds five ints and one string with getters and setters, and an instance is passed to
 * MacSdk.CsBrowseStart together with a string.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvPlayReq {
    int nMprWinId;
    int nMprCtxt;
    int nMprSesn;
    /**
     * The only String field, so it starts as null while the ints start at 0.
     */
    String achMprUrl;
    int nMprRetn;
    int nMprRsvd;
	
    
	public int getnMprWinId() {
		return nMprWinId;
	}
	public void setnMprWinId(int nMprWinId) {
		this.nMprWinId = nMprWinId;
	}
	/**
	 * getAchMoUrl and setAchMoUrl read and write the same achMprUrl field as getAchMprUrl and
	 * setAchMprUrl, so a value set through either pair is visible through both.
	 */
	public String getAchMoUrl() {
		return achMprUrl;
	}
	public void setAchMoUrl(String achMprUrl) {
		this.achMprUrl = achMprUrl;
	}
	public String getAchMprUrl() {
		return achMprUrl;
	}
	public void setAchMprUrl(String achMprUrl) {
		this.achMprUrl = achMprUrl;
	}
	public int getnMprCtxt() {
		return nMprCtxt;
	}
	public void setnMprCtxt(int nMprCtxt) {
		this.nMprCtxt = nMprCtxt;
	}
	public int getnMprSesn() {
		return nMprSesn;
	}
	public void setnMprSesn(int nMprSesn) {
		this.nMprSesn = nMprSesn;
	}
	public int getnMprRetn() {
		return nMprRetn;
	}
	public void setnMprRetn(int nMprRetn) {
		this.nMprRetn = nMprRetn;
	}
	public int getnMprRsvd() {
		return nMprRsvd;
	}
	public void setnMprRsvd(int nMprRsvd) {
		this.nMprRsvd = nMprRsvd;
	}

}
