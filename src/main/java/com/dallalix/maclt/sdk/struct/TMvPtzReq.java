/*
 * Holds seven ints and a byte buffer, with getters and setters for each, plus a static accessor
 * for the buffer's default size.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvPtzReq
{
    /**
     * Sets the size of the default abyPrBuf at 16 bytes; getMvAppMaxPtzCmdLen returns this same
     * value.
     */
    final static int MV_APP_MAX_PTZ_CMD_LEN = 16;
    int nPrWin;
    int nPrCmd;
    /**
     * Each instance starts with its own zero-filled 16-byte array; setAbyPrBuf swaps in the
     * caller's array itself, which can have any length.
     */
    byte[] abyPrBuf = new byte[MV_APP_MAX_PTZ_CMD_LEN];
    int nPrLen;
    int nPrCtxt;
    int nPrSesn;
    int nPrRetn;
    int nPrRsvd;
	
	public int getnPrWin() {
		return nPrWin;
	}
	public void setnPrWin(int nPrWin) {
		this.nPrWin = nPrWin;
	}
	public int getnPrCmd() {
		return nPrCmd;
	}
	public void setnPrCmd(int nPrCmd) {
		this.nPrCmd = nPrCmd;
	}
	/**
	 * Returns the stored array itself, so writes through the result change this object.
	 */
	public byte[] getAbyPrBuf() {
		return abyPrBuf;
	}
	public void setAbyPrBuf(byte[] abyPrBuf) {
		this.abyPrBuf = abyPrBuf;
	}
	public int getnPrLen() {
		return nPrLen;
	}
	public void setnPrLen(int nPrLen) {
		this.nPrLen = nPrLen;
	}
	public int getnPrCtxt() {
		return nPrCtxt;
	}
	public void setnPrCtxt(int nPrCtxt) {
		this.nPrCtxt = nPrCtxt;
	}
	public int getnPrSesn() {
		return nPrSesn;
	}
	public void setnPrSesn(int nPrSesn) {
		this.nPrSesn = nPrSesn;
	}
	public int getnPrRetn() {
		return nPrRetn;
	}
	public void setnPrRetn(int nPrRetn) {
		this.nPrRetn = nPrRetn;
	}
	public int getnPrRsvd() {
		return nPrRsvd;
	}
	public void setnPrRsvd(int nPrRsvd) {
		this.nPrRsvd = nPrRsvd;
	}
	public static int getMvAppMaxPtzCmdLen() {
		return MV_APP_MAX_PTZ_CMD_LEN;
	}  
   
}
