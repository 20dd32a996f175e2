/*
 * Holds one string and five ints with getters and setters; an instance is passed to
 * MacSdk.CsStartAudioCall.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvAudInfo {
	/**
	 * No constructor sets any field, so sn starts as null and every int starts at 0 until a setter
	 * runs.
	 */
	private  String sn;
	private  int    chn;
	private	 int    type;
	private  int	samplerate;
    private  int    samplesize;
	private  int    samplechn;
	
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public int getChn() {
		return chn;
	}
	public void setChn(int chn) {
		this.chn = chn;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSamplerate() {
		return samplerate;
	}
	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}
	public int getSamplesize() {
		return samplesize;
	}
	public void setSamplesize(int samplesize) {
		this.samplesize = samplesize;
	}
	public int getSamplechn() {
		return samplechn;
	}
	public void setSamplechn(int samplechn) {
		this.samplechn = samplechn;
	}

}
