/*
 * Holds six ints with getters and setters; an instance is passed to MacSdk.CByteToMvRsp along with
 * a byte array and its size.
 */
package com.dallalix.maclt.sdk.struct;


public class TMvRsp {
	/**
	 * The fields are package-private and no constructor is declared, so each starts at 0.
	 */
	int nMrWinId;
    int nMrErrNo;
    int nMrCtxt;
    int nMrSesn;
    int nMrRetn;
    int nMrRsvd;
	public int getnMrWinId() {
		return nMrWinId;
	}
	public void setnMrWinId(int nMrWinId) {
		this.nMrWinId = nMrWinId;
	}
	public int getnMrErrNo() {
		return nMrErrNo;
	}
	public void setnMrErrNo(int nMrErrNo) {
		this.nMrErrNo = nMrErrNo;
	}
	public int getnMrCtxt() {
		return nMrCtxt;
	}
	public void setnMrCtxt(int nMrCtxt) {
		this.nMrCtxt = nMrCtxt;
	}
	public int getnMrSesn() {
		return nMrSesn;
	}
	public void setnMrSesn(int nMrSesn) {
		this.nMrSesn = nMrSesn;
	}
	public int getnMrRetn() {
		return nMrRetn;
	}
	public void setnMrRetn(int nMrRetn) {
		this.nMrRetn = nMrRetn;
	}
	public int getnMrRsvd() {
		return nMrRsvd;
	}
	public void setnMrRsvd(int nMrRsvd) {
		this.nMrRsvd = nMrRsvd;
	}
    
    

}
