/*
 * Holds seven ints and one string with getters and setters; an instance is passed to
 * MacSdk.CByteToAppCb along with a byte array and its size.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvcAppCb {
 int nAcWinId;
 int nAcMsgTp;
 int nAcErrNo;
 int nAcCtxt;
 int nAcSesn;
 int nAcRetn;
 int nAcRsvd;
 /**
  * nSessionId is declared as a String, so it starts as null while the int fields start at 0, and
  * its getter and setter take a String.
  */
 String nSessionId;
 
 
public int getnAcWinId() {
	return nAcWinId;
}
public void setnAcWinId(int nAcWinId) {
	this.nAcWinId = nAcWinId;
}
public int getnAcMsgTp() {
	return nAcMsgTp;
}
public void setnAcMsgTp(int nAcMsgTp) {
	this.nAcMsgTp = nAcMsgTp;
}
public int getnAcErrNo() {
	return nAcErrNo;
}
public void setnAcErrNo(int nAcErrNo) {
	this.nAcErrNo = nAcErrNo;
}
public int getnAcCtxt() {
	return nAcCtxt;
}
public void setnAcCtxt(int nAcCtxt) {
	this.nAcCtxt = nAcCtxt;
}
public int getnAcSesn() {
	return nAcSesn;
}
public void setnAcSesn(int nAcSesn) {
	this.nAcSesn = nAcSesn;
}
public int getnAcRetn() {
	return nAcRetn;
}
public void setnAcRetn(int nAcRetn) {
	this.nAcRetn = nAcRetn;
}
public int getnAcRsvd() {
	return nAcRsvd;
}
public void setnAcRsvd(int nAcRsvd) {
	this.nAcRsvd = nAcRsvd;
}
public String getnSessionId() {
	return nSessionId;
}
public void setnSessionId(String nSessionId) {
	this.nSessionId = nSessionId;
}
 


}
