/*
 * Holds five ints with getters and setters, and an instance is passed to MacSdk.CsBrowseStop
 * together with a format int.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvStopReq {
    /**
     * No constructor is declared, so every field starts at 0 until a setter runs.
     */
    int nMsrWinId;
    int nMsrCtxt;
	int nMsrSesn;
	int nMsrRetn;
	int nMsrRsvd;
	
	public int getnMsrWinId() {
		return nMsrWinId;
	}
	public void setnMsrWinId(int nMsrWinId) {
		this.nMsrWinId = nMsrWinId;
	}
	public int getnMsrCtxt() {
		return nMsrCtxt;
	}
	public void setnMsrCtxt(int nMsrCtxt) {
		this.nMsrCtxt = nMsrCtxt;
	}
	public int getnMsrSesn() {
		return nMsrSesn;
	}
	public void setnMsrSesn(int nMsrSesn) {
		this.nMsrSesn = nMsrSesn;
	}
	public int getnMsrRetn() {
		return nMsrRetn;
	}
	public void setnMsrRetn(int nMsrRetn) {
		this.nMsrRetn = nMsrRetn;
	}
	public int getnMsrRsvd() {
		return nMsrRsvd;
	}
	public void setnMsrRsvd(int nMsrRsvd) {
		this.nMsrRsvd = nMsrRsvd;
	}
	

}
